/*
 * A Swing panel for editing file-search patterns as two key/value tables, one of include patterns
 * and one of exclude patterns, shown on separate tabs. With preview enabled, two more tabs hand
 * the current patterns to a list view and a tree view of matching files whenever they are opened.
 * Tab switches go through stateChanged, which asks the editor being left to veto and snaps the
 * selection back if it does. createDialog wraps a pane in a modal OK/Cancel dialog that uses the
 * pane as its vetoer and stops running previews on OK, Cancel or close. setRootDirectory must be
 * called for the previews to know where to search.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.PatternAtom;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import unnamed.KeyValueItemFactory;
import unnamed.WindowUtil;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.MultiLineLabel;
import unnamed.KeyedRecord;
import unnamed.MirebexVetoable;

public class FileSearchEditorPane extends GridBagPanel implements MirebexVetoable, ChangeListener{
	public JTabbedPane tabbedPane;
	public KeyValueEditor includeEditor;
	public KeyValueEditor excludeEditor;
	public static final String TOP_LEVEL_DESCRIPTION = IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.speedFolderDef");
	public static final String INCLUDE_DESCRIPTION = IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.filesWillBeIncluded");
	public static final String EXCLUDE_DESCRIPTION = IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.filesWillBeExcluded");
	public static final String SHOW_MATCHES_DESCRIPTION = IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.willBeIncluded");
	public static final String SHOW_MATCHES_TREE_DESCRIPTION = IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.visualRepresentation");
	public GridBagPanel includePanel;
	public GridBagPanel excludePanel;
	public GridBagPanel previewPanel;
	public MultiLineLabel previewLabel;
	public GridBagPanel treeViewPanel;
	public MultiLineLabel treeViewLabel;
	/**
	 * Tab that was last accepted as selected. It starts as includePanel because that is the first
	 * tab added, so the first switch away from it is checked by the include editor.
	 */
	public Component currentComponent;
	public ShowMatchesPanel showMatchesPanel;
	public ShowMatchesTreePanel showMatchesTreePanel;
	public static final int MIN_WIDTH = 500;
	public static final int MIN_HEIGHT = 400;
	public boolean previewEnabled;
	private String topLevelText;
	private String includeTabText;
	private String excludeTabText;
	/**
	 * Set only by the no-argument constructor; the other constructors leave it null, which
	 * createDialog checks before wiring it.
	 */
	public ActionListener abortListener;


	public FileSearchEditorPane(boolean previewEnabled) {
		this(previewEnabled, TOP_LEVEL_DESCRIPTION, INCLUDE_DESCRIPTION, EXCLUDE_DESCRIPTION);
	}

	/**
	 * Builds both pattern editors and the tab panels, then puts the top label above the tab pane.
	 * The preview and tree-view panels are always created so that setRootDirectory and the sync
	 * methods can use them, but they are only added as tabs when previewEnabled is true.
	 */
	public FileSearchEditorPane(boolean previewEnabled, String topLevelText, String includeTabText, String excludeTabText) {
		this.includePanel = new GridBagPanel();
		this.excludePanel = new GridBagPanel();
		this.previewPanel = new GridBagPanel();
		this.treeViewPanel = new GridBagPanel();
		this.currentComponent = this.includePanel;
		this.showMatchesPanel = new ShowMatchesPanel();
		this.showMatchesTreePanel = new ShowMatchesTreePanel();
		this.previewEnabled = false;
		this.topLevelText = topLevelText;
		this.includeTabText = includeTabText;
		this.excludeTabText = excludeTabText;
		this.previewEnabled = previewEnabled;
		this.includeEditor = new KeyValueEditor(PatternAtom.class);
		this.excludeEditor = new KeyValueEditor(PatternAtom.class);
		// Each table validates entries with a fresh PatternAtom instance.
		this.includeEditor.getTableModel().setValidator(new PatternAtom());
		this.excludeEditor.getTableModel().setValidator(new PatternAtom());
		// Rows added in the include table are PatternAtoms marked "Includes", and rows added in
		// the exclude table are marked "Excludes", so each new record records which list it came
		// from.
		this.includeEditor.getTableModel().setFactory(new KeyValueItemFactory() {
			public KeyedRecord createInstance() {
				PatternAtom patternAtom = new PatternAtom();
				patternAtom.setIncludeExcludeState("Includes");
				return patternAtom;
			}
		});
		this.excludeEditor.getTableModel().setFactory(new KeyValueItemFactory() {
			public KeyedRecord createInstance() {
				PatternAtom patternAtom = new PatternAtom();
				patternAtom.setIncludeExcludeState("Excludes");
				return patternAtom;
			}
		});
		MultiLineLabel label = new MultiLineLabel(this.getIncludeTabText());
		label.setFont(this.getFont());
		this.includePanel.add(label, 0, 0, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
		this.includePanel.add(this.includeEditor, 0, 1, 0, 0, 1, new Insets(5, 10, 10, 10), 10, 1.0, 1.0);
		MultiLineLabel label2 = new MultiLineLabel(this.getExcludeTabText());
		label2.setFont(this.getFont());
		this.excludePanel.add(label2, 0, 0, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
		this.excludePanel.add(this.excludeEditor, 0, 1, 0, 0, 1, new Insets(5, 10, 10, 10), 10, 1.0, 1.0);
		this.previewLabel = new MultiLineLabel(FileSearchEditorPane.SHOW_MATCHES_DESCRIPTION);
		this.previewLabel.setFont(this.getFont());
		this.previewPanel.add(this.previewLabel, 0, 0, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
		this.previewPanel.add(this.showMatchesPanel, 0, 1, 0, 0, 1, new Insets(5, 10, 10, 10), 10, 1.0, 1.0);
		this.treeViewLabel = new MultiLineLabel(FileSearchEditorPane.SHOW_MATCHES_TREE_DESCRIPTION);
		this.treeViewLabel.setFont(this.getFont());
		this.treeViewPanel.add(this.treeViewLabel, 0, 0, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
		this.treeViewPanel.add(this.showMatchesTreePanel, 0, 1, 0, 0, 1, new Insets(5, 10, 10, 10), 10, 1.0, 1.0);
		this.tabbedPane = new JTabbedPane();
		this.tabbedPane.addTab(IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.include"), this.includePanel);
		this.tabbedPane.addTab(IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.exclude"), this.excludePanel);
		if(this.previewEnabled){
			this.tabbedPane.addTab(IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.preview"), this.previewPanel);
			this.tabbedPane.addTab(IAResourceBundle.getValue("Designer.Gui.FileSearchEditorPane.treeview"), this.treeViewPanel);
		}
		// Both tables start with empty data, so the getters work before any setter is called.
		this.includeEditor.setDataAsVector(new Vector());
		this.excludeEditor.setDataAsVector(new Vector());
		// Registered after the tabs are added, because adding the first tab selects it and fires a
		// ChangeEvent that would otherwise reach stateChanged during construction.
		this.tabbedPane.addChangeListener(this);
		final MultiLineLabel topLabel = new MultiLineLabel(this.topLevelText);
		topLabel.setFont(this.getFont());
		this.add(topLabel, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 18, 1.0, 0.0);
		this.add(this.tabbedPane, 0, 1, 0, 0, 1, new Insets(5, 0, 0, 0), 10, 1.0, 1.0);
	}

	public FileSearchEditorPane() {
		this(true);
		// OK, Cancel and window close all stop any file scan that is still running in either
		// preview view.
		this.abortListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				FileSearchEditorPane.this.showMatchesPanel.abort();
				FileSearchEditorPane.this.showMatchesTreePanel.abort();
			}
		};
	}

	public ActionListener getAbortActiontListener() {
		return this.abortListener;
	}

	/**
	 * Builds a modal dialog owned by the parent's frame, with the pane inside an OkCancelPanel.
	 * The caller's listeners are registered first and the abort listener after them, and the pane
	 * is set as vetoer so its veto decides whether OK is accepted.
	 */
	public static DesignerDialog createDialog(final Component parent, final String title, final FileSearchEditorPane c, final ActionListener okListener, final ActionListener cancelListener) {
		final GridBagPanel panel = new GridBagPanel();
		final DesignerDialog dialog = new DesignerDialog(WindowUtil.getParentFrame(parent), true);
		final OkCancelPanel okCancelPanel = new OkCancelPanel(c, title, true);
		okCancelPanel.addDataChangeAcceptedListener(okListener);
		okCancelPanel.addCancelListener(cancelListener);
		final ActionListener actionListener = c.getAbortActiontListener();
		if (actionListener != null) {
			okCancelPanel.addDataChangeAcceptedListener(actionListener);
			okCancelPanel.addCancelListener(actionListener);
		}
		// Closing the window by its frame control goes through the same cancel path as the Cancel
		// button.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent event) {
				okCancelPanel.fireCancelEvent();
			}
		});
		final ActionListener al = new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
			}
		};
		okCancelPanel.setVetoer(c);
		okCancelPanel.addFirstCancelListener(al);
		panel.add(okCancelPanel, 0, 0, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
		dialog.setContentPane(panel);
		dialog.setTitle(title);
		dialog.setSize(500, 600);
		// keep the dialog from being resized below 500x600
		dialog.addComponentListener(new ComponentAdapter() {
			public void componentResized(final ComponentEvent event) {
				if (dialog.isVisible()) {
					if (dialog.getSize().width < FileSearchEditorPane.MIN_WIDTH) {
						if (dialog.getSize().height < 600) {
							dialog.setSize(FileSearchEditorPane.MIN_WIDTH, 600);
						}
						else{
							dialog.setSize(FileSearchEditorPane.MIN_WIDTH, dialog.getSize().height);
						}
					}
					else if (dialog.getSize().height < 600) {
						dialog.setSize(dialog.getSize().width, 600);
					}
				}
			}
		});
		return dialog;
	}

	/**
	 * Returns the veto of the editor whose tab is showing, so invalid input in the visible table
	 * blocks acceptance. On a preview tab it stops both scans and never vetoes, because the
	 * preview tabs hold no editable data.
	 */
	public boolean veto() {
		final Component selectedComponent = this.tabbedPane.getSelectedComponent();
		if (selectedComponent == this.includePanel) {
			return this.includeEditor.veto();
		}
		if (selectedComponent == this.excludePanel) {
			return this.excludeEditor.veto();
		}
		if (selectedComponent == this.previewPanel || selectedComponent == this.treeViewPanel) {
			this.showMatchesPanel.abort();
			this.showMatchesTreePanel.abort();
		}
		return false;
	}

	public void stateChanged(final ChangeEvent ce) {
		// Sends the change to the pane that raised the event. It is only registered on tabbedPane.
		final Component selectedComponent = ((JTabbedPane)ce.getSource()).getSelectedComponent();
		// Calling setSelectedComponent below fires this method again. On that second call the
		// selection already equals currentComponent, so this test stops it from recursing and from
		// asking the editor to veto twice.
		if (this.currentComponent != selectedComponent) {
			if (this.currentComponent == this.previewPanel) {
				// Clears the list view's wait cursor when the user leaves it, in case a scan was
				// still showing one.
				this.showMatchesPanel.setWaitCursor(false);
			}
			// Only the include and exclude tabs can refuse a switch. If the table being left
			// vetoes, the old tab is selected again and currentComponent stays the same.
			if (this.currentComponent == this.includePanel) {
				if (this.includeEditor.veto()) {
					this.tabbedPane.setSelectedComponent(this.currentComponent);
					return;
				}
			}
			else if (this.currentComponent == this.excludePanel && this.excludeEditor.veto()) {
				this.tabbedPane.setSelectedComponent(this.currentComponent);
				return;
			}
			this.currentComponent = selectedComponent;
			// The preview views are refreshed each time their tab is entered, so edits made on the
			// pattern tabs since the last visit are picked up.
			if (selectedComponent == this.previewPanel) {
				this.synchShowPanelData();
			}
			if (selectedComponent == this.treeViewPanel) {
				this.synchShowTreePanelData();
			}
		}
	}

	/**
	 * Copies the current include and exclude data into the list view, then calls updateFirstShow
	 * on it. It is only called when that tab becomes selected.
	 */
	public void synchShowPanelData() {
		this.showMatchesPanel.setIncludePatterns(this.includeEditor.getDataAsVector());
		this.showMatchesPanel.setExcludePatterns(this.excludeEditor.getDataAsVector());
		this.showMatchesPanel.updateFirstShow();
	}

	/**
	 * Does the same for the tree view.
	 */
	public void synchShowTreePanelData() {
		this.showMatchesTreePanel.setIncludePatterns(this.includeEditor.getDataAsVector());
		this.showMatchesTreePanel.setExcludePatterns(this.excludeEditor.getDataAsVector());
		this.showMatchesTreePanel.updateFirstShow();
	}

	/**
	 * Both views receive the raw rootDirectory. Only the label text, which starts on a new line
	 * after the description, shows the path after ZGPathManager substitution.
	 */
	public void setRootDirectory(final String rootDirectory) {
		final String label = "\n" + "ROOT DIRECTORY = " + ZGPathManager.getInstance().getSubstitutedFilePath(rootDirectory);
		this.showMatchesPanel.setRootDirectory(rootDirectory);
		this.previewLabel.setText(FileSearchEditorPane.SHOW_MATCHES_DESCRIPTION + label);
		// Invalidates, validates and repaints the panel, because the new label text may change the
		// label's height and the layout has to be redone to show it.
		this.previewPanel.invalidate();
		this.previewPanel.validate();
		this.previewPanel.repaint();
		this.showMatchesTreePanel.setRootDirectory(rootDirectory);
		this.treeViewLabel.setText(FileSearchEditorPane.SHOW_MATCHES_TREE_DESCRIPTION + label);
		this.treeViewPanel.invalidate();
		this.treeViewPanel.validate();
		this.treeViewPanel.repaint();
	}

	public Vector getIncludeData() {
		return this.includeEditor.getDataAsVector();
	}

	public void setIncludeData(final Vector newVector) {
		this.includeEditor.setDataAsVector(newVector);
	}

	public Vector getExcludeData() {
		return this.excludeEditor.getDataAsVector();
	}

	public void setExcludeData(final Vector newVector) {
		this.excludeEditor.setDataAsVector(newVector);
	}

	public String getTopLevelText() {
		return this.topLevelText;
	}

	public String getIncludeTabText() {
		return this.includeTabText;
	}

	public String getExcludeTabText() {
		return this.excludeTabText;
	}
}
