/*
 * Shows the outcome of a variable search as a single-selection Swing tree, and turns a click on a
 * result into a jump to that install piece in the designer frame. The constructor and setup both
 * call populateTree. It rebuilds the root's children as one category node per enabled result type
 * and fills each through addResultNodes. refresh then reloads the model so the tree picks up the
 * change. addResultNodes records each result in the static installNodes map. The selection
 * listener reads that map and the parent category's label to decide what to show.
 */
package com.zerog.ui.gui.swing;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.VariableSearchFilterOptions;
import com.zerog.ia.installer.VariableSearchResult;
import com.zerog.ia.installer.VariableSearchable;
import com.zerog.ia.installer.actions.ExecuteUninstallAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.actions.ShortcutLocActionConsole;
import com.zerog.ia.installer.actions.UninstallCategory;
import com.zerog.ia.installer.hosts.DBHost;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.util.IAResourceBundle;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import unnamed.DesignerFrame;

public class VariableSearchResultTreePanel extends JPanel {

	/**
	 * Its model is cast to DefaultTreeModel in deleteAllNodes and refresh, so it must stay a
	 * DefaultTreeModel.
	 */
	private DesignerSearchResultsTree resultsTree;
	private static boolean enableNodeIcons = false;
	private static String lineStyle = "Angled";
	private static boolean showEmptyCategories = false;
	private VariableSearchResult searchResult;
	/**
	 * Kept so setup can refill the same root object the tree model already holds, instead of
	 * building a new model.
	 */
	private DefaultMutableTreeNode rootNode;
	/**
	 * Category label of the last selected result, with its count stripped off. Being static, it is
	 * shared by every panel.
	 */
	public static String navSubTab = null;
	/**
	 * Maps a hidden twin node of each result to its InstallPiece. The listener finds an entry by
	 * matching the twin's label string by identity. The map is static and is shared by all panels;
	 * this file only adds entries to it.
	 */
	public static HashMap installNodes = new HashMap();
	private Frame frame;
	/**
	 * The six phase labels. A selection opens a result in the frame only when its category label,
	 * without the count, equals one of these.
	 */
	public List<String> optionNames = Arrays.asList(new String[] { IAResourceBundle.getValue("designer.tags.search.window.options.preinstall"),
			IAResourceBundle.getValue("designer.tags.search.window.options.install"),
			IAResourceBundle.getValue("designer.tags.search.window.options.postinstall"),
			IAResourceBundle.getValue("designer.tags.search.window.options.preuninstall"),
			IAResourceBundle.getValue("designer.tags.search.window.options.uninstall"),
			IAResourceBundle.getValue("designer.tags.search.window.options.postuninstall") });
	public Object selectedInstallPiece = null;

