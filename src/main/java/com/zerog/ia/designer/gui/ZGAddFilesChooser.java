package com.zerog.ia.designer.gui;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JList;

/**
 * The chooser of Add Files: the folder's files on the left, the files to add
 * on the right (ZGAddFilesChooserUI); Add, Add All and Remove move files
 * between them, Done returns them all.
 */
public class ZGAddFilesChooser extends JFileChooser {

  public ZGAddFilesChooser() {
    setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    setMultiSelectionEnabled(true);
  }

  public void updateUI() {
    setUI(new ZGAddFilesChooserUI(this));
  }

  private ZGAddFilesChooserUI getAddFilesUI() {
    return (ZGAddFilesChooserUI) getUI();
  }

  /** Adds the files chosen in the folder's list. */
  public void addSelectedFiles() {
    JList list = getAddFilesUI().getFileSystemViewList();
    Object[] chosen = list.getSelectedValues();
    Vector files = new Vector();
    for (int i = 0; i < chosen.length; i++) {
      files.addElement(chosen[i]);
    }
    getAddFilesUI().getFileListModel().addFiles(files);
  }

  /** Adds every file and folder the folder's list shows. */
  public void addAllFiles() {
    JList list = getAddFilesUI().getFileSystemViewList();
    Vector files = new Vector();
    for (int i = 0; i < list.getModel().getSize(); i++) {
      files.addElement(list.getModel().getElementAt(i));
    }
    getAddFilesUI().getFileListModel().addFiles(files);
  }

  /** Takes the file chosen in the list of files to add off that list. */
  public void removeSelectedFiles() {
    JList list = getAddFilesUI().getFileList();
    Object chosen = list.getSelectedValue();
    if (chosen != null) {
      getAddFilesUI().getFileListModel().removeFile((File) chosen);
    }
  }

  public Enumeration getAllFiles() {
    return getAddFilesUI().getFileListModel().getAllFiles();
  }
}
