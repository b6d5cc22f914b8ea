/*
 * Shows a chooser that lists and accepts only directories, opened at the given directory or at the
 * shared default starting directory when none is given. It returns the chosen folder's path, or
 * null when the user cancels. Whenever the chooser reports a selected file, its path becomes the
 * next default starting directory, even on cancel.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import unnamed.FileUtil;

public class DFolderSelectDialog {


	/**
	 * Allows end user to select a folder.  Uses a file chooser
	 * containing only folders.
	 */
	public static String getSelectedFolder(Frame parent, String startingDir, String heading) {
	   String selectedFolder = null;
	   if (startingDir == null) {
	      startingDir = ZGUtil.getFileDialogStartingDir();
	   }
	   JZGFileChooser fc = new JZGFileChooser(startingDir);
	   fc.setDialogTitle(heading);
	   fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	   fc.setApproveButtonToolTipText(IAResourceBundle.getValue("Designer.Gui.DFolderSelectDialog.chooseSelectedFolder"));
	   fc.setApproveButtonText(IAResourceBundle.getValue("Designer.Gui.DFolderSelectDialog.select"));
	   fc.setMultiSelectionEnabled(false);
	   fc.setAcceptAllFileFilterUsed(false);
	   FileFilter folderFilter = new FileFilter() {
	      public boolean accept(File f) {
	         return f.isDirectory();
	      }
	      public String getDescription() {
	         return IAResourceBundle.getValue("Designer.Gui.DFolderSelectDialog.folders");
	      }
	   };
	   fc.addChoosableFileFilter(folderFilter);
	   // The null argument adds no approve text beyond what was set above.
	   int returnVal = fc.showDialog(parent, null);
	   
	   File f = fc.getSelectedFile();
	   if (f != null) {
	      // The path is recorded as the next starting directory before the result is checked, so a
	      // cancelled dialog still moves it.
	      selectedFolder = FileUtil.getFilePath(f);
	      ZGUtil.setFileDialogStartingDir(selectedFolder);
		  // Only CANCEL_OPTION clears the result; any other return value with a selection keeps
		  // the path.
		  if (returnVal == JFileChooser.CANCEL_OPTION) {
			 selectedFolder = null;
		  }
	   }
	   return selectedFolder;
	}

}