	public VariableSearchResultTreePanel(VariableSearchResult searchResult) {
		super(new GridLayout(1, 0));
		this.searchResult = searchResult;
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("Total Matches = ()");
		this.rootNode = top;
		populateTree(top);
		this.resultsTree = (DesignerSearchResultsTree) new DesignerSearchResultsTree(top);
		// Mode 1 is TreeSelectionModel.SINGLE_TREE_SELECTION, so the listener only ever handles
		// one node.
		this.resultsTree.getSelectionModel().setSelectionMode(1);
		this.resultsTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// This cast runs on every selection event, so setFrame must have supplied a
				// DesignerFrame or be left null.
				DesignerFrame designerFrame = (DesignerFrame) frame;
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) resultsTree.getLastSelectedPathComponent();
				// The root has no parent and is skipped. A category node passes, but its parent is
				// the root, whose stripped label "Total Matches=" is not a phase name.
				if (node != null && node.getParent() != null) {
					// Cleared first so that selecting a category or a "no matches" placeholder,
					// neither of which is a map key, cannot reuse the previous piece.
					selectedInstallPiece = null;
					Set s = installNodes.keySet();
					for (Iterator i = s.iterator(); i.hasNext();) {
						DefaultMutableTreeNode key = (DefaultMutableTreeNode) i.next();
						// The comparison is by reference: the displayed node and its map key were
						// built from the same String instance in addResultNodes. Two results with
						// equal text still resolve separately.
						if (key.getUserObject() == node.getUserObject()) {
							selectedInstallPiece = installNodes.get(key);
						}
					}
					// category label without its "(count)" suffix
					navSubTab = node.getParent().toString();
					// Category labels are built as "Label(count)" with no space, so "Install(4)"
					// becomes "Install", which then matches an optionNames entry.
					navSubTab = navSubTab.substring(0, navSubTab.indexOf("("));
				}
				// This check also runs when the block above was skipped, using whatever the two
				// fields last held.
				if (navSubTab != null && selectedInstallPiece != null && optionNames.contains(navSubTab)) {
					designerFrame.showSearchResult(navSubTab, selectedInstallPiece);
				}
			}
		});
		// "JTree.lineStyle" is a client property read by the Metal look and feel.
		this.resultsTree.putClientProperty("JTree.lineStyle", lineStyle);
		JScrollPane treeScrollPane = new JScrollPane(this.resultsTree);
		treeScrollPane.setMinimumSize(new Dimension(100, 50));
		add(treeScrollPane);

	}

	/**
	 * Swaps in a new result and rebuilds under the existing root. Without refresh, the tree would
	 * keep showing the old rows.
	 */
	public void setup(VariableSearchResult searchResult) {
		this.searchResult = searchResult;
		populateTree(this.rootNode);
		refresh();
	}

	/**
	 * Same effect as refreshEmpty. The root keeps its current label.
	 */
	public void deleteAllNodes() {
		this.rootNode.removeAllChildren();
		((DefaultTreeModel) this.resultsTree.getModel()).reload();
		invalidate();
		repaint();

	}

	public void refreshEmpty() {
		this.rootNode.removeAllChildren();
		refresh();
	}

	public void refresh() {
		((DefaultTreeModel) this.resultsTree.getModel()).reload();
		invalidate();
		repaint();

	}

	private void populateTree(DefaultMutableTreeNode top) {
		DefaultMutableTreeNode category = null;
		DefaultMutableTreeNode preactionsCategory = null;
		DefaultMutableTreeNode installActionsCategory = null;
		DefaultMutableTreeNode postactionsCategory = null;
		DefaultMutableTreeNode preuninstallactionsCategory = null;
		DefaultMutableTreeNode uninstallactionsCategory = null;
		DefaultMutableTreeNode postuninstallactionsCategory = null;
		DefaultMutableTreeNode componentsCategory = null;
		DefaultMutableTreeNode othersCategory = null;
		DefaultMutableTreeNode installSetCategory = null;
		// Children are cleared even when no result is available, which leaves only the root label.
		top.removeAllChildren();
		if (searchResult != null && searchResult.getDisplayOptions() != null) {
			// With 5 total matches the root label reads "<label>=(5)".
			top.setUserObject(IAResourceBundle.getValue("designer.tags.search.result.totalmatches") + "=(" + searchResult.getTotalMatches() + ")");

			// All ten category nodes are built, and their getMatching vectors sized, whether or
			// not they are displayed. So none of these getters may return null.
			category = new DefaultMutableTreeNode(IAResourceBundle.getValue("designer.tags.search.window.options.features") + "("
					+ searchResult.getMatchingFeatures().size() + ")");
			componentsCategory = new DefaultMutableTreeNode(IAResourceBundle.getValue("designer.tags.search.window.options.components")
					+ ("(" + searchResult.getMatchingComponents().size() + ")"));
			preactionsCategory = new DefaultMutableTreeNode(IAResourceBundle.getValue("designer.tags.search.window.options.preinstall") + "("
					+ searchResult.getMatchingPreInstallActions().size() + ")");
			installActionsCategory = new DefaultMutableTreeNode(IAResourceBundle.getValue("designer.tags.search.window.options.install") + "("
					+ searchResult.getMatchingInstallPhaseActions().size() + ")");
			postactionsCategory = new DefaultMutableTreeNode(IAResourceBundle.getValue("designer.tags.search.window.options.postinstall") + "("
					+ searchResult.getMatchingPostInstallActions().size() + ")");
			preuninstallactionsCategory = new DefaultMutableTreeNode(IAResourceBundle
					.getValue("designer.tags.search.window.options.preuninstall")
					+ "(" + searchResult.getMatchingPreUninstallActions().size() + ")");
			uninstallactionsCategory = new DefaultMutableTreeNode(IAResourceBundle.getValue("designer.tags.search.window.options.uninstall") + "("
					+ searchResult.getMatchingUninstallPhaseActions().size() + ")");
			postuninstallactionsCategory = new DefaultMutableTreeNode(IAResourceBundle
					.getValue("designer.tags.search.window.options.postuninstall")
					+ "(" + searchResult.getMatchingPostUninstallActions().size() + ")");
			othersCategory = new DefaultMutableTreeNode(IAResourceBundle.getValue("designer.variables.search.window.options.others")
					+ "(" + searchResult.getMatchingOthers().size() + ")");
			installSetCategory = new DefaultMutableTreeNode(IAResourceBundle.getValue("Designer.Customizer.InstallSetCust.installSet")
					+ "(" + searchResult.getMatchingInstallSets().size() + ")");

			// Categories are added in a fixed order: install sets, features, components, the six
			// install and uninstall phases, then others. Disabled ones are left out entirely.
			VariableSearchFilterOptions options = searchResult.getDisplayOptions();

			if (options.isShouldDisplayInstallSetResults()) {
				top.add(installSetCategory);
				addResultNodes(installSetCategory, searchResult.getMatchingInstallSets());
			}
			if (options.isShouldDisplayFeaturesResults()) {
				top.add(category);
				addResultNodes(category, searchResult.getMatchingFeatures());
			}
			if (options.isShouldDisplayComponentsResults()) {
				top.add(componentsCategory);
				addResultNodes(componentsCategory, searchResult.getMatchingComponents());
			}
			if (options.isShouldDisplayPreInstallResults()) {
				top.add(preactionsCategory);
				addResultNodes(preactionsCategory, searchResult.getMatchingPreInstallActions());
			}
			if (options.isShouldDisplayInstallActionsResults()) {
				top.add(installActionsCategory);
				addResultNodes(installActionsCategory, searchResult.getMatchingInstallPhaseActions());
			}
			if (options.isShouldDisplayPostInstallResults()) {
				top.add(postactionsCategory);
				addResultNodes(postactionsCategory, searchResult.getMatchingPostInstallActions());
			}
			if (options.isShouldDisplayPreUninstallResults()) {
				top.add(preuninstallactionsCategory);
				addResultNodes(preuninstallactionsCategory, searchResult.getMatchingPreUninstallActions());
			}
			if (options.isShouldDisplayUninstallActionsResults()) {
				top.add(uninstallactionsCategory);
				addResultNodes(uninstallactionsCategory, searchResult.getMatchingUninstallPhaseActions());
			}
			if (options.isShouldDisplayPostUninstallResults()) {
				top.add(postuninstallactionsCategory);
				addResultNodes(postuninstallactionsCategory, searchResult.getMatchingPostUninstallActions());
			}
			if (options.isShouldDisplayOtherDesignerElementResults()) {
				top.add(othersCategory);
				addResultNodes(othersCategory, searchResult.getMatchingOthers());
			}
		} else {
			// The root then has no children, so no node can be selected whose parent label lacks
			// "(".
			top.setUserObject(IAResourceBundle.getValue("designer.tags.search.result.notavailable"));
		}
	}

	/**
	 * Appends one child per element of searchObject, or a single placeholder when it is null or
	 * empty. The placeholder gets no installNodes entry, so selecting it does nothing.
	 */
	private void addResultNodes(DefaultMutableTreeNode node, Vector searchObject) {

		if (searchObject == null || searchObject.isEmpty()) {
			DefaultMutableTreeNode actionsNode = new DefaultMutableTreeNode(IAResourceBundle.getValue("designer.tags.search.result.nomatches"));
			node.add(actionsNode);
		} else {
			for (Enumeration e = searchObject.elements(); e.hasMoreElements();) {
				Object vs = e.nextElement();
				DefaultMutableTreeNode actionsNode = null;
				String nodeName = "";
				// The type checks run in order, so the first matching type decides the label.
				if (vs instanceof InstallBundle) {
					nodeName = ((InstallBundle) vs).getBundleName();
				} else if (vs instanceof InstallComponent) {
					nodeName = ((InstallComponent) vs).getComponentName();
				} else if (vs instanceof UninstallCategory) {
					nodeName = IAResourceBundle.getValue("designer.tags.search.result.cat.uninstallcat") + " > "
							+ ((UninstallCategory) vs).getCategoryName();
				} else if (vs instanceof InstallSet) {
					nodeName = IAResourceBundle.getValue("designer.tags.search.result.cat.installSet") + " > "
							+ ((InstallSet) vs).getInstallSetName();
				} else if (vs instanceof ExecuteUninstallAction) {
					nodeName = IAResourceBundle.getValue("designer.tags.search.result.cat.exeuninstallaction") + " > "
							+ ((ExecuteUninstallAction) vs).getVisualName();
				} else if (vs.toString().indexOf("com.zerog.ia.installer.actions.") >= 0 && vs.toString().indexOf("--") >= 0) {
					nodeName = vs.toString();
					nodeName = nodeName.substring(nodeName.indexOf("--") + 3);
					if (vs instanceof InstallDirectory) {
						nodeName = IAResourceBundle.getValue("designer.tags.search.result.cat.directory") + " > " + nodeName;
					} else if (vs instanceof MakeExecutable) {
						nodeName = IAResourceBundle.getValue("designer.tags.search.result.cat.launcher") + " > " + nodeName;
					} else if (vs instanceof ShortcutLocAction || vs instanceof ShortcutLocActionConsole) {
						nodeName = IAResourceBundle.getValue("designer.tags.search.result.cat.shortcut") + " > " + nodeName;
					}

				} else {
					// Host objects follow the same "--" rule, and the JEE, DB or OS host label is
					// put in front.
					if (vs.toString().indexOf("com.zerog.ia.installer.hosts.") >= 0 && vs.toString().indexOf("--") >= 0) {
						nodeName = vs.toString();
						nodeName = nodeName.substring(nodeName.indexOf("--") + 3);
						if (vs instanceof JEEHost) {
							nodeName = IAResourceBundle.getValue("Designer.Dashboard.JEEHost.description") + " > " + nodeName;
						} else if (vs instanceof DBHost) {
							nodeName = IAResourceBundle.getValue("Designer.Dashboard.DBHost.description") + " > " + nodeName;
						} else if (vs instanceof OSHost) {
							nodeName = IAResourceBundle.getValue("OSHost.visualName.self") + " > " + nodeName;
						}

					} else {
						nodeName = vs.toString();
					}
				}
				// Every element must implement VariableSearchable and InstallPiece, or these casts
				// throw. A label "Foo" with 2 matches becomes "Foo (2 <matches label>)".
				nodeName = nodeName + " (" + ((VariableSearchable) vs).getVariableSearchMatchesInInstallPiece() + " "
						+ IAResourceBundle.getValue("designer.search.window.matches.lbl") + ")";
				// rNode is never shown. It shares nodeName with actionsNode, so it serves as the
				// identity key the listener looks up.
				DefaultMutableTreeNode rNode = new DefaultMutableTreeNode(nodeName);
				actionsNode = new DefaultMutableTreeNode(nodeName);
				node.add(actionsNode);
				InstallPiece searchedObj = (InstallPiece) vs;
				installNodes.put(rNode, searchedObj);

			}
		}

	}

	/**
	 * The frame is only used on selection, where it is cast to DesignerFrame and asked to show the
	 * chosen piece.
	 */
	public void setFrame(Frame f) {
		this.frame = f;
	}
}
