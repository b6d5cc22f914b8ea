package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.SimplePatternMatcher;

import java.io.File;

import unnamed.FileMatchListener;

/**
 * Walks a folder in the background and tells the listener of each file the
 * include and exclude patterns take (folders first, then their files), then
 * that the search is complete; it stops early when asked.
 */
public class FileMatchPreviewer extends Thread {
  private File root;
  private FileMatchListener listener;
  private SimplePatternMatcher matcher;
  private volatile boolean stopRequested = false;
  private volatile boolean running = false;

  public FileMatchPreviewer(String rootDirectory, FileMatchListener listener, SimplePatternMatcher matcher) {
    super("FileMatchPreviewer");
    this.root = new File(rootDirectory == null ? "" : rootDirectory).getAbsoluteFile();
    this.listener = listener;
    this.matcher = matcher;
    setDaemon(true);
  }

  public void start() {
    running = true;
    super.start();
  }

  public void run() {
    try {
      if (root.isDirectory()) {
        walk(root, "");
      }
    }
    finally {
      running = false;
      listener.searchComplete();
    }
  }

  private void walk(File folder, String relative) {
    String[] names = folder.list();
    if (names == null) {
      return;
    }
    java.util.Arrays.sort(names);
    for (int i = 0; i < names.length && !stopRequested; i++) {
      File f = new File(folder, names[i]);
      String path = relative + names[i];
      if (f.isDirectory()) {
        walk(f, path + "/");
      }
      else if (matcher.matches(path)) {
        listener.addFileToList(f);
      }
    }
  }

  public void requestStop() {
    stopRequested = true;
  }

  public boolean getIsRunning() {
    return running;
  }
}
