/*
 * Shows a file chooser opened at the remembered starting directory and records whether the user
 * approved it; getSelectedFiles hands back the chooser's files only after approval. While the
 * chooser is open, an owner that is a QuitApprovalSource has this object registered as a
 * quit-approval listener, which answers false. The loadDirectory overloads set the chooser's
 * folder, but show() resets it to the stored starting directory whenever one exists.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

import unnamed.FileUtil;
import unnamed.MacFile;
import unnamed.QuitApprovalSource;
import unnamed.QuitApprovalListener;

public class DialogAddFiles implements QuitApprovalListener {

	public Frame owner = null;
	public ZGAddFilesChooser chooser;
	public boolean accepted = false;
	private Installer installer = null;

	public DialogAddFiles(Frame owner) {
		this(owner, null);
	}

	public DialogAddFiles(Frame owner, Installer installer) {
		this.owner = owner;
		this.installer = installer;
		this.chooser = new ZGAddFilesChooser();
		chooser.setDialogTitle(IAResourceBundle.getValue("Designer.Gui.DialogAddFiles.addFilesToProject"));
	}

	public void show() {
		String dir = ZGUtil.getFileDialogStartingDir();
		if (dir != null) {
			chooser.setCurrentDirectory(new File(dir));
		}

		if (owner instanceof QuitApprovalSource) {
			((QuitApprovalSource) owner).addZGQuitApprovalListener(this);
		}
		// The listener is registered only for the span of showDialog and is removed as soon as it
		// returns.
		int returnVal = chooser.showDialog(owner, IAResourceBundle.getValue("Designer.Gui.DialogAddFiles.done"));
		if (owner instanceof QuitApprovalSource) {
			((QuitApprovalSource) owner).removeZGQuitApprovalListener(this);
		}
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			accepted = true;
		} else {
			accepted = false;
		}
		// Stores the folder the user ended in, approved or not, so the next chooser opens there.
		ZGUtil.setFileDialogStartingDir(FileUtil.getFilePath(chooser.getCurrentDirectory()));
	}

	/**
	 * Refuses every quit-approval request that arrives while registered in show().
	 */
	public boolean quitApprovalRequested() {
		return false;
	}

	public void loadDirectory() {
		loadDirectory((String) null);
	}

	public void loadDirectory(String dirName) {
		// Null and empty names both fall back to the stored starting directory.
		if (dirName == null||dirName.length() == 0) {
			dirName = ZGUtil.getFileDialogStartingDir();
		}

		File f = ZGUtil.newDirectory(dirName);
		if (f != null) {
			loadDirectory(f);
		} else {
			// When newDirectory yields null, the process working directory from user.dir is tried
			// instead.
			loadDirectory(ZGUtil.newDirectory(System.getProperty("user.dir")));
		}
	}

	public void loadDirectory(File dir) {
		if (ZGUtil.MACOS) {
			dir = new MacFile(dir.getPath());
		}
		// A file that is not a directory is ignored, leaving the chooser's folder unchanged.
		if (dir != null && ZGUtil.isDirectory(dir)) {
			chooser.setCurrentDirectory(dir);
		}
	}

	public void dispose() {

	}

	public void pack() {}

	public boolean isAccepted() {
		return accepted;
	}

	public Enumeration getSelectedFiles() {
		// Before approval, or after a cancel, an empty enumeration is returned rather than null.
		if (accepted) {
			return chooser.getAllFiles();
		} else {
			return (new Vector()).elements();
		}

	}
}
