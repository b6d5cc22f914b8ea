/*
 * Shows the files under a root directory that pass a set of include and exclude patterns, as a
 * live list that fills in during the search. A FileMatchPreviewer thread does the search with the
 * shared patternMatcher and calls back addFileToList for each match and searchComplete at the end.
 * Each match is queued in AddToListHelper and added to the list on the Swing event thread. The
 * pattern setters clear the searched flag when the patterns change, so the next updateFirstShow
 * starts a new search.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import unnamed.FileMatchListener;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.BasePanel;
import unnamed.SelectionList;

public class ShowMatchesPanel extends GridBagPanel implements FileMatchListener, ActionListener {
    public String rootDirectory = null;
    public SimplePatternMatcher patternMatcher = new SimplePatternMatcher();
    public ZGPathManager pathManager = ZGPathManager.getInstance();

    public SelectionList resultsPane;
    public AddToListHelper addToListHelper;
    public DesignerButton updateButton, stopButton;
    public Vector includePatterns = new Vector();
    public Vector excludePatterns = new Vector();
    private boolean searched = false;

    public FileMatchPreviewer previewer = null;
    private int rootLength = 0;

    public ShowMatchesPanel() {
	createUI();
	addListeners();
	majorLayout();
    }

    public void createUI() {
	// Scroll pane always shows both scroll bars
	resultsPane = new SelectionList();
	resultsPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	resultsPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	addToListHelper = new AddToListHelper(resultsPane);
	updateButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.update"));
        stopButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.stop"));	
    }
    
    public void majorLayout() {
	BasePanel buttonPanel = new BasePanel();
	buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
	buttonPanel.add(stopButton);
	buttonPanel.add(updateButton);
	add(resultsPane, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
	add(buttonPanel, 0, 1, 0, 0, 0, new Insets(10, 0, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);
    }
    
    public void addListeners() {
	updateButton.addActionListener(this);
	stopButton.addActionListener(this);
    }

    /**
     * Both buttons first stop and join any running search, so a new search never overlaps an old
     * one; only Update then starts a fresh one.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
	abort();

	if (source == updateButton) {
	    startSearch();
	}
    }

    public void setRootDirectory(String rootDirectory) {
        if(rootDirectory != null) {
	    this.rootDirectory = pathManager.getSubstitutedFilePath(rootDirectory);
	} else {
	    this.rootDirectory = "";
	}
	
	// Used by addFileToList to cut the root off each match, e.g. root "/data/app" gives a length
	// of 9.
	rootLength = this.rootDirectory.length();
    }

    public void setIncludePatterns(Vector includePatterns) {
	patternMatcher.setIncludePatterns(includePatterns);
	if(includePatterns == null) {
	    includePatterns = new Vector();
	}
	
	// Compares against a stored copy, so later edits to the caller's Vector cannot hide a change;
	// null counts as an empty list.
	if(!this.includePatterns.equals(includePatterns)) {
	    this.includePatterns = (Vector) includePatterns.clone();
	    searched = false;
	}
    }

    public void setExcludePatterns(Vector excludePatterns) {
	patternMatcher.setExcludePatterns(excludePatterns);
	if(excludePatterns == null) {
	    excludePatterns = new Vector();
	}
	
	if(!this.excludePatterns.equals(excludePatterns)) {
	    this.excludePatterns = (Vector) excludePatterns.clone();
	    searched = false;
	}
    }

    public void setWaitCursor(boolean waiting) {
	Component windowAncestor = this;
	// Climbs the parents until it reaches an enclosing Dialog and sets the cursor on that window,
	// so the panel must sit inside a Dialog.
	while(!(windowAncestor instanceof Dialog)) {
	    windowAncestor = windowAncestor.getParent();
	}
	if(waiting) {
	    ((Dialog)windowAncestor).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	} else {
		((Dialog)windowAncestor).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));        
	}
    }

    /**
     * Runs a search only the first time, or after the patterns change; otherwise it just restores
     * the wait cursor while an earlier search is still running.
     */
    public void updateFirstShow() {
	if(!searched) {
	    searched = true;
	    startSearch();
	} else {
	    if(previewer != null && previewer.getIsRunning()) {
		setWaitCursor(true);
	    }
	}
    }
    
    /**
     * Clears the list and the helper's queue before the new thread starts, so callbacks from this
     * search begin at index zero.
     */
    private void startSearch() {
	setWaitCursor(true);
	resultsPane.removeAllItems();
	addToListHelper.reset();
	previewer = new FileMatchPreviewer(rootDirectory, this, patternMatcher);
	previewer.start();
    }

    public void addFileToList(File file) {
	String filePath = file.getAbsolutePath();
	// Strips the root, e.g. "/data/app/lib/a.jar" with root length 9 becomes "/lib/a.jar" and is
	// shown as "<ROOT DIRECTORY>/lib/a.jar". The min keeps a path shorter than the root from
	// throwing, and the root itself yields an empty string, which is skipped.
	filePath = filePath.substring(Math.min(rootLength, filePath.length())); // strip root directory prefix
	if(filePath != null && filePath.length() != 0) {
	    addToListHelper.setStringToAdd("<ROOT DIRECTORY>" + filePath);
	    SwingUtilities.invokeLater(addToListHelper);
	}
    }

    public void searchComplete() {
	setWaitCursor(false);
    }

    /**
     * Holds matches from the search thread and hands them to the list on the event thread. Each
     * invokeLater adds exactly one pending item, so the items appear in the order they were found.
     */
    private class AddToListHelper implements Runnable {
	
	public SelectionList scrollPane;
	public Vector pendingItems;
	public int nextIndex;
	
	public AddToListHelper(SelectionList scrollPane){
	    this.scrollPane = scrollPane;
	    reset();
	}
	
	public void setStringToAdd(String str){
	    pendingItems.addElement(str);
	}
	
	public void reset() {
	    pendingItems = new Vector();
	    nextIndex = 0;
	}
	
	/**
	 * nextIndex counts the items already shown; a run with nothing pending does nothing.
	 */
	public void run() {
	    if(nextIndex < pendingItems.size()) {
		scrollPane.addItem((String) pendingItems.elementAt(nextIndex));
		nextIndex++;
	    }
	}
    }

    /**
     * join blocks the calling thread until the search thread has stopped, then resets the cursor
     * even when no search was running.
     */
    public void abort() {
	if(previewer != null) {
	    previewer.requestStop();
	    try {
		previewer.join();
	    } catch(Exception e) {}
	    previewer = null;
	}
	setWaitCursor(false);
    }
}
