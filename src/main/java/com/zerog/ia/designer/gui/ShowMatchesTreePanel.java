/*
 * Shows, as a file tree, the files under a root directory that match the include and exclude
 * patterns. A search clears the tree and starts a FileMatchPreviewer thread with the root path,
 * this panel as listener and the shared pattern matcher. Matches arriving through addFileToList
 * are inserted after any missing ancestor nodes are built, and searchComplete clears the wait
 * cursor. nodesByPath maps absolute paths to nodes so each path gets one node. The Stop and Update
 * buttons both abort the running search first, and Update then starts a new one.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import unnamed.DesignerButton;
import unnamed.BasePanel;
import unnamed.FileMatchListener;
import unnamed.GridBagPanel;
import unnamed.ImageLoader;
import unnamed.StripedViewport;

public class ShowMatchesTreePanel extends GridBagPanel implements FileMatchListener, ActionListener {
    private String rootPath = null;
    private SimplePatternMatcher patternMatcher = new SimplePatternMatcher();
    private ZGPathManager pathManager = ZGPathManager.getInstance();

    private JScrollPane scrollPane;
    private JTree tree;
    private DefaultTreeModel treeModel;
    private DefaultMutableTreeNode rootNode;
    /**
     * Maps each absolute path already in the tree to its node; startSearch seeds it with rootPath
     * mapped to rootNode, and getOrCreateNode consults it before creating anything.
     */
    private Hashtable nodesByPath = new Hashtable();
    private DesignerButton updateButton;
    private DesignerButton stopButton;

    public Vector includePatterns = new Vector();
    public Vector excludePatterns = new Vector();

    /**
     * Set true by updateFirstShow when it starts a search, and reset to false by the pattern
     * setters when new patterns differ from the stored copies, so the next updateFirstShow
     * searches again.
     */
    private boolean patternsChanged = false;
    public FileMatchPreviewer previewer = null;

    private int rootPathLength = 0;
    private boolean searchComplete = false;

    public ShowMatchesTreePanel() {
        createUI();
        addListeners();
        majorLayout();
    }

    public void createUI() {
        // isLeaf is forced false so the root always shows as expandable, even before any match has
        // been added.
        this.rootNode = new DefaultMutableTreeNode("ROOT DIRECTORY") {
            public boolean isLeaf() {
                return false;
            }
        };

        this.tree = new JTree(rootNode);
        this.tree.setOpaque(false);
        this.tree.setShowsRootHandles(true);
        this.tree.setScrollsOnExpand(true);
        this.tree.setRootVisible(true);
        this.tree.setRowHeight(20);
        this.tree.setCellRenderer(new FileRenderer());

        this.treeModel = (DefaultTreeModel)this.tree.getModel();

        this.scrollPane = new JScrollPane();

        StripedViewport viewport = new StripedViewport(scrollPane);

        if ( DesignerColorPalette.DESIGNER_THEME_BLACK ) {
            viewport.setBackground(Color.white);
            DesignerColorPalette.setDesignerTreeStyle(tree, true);
            this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        else {
            viewport.setBackground(DesignerColorPalette.genericTreeBackgroundColor);
            this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        viewport.setRowHeight(20);
        viewport.setView(this.tree);

        this.scrollPane.setViewport(viewport);

        this.updateButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.update"));
        this.stopButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.stop"));
    }

    public void majorLayout() {
        BasePanel buttonPanel = new BasePanel();

        buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
        buttonPanel.add(this.stopButton);
        buttonPanel.add(this.updateButton);

        add(this.scrollPane, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
        add(buttonPanel, 0, 1, 0, 0, 0, new Insets(10, 0, 0, 0), 13, 1.0, 0.0);
    }

    public void addListeners() {
        this.updateButton.addActionListener(this);
        this.stopButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Every click first stops and waits for any running search, so Stop needs no branch of its
        // own and Update does not start a second search beside the old one.
        this.abort();

        if (source == this.updateButton) {
            this.startSearch();
        }
    }

    public void setRootDirectory(String rootPath) {
        // Null becomes an empty string, so the equals and startsWith calls in getOrCreateNode
        // never see a null root.
        if (rootPath != null)
            this.rootPath = pathManager.getSubstitutedFilePath(rootPath);
        else
            this.rootPath = "";

        this.rootPathLength = this.rootPath.length();
    }

    public void setIncludePatterns(Vector patterns) {
        // The matcher gets the patterns as passed, before null is replaced; the stored copy is a
        // clone, so later adds or removes on the caller's Vector do not affect the equals check.
        this.patternMatcher.setIncludePatterns(patterns);

        if (patterns == null) {
            patterns = new Vector();
        }

        if (!this.includePatterns.equals(patterns)) {
            this.includePatterns = (Vector)patterns.clone();
            this.patternsChanged = false;
        }

    }

    public void setExcludePatterns(Vector patterns) {
        this.patternMatcher.setExcludePatterns(patterns);

        if (patterns == null) {
            patterns = new Vector();
        }

        if (!this.excludePatterns.equals(patterns)) {
            this.excludePatterns = (Vector)patterns.clone();
            this.patternsChanged = false;
        }

    }

    public void setWaitCursor(boolean wait) {
        Component parent;
        // Walks up getParent until it reaches a Dialog, so the panel must be shown inside a dialog
        // when this is called.
        for(parent = this; !(parent instanceof Dialog); parent = parent.getParent()) {
        }

        // Predefined cursor 3 is WAIT_CURSOR and 0 is DEFAULT_CURSOR.
        if (wait) {
            ((Dialog)parent).setCursor(Cursor.getPredefinedCursor(3));
        } else {
            ((Dialog)parent).setCursor(Cursor.getPredefinedCursor(0));
        }
    }

    public void updateFirstShow() {
        // A search has already run for the current patterns, so nothing restarts; the wait cursor
        // is only restored while the previewer thread is still running.
        if (this.patternsChanged) {
            if (this.previewer != null && this.previewer.getIsRunning()) {
                this.setWaitCursor(true);
            }
        } else {
            this.patternsChanged = true;
            this.startSearch();
        }
    }

    private void startSearch() {
        // Resetting the map to just the root keeps nodes from the previous search from being found
        // and reused.
        this.nodesByPath.clear();
        this.nodesByPath.put(this.rootPath, this.rootNode);
        this.rootNode.removeAllChildren();

        this.treeModel.reload(this.rootNode);

        this.searchComplete = false;
        this.setWaitCursor(true);

        this.previewer = new FileMatchPreviewer(this.rootPath, this, this.patternMatcher);
        this.previewer.start();
    }

    private void addFileNode(File f) {
        // Paths already in the tree are skipped, so a file reported twice still gets one node.
        DefaultMutableTreeNode n = (DefaultMutableTreeNode)this.nodesByPath.get(f.getAbsolutePath());

        if (n != null) {
            return;
        }

        this.getOrCreateNode(f);
    }

    private DefaultMutableTreeNode getOrCreateNode(File f) {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode)this.nodesByPath.get(f.getAbsolutePath());

        if (n != null) {
            return n;
        } else {
            String absolutePath = f.getAbsolutePath();
            // Recursion stops at the root: the root path itself, or any path that is a string
            // prefix of it, such as /a for root /a/b, maps to rootNode.
            if (absolutePath == null || absolutePath.equals(this.rootPath) || this.rootPath.startsWith(absolutePath)) {
                return this.rootNode;
            }

            // Example with root /a and match /a/b/c.txt: the call for /a/b recurses to /a, gets
            // rootNode, then creates /a/b with a placeholder and inserts it; back here c.txt
            // replaces that placeholder under /a/b.
            DefaultMutableTreeNode parent = this.getOrCreateNode(f.getParentFile());

            n = this.createFileNode(f);

            // The placeholder goes before the first real child is inserted, so a directory shows
            // either "<EMPTY>" or real matches, not both.
            if (this.hasPlaceholderChild(parent)) {
                parent.remove(0);
            }

            this.treeModel.insertNodeInto(n, parent, parent.getChildCount());
            return n;
        }
    }

    private boolean hasPlaceholderChild(DefaultMutableTreeNode node) {
        return node.getChildCount() > 0 && node.getChildAt(0).toString().equals("<EMPTY>");

    }

    private DefaultMutableTreeNode createFileNode(File f) {
        DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(f);
        // Registered before insertion so any later call for the same path returns this node.
        this.nodesByPath.put(f.getAbsolutePath(), newChild);

        if (f.isDirectory()) {
            this.addPlaceholder(newChild);
        }

        return newChild;
    }

    // Directories get an "<EMPTY>" child until a real match is inserted under them.
    private void addPlaceholder(DefaultMutableTreeNode parent) {
        DefaultMutableTreeNode dummy = new DefaultMutableTreeNode("<EMPTY>");
        this.treeModel.insertNodeInto(dummy, parent, 0);
    }

    public void addFileToList(File file) {
        this.addFileNode(file);
    }

    public void searchComplete() {
        this.setWaitCursor(false);
    }

    public void abort() {
        if (this.previewer != null) {
            // join blocks the calling thread until the previewer stops; any exception from it is
            // ignored and the previewer is dropped either way.
            this.previewer.requestStop();

            try {
                this.previewer.join();
            } catch (Exception e) {
            }

            this.previewer = null;
        }

        this.setWaitCursor(false);
    }

    /**
     * Renders File nodes by name only, using the system icon from a shared JFileChooser on macOS.
     * On other platforms, non-File nodes such as the root label get the ghost folder icon, while
     * the placeholder keeps the default rendering.
     */
    private static class FileRenderer extends ZGDefaultTreeCellRenderer {
        private static final JFileChooser chooser = new JFileChooser();
        private static final Color textColor = UIManager.getColor("Tree.textForeground");
        private static final ImageIcon ghostIcon = new ImageIcon(ImageLoader.getResourceUrl("com/zerog/ia/designer/images/folderGhost.png"));

        public FileRenderer() {
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            this.setForeground(textColor);
            Object userObject = ((DefaultMutableTreeNode)value).getUserObject();

            if (userObject.equals("<EMPTY>")) {
                return this;
            } else {
                if (userObject instanceof File) {
                    File file = (File)userObject;
                    this.setText(file.getName());
                    if (ZGUtil.MACOSX) {
                        this.setIcon(chooser.getIcon(file));
                    }
                } else if (!ZGUtil.MACOSX) {
                    this.setIcon(ghostIcon);
                }

                return this;
            }
        }
    }
}
