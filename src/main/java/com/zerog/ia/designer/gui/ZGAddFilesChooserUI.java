/*
 * Provides the Swing look-and-feel delegate for a file chooser that gathers a list of files to add
 * instead of returning a single pick. The top half browses the current directory through the base
 * UI's directory model, and the bottom half holds a FileListModel of the chosen files. A
 * navigation strip offers a combo of the current folder's ancestors, up, back, forward, open, home
 * and favorites buttons, and an editable combo of recent paths with a Go button. Every navigation
 * ends in JFileChooser.setCurrentDirectory; the property listener then updates the ancestor combo,
 * and updateUIComponentsForDirectoryChange updates the back and forward stacks through flags that
 * the back and forward actions set beforehand. Add, Add All and Remove call into
 * ZGAddFilesChooser, and enableButtons recomputes every button's state after each change.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.mrj.MRJUtilsHelper;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.JTextComponent;

import unnamed.GridBagPanel;
import unnamed.DesignerFonts;
import unnamed.FileChooserFavorites;
import unnamed.FileUtil;
import unnamed.GridBagUtil;
import unnamed.ImageLoader;
import unnamed.DesignerButton;
import unnamed.DesignerLabel;
import unnamed.BasePanel;

public class ZGAddFilesChooserUI extends BasicFileChooserUI {
	public DesignerLabel folderLabel;

	/**
	 * Shows the current directory and its ancestors. Off the Mac its model is a
	 * DirectoryComboBoxModel; on the Mac it is a DefaultComboBoxModel that initDirectoryModel
	 * rebuilds.
	 */
	private JComboBox directoryComboBox;

	private ComboBoxModel directoryModel;

	private DirectoryComboBoxAction directoryComboBoxAction = new DirectoryComboBoxAction();

	public DesignerLabel pathLabel;

	public JButton goButton;

	/**
	 * Editable combo of recently visited folders, held as display-name strings with the newest at
	 * index 0; these entries are what saveUIAttributes writes out.
	 */
	private JComboBox locationComboBox = null;

	private LocationComboBoxAction locationComboBoxAction = new LocationComboBoxAction();

	/**
	 * Both flags are raised only around a directory-model rebuild: populating inside
	 * initDirectoryModel, and updatingDirectory while the directoryChanged event is handled.
	 */
	private boolean populating = false;

	private boolean updatingDirectory = false;

	/**
	 * Created on the first rebuild that reaches a folder directly under "/", then relabelled with
	 * that folder's name on each later such rebuild.
	 */
	private JLabel rootLabel;

	/**
	 * The platform flags are computed once, when the class loads, from the look-and-feel
	 * description and the operating system, so a later look-and-feel switch leaves them unchanged.
	 * isMac and isMacOsX each need both a Mac look and feel and the matching ZGUtil flag.
	 */
	private static boolean isMac = UIManager.getLookAndFeel().toString()
			.toLowerCase().indexOf("mac") != -1
			&& ZGUtil.MACOS;

	private static boolean isMacOsX = UIManager.getLookAndFeel().toString()
			.toLowerCase().indexOf("mac") != -1
			&& ZGUtil.MACOSX;

	private static boolean isMotif = UIManager.getLookAndFeel().toString()
			.toLowerCase().indexOf("motif") != -1;

	private static boolean isMacOs = ZGUtil.MACOS;

	private static boolean isWindows9x = System.getProperty("os.name")
			.toLowerCase().indexOf("windows 9") != -1;

	private static boolean isWindows = UIManager.getLookAndFeel().toString()
			.toLowerCase().indexOf("windows") != -1;

	/**
	 * The Mac and Motif icons stay null unless the static initializer finds the matching platform
	 * flag set; the arrow, home and favorites icons are loaded on every platform.
	 */
	private static Icon macOsxHardDriveIcon;

	private static Icon macDesktopIcon;

	private static Icon macHardDriveIcon;

	private static Icon macOsxComputerIcon;

	private static Icon macOsxArrowRightIcon;

	private static Icon motifFolderGhostIcon;

	private static Icon motifFileGrayIcon;

	private static Icon motifComputerIcon;

	private static Icon upArrowIcon;

	private static Icon downArrowIcon;

	private static Icon leftArrowIcon;

	private static Icon rightArrowIcon;

	private static Icon homeIcon;

	private static Icon favoritesIcon;

	private static Icon defaultDirectoryIcon;

	private JTextField fileNameField;

	private JList fileSystemViewList;

	public FileListModel fileListModel;

	public JList fileList;

	private DesignerButton approveButton;

	private DesignerButton cancelButton;

	private DesignerButton addButton;

	private DesignerButton addAllButton;

	private DesignerButton removeButton;

	private JButton openFolderButton;

	private JButton upButton;

	private JButton backButton;

	private JButton forwardButton;

	private JButton homeButton;

	private JButton favoritesButton;

	/**
	 * Directories offered by the Back button. updateUIComponentsForDirectoryChange fills this
	 * stack and forwardStack, and the back and forward actions pop them.
	 */
	private Stack backStack = new Stack();

	private Stack forwardStack = new Stack();

	private JPanel fileSystemPanel;

	private JLabel selectedFilesLabel;

	private JPanel fileListPanel;

	/**
	 * Zero margins keep the icon-only navigation buttons tight around their images.
	 */
	private static final Insets buttonMargin = new Insets(0, 0, 0, 0);

	/**
	 * Fixed sizes reported by getPreferredSize and getMinimumSize. listPanelSize is the minimum
	 * for both the browser panel and the files-to-add panel.
	 */
	private static int preferredWidth = 500;

	private static int preferredHeight = 400;

	private static Dimension preferredSize = new Dimension(preferredWidth,
			preferredHeight);

	private static int minimumWidth = 400;

	private static int minimumHeight = 400;

	private static Dimension minimumSize = new Dimension(minimumWidth,
			minimumHeight);

	private static int listPanelWidth = 400;

	private static int listPanelHeight = 100;

	private static Dimension listPanelSize = new Dimension(listPanelWidth,
			listPanelHeight);

	private static final String folderText = IAResourceBundle
			.getValue("Designer.Customizer.folder");

	private static final String pathText = IAResourceBundle
			.getValue("Designer.Customizer.path");

	private static final String upFolderToolTip = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.upOneFolder");

	private static final String upFolderAccessibleName = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.upOneFolder");

	private static final String openFolderToolTip = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.openSelectedFolder");

	private static final String openFolderAccessibleName = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.openSelectedFolder");

	private static final String homeToolTip = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.home");

	private static final String homeAccessibleName = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.home");

	/**
	 * Text shown for the "/" entry of the directory combo on classic Mac.
	 */
	private String desktopName = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.desktop");

	private static String localFilesystemText = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.localFilesystemView");

	private static String filesToAddText = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.filesToAdd");

	private static String addText = IAResourceBundle
			.getValue("Designer.Customizer.add");

	private static String addToolTip = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.addSelectedFileToList");

	private static String addAllText = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.addAll");

	private static String addAllToolTip = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.addAllFilesToList");

	private static String removeText = IAResourceBundle
			.getValue("Designer.Customizer.remove");

	private static String removeToolTip = IAResourceBundle
			.getValue("Designer.Gui.ZGAddFilesChooserUI.removeSelectedFileFromList");

	/**
	 * Each action is created once per UI instance. The same object is attached in attachListeners
	 * and removed in uninstallUI, which is why removeActionListener can find it.
	 */
	private Action approveSelectionAction = new MyApproveSelectionAction();

	private Action addFilesSelectionAction = new AddFilesSelectionAction();

	private Action addAllFilesSelectionAction = new AddAllFilesSelectionAction();

	private Action removeFilesSelectionAction = new RemoveFilesSelectionAction();

	private Action changeToParentAction = new ZGAddFilesChooserUI.ChangeToParentDirectoryAction();

	private Action changeToHomeAction = new ChangeToHomeDirectoryAction();

	/**
	 * Created lazily by getOpenFolderAction and getFavoritesAction, because each needs a component
	 * that exists only after createComponents has run.
	 */
	public Action openFolderAction = null;

	public Action goBackAction = new GoBackAction();

	public Action goForwardAction = new GoForwardAction();

	public Action favoritesAction = null;

	private Toolkit toolkit = Toolkit.getDefaultToolkit();

	/**
	 * History flags that updateUIComponentsForDirectoryChange reads and then resets. With these
	 * defaults, a directory change is pushed on the back stack and clears the forward stack;
	 * GoBackAction and GoForwardAction change the flags just before switching directory.
	 */
	private boolean recordBackHistory = true;

	private boolean recordForwardHistory = false;

	private boolean clearForwardHistory = true;

	public static final int sp10 = 10;

	public static final int sp20 = 20;

	public static final int sp30 = 30;

	public static final int sp40 = 40;

	public static final int sp50 = 50;

	public static final int sp5 = 5;

	public static final int sp3 = 3;

	public static final int sp0 = 0;

	public static final int sp_3 = -3;

	public static final int sp_6 = -6;

	public static final GridBagConstraints gbc = new GridBagConstraints();

	static {
		// Platform images are loaded only for the running platform. macOsxHardDriveIcon comes from
		// the look and feel rather than from the bundled images.
		if (ZGAddFilesChooserUI.isMac) {
			ZGAddFilesChooserUI.macDesktopIcon = new ImageIcon(
					ImageLoader
							.getResourceUrl("com/zerog/ia/designer/images/mac/Desktop.gif"));
			ZGAddFilesChooserUI.macHardDriveIcon = new ImageIcon(
					ImageLoader
							.getResourceUrl("com/zerog/ia/designer/images/mac/HardDrive.gif"));
		}
		if (ZGAddFilesChooserUI.isMacOsX) {
			ZGAddFilesChooserUI.macOsxHardDriveIcon = UIManager
					.getIcon("FileView.hardDriveIcon");
			ZGAddFilesChooserUI.macOsxComputerIcon = new ImageIcon(
					ImageLoader
							.getResourceUrl("com/zerog/ia/designer/images/macosx/computer.png"));
			ZGAddFilesChooserUI.macOsxArrowRightIcon = new ImageIcon(
					ImageLoader
							.getResourceUrl("com/zerog/ia/designer/images/triArrowRight.png"));
		} else if (ZGAddFilesChooserUI.isMotif) {
			ZGAddFilesChooserUI.motifFolderGhostIcon = new ImageIcon(
					ImageLoader
							.getResourceUrl("com/zerog/ia/designer/images/folderGhost.png"));
			ZGAddFilesChooserUI.motifFileGrayIcon = new ImageIcon(
					ImageLoader
							.getResourceUrl("com/zerog/ia/installer/images/FileGrayIcon.png"));
			ZGAddFilesChooserUI.motifComputerIcon = new ImageIcon(
					ImageLoader
							.getResourceUrl("com/zerog/ia/designer/images/motif/computer.png"));
		}
		ZGAddFilesChooserUI.upArrowIcon = new ImageIcon(
				ImageLoader
						.getResourceUrl("com/zerog/ia/designer/images/triArrowUp.png"));
		ZGAddFilesChooserUI.downArrowIcon = new ImageIcon(
				ImageLoader
						.getResourceUrl("com/zerog/ia/designer/images/triArrowDown.png"));
		ZGAddFilesChooserUI.leftArrowIcon = new ImageIcon(
				ImageLoader
						.getResourceUrl("com/zerog/ia/designer/images/triArrowLeft.png"));
		ZGAddFilesChooserUI.rightArrowIcon = new ImageIcon(
				ImageLoader
						.getResourceUrl("com/zerog/ia/designer/images/triArrowRight.png"));
		ZGAddFilesChooserUI.homeIcon = new ImageIcon(
				ImageLoader
						.getResourceUrl("com/zerog/ia/designer/images/home.png"));
		ZGAddFilesChooserUI.favoritesIcon = new ImageIcon(
				ImageLoader
						.getResourceUrl("com/zerog/ia/designer/images/favorites.png"));
		// Read from the look and feel at class load. The location combo's renderer uses its height
		// for a blank spacer icon.
		ZGAddFilesChooserUI.defaultDirectoryIcon = UIManager
				.getIcon("FileView.directoryIcon");
	}

	/**
	 * Rebuilds the ancestor list from scratch for the chooser's current directory, with the
	 * current folder first and later entries climbing to the top. On Mac OS X, /Applications/Tools
	 * gives the entries /Applications/Tools, /Applications, /, Computer. The combo is given the
	 * new model rather than having the old one edited.
	 */
	public void initDirectoryModel() {
		this.directoryModel = new DefaultComboBoxModel();
		File currentDirectory = getFileChooser().getCurrentDirectory();
		this.populating = true;
		addDirectoryAndParents(currentDirectory);
		this.populating = false;
		this.directoryComboBox.setModel(this.directoryModel);
	}

	/**
	 * Appends file and then, by recursing on each parent, all of its ancestors, which gives a
	 * child-to-root order; the recursion depth equals the number of path levels. On classic Mac, a
	 * folder whose path ends with the desktop folder's name is replaced by "/". A failed desktop
	 * lookup is ignored and leaves file unchanged.
	 */
	public void addDirectoryAndParents(File file) {
		if (ZGAddFilesChooserUI.isMac && file != null) {
			try {
				String name = MRJUtilsHelper.findFolder(
						MRJUtilsHelper.kDesktopFolderType).getName();
				if (file.toString().endsWith(name)) {
					file = new File("/");
				}
			} catch (Exception ex) {
			}
		}
		((DefaultComboBoxModel) this.directoryModel).addElement(file);
		String parent = file.getParent();
		// on Mac OS X the volumes are shown as children of the "Computer" entry
		if (ZGAddFilesChooserUI.isMacOsX && parent != null
				&& parent.equalsIgnoreCase("/Volumes")) {
			parent = null;
		}
		// Each recursive call adds every higher ancestor before the root check below runs for this
		// level.
		if (parent != null) {
			addDirectoryAndParents(new File(parent));
			// For a folder right under the root, such as /Users, the root label text becomes
			// "Users". Motif gets the computer icon; other platforms get the desktop icon.
			if (parent.equals("/")) {
				if (this.rootLabel == null && ZGAddFilesChooserUI.isMotif) {
					this.rootLabel = new JLabel(
							ZGAddFilesChooserUI.motifComputerIcon);
				} else if (this.rootLabel == null) {
					this.rootLabel = new JLabel(
							ZGAddFilesChooserUI.macDesktopIcon);
				}
				this.rootLabel.setText(file.toString().substring(1));
			}
		} else if (ZGAddFilesChooserUI.isMacOsX
				&& (file instanceof ZGFakeFile == false)) {
			((DefaultComboBoxModel) this.directoryModel)
					.addElement(new ZGFakeFile("Computer"));
		}
	}

	/**
	 * Swing's UI factory entry point. The component must be a JFileChooser, or the cast fails.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new ZGAddFilesChooserUI((JFileChooser) c);
	}

	public ZGAddFilesChooserUI(JFileChooser b) {
		super(b);
	}

	/**
	 * The order matters: layout places components that must already exist, the listeners need
	 * fileSystemViewList from createComponents, and enableButtons reads every button.
	 */
	public void installComponents(JFileChooser fc) {
		this.createComponents(fc);
		this.layoutComponents(fc);
		this.attachListeners(fc);
		this.enableButtons();
	}

	private void createComponents(JFileChooser chooser) {

		this.folderLabel = new DesignerLabel(folderText);
		// Turns the action's ignoreEvents flag off only for the duration of setSelectedIndex and
		// back on afterwards.
		this.directoryComboBox = new JComboBox() {
			public void setSelectedIndex(int index) {
				ZGAddFilesChooserUI.this.directoryComboBoxAction
						.setIgnoreEvents(false);
				super.setSelectedIndex(index);
				ZGAddFilesChooserUI.this.directoryComboBoxAction
						.setIgnoreEvents(true);
			}
		};
		this.directoryComboBox.putClientProperty(
				"JComboBox.lightweightKeyboardNavigation",
				"Lightweight");
		// The model type chosen here also picks the directoryChanged branch in the property
		// listener. A DefaultComboBoxModel is rebuilt by initDirectoryModel; a
		// DirectoryComboBoxModel is updated in place.
		if (!ZGAddFilesChooserUI.isMac && !ZGAddFilesChooserUI.isMacOsX) {
			this.directoryModel = this.createDirectoryModel(chooser);
		} else {
			this.directoryModel = new DefaultComboBoxModel();
		}
		this.directoryComboBox.setModel(this.directoryModel);
		this.directoryComboBox
				.addActionListener(this.directoryComboBoxAction);
		this.directoryComboBox
				.setRenderer(this.createDirectoryRenderer(chooser));
		this.directoryComboBox.setAlignmentX(0.0f);
		this.directoryComboBox.setAlignmentY(0.5f);

		// Icon-only navigation buttons with tooltips from the resource bundle; attachListeners
		// attaches their actions.
		this.upButton = new JButton(
				new ImageIcon(
						ImageLoader
								.getResourceUrl("com/zerog/ia/designer/images/triArrowUp.png")));
		this.upButton.setToolTipText(IAResourceBundle
				.getValue("Designer.Gui.ZGAddFilesChooserUI.upOneFolder"));
		this.upButton.setMargin(ZGAddFilesChooserUI.buttonMargin);

		this.openFolderButton = new JButton(
				new ImageIcon(
						ImageLoader
								.getResourceUrl("com/zerog/ia/designer/images/triArrowDown.png")));
		this.openFolderButton
				.setToolTipText(IAResourceBundle
						.getValue("Designer.Gui.ZGAddFilesChooserUI.openSelectedFolder"));
		this.openFolderButton.setMargin(ZGAddFilesChooserUI.buttonMargin);

		this.backButton = new JButton(
				new ImageIcon(
						ImageLoader
								.getResourceUrl("com/zerog/ia/designer/images/triArrowLeft.png")));
		this.backButton.setToolTipText(IAResourceBundle
				.getValue("Designer.Gui.ZGAddFilesChooserUI.goBack"));
		this.backButton.setMargin(ZGAddFilesChooserUI.buttonMargin);

		this.forwardButton = new JButton(
				new ImageIcon(
						ImageLoader
								.getResourceUrl("com/zerog/ia/designer/images/triArrowRight.png")));
		this.forwardButton
				.setToolTipText(IAResourceBundle
						.getValue("Designer.Gui.ZGAddFilesChooserUI.goForward"));
		this.forwardButton.setMargin(ZGAddFilesChooserUI.buttonMargin);

		this.homeButton = new JButton(
				new ImageIcon(
						ImageLoader
								.getResourceUrl("com/zerog/ia/designer/images/home.png")));
		this.homeButton
				.setToolTipText((ZGAddFilesChooserUI.homeToolTip != null && !""
						.equals(ZGAddFilesChooserUI.homeToolTip)) ? ZGAddFilesChooserUI.homeToolTip
						: IAResourceBundle
								.getValue("Designer.Gui.ZGAddFilesChooserUI.home"));
		this.homeButton.setMargin(ZGAddFilesChooserUI.buttonMargin);
		this.favoritesButton = new JButton(
				new ImageIcon(
						ImageLoader
								.getResourceUrl("com/zerog/ia/designer/images/favorites.png")));
		this.favoritesButton
				.setToolTipText(IAResourceBundle
						.getValue("Designer.FolderConstants.win32FavoritesName"));
		this.favoritesButton.setMargin(ZGAddFilesChooserUI.buttonMargin);

		this.pathLabel = new DesignerLabel(ZGAddFilesChooserUI.pathText);
		// Keeps at most one listener registered through addActionListener: adding another first
		// removes the previous one, so locationComboBoxAction can never be attached twice and fire
		// twice.
		this.locationComboBox = new JComboBox() {

			private ActionListener lastListener = null;

			public void addActionListener(ActionListener l) {
				if (lastListener != null) {
					removeActionListener(lastListener);
				}
				lastListener = l;
				super.addActionListener(l);
			}
		};
		this.locationComboBox.putClientProperty(
				"JComboBox.lightweightKeyboardNavigation",
				"Lightweight");
		this.locationComboBox.setEditable(true);
		// On its first call, the renderer hands the popup's JList to locationComboBoxAction, which
		// later reads that list's selection. The blank one-pixel-wide icon gives each row the
		// height of a directory icon.
		this.locationComboBox.setRenderer(

		new DefaultListCellRenderer() {

			private boolean initialized = false;

			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				if (initialized == false) {
					initialized = true;
					locationComboBoxAction.setList(list);
				}
				super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);
				setIcon(new Icon() {

					public void paintIcon(Component c, Graphics g, int i, int j) {
					}

					public int getIconWidth() {
						return 1;
					}

					public int getIconHeight() {
						return ZGAddFilesChooserUI.defaultDirectoryIcon
								.getIconHeight();
					}
				});
				return this;
			}
		});
		((JTextComponent) this.locationComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener() {

			// Any change, insertion or removal in the typed path hides the recent-paths popup.
			public void changedUpdate(DocumentEvent e) {
				locationComboBox.hidePopup();
			}

			public void insertUpdate(DocumentEvent e) {
				locationComboBox.hidePopup();
			}

			public void removeUpdate(DocumentEvent e) {
				locationComboBox.hidePopup();
			}
		});
		// Runs before the Go button and the listeners exist. locationComboBoxAction is already
		// built by its field initializer, so restoreUIAttributes can mute it.
		this.restoreUIAttributes(Preferences.getPreferences());
		// Mac OS X uses an arrow image. Elsewhere, MnemonicString parses the bundle text to give
		// the label and its mnemonic character.
		if (ZGAddFilesChooserUI.isMacOsX) {
			this.goButton = new JButton(
					new ImageIcon(
							ImageLoader
									.getResourceUrl("com/zerog/ia/designer/images/triArrowRight.png")));
		} else {
			this.goButton = new JButton();
			MnemonicString mnemString = new MnemonicString(
					IAResourceBundle
							.getValue("Designer.Gui.ZGAddFilesChooserUI.go"));
			this.goButton.setLabel(mnemString.toString());
			this.goButton.setMnemonic(mnemString.getMnemonicChar());
		}
		this.goButton
				.setToolTipText(IAResourceBundle
						.getValue("Designer.Gui.ZGAddFilesChooserUI.goToSpecifiedDirectory"));
		this.goButton.setMargin(ZGAddFilesChooserUI.buttonMargin);

		// The preferred size is computed once and then cached, so later changes in list contents
		// do not alter the size this panel asks for; fileListPanel below does the same.
		this.fileSystemPanel = new JPanel(new BorderLayout()) {

			public Dimension cachedPreferredSize = null;

			public Dimension getPreferredSize() {
				if (this.cachedPreferredSize == null) {
					this.cachedPreferredSize = super.getPreferredSize();
				}
				return this.cachedPreferredSize;
			}
		};
		this.fileSystemPanel.setMinimumSize(ZGAddFilesChooserUI.listPanelSize);
		// Creates fileSystemViewList as a side effect; attachListeners relies on it being set.
		final JPanel p = this.createFileSystemPanel(chooser);
		this.fileSystemPanel.add(p, "Center");

		// Add, Add All and Remove each take their label and mnemonic from one MnemonicString parse
		// of the bundle text.
		MnemonicString mnemString = new MnemonicString(ZGAddFilesChooserUI.addText);
		this.addButton = new DesignerButton(mnemString.toString());
		this.addButton.setDefaultButtonOnFocus(true);
		this.addButton.setToolTipText(ZGAddFilesChooserUI.addToolTip);
		this.addButton.setMnemonic(mnemString.getMnemonicChar());
		JPanel addButtonPanel = null;

		mnemString = new MnemonicString(ZGAddFilesChooserUI.addAllText);
		this.addAllButton = new DesignerButton(mnemString.toString());
		this.addAllButton.setDefaultButtonOnFocus(true);
		this.addAllButton.setToolTipText(ZGAddFilesChooserUI.addAllToolTip);
		this.addAllButton.setMnemonic(mnemString.getMnemonicChar());
		JPanel addAllButtonPanel = null;

		mnemString = new MnemonicString(ZGAddFilesChooserUI.removeText);
		this.removeButton = new DesignerButton(mnemString.toString());
		this.removeButton.setDefaultButtonOnFocus(true);
		this.removeButton.setToolTipText(ZGAddFilesChooserUI.removeToolTip);
		this.removeButton.setMnemonic(mnemString.getMnemonicChar());
		JPanel removeButtonPanel = null;

		this.selectedFilesLabel = new JLabel(ZGAddFilesChooserUI.filesToAddText);

		this.fileListPanel = new JPanel(new BorderLayout()) {

			public Dimension cachedPreferredSize = null;

			public Dimension getPreferredSize() {
				if (this.cachedPreferredSize == null) {
					this.cachedPreferredSize = super.getPreferredSize();
				}
				return this.cachedPreferredSize;
			}
		};
		this.fileListModel = new FileListModel(chooser);
		this.fileList = new JList(this.fileListModel);
		this.fileList.setCellRenderer(new FileListCellRenderer());
		// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so Remove acts on one file at a time.
		this.fileList.setSelectionMode(0);
		this.fileList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				ZGAddFilesChooserUI.this.enableButtons();
			}
		});
		final JScrollPane sp = new JScrollPane(this.fileList);
		this.fileListPanel.add(sp, "Center");
		this.fileListPanel.setMinimumSize(ZGAddFilesChooserUI.listPanelSize);

		// cancelButtonText and cancelButtonToolTipText are base-class fields that installStrings
		// fills.
		mnemString = new MnemonicString(cancelButtonText);
		this.cancelButton = new DesignerButton(mnemString.toString());
		this.cancelButton.setMnemonic(mnemString.getMnemonicChar());
		this.cancelButton.setDefaultButtonOnFocus(true);
		this.cancelButton.setToolTipText(cancelButtonToolTipText);

		// Text, tooltip and mnemonic follow the chooser's dialog type and approve text; the
		// property listener refreshes the text and tooltip when those change.
		this.approveButton = new DesignerButton(getApproveButtonText(chooser));
		this.approveButton.setDefaultButtonOnFocus(true);
		this.approveButton.setToolTipText(getApproveButtonToolTipText(chooser));
		this.approveButton.setMnemonic(getApproveButtonMnemonic(chooser));

		// Under the black designer theme, the editable location combo gets its dedicated styling.
		if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
			DesignerUtil.applyComboBoxBlackThemeStyle(this.locationComboBox);
		}
	}

	/**
	 * Lays the chooser out as one column of six rows: the navigation grid, the directory browser,
	 * the Add, Add All and Remove buttons, the files-to-add label, the files-to-add list, and
	 * finally Cancel with the approve button. Only the two list rows have a vertical weight of 1,
	 * so they share any extra height.
	 */
	private void layoutComponents(JFileChooser chooser) {
		chooser.setLayout(new GridBagLayout());

		BasePanel navP = new BasePanel();
		navP.setLayout(new GridLayout(1, 4, 10, 0));
		navP.add(this.upButton);
		navP.add(this.backButton);
		navP.add(this.forwardButton);
		navP.add(this.openFolderButton);

		// Holds two rows. The first has the folder label, the ancestor combo, the
		// up/back/forward/open group, a spacer, Home and Favorites. The second has the path label,
		// the location combo spanning columns 1 to 4, and Go in column 5. Anchor 17 is
		// GridBagConstraints.WEST.
		GridBagPanel p = new GridBagPanel();
		int directoryRow = 0;
		p.add(this.folderLabel, 0, directoryRow, 1, 1, 1,
				new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
		p.add(this.directoryComboBox, 1, directoryRow, 1, 1, 2, 
				new Insets(0, 5, 0, 0), 17, 1.0d, 0.0d);

		p.add(navP, 2, directoryRow, 1, 1, 0, 
				new Insets(0, 10, 0, 0), 17,
				0.0d, 0.0d);
		BasePanel emptyPanel = new BasePanel();
		p.add(emptyPanel, 3, directoryRow, 1, 1, 2, 
				new Insets(0, 10, 0, 0), 17,
				0.0d, 0.0d);
		p.add(this.homeButton, 4, directoryRow, 1, 1, 0, 
				new Insets(0, 10, 0, 0), 17,
				0.0d, 0.0d);
		// A width of 0 is GridBagConstraints.REMAINDER, which closes the row.
		p.add(this.favoritesButton, 5, directoryRow, 0, 1, 0, 
				new Insets(0, 10, 0, 0), 17,
				0.0d, 0.0d);

		int pathRow = directoryRow + 1;
		p.add(this.pathLabel, 0, pathRow, 1, 1, 0, 
				new Insets(10, 0, 0, 0), 17,
				0.0d, 0.0d);
		p.add(this.locationComboBox, 1, pathRow, 4, 1, 2, 
				new Insets(10, 5, 0, 0), 17,
				1.0d, 0.0d);
		p.add(this.goButton, 5, pathRow, 0, 1, 1, 
				new Insets(10, 10, 0, 0), 17,
				0.0d, 0.0d);

		int row = 0;
		add(chooser, p, 0, row++, 0, 1, 2, 
				new Insets(10, 10, 0, 10), 17,
				1, 0);

		add(chooser, this.fileSystemPanel, 0, row++, 0, 1, 1, 
				new Insets(10, 10, 0, 10), 17,
				1, 1);

		BasePanel buttonPanel = new BasePanel();
		buttonPanel.setLayout(new GridLayout(1, 3, 10, 0));
		buttonPanel.add(this.addButton);
		buttonPanel.add(this.addAllButton);
		buttonPanel.add(this.removeButton);

		// Anchor 10 is GridBagConstraints.CENTER, which centres the three list buttons.
		add(chooser, buttonPanel, 0, row++, 0, 1, 0, 
				new Insets(10, 10, 0, 10), 10, 1, 0);

		add(chooser, this.selectedFilesLabel, 0, row++, 0, 1, 2, 
				new Insets(3, 10, 0, 10), 17,
				1, 0);

		add(chooser, this.fileListPanel, 0, row++, 0, 1, 1, 
				new Insets(0, 10, 0, 10), 17,
				1, 1);

		GridBagPanel p3 = new GridBagPanel();
		int col = 0;

		BasePanel buttonGroupPanel = new BasePanel();
		buttonGroupPanel.setLayout(new GridLayout(1, 2, 10, 0));
		buttonGroupPanel.add(this.cancelButton);
		buttonGroupPanel.add(this.approveButton);

		// col is 0 here, so the horizontal weight is 1. With anchor 13, GridBagConstraints.EAST,
		// the button group sits at the right edge.
		p3.add(buttonGroupPanel, col, 0, 0, 0, 0, 
				new Insets(0, 0, 0, 0), 13, col == 0 ? 1 : 0, 0.0d);

		add(chooser, p3, 0, row++, 0, 1, 2, 
				new Insets(10, 10, 10, 10), 13, 1, 0);
	}

	/**
	 * Wires each button to its action object. Go reads the combo's selected item, which in an
	 * editable combo is the typed text, and treats it as a path.
	 */
	private void attachListeners(JFileChooser chooser) {
		this.upButton.addActionListener(getChangeToParentDirectoryAction());
		this.openFolderButton.addActionListener(
				getOpenFolderAction(this.fileSystemViewList));
		this.backButton.addActionListener(getGoBackAction());
		this.forwardButton.addActionListener(getGoForwardAction());
		this.homeButton.addActionListener(getChangeToHomeDirectoryAction());
		this.favoritesButton.addActionListener(getFavoritesAction(this.favoritesButton));
		this.locationComboBox.addActionListener(this.locationComboBoxAction);
		this.goButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				changeDirectoryFromPath((String) ZGAddFilesChooserUI.this
						.locationComboBox.getSelectedItem());
			}
		});

		this.addButton.addActionListener(getAddFilesSelectionAction());
		this.addAllButton.addActionListener(getAddAllFilesSelectionAction());
		this.removeButton.addActionListener(getRemoveFilesSelectionAction());
		this.cancelButton.addActionListener(getCancelSelectionAction());
		this.approveButton.addActionListener(getMyApproveSelectionAction());
	}

	/**
	 * Writes the first fifteen recent paths under numbered keys, starting at
	 * designer.addfiles.dialog.recent.0. With twenty entries, keys 0 to 14 are written and the
	 * last five entries are not stored.
	 */
	public void saveUIAttributes(Preferences preferences) {
		for (int i = 0, pathCnt = Math.min(this.locationComboBox.getItemCount(), 15); i < pathCnt; i++) {
			preferences.setStringProperty(
					"designer.addfiles.dialog.recent." + i,
					(String) this.locationComboBox.getItemAt(i));
		}
	}

	/**
	 * Reads keys 0 to 14 in order and keeps only paths that still exist: a saved list of /a, a
	 * deleted /b and /c becomes /a, /c. The action is muted while the first entry is selected, so
	 * restoring does not change the current directory.
	 */
	public void restoreUIAttributes(Preferences preferences) {
		this.locationComboBox.removeAllItems();
		if (this.locationComboBoxAction != null) {
			this.locationComboBoxAction.setIgnoreEvents(true);
		}
		for (int i = 0; i < 15; i++) {
			String recentPath = preferences
					.getStringProperty(
							"designer.addfiles.dialog.recent." + i,
							null);
			if (recentPath != null && new File(recentPath).exists()) {
				this.locationComboBox.addItem(recentPath);
			}
		}
		if (this.locationComboBox.getItemCount() != 0) {
			this.locationComboBox.setSelectedIndex(0);
		}
		if (this.locationComboBoxAction != null) {
			this.locationComboBoxAction.setIgnoreEvents(false);
		}
	}

	/**
	 * Replaces the base-class icons. Branches are tested in the order Motif, classic Mac, Mac OS
	 * X, then others, and the first match wins; the Motif branch leaves the drive icons as they
	 * were.
	 */
	public void installIcons(JFileChooser f) {
		if (ZGAddFilesChooserUI.isMotif) {
			this.directoryIcon = ZGAddFilesChooserUI.motifFolderGhostIcon;
			this.fileIcon = ZGAddFilesChooserUI.motifFileGrayIcon;
			this.computerIcon = ZGAddFilesChooserUI.motifComputerIcon;
		} else if (ZGAddFilesChooserUI.isMac) {
			this.directoryIcon = UIManager.getIcon("FileView.directoryIcon");
			this.fileIcon = UIManager.getIcon("FileView.fileIcon");
			this.computerIcon = UIManager.getIcon("FileView.computerIcon");
			this.hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
			this.floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
		} else if (ZGAddFilesChooserUI.isMacOsX) {
			this.directoryIcon = UIManager.getIcon("FileView.directoryIcon");
			this.fileIcon = UIManager.getIcon("FileView.fileIcon");
			this.hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
			this.floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
			this.computerIcon = ZGAddFilesChooserUI.macOsxComputerIcon;
		} else {
			this.directoryIcon = UIManager.getIcon("FileView.directoryIcon");
			this.fileIcon = UIManager.getIcon("FileView.fileIcon");
			this.computerIcon = UIManager.getIcon("FileView.computerIcon");
			this.hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
			this.floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
		}
	}

	public FileListModel getFileListModel() {
		return this.fileListModel;
	}

	public JList getFileSystemViewList() {
		return this.fileSystemViewList;
	}

	public JList getFileList() {
		return this.fileList;
	}

	public Action getMyApproveSelectionAction() {
		return this.approveSelectionAction;
	}

	public Action getAddFilesSelectionAction() {
		return this.addFilesSelectionAction;
	}

	public Action getAddAllFilesSelectionAction() {
		return this.addAllFilesSelectionAction;
	}

	public Action getRemoveFilesSelectionAction() {
		return this.removeFilesSelectionAction;
	}

	public Action getChangeToParentDirectoryAction() {
		return this.changeToParentAction;
	}

	public Action getChangeToHomeDirectoryAction() {
		return this.changeToHomeAction;
	}

	/**
	 * Built on the first call with the given list; later calls return the same action and ignore
	 * their argument.
	 */
	public Action getOpenFolderAction(JList fileSystemViewList) {
		if (this.openFolderAction == null) {
			this.openFolderAction = new OpenFolderAction(fileSystemViewList);
		}
		return this.openFolderAction;
	}

	public Action getGoBackAction() {
		return this.goBackAction;
	}

	public Action getGoForwardAction() {
		return this.goForwardAction;
	}

	public Action getFavoritesAction(JButton favoritesButton) {
		if (this.favoritesAction == null) {
			this.favoritesAction = new FavoritesAction(favoritesButton);
		}
		return this.favoritesAction;
	}

	/**
	 * Recomputes every button's state from the two lists, the current directory and the history
	 * stacks. Approve needs at least one file to add, and Remove needs a selected row with a
	 * value. In the browser, an empty folder disables Add, Add All and Open; no selection leaves
	 * only Add All; a selected entry enables Add and Add All, and Open only for a folder.
	 */
	public void enableButtons() {
		if (this.fileList != null) {
			if (this.fileList.getModel().getSize() == 0) {
				this.approveButton.setEnabled(false);
			} else {
				this.approveButton.setEnabled(true);
			}
			if (this.fileList.getSelectedIndex() >= 0
					&& this.fileList.getSelectedValue() != null) {
				this.removeButton.setEnabled(true);
			} else {
				this.removeButton.setEnabled(false);
			}
		} else {
			this.approveButton.setEnabled(false);
			this.removeButton.setEnabled(false);
		}
		if (this.fileSystemViewList != null) {
			if (this.fileSystemViewList.getModel().getSize() == 0) {
				this.addButton.setEnabled(false);
				this.addAllButton.setEnabled(false);
				this.openFolderButton.setEnabled(false);
			} else {
				if (this.fileSystemViewList.getSelectedIndex() < 0) {
					this.addButton.setEnabled(false);
					this.addAllButton.setEnabled(true);
					this.openFolderButton.setEnabled(false);
				} else {
					File known = null;
					boolean caught = false;
					// If the selected value cannot be read as a File, the selection is still
					// treated as addable and openable.
					try {
						known = (File) this.fileSystemViewList.getSelectedValue();
					} catch (Throwable t) {
						caught = true;
					}
					if (caught || known != null) {
						this.addButton.setEnabled(true);
						this.addAllButton.setEnabled(true);
						this.openFolderButton
								.setEnabled((caught || known.isDirectory()));
					} else {
						this.addButton.setEnabled(false);
						this.addAllButton.setEnabled(true);
						this.openFolderButton.setEnabled(false);
					}
				}
			}
		} else {
			this.addButton.setEnabled(false);
			this.addAllButton.setEnabled(false);
		}
		// Up is allowed when the folder has a parent. On Mac OS X it is also allowed from a top
		// folder, unless the ancestor combo already shows the Computer entry.
		File currentDirectory = getFileChooser().getCurrentDirectory();
		this.upButton.setEnabled(currentDirectory != null
				&& (currentDirectory.getParent() != null || (ZGUtil.MACOSX && (this.directoryModel
						.getSelectedItem() instanceof ZGFakeFile == false))));
		this.backButton.setEnabled(this.backStack.empty() == false);
		this.forwardButton.setEnabled(this.forwardStack.empty() == false);
		// Focus is passed on from a button that has just been disabled, rather than left on it.
		if (this.upButton.isEnabled() == false && this.upButton.hasFocus()) {
			this.upButton.transferFocus();
		}
		if (this.openFolderButton.isEnabled() == false && this.openFolderButton.hasFocus()) {
			this.openFolderButton.transferFocus();
		}
		if (this.forwardButton.isEnabled() == false && this.forwardButton.hasFocus()) {
			this.forwardButton.transferFocus();
		}
		if (this.backButton.isEnabled() == false && this.backButton.hasFocus()) {
			this.backButton.transferFocus();
		}
	}

	public void installStrings(JFileChooser fc) {
		super.installStrings(fc);
	}

	/**
	 * The browser list shows the base UI's directory model, so its contents follow the chooser's
	 * current directory. A contentsChanged event from that model re-evaluates the buttons.
	 */
	public JPanel createFileSystemPanel(JFileChooser fc) {
		JPanel fileSystemViewPanel = new JPanel(new BorderLayout());

		this.fileSystemViewList = new JList();
		this.fileSystemViewList.setCellRenderer(new FileRenderer());
		this.fileSystemViewList.setModel(getModel());
		this.fileSystemViewList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				enableButtons();
			}
		});

		this.fileSystemViewList.getModel().addListDataListener(new ListDataListener() {

			public void intervalAdded(ListDataEvent e) {
			}

			public void intervalRemoved(ListDataEvent e) {
			}

			public void contentsChanged(ListDataEvent e) {
				enableButtons();
			}
		});

		// Both click listeners see every click, and each filters on its own click count.
		this.fileSystemViewList.addMouseListener(
				createSingleClickListener(fc, this.fileSystemViewList));
		this.fileSystemViewList.addMouseListener(
				createDoubleClickListener(fc, this.fileSystemViewList));

		JScrollPane scrollpane = new JScrollPane(this.fileSystemViewList);
		fileSystemViewPanel.add(scrollpane, "Center");

		return fileSystemViewPanel;
	}

	/**
	 * Detaches the listeners from the five action buttons before the base class uninstalls the
	 * rest.
	 */
	public void uninstallUI(JComponent c) {
		this.cancelButton.removeActionListener(getCancelSelectionAction());
		this.approveButton.removeActionListener(getMyApproveSelectionAction());
		this.addButton.removeActionListener(getAddFilesSelectionAction());
		this.addAllButton.removeActionListener(getAddAllFilesSelectionAction());
		this.removeButton.removeActionListener(getRemoveFilesSelectionAction());
		super.uninstallUI(c);
	}

	/**
	 * Sizes are fixed regardless of content. The maximum is Integer.MAX_VALUE in both directions,
	 * so growth is not limited.
	 */
	public Dimension getPreferredSize(JComponent c) {
		return ZGAddFilesChooserUI.preferredSize;
	}

	public Dimension getMinimumSize(JComponent c) {
		return ZGAddFilesChooserUI.minimumSize;
	}

	public Dimension getMaximumSize(JComponent c) {
		return new Dimension(2147483647, 2147483647);
	}

	public MouseListener createSingleClickListener(JFileChooser fc,
			JList list) {
		return this.new SingleClickListener(list);
	}

	public MouseListener createDoubleClickListener(JFileChooser fc,
			JList list) {
		return this.new DoubleClickListener(list);
	}

	/**
	 * Reacts to chooser property changes. A newly selected file is selected and scrolled to in the
	 * browser if it is listed there. A directory change clears the icon cache and the browser
	 * selection, then updates the ancestor combo. Accessory and approve-text changes refresh those
	 * parts.
	 */
	public PropertyChangeListener createPropertyChangeListener(final JFileChooser fc) {

		return new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (prop.equals("SelectedFileChangedProperty")) {
					File f = (File) e.getNewValue();
					if (f != null) {
						setFileName(getFileChooser().getName(f));
						// Only a file present in the current listing is selected; otherwise the
						// browser selection is left alone.
						if (ZGAddFilesChooserUI.this.getModel().contains(f)) {
							ZGAddFilesChooserUI.this.fileSystemViewList
									.setSelectedIndex(ZGAddFilesChooserUI.this
											.getModel().indexOf(e.getNewValue()));
							ZGAddFilesChooserUI.this.fileSystemViewList
									.ensureIndexIsVisible(ZGAddFilesChooserUI.this.fileSystemViewList
											.getSelectedIndex());
						}
					}
				} else if (prop.equals("directoryChanged")) {
					ZGAddFilesChooserUI.this.clearIconCache();
					ZGAddFilesChooserUI.this.fileSystemViewList.clearSelection();
					// On the Mac, the DefaultComboBoxModel is rebuilt whole. The
					// DirectoryComboBoxModel instead swaps its inserted ancestors for those of the
					// new directory.
					if (ZGAddFilesChooserUI.this.directoryModel instanceof DefaultComboBoxModel) {
						ZGAddFilesChooserUI.this.updatingDirectory = true;
						ZGAddFilesChooserUI.this.initDirectoryModel();
						ZGAddFilesChooserUI.this.updatingDirectory = false;
					} else {
						File currentDir = getFileChooser().getCurrentDirectory();
						if (currentDir != null) {
							((DirectoryComboBoxModel) ZGAddFilesChooserUI.this.directoryModel)
									.addDirectoryItems(currentDir);
						}
					}
				} else if (prop.equals("fileSelectionChanged")) {
					ZGAddFilesChooserUI.this.clearIconCache();
					ZGAddFilesChooserUI.this.fileSystemViewList.clearSelection();
				} else if (prop == "AccessoryChangedProperty") {
					if (ZGAddFilesChooserUI.this.getAccessoryPanel() != null) {
						if (e.getOldValue() != null) {
							ZGAddFilesChooserUI.this.getAccessoryPanel().remove(
									(JComponent) e.getOldValue());
						}
						JComponent accessory = (JComponent) e.getNewValue();
						if (accessory != null) {
							ZGAddFilesChooserUI.this.getAccessoryPanel().add(accessory,
									"Center");
						}
					}
				} else if (prop == "ApproveButtonTextChangedProperty" || prop == "DialogTypeChangedProperty") {
					JFileChooser chooser = getFileChooser();
					ZGAddFilesChooserUI.this.approveButton.setText(getApproveButtonText(chooser));
					ZGAddFilesChooserUI.this.approveButton.setToolTipText(getApproveButtonToolTipText(chooser));
				} else if (prop.equals("ApproveButtonMnemonicChangedProperty")) {
				}
			}
		};
	}

	public void ensureFileIsVisible(JFileChooser fc, File f) {
		// Scrolls only when the file is in the current listing; otherwise nothing happens.
		if (getModel().contains(f)) {
			this.fileSystemViewList.ensureIndexIsVisible(
					getModel().indexOf(f));
		}
	}

	/**
	 * Invalidating and then validating the base directory model makes it reread the current
	 * folder.
	 */
	public void rescanCurrentDirectory(JFileChooser fc) {
		getModel().invalidateFileCache();
		getModel().validateFileCache();
	}

	/**
	 * Returns null while no file-name field is present; setFileName likewise does nothing then.
	 */
	public String getFileName() {
		if (this.fileNameField != null) {
			return this.fileNameField.getText();
		}
		return null;
	}

	public void setFileName(String filename) {
		if (this.fileNameField != null) {
			this.fileNameField.setText(filename);
		}
	}

	public String getDirectoryName() {
		return null;
	}

	public void setDirectoryName(String dirname) {
	}

	public DirectoryComboBoxRenderer createDirectoryRenderer(JFileChooser fc) {
		return this.new DirectoryComboBoxRenderer();
	}

	public DirectoryComboBoxModel createDirectoryModel(JFileChooser fc) {
		return this.new DirectoryComboBoxModel();
	}

	/**
	 * Changes to the typed directory if it exists and is a folder; otherwise it beeps and leaves
	 * the directory unchanged, and null is ignored. On Windows, a bare drive such as C: becomes
	 * C:\ so the File denotes the drive's root. The location combo's action is muted for the
	 * duration.
	 */
	private void changeDirectoryFromPath(String filename) {
		if (filename != null) {
			this.locationComboBoxAction.setIgnoreEvents(true);
			if (ZGUtil.WIN32 && filename.endsWith(":")) {
				filename += "\\";
			}
			File file = new File(filename);
			if (file.exists() && file.isDirectory()) {
				getFileChooser().setCurrentDirectory(file);
			} else {
				this.toolkit.beep();
			}
			this.locationComboBoxAction.setIgnoreEvents(false);
		}
	}

	public void clearStacks() {
		this.backStack.removeAllElements();
		this.forwardStack.removeAllElements();
	}

	/**
	 * Records history and refreshes the location combo for a change from oldWorkingDirectory to
	 * newWorkingdirectory; the old directory must not be null, and equal directories record
	 * nothing. With the default flags, the new directory is pushed on the back stack and the
	 * forward stack is cleared. After GoBackAction it goes on the forward stack instead; after
	 * GoForwardAction it goes on the back stack and forward history is kept. The flags return to
	 * their defaults at the end.
	 */
	public synchronized void updateUIComponentsForDirectoryChange(File newWorkingdirectory,
			File oldWorkingDirectory) {
		if (oldWorkingDirectory.equals(newWorkingdirectory)) {
			newWorkingdirectory = null;
		}
		if (newWorkingdirectory != null && this.recordBackHistory) {
			this.backStack.push(newWorkingdirectory);
			if (this.clearForwardHistory) {
				this.forwardStack.removeAllElements();
			}
		}
		this.backButton.setEnabled(this.backStack.empty() == false);
		if (newWorkingdirectory != null && this.recordForwardHistory) {
			this.forwardStack.push(newWorkingdirectory);
		}
		this.forwardButton.setEnabled(this.forwardStack.empty() == false);
		if (this.forwardButton.isEnabled() == false && this.forwardButton.hasFocus()) {
			this.forwardButton.transferFocus();
		}
		if (this.backButton.isEnabled() == false && this.backButton.hasFocus()) {
			this.backButton.transferFocus();
		}
		// Moves the old directory's display name to the top of the recent list and removes any
		// earlier copy: [A, B, C] with old directory B becomes [B, A, C]. Muting the action stops
		// this selection from navigating.
		String fileName = FileUtil.getDisplayName(oldWorkingDirectory);
		this.locationComboBoxAction.setIgnoreEvents(true);
		this.locationComboBox.removeItem(fileName);
		this.locationComboBox.insertItemAt(fileName, 0);
		this.locationComboBox.setSelectedIndex(0);
		this.locationComboBoxAction.setIgnoreEvents(false);
		this.recordBackHistory = true;
		this.recordForwardHistory = false;
		this.clearForwardHistory = true;
	}

	public JButton getApproveButton(JFileChooser fc) {
		return this.approveButton;
	}

	/**
	 * Static helper that forwards grid position, span, insets, anchor and weights to GridBagUtil.
	 */
	public static void add(Container comp, Component child, int x, int y,
			int nWidth, int nHeight, int nConstraint, Insets insets,
			int anchor, int nWeightX, int nWeightY) {
		GridBagUtil.addToGrid(comp, child, x, y, nWidth, nHeight, nConstraint,
				insets, anchor, nWeightX, nWeightY);
	}

	/**
	 * Opens the first selected entry of the browser list when the chooser can traverse it. Nothing
	 * happens without a selection, or when the list given at construction was null.
	 */
	protected class OpenFolderAction extends AbstractAction {

		public JList list;

		public OpenFolderAction(JList list) {
			this.list = list;
		}

		public void actionPerformed(ActionEvent evt) {
			if (this.list == null) {
				return;
			}
			int index = ZGAddFilesChooserUI.this.fileSystemViewList.getMinSelectionIndex();
			if (index >= 0) {
				File folderFile = (File) ZGAddFilesChooserUI.this.fileSystemViewList.getModel()
						.getElementAt(index);
				if (getFileChooser().isTraversable(folderFile)) {
					// On Mac OS X, a top-level entry is reached by changing first to /Volumes and
					// then to the entry itself, which raises two directory changes.
					if (ZGAddFilesChooserUI.isMacOsX && folderFile.getParent() == null) {
						getFileChooser().setCurrentDirectory(new File("/Volumes"));
					}
					ZGAddFilesChooserUI.this.fileSystemViewList.clearSelection();
					getFileChooser().setCurrentDirectory(folderFile);
				}
			}
		}
	}

	/**
	 * Pops the newest back entry and switches to it. The flags are set so that the resulting
	 * history update records into the forward stack instead; an empty stack does nothing.
	 */
	protected class GoBackAction extends AbstractAction {

		public GoBackAction() {
		}

		public void actionPerformed(ActionEvent evt) {
			if (ZGAddFilesChooserUI.this.backStack.empty() == false) {
				ZGAddFilesChooserUI.this.recordBackHistory = false;
				ZGAddFilesChooserUI.this.recordForwardHistory = true;
				File currentDirectory = (File) ZGAddFilesChooserUI.this.backStack.pop();
				getFileChooser().setCurrentDirectory(currentDirectory);
			}
		}
	}

	/**
	 * Pops the newest forward entry and switches to it. The flags make the history update push
	 * onto the back stack while keeping the remaining forward entries.
	 */
	protected class GoForwardAction extends AbstractAction {

		public GoForwardAction() {
		}

		public void actionPerformed(ActionEvent evt) {
			if (ZGAddFilesChooserUI.this.forwardStack.empty() == false) {
				ZGAddFilesChooserUI.this.recordBackHistory = true;
				ZGAddFilesChooserUI.this.recordForwardHistory = false;
				ZGAddFilesChooserUI.this.clearForwardHistory = false;
				File currentDirectory = (File) ZGAddFilesChooserUI.this.forwardStack.pop();
				getFileChooser().setCurrentDirectory(currentDirectory);
			}
		}
	}

	/**
	 * Shows a popup of favorite folders under its button. The menu is built in the constructor and
	 * rebuilt after a folder is added. itemTargets maps each item either to a File to open or to
	 * the marker string for adding the current folder.
	 */
	protected class FavoritesAction extends AbstractAction {

		public JButton button;

		public JPopupMenu popupMenu;

		public Hashtable itemTargets;

		public ActionListener menuListener;

		public FavoritesAction(JButton button) {
			this.button = button;
			this.buildMenu();
		}

		public void actionPerformed(ActionEvent evt) {
			if (this.popupMenu == null) {
				this.buildMenu();
			}
			this.popupMenu.show(this.button, 0, this.button.getSize().height);
		}

		private void buildMenu() {
			this.popupMenu = new JPopupMenu();
			this.menuListener = new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					// Looks up what the clicked item stands for. A File opens that folder; the
					// marker adds the current folder to favorites and rebuilds the menu so the
					// next popup lists it.
					Object target = FavoritesAction.this.itemTargets.get(evt.getSource());
					if (target instanceof File) {
						getFileChooser().setCurrentDirectory((File) target);
					} else if (target instanceof String) {
						if ("ADD_FOLDER_TO_FAVORITES".equals(
								(String) target)) {
							FileChooserFavorites.getInstance().addFavorite(getFileChooser()
									.getCurrentDirectory());
							FavoritesAction.this.buildMenu();
						}
					}
				}
			};
			this.itemTargets = new Hashtable();
			// Menu order is the first favorites set, then a separator, then the Mac set, then a
			// separator with the add-folder item last. The no-favorites notice appears only when
			// both sets are null, and it has no listener.
			File[] ntFavorites = FileChooserFavorites.getInstance().getFavorites();
			File[] macFavorites = FileChooserFavorites.getInstance().getMacFavorites();
			if (ntFavorites != null) {
				for (int i = 0; i < ntFavorites.length; i++) {
					JMenuItem menuItem = new JMenuItem(ntFavorites[i].getName());
					menuItem.addActionListener(this.menuListener);
					menuItem.setFont(DesignerFonts.menuFont);
					this.popupMenu.add(menuItem);
					this.itemTargets.put(menuItem, ntFavorites[i]);
				}
			} else if (macFavorites == null) {
				JMenuItem menuItem = new JMenuItem(
						IAResourceBundle
								.getValue("Designer.Gui.ZGAddFilesChooserUI.noFavoritesSpecified"));
				menuItem.setFont(DesignerFonts.menuFont);
				this.popupMenu.add(menuItem);
			}
			if (macFavorites != null) {
				if (ntFavorites != null) {
					this.popupMenu.addSeparator();
				}
				for (int i = 0; i < macFavorites.length; i++) {
					JMenuItem menuItem = new JMenuItem(macFavorites[i].getName());
					menuItem.addActionListener(this.menuListener);
					menuItem.setFont(DesignerFonts.menuFont);
					this.popupMenu.add(menuItem);
					this.itemTargets.put(menuItem, macFavorites[i]);
				}
			}
			this.popupMenu.addSeparator();
			JMenuItem menuItem = new JMenuItem(IAResourceBundle
					.getValue("Designer.Gui.ZGAddFilesChooserUI.addFolderToFavorites"));
			menuItem.addActionListener(this.menuListener);
			menuItem.setFont(DesignerFonts.menuFont);
			this.popupMenu.add(menuItem);
			this.itemTargets.put(menuItem, "ADD_FOLDER_TO_FAVORITES");
		}
	}

	/**
	 * Resolves the home folder once, at construction. On Windows it tries the
	 * lax.nl.env.USERPROFILE property, then user.home, then "/", and a bare drive such as D:
	 * becomes D:\. On classic Mac it is "/". Elsewhere it is user.home, falling back to "/" when
	 * that property is null.
	 */
	protected class ChangeToHomeDirectoryAction extends AbstractAction {

		public File homeDirectory = null;

		public ChangeToHomeDirectoryAction() {
			String path = null;
			if (ZGUtil.WIN32) {
				path = System.getProperty("lax.nl.env.USERPROFILE");
				if (path == null) {
					path = System.getProperty("user.home");
					if (path == null) {
						path = "/";
					}
				}
				if (path.endsWith(":")) {
					path += "\\";
				}
			} else if (ZGUtil.MACOS) {
				path = "/";
			} else {
				path = System.getProperty("user.home");
			}
			if (path != null) {
				this.homeDirectory = new File(path);
			} else {
				this.homeDirectory = new File("/");
			}
		}

		public void actionPerformed(ActionEvent evt) {
			getFileChooser().setCurrentDirectory(this.homeDirectory);
		}
	}

	/**
	 * On Mac OS X, going up from a top folder or from a volume under /Volumes lands on the
	 * Computer entry. Elsewhere it moves to the parent only when the current folder has a
	 * non-blank name and a parent, so at a root such as "/" or C:\, whose names are blank, it does
	 * nothing.
	 */
	protected class ChangeToParentDirectoryAction extends AbstractAction {

		public ChangeToParentDirectoryAction() {
			super("Go Up");
		}

		public void actionPerformed(ActionEvent e) {
			if (ZGAddFilesChooserUI.isMacOsX
					&& getFileChooser().getCurrentDirectory().getParent() == null) {
				getFileChooser().setCurrentDirectory(new ZGFakeFile("Computer"));
			} else if (ZGAddFilesChooserUI.isMacOsX
					&& getFileChooser().getCurrentDirectory()
							.getParent()
							.equalsIgnoreCase("/Volumes")) {
				getFileChooser().setCurrentDirectory(new ZGFakeFile("Computer"));
			} else if (!getFileChooser().getCurrentDirectory().getName().trim()
					.equals("")
					&& getFileChooser().getCurrentDirectory()
							.getParent() != null) {
				getFileChooser().changeToParentDirectory();
			}
		}
	}

	/**
	 * Hands approval straight to the chooser's approveSelection.
	 */
	protected class MyApproveSelectionAction extends AbstractAction {

		public MyApproveSelectionAction() {
		}

		public void actionPerformed(ActionEvent e) {
			getFileChooser().approveSelection();
		}
	}

	/**
	 * This action and the next two require the chooser to be a ZGAddFilesChooser, and each
	 * refreshes button states after changing the list.
	 */
	protected class AddFilesSelectionAction extends AbstractAction {

		public AddFilesSelectionAction() {
		}

		public void actionPerformed(ActionEvent e) {
			((ZGAddFilesChooser) getFileChooser()).addSelectedFiles();
			enableButtons();
		}
	}

	protected class AddAllFilesSelectionAction extends AbstractAction {

		public AddAllFilesSelectionAction() {
		}

		public void actionPerformed(ActionEvent e) {
			((ZGAddFilesChooser) getFileChooser()).addAllFiles();
			enableButtons();
		}
	}

	protected class RemoveFilesSelectionAction extends AbstractAction {

		public RemoveFilesSelectionAction() {
		}

		public void actionPerformed(ActionEvent e) {
			((ZGAddFilesChooser) getFileChooser()).removeSelectedFiles();
			enableButtons();
		}
	}

	/**
	 * Shows each browser entry with the chooser's display name and icon. On classic Mac, folders
	 * right under "/" get the hard-drive icon; on Mac OS X, the root entry named "/" is shown
	 * under the startup volume's name.
	 */
	protected class FileRenderer extends DefaultListCellRenderer {

		public FileRenderer() {
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			File f = (File) value;
			String path = getFileChooser().getName(f);
			Icon icon = null;
			String parentPath = f.getParent();
			if (parentPath == null) {
				parentPath = "";
			}
			setText(path);
			if (ZGAddFilesChooserUI.isMac && f.isDirectory() && parentPath.trim().equals("/")) {
				icon = ZGAddFilesChooserUI.macHardDriveIcon;
			} else if (ZGAddFilesChooserUI.isMacOsX && f.isDirectory()
					&& (parentPath.trim().equals("") || parentPath.trim().equalsIgnoreCase(
							"/Volumes"))) {
				icon = getFileChooser().getIcon(f);
				if (path.equals("/")) {
					setText(ZGUtil.getMacOSXStartupVolumeName());
				}
			} else {
				icon = getFileChooser().getIcon(f);
			}
			setIcon(icon);
			return this;
		}
	}

	/**
	 * A single click only re-evaluates the buttons.
	 */
	protected class SingleClickListener extends MouseAdapter {

		public JList list;

		public SingleClickListener(JList list) {
			this.list = list;
		}

		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 1) {
				this.list.locationToIndex(e.getPoint());
				ZGAddFilesChooserUI.this.enableButtons();
			}
		}
	}

	/**
	 * On a double click, a traversable entry is opened, with top-level Mac OS X entries reached
	 * through /Volumes first; any other entry goes to addSelectedFiles. The buttons are
	 * re-evaluated after every click, whatever the click count.
	 */
	protected class DoubleClickListener extends MouseAdapter {

		public JList list;

		public DoubleClickListener(JList list) {
			this.list = list;
		}

		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2) {
				int index = this.list.locationToIndex(e.getPoint());
				if (index >= 0) {
					File f = (File) this.list.getModel().getElementAt(index);
					if (getFileChooser().isTraversable(f)) {
						if (ZGAddFilesChooserUI.isMacOsX && f.getParent() == null) {
							getFileChooser().setCurrentDirectory(new File("/Volumes"));
						}
						this.list.clearSelection();
						getFileChooser().setCurrentDirectory(f);
					} else {
						((ZGAddFilesChooser) getFileChooser()).addSelectedFiles();
					}
				}
			}
			ZGAddFilesChooserUI.this.enableButtons();
		}
	}

	/**
	 * Draws each ancestor entry with a label and an icon. In the popup on platforms other than
	 * Mac, each entry is also indented ten pixels per ancestor. A null value renders as empty
	 * text.
	 */
	class DirectoryComboBoxRenderer extends DefaultListCellRenderer {

		public IndentIcon indentIcon = ZGAddFilesChooserUI.this.new IndentIcon();

		public DirectoryComboBoxRenderer() {
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			File f = (File) value;
			if (f == null) {
				setText("");
				return this;
			}
			String path = getFileChooser().getName(f);
			String parentPath = f.getParent();
			if (parentPath == null) {
				parentPath = "";
			}
			boolean text_done = false;
			if (ZGAddFilesChooserUI.isMac && path.trim().equals("/")) {
				setText(ZGAddFilesChooserUI.this.desktopName);
				text_done = true;
			} else if (ZGAddFilesChooserUI.isMacOsX && parentPath.trim().equals("")) {
				if (f instanceof ZGFakeFile) {
					setText("Computer");
				} else {
					setText(ZGUtil.getMacOSXStartupVolumeName());
				}
			} else {
				setText(path);
			}
			// indent each entry by the number of its ancestors
			int depth = 0;
			if (!ZGAddFilesChooserUI.isMac && !ZGAddFilesChooserUI.isMacOsX
					&& index != -1) {
				// Counts ancestors by walking getParent up to the root: C:\Program Files\App has
				// depth 2 and is indented 20 pixels. Index -1 is the closed combo's own display,
				// which stays unindented.
				for (File dir = f; dir.getParent() != null; ++depth, dir = getFileChooser()
						.getFileSystemView()
						.createFileObject(dir.getParent())) {
				}
			}
			final Icon icon;
			// Icon choice: classic Mac shows the desktop image for "/" and the hard-drive image
			// for its children. Mac OS X shows the computer image for the Computer entry. Motif
			// shows the computer image for "/" and the ghost folder for the rest; other platforms
			// use the chooser's icon.
			if (ZGAddFilesChooserUI.isMac) {
				if (text_done) {
					icon = ZGAddFilesChooserUI.macDesktopIcon;
				} else if (parentPath.trim().equals("/")) {
					icon = ZGAddFilesChooserUI.macHardDriveIcon;
				} else {
					icon = getFileChooser().getIcon(f);
				}
			} else if (ZGAddFilesChooserUI.isMacOsX && f.isDirectory()
					&& (parentPath.trim().equals("") || parentPath.trim().equalsIgnoreCase(
							"/Volumes"))) {
				if (f instanceof ZGFakeFile) {
					icon = ZGAddFilesChooserUI.macOsxComputerIcon;
				} else {
					icon = getFileChooser().getIcon(f);
				}
			} else if (ZGAddFilesChooserUI.isMotif) {
				if (path.trim().equals("/")) {
					icon = ZGAddFilesChooserUI.motifComputerIcon;
				} else {
					icon = ZGAddFilesChooserUI.motifFolderGhostIcon;
				}
			} else {
				icon = getFileChooser().getIcon(f);
			}
			// One IndentIcon is reused for every cell and is reset before each cell is returned.
			this.indentIcon.icon = icon;
			this.indentIcon.indent = depth;
			setIcon(this.indentIcon);
			return this;
		}
	}

	/**
	 * Wraps another icon and shifts it right by indent times ten pixels, widening itself by the
	 * same amount. The icon must be set before painting or sizing.
	 */
	class IndentIcon implements Icon {

		public Icon icon = null;

		public int indent = 0;

		public IndentIcon() {
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			this.icon.paintIcon(c, g, x + this.indent * 10, y);
		}

		public int getIconWidth() {
			return this.icon.getIconWidth() + this.indent * 10;
		}

		public int getIconHeight() {
			return this.icon.getIconHeight();
		}
	}

	/**
	 * Combo model holding the Windows drives and file-system roots, plus the chain of folders
	 * between the current directory and the root. That chain is inserted after its anchor, the
	 * highest ancestor already listed. anchorIndex and insertedCount record where it went, so the
	 * next directory change can take it out again.
	 */
	protected class DirectoryComboBoxModel extends AbstractListModel implements ComboBoxModel {

		public Vector items = new Vector();

		public int anchorIndex = -1;

		public int insertedCount = 0;

		public File selectedFile = null;

		/**
		 * Drives come first, then roots, and then the current directory's chain is added.
		 */
		public DirectoryComboBoxModel() {
			File[] roots = ZGFileChooserUI.getWindowsDrives();
			for (int i = 0; i < roots.length; i++) {
				this.items.addElement(roots[i]);
			}
			roots = getFileChooser().getFileSystemView().getRoots();
			for (int i = 0; i < roots.length; i++) {
				this.items.addElement(roots[i]);
			}
			addDirectoryItems(getFileChooser().getCurrentDirectory());
		}

		/**
		 * Removes insertedCount items just after the anchor, then forgets the anchor and the
		 * selection. When nothing was inserted, it only resets the fields.
		 */
		private void removeInsertedItems() {
			if (this.anchorIndex >= 0) {
				for (int i = this.anchorIndex; i < this.anchorIndex + this.insertedCount; ++i) {
					this.items.removeElementAt(this.anchorIndex + 1);
				}
			}
			this.anchorIndex = -1;
			this.insertedCount = 0;
			this.selectedFile = null;
		}

		/**
		 * Walks from the canonical form of the directory up to the root, collecting unlisted
		 * folders deepest first and noting the highest listed ancestor as the anchor. Each folder
		 * is inserted at anchor+1, so later inserts push earlier ones down. With items [C:\, D:\]
		 * and C:\a\b, first C:\a\b and then C:\a go in at 1, giving [C:\, C:\a, C:\a\b, D:\] with
		 * insertedCount 2, and C:\a\b is selected.
		 */
		private void addDirectoryItems(File currentDirectory) {
			if (currentDirectory == null) {
				return;
			}
			// A previous chain is taken out first, so only one chain is in the list at a time.
			if (this.selectedFile != null) {
				removeInsertedItems();
			}
			File dir = null;
			try {
				dir = getFileChooser().getFileSystemView()
						.createFileObject(currentDirectory.getCanonicalPath());
			} catch (IOException ex) {
			}
			File f = dir;
			Vector itemsToAdd = new Vector(10);
			while (!(f.getParent() == null || FileUtil.isRoot(f))) {
				if (this.items.contains(f)) {
					this.anchorIndex = this.items.indexOf(f);
				} else {
					itemsToAdd.addElement(f);
				}
				f = getFileChooser().getFileSystemView().createFileObject(f.getParent());
			}
			this.insertedCount = itemsToAdd.size();
			// If no ancestor was listed, the root reached by the walk serves as the anchor when it
			// is one of the entries.
			if (this.anchorIndex < 0 && this.items.contains(f)) {
				this.anchorIndex = this.items.indexOf(f);
			}
			for (int i = 0; i < itemsToAdd.size(); ++i) {
				this.items.insertElementAt(itemsToAdd.elementAt(i), this.anchorIndex + 1);
			}
			setSelectedItem(dir);
		}


		/**
		 * Indices -1, -1 in contentsChanged are Swing's convention for a selection change, as
		 * DefaultComboBoxModel also uses.
		 */
		public void setSelectedItem(Object selectedDirectory) {
			this.selectedFile = (File) selectedDirectory;
			fireContentsChanged(this, -1, -1);
		}

		public Object getSelectedItem() {
			return this.selectedFile;
		}

		public int getSize() {
			return this.items.size();
		}

		public Object getElementAt(int index) {
			return this.items.elementAt(index);
		}
	}

	/**
	 * Closes the ancestor combo's popup, then switches the chooser to the folder picked there.
	 */
	protected class DirectoryComboBoxAction extends AbstractAction {

		public boolean ignoreEvents = true;

		public DirectoryComboBoxAction() {
			super("DirectoryComboBoxAction");
		}

		public void actionPerformed(ActionEvent e) {
			ZGAddFilesChooserUI.this.directoryComboBox.hidePopup();
			getFileChooser().setCurrentDirectory(
					(File) ZGAddFilesChooserUI.this.directoryComboBox.getSelectedItem());
		}

		public void setIgnoreEvents(boolean b) {
			this.ignoreEvents = b;
		}
	}

	/**
	 * Handles the location combo. Unless muted, it takes the path selected in the popup list that
	 * the renderer handed over; when that is null it uses the combo's selected item or typed text,
	 * and changes to that path.
	 */
	protected class LocationComboBoxAction extends AbstractAction {

		private boolean ignoreEvents = false;

		private JList list = null;

		public LocationComboBoxAction() {
			super("LocationComboBoxAction");
		}

		public void setList(JList list) {
			this.list = list;
		}

		public void actionPerformed(ActionEvent e) {
			if (this.ignoreEvents) {
				return;
			}
			String path = null;
			if (this.list != null) {
				path = (String) this.list.getSelectedValue();
			}
			if (path == null) {
				path = (String) ZGAddFilesChooserUI.this.locationComboBox.getSelectedItem();
			}
			ZGAddFilesChooserUI.this.changeDirectoryFromPath(path);
		}

		public void setIgnoreEvents(boolean b) {
			this.ignoreEvents = b;
		}
	}

	/**
	 * List model of the files chosen to add, with its own listener list. Entries are File objects
	 * in the order they were added.
	 */
	public class FileListModel implements ListModel {

		public Vector files;

		public Vector listeners;

		public JFileChooser chooser;

		public FileListModel(JFileChooser chooser) {
			this.chooser = chooser;
			this.files = new Vector();
			this.listeners = new Vector();
		}

		public void addListDataListener(ListDataListener l) {
			this.listeners.addElement(l);
		}

		public void removeListDataListener(ListDataListener l) {
			this.listeners.removeElement(l);
		}

		public Enumeration getAllFiles() {
			return this.files.elements();
		}

		/**
		 * Returns a new array holding the current entries.
		 */
		public File[] getFiles() {
			File[] _files = new File[getSize()];
			this.files.copyInto(_files);
			return _files;
		}

		/**
		 * Counts a file as present if either its given form or its canonical form is listed. If
		 * canonicalising fails, only the given form is checked.
		 */
		public boolean isAdded(File file) {
			File file2 = file;
			try {
				file2 = new File(file.getCanonicalPath());
			} catch (Exception e) {
			}
			return this.files.contains(file) || this.files.contains(file2);
		}

		/**
		 * Appends the files from lst that are not already present, then notifies listeners with an
		 * INTERVAL_ADDED event (type 1) and asks the chooser to rescan its directory and
		 * invalidate its layout. If every file was already present, no event is fired.
		 */
		public void addFiles(Vector lst) {
			Vector vlst = new Vector();
			Enumeration e = lst.elements();
			File file = null;
			while (e.hasMoreElements()) {
				file = (File) e.nextElement();
				if (!isAdded(file)) {
					vlst.addElement(file);
				}
			}
			if (vlst.size() > 0) {
				this.files.addAll(vlst);
				int index0 = this.files.indexOf(this.files.firstElement());
				int index1 = this.files.indexOf(this.files.lastElement());
				ListDataEvent evt = new ListDataEvent(this, 1, index0, index1);
				e = this.listeners.elements();
				while (e.hasMoreElements()) {
					((ListDataListener) e.nextElement()).intervalAdded(evt);
				}
				this.chooser.rescanCurrentDirectory();
				this.chooser.invalidate();
			}
		}

		/**
		 * Removes the file, sends INTERVAL_REMOVED (type 2) for its former index, and makes the
		 * chooser rescan its directory.
		 */
		public void removeFile(File file) {
			int index = this.files.indexOf(file);
			this.files.removeElement(file);
			ListDataEvent evt = new ListDataEvent(this, 2, index, index);
			Enumeration e = this.listeners.elements();
			while (e.hasMoreElements()) {
				((ListDataListener) e.nextElement()).intervalRemoved(evt);
			}
			this.chooser.rescanCurrentDirectory();
		}

		/**
		 * Indices outside the list are ignored.
		 */
		public void removeRow(int index) {
			if (index >= 0 && index < this.files.size()) {
				File file = (File) this.files.elementAt(index);
				removeFile(file);
			}
		}

		/**
		 * Returns null for an out-of-range index instead of throwing; enableButtons allows for
		 * this by checking the selected value.
		 */
		public Object getElementAt(int index) {
			if (index >= 0 && index < this.files.size()) {
				return (File) this.files.elementAt(index);
			}
			return null;
		}

		public int getSize() {
			return this.files.size();
		}
	}

	/**
	 * Shows each chosen file as its name, " -- " and its canonical path, as in app.jar --
	 * /opt/build/app.jar. On Mac OS X a root entry uses the startup volume name, and if the
	 * canonical path cannot be read only the name is shown. Motif uses the ghost-folder and
	 * gray-file images.
	 */
	public class FileListCellRenderer extends DefaultListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			String name = null;
			Icon icon = null;
			File file = (File) value;
			String parentPath = file.getParent();
			if (parentPath == null) {
				parentPath = "";
			}
			try {
				String showName = (ZGAddFilesChooserUI.isMacOsX
						&& parentPath.equals("") ? ZGUtil
						.getMacOSXStartupVolumeName() : file.getName())
						+ " -- " + file.getCanonicalPath();
				name = showName;
			} catch (Exception ex) {
				name = file.getName();
			}
			setText(name != null ? name : "");
			if (ZGAddFilesChooserUI.isMac && parentPath.trim().equals("/")) {
				icon = ZGAddFilesChooserUI.macHardDriveIcon;
			} else if (ZGAddFilesChooserUI.isMacOsX && file.isDirectory()
					&& (parentPath.equals("") || parentPath.trim().equalsIgnoreCase(
							"/Volumes"))) {
				icon = getFileChooser().getIcon(file);
			} else if (ZGAddFilesChooserUI.isMotif) {
				if (file.isDirectory()) {
					icon = ZGAddFilesChooserUI.motifFolderGhostIcon;
				} else {
					icon = ZGAddFilesChooserUI.motifFileGrayIcon;
				}
			} else {
				icon = getFileChooser().getIcon(file);
			}
			setIcon(icon);
			return this;
		}
	}

	// Virtual top-level directory whose children are the startup volume and the mounted volumes
	class ZGFakeFile extends File {

		public String name = "";

		/**
		 * Built on "/", so each File method not overridden here acts on the root; the given name
		 * is what getName returns.
		 */
		public ZGFakeFile(String name) {
			super("/");
			this.name = name;
		}

		/**
		 * For the name Computer, getPath returns //Computer, while toString, getCanonicalPath and
		 * getAbsolutePath all report "/".
		 */
		public String getPath() {
			return "//" + this.name;
		}

		public String getCanonicalPath() {
			return "/";
		}

		public String getAbsolutePath() {
			return "/";
		}

		public String toString() {
			return super.getPath();
		}

		public String getName() {
			return this.name;
		}

		/**
		 * Reports itself as an existing directory and never as a plain file.
		 */
		public boolean isDirectory() {
			return true;
		}

		public boolean isFile() {
			return false;
		}

		public boolean exists() {
			return true;
		}

		/**
		 * On Mac OS X, lists the startup volume "/" first and then each entry of /Volumes as an
		 * absolute path, for example ["/", "/Volumes/Data"]. Off Mac OS X it returns null.
		 */
		public String[] list() {
			if (ZGAddFilesChooserUI.isMacOsX) {
				String[] cl = new File("/Volumes").list();
				String[] toReturn = new String[cl.length + 1];
				toReturn[0] = "/";
				for (int i = 0; i < cl.length; ++i) {
					toReturn[i + 1] = "/Volumes/" + cl[i];
				}
				return toReturn;
			}
			return null;
		}

		/**
		 * A null parent makes this the top of every ancestor walk.
		 */
		public String getParent() {
			return null;
		}
	}
}
