/*
 * Supplies a Swing look-and-feel delegate that gives a file chooser its own panel: navigation
 * buttons, a directory combo box, an editable recent-path combo, the file list, name and filter
 * fields, and approve and cancel buttons. installComponents creates the widgets, places them on
 * the chooser and then wires listeners, in that order, because the listeners refer to widgets the
 * first step builds. Chooser property changes reach the widgets through the listener from
 * createPropertyChangeListener, which refreshes the directory combo, the button states and the
 * list selection. The public updateUIComponentsForDirectoryChange takes the old and new directory
 * and maintains the back and forward stacks and the recent-path list, which restoreUIAttributes
 * and saveUIAttributes load from and store in numbered preference keys. Approval goes through
 * SelectionApprovedAction, which can append a default extension and create an enclosing folder
 * first, and several paths cast the chooser to JZGFileChooser.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.Preferences;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.JTextComponent;

import unnamed.ThemedCheckBox;
import unnamed.SeparatorComboBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.InstallerLocales;
import unnamed.BasePanel;
import unnamed.DesignerTextField;
import unnamed.InstallerButton;
import unnamed.FileChooserFavorites;
import unnamed.GridBagUtil;
import unnamed.GridBagPanel;
import unnamed.ImageLoader;
import unnamed.InstallerLocale;
import unnamed.StandardAlertDialog;
import unnamed.FileUtil;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;

/**
 * Builds a complete component set of its own instead of reusing the basic one, and
 * uninstallComponents simply strips every child from the chooser.
 */
public class ZGFileChooserUI extends BasicFileChooserUI {

  /**
   * Holds the file list in its center and the accessory panel on its east side; layoutComponents
   * creates a fresh one on every layout pass.
   */
  private JPanel contentPanel;
  public DesignerLabel folderLabel;
  private JComboBox directoryComboBox;
  /**
   * Holds a DirectoryComboBoxModel under other look and feels, or a DefaultComboBoxModel that is
   * rebuilt on each directory change under the Mac look and feel; the property change listener
   * picks the directory handler by testing which of the two it holds.
   */
  private AbstractListModel directoryModel;
  /**
   * Starts with ignoreEvents true, so it only moves the chooser for selections that arrive through
   * the combo's overridden setSelectedIndex.
   */
  private DirectoryComboBoxAction directoryComboBoxAction = new DirectoryComboBoxAction();
  public DesignerLabel pathLabel;
  public JButton goButton;
  /**
   * Editable list of visited paths, newest at index 0; it stays null until createComponents runs,
   * which is why restoreUIAttributes checks it first.
   */
  private JComboBox locationComboBox = null;
  private LocationComboBoxAction locationComboBoxAction = new LocationComboBoxAction();
  /**
   * Used only to beep when a typed path is not an existing directory.
   */
  private static final Toolkit toolkit = Toolkit.getDefaultToolkit();
  private static Icon directoryIcon;
  public DesignerLabel fileNameLabel;
  private JTextField fileNameField;
  public DesignerLabel filesOfTypeLabel;
  private FilterComboBoxModel filterComboBoxModel;
  private JComboBox filterComboBox;
  private JList fileList;
  public JButton backButton;
  public JButton forwardButton;
  public JButton upButton;
  public JButton openFolderButton;
  public JButton homeButton;
  public JButton favoritesButton;
  /**
   * Directories left behind; GoBackAction pops from here, and updateUIComponentsForDirectoryChange
   * pushes onto this and forwardStack according to the three record flags.
   */
  private Stack backStack = new Stack();
  private Stack forwardStack = new Stack();
  private InstallerButton newFolderButton;
  private ThemedCheckBox enclosingFolderCheckBox;
  private InstallerButton approveButton;
  private InstallerButton cancelButton;
  /**
   * Items are added in the same order as InstallerLocales.getAllLocales, so getSelectedLocale can
   * map the selected index straight back to that array.
   */
  private SeparatorComboBox languageComboBox;
  
  private DesignerLabel inputLanguageLabel;  
 
  // Extension appended to the chosen file name when missing
  private String defaultExtension;

  /**
   * Shared horizontal rule: paints a darker line and, one pixel below, a brighter line in shades
   * of the parent's background, and every size it reports has its height forced to 3 pixels so the
   * layout gives it a thin strip.
   */
  private static final BasePanel separatorPanel = new BasePanel() {
    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      Dimension d = this.getSize();
      g.setColor(this.getParent().getBackground().darker());
      g.drawLine(0, 0, d.width, 0);
      g.setColor(this.getParent().getBackground().brighter());
      g.drawLine(0, 1, d.width, 1);
    }
    public Dimension getPreferredSize() {
      return limitHeight(super.getPreferredSize());
    }
    public Dimension getMinimumSize() {
      return limitHeight(super.getMinimumSize());
    }
    public Dimension getSize() {
      return limitHeight(super.getSize());
    }
    // Overwrites only the height of the dimension it receives and keeps the width, so the rule
    // still stretches horizontally; a null dimension passes through unchanged.
    private Dimension limitHeight(Dimension d) {
      if (d != null) {
        d.height = 3;
      }
      return d;
    }

  };

  /**
   * Zero margins let the arrow, home and favorites buttons fit tightly around their icons.
   */
  private static final Insets buttonMargin = new Insets(0, 0, 0, 0);
  private static int preferredWidth = 500;
  private static int preferredHeight = 300;
  /**
   * getPreferredSize(JComponent) returns this same instance, so the chooser asks for 500 by 300
   * whatever it contains.
   */
  private static Dimension preferredSize = new Dimension(preferredWidth, preferredHeight);

  private static int minimumWidth = 400;
  private static int minimumHeight = 200;
  /**
   * getMinimumSize(JComponent) returns this, so the chooser never asks for less than 400 by 200.
   */
  private static Dimension minimumSize = new Dimension(minimumWidth, minimumHeight);

  private static int listPanelWidth = 400;
  private static int listPanelHeight = 100;
  /**
   * Applied as the file list panel's minimum size in layoutComponents, 400 by 100.
   */
  private static Dimension listPanelSize = new Dimension(listPanelWidth, listPanelHeight);

  /**
   * True only when the current look and feel's text contains "mac" and the os.name property
   * contains "mac os x", both compared in lower case; it is computed once when the class loads, so
   * a later look-and-feel change does not update it.
   */
  private static final boolean macOSLookAndFeel = (UIManager.getLookAndFeel().toString()).toLowerCase().indexOf("mac") != -1 && System.getProperty("os.name").toLowerCase().indexOf("mac os x") != -1;
  private static Icon hardDriveIcon;
  private static Icon computerIcon;

  private static Icon upArrowIcon;
  private static Icon leftArrowIcon;
  private static Icon rightArrowIcon;
  private static Icon downArrowIcon;

  private static Icon homeIcon;
  private static Icon favoritesIcon;
  private static Icon goIcon;

  private int recentCount = 0;

  /**
   * Read once from the resource bundle in the static initializer.
   */
  private static final String folderText;

  // Spacing values for layout insets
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
  public static final GridBagConstraints gbc;

  static {
    // The hard drive and computer icons are loaded only under the Mac look and feel and stay null
    // otherwise; the directory renderer reads computerIcon only in its Mac branch.
    if (macOSLookAndFeel) {
      hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
      computerIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/macosx/computer.png"));
    }

    upArrowIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/triArrowUp.png"));
    leftArrowIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/triArrowLeft.png"));
    rightArrowIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/triArrowRight.png"));
    downArrowIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/triArrowDown.png"));
    homeIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/home.png"));
    favoritesIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/favorites.png"));
    goIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/triArrowRight.png"));

    // Its height also sizes the blank icon in the location combo's rows, so those rows line up
    // with directory entries.
    directoryIcon = UIManager.getIcon("FileView.directoryIcon");
    folderText = IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.folder");
    // Left null so getWindowsDrives enumerates the drives on its first call and caches them.
    windowsDrives = null;
    gbc = new GridBagConstraints();
  }

  /**
   * Factory that Swing calls with the component being given this UI; anything other than a
   * JFileChooser fails the cast.
   */
  public static ComponentUI createUI(JComponent c) {
    return new ZGFileChooserUI((JFileChooser) c);
  }

  /**
   * Keeps its own reference to the chooser, which setShowLangBox uses to rebuild the layout.
   */
  public ZGFileChooserUI(JFileChooser filechooser) {
    super(filechooser);
    this.fileChooser = filechooser;
  }

  /**
   * The base installUI runs installDefaults, which reaches installStrings, before
   * installComponents, so the label texts and home tooltip that createComponents reads are already
   * filled in.
   */
  public void installUI(JComponent c) {
    super.installUI(c);
  }

  /**
   * Removes all children in one step; the listeners attached by attachListeners are removed
   * separately in uninstallUI.
   */
  public void uninstallComponents(JFileChooser fc) {
    if (fc != null) {
      fc.removeAll();
    }
  }

  /**
   * The check box exists only after installComponents; every layout pass hides it again.
   */
  public void setEnclosingFolderCheckboxVisible(boolean b) {
    enclosingFolderCheckBox.setVisible(b);
  }

  public boolean isEnclosingFolderCheckboxVisible() {
    return enclosingFolderCheckBox.isVisible();
  }

  /**
   * Changes only the box; the chooser's create-enclosing-folder setting follows only when the user
   * clicks it and CreateFolderAction runs.
   */
  public void setEnclosingFolderCheckboxSelected(boolean b) {
    enclosingFolderCheckBox.setSelected(b);
  }

  public boolean isEnclosingFolderCheckboxSelected() {
    return enclosingFolderCheckBox.isSelected();
  }

  /**
   * Hides or shows the name field and its label together so no orphan label is left in the grid.
   */
  public void setFileNameTextFieldVisible(boolean b) {
    fileNameField.setVisible(b);
    fileNameLabel.setVisible(b);
  }

  /**
   * Builds every widget but adds none of them to the chooser; apart from the location editor's
   * document listener and the renderer hook, listeners come later in attachListeners.
   */
  private void createComponents(JFileChooser fc) {
    // When the static text came back null or empty the key is read once more, in case the bundle
    // had not loaded at class-initialization time.
    folderLabel = new DesignerLabel(folderText == null || "".equals(folderText) ? IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.folder") : folderText);

    // Turns event handling on only for the duration of setSelectedIndex, so model replacements and
    // other programmatic selection changes never move the chooser.
    directoryComboBox = new SeparatorComboBox() {
      public void setSelectedIndex(int i) {
        directoryComboBoxAction.setIgnoreEvents(false);
        super.setSelectedIndex(i);
        directoryComboBoxAction.setIgnoreEvents(true);
      }
    };
    // Asks the combo for lightweight keyboard navigation, so arrow keys move through the list
    // without firing a selection for each step.
    directoryComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");

    directoryComboBox.setRenderer(createDirectoryRenderer(fc));
    // The Mac look and feel starts with an empty model that onDirectoryChangedSimple fills; other
    // look and feels get the drive and root tree model at once.
    if (macOSLookAndFeel) {
      directoryModel = new DefaultComboBoxModel();
    } else {
      directoryModel = createDirectoryModel(fc);
    }
    directoryComboBox.setModel((ComboBoxModel) directoryModel);

    upButton = new JButton(upArrowIcon);
    upButton.setToolTipText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.upOneFolder"));
    upButton.setMargin(buttonMargin);

    openFolderButton = new JButton(downArrowIcon);
    openFolderButton.setToolTipText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.openSelectedFolder"));
    openFolderButton.setMargin(buttonMargin);

    backButton = new JButton(leftArrowIcon);
    backButton.setToolTipText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.goBack"));
    backButton.setMargin(buttonMargin);

    forwardButton = new JButton(rightArrowIcon);
    forwardButton.setToolTipText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.goForward"));
    forwardButton.setMargin(buttonMargin);

    homeButton = new JButton(homeIcon);
    // homeToolTip is filled by installStrings; the fallback reads the same bundle key when it is
    // null or empty.
    homeButton.setToolTipText(homeToolTip == null || "".equals(homeToolTip) ? IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.home") : homeToolTip);
    homeButton.setMargin(buttonMargin);

    favoritesButton = new JButton(favoritesIcon);
    favoritesButton.setToolTipText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.favorites"));
    favoritesButton.setMargin(buttonMargin);

    pathLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.path"));
    // Keeps at most one listener added through this method: a new one replaces the previous, so
    // attaching locationComboBoxAction again does not make changeDirectoryFromPath run twice per
    // action.
    locationComboBox = new JComboBox() {
      private ActionListener actionListener = null;
      public void addActionListener(ActionListener actionListener) {
        if (this.actionListener != null) {
          this.removeActionListener(this.actionListener);
        }
        this.actionListener = actionListener;
        super.addActionListener(actionListener);
      }
    };
    locationComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
    locationComboBox.setEditable(true);

    // On its first call the renderer hands the popup list to locationComboBoxAction, which then
    // reads the highlighted row rather than only the combo's selected item.
    locationComboBox.setRenderer(new DefaultListCellRenderer() {
      private boolean listSet = false;
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (!listSet) {
          listSet = true;
          locationComboBoxAction.setList(list);
        }
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // A one-pixel-wide blank icon as tall as the directory icon keeps these rows the same
        // height as those in the directory combo.
        setIcon(new Icon() {
          public void paintIcon(Component c, Graphics g, int x, int y) {
          }
          public int getIconWidth() {
            return 1;
          }
          public int getIconHeight() {
            return directoryIcon.getIconHeight();
          }
        });
        return this;
      }
    });
    ((JTextComponent) locationComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener() {
      // Each edit of the path text, whether change, insert or remove, hides the popup so the
      // recent-path list does not cover what is being typed.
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
    // Loads the saved recent paths now that the location combo exists; restoreUIAttributes
    // suppresses the location action while it fills the list.
    restoreUIAttributes(Preferences.getPreferences());

    // The Mac look and feel shows an arrow icon; others show a text label whose mnemonic comes
    // from the bundle string.
    if (macOSLookAndFeel) {
      goButton = new JButton(goIcon);
    } else {
      goButton = new JButton();
      MnemonicString go = new MnemonicString(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.go"));
      goButton.setLabel(go.toString());
      goButton.setMnemonic(go.getMnemonicChar());
    }
    goButton.setToolTipText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.goToSpecifiedDirectory"));
    goButton.setMargin(buttonMargin);

    fileNameLabel = new DesignerLabel(fileNameLabelText);

    fileNameField = new DesignerTextField();
    filesOfTypeLabel = new DesignerLabel(filesOfTypeText);
    filterComboBoxModel = createFilterModel();
    filterComboBox = new SeparatorComboBox();
    filterComboBox.setModel(filterComboBoxModel);
    filterComboBox.setRenderer(createFilterRenderer());

    // The approve and cancel buttons both receive this same pair of labels, approve text first and
    // cancel text second.
    int nButtons = 2;
    String buttonArr[] = new String[nButtons];
    buttonArr[0] = getApproveButtonText(fc);
    buttonArr[1] = cancelButtonText;
    MnemonicString newString = new MnemonicString(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.new"));
    // Text sits to the left of the folder icon.
    newFolderButton = new InstallerButton(newString.toString(), UIManager.getIcon("FileView.directoryIcon"));
    newFolderButton.setMnemonic(newString.getMnemonicChar());
    newFolderButton.setHorizontalTextPosition(SwingConstants.LEFT);
    newFolderButton.setToolTipText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.createNewFolder"));

    enclosingFolderCheckBox = new ThemedCheckBox(IAResourceBundle.getValue("Designer.Customizer.ZGFileChooserUI.createEnclosingFolder"));
    // Defaults to true when the preference was never saved, and the value is also pushed into the
    // chooser so its setting matches the box before any click.
    boolean check = Preferences.getPreferences().getBooleanProperty("designer.newproject.dialog.create.folder", true);
    enclosingFolderCheckBox.setSelected(check);
    ((JZGFileChooser) fc).setCreateEnclosingFolder(check);

    MnemonicString approve = new MnemonicString(getApproveButtonText(fc));
    approveButton = new InstallerButton(approve.toString(), buttonArr);
    approveButton.setMnemonic(approve.getMnemonicChar());
    approveButton.setDefaultButtonOnFocus(true);
    approveButton.setToolTipText(getApproveButtonToolTipText(fc));

    cancelButton = new InstallerButton(cancelButtonText, buttonArr);
    cancelButton.setDefaultButtonOnFocus(true);
    cancelButton.setToolTipText(cancelButtonToolTipText);
    MnemonicString cancel = new MnemonicString(cancelButtonText);
    cancelButton.setText(cancel.toString());
    cancelButton.setMnemonic(cancel.getMnemonicChar());
    
    // The set of languages to choose from
    languageComboBox = new SeparatorComboBox();
    // Fills the language list in getAllLocales order, the order getSelectedLocale depends on.
    InstallerLocale[] design = InstallerLocales.getAllLocales();
    for (int g = 0; g < design.length; g++) {
      languageComboBox.addItem(design[g].getDisplayName());
    }
    // Preselects the designer's current locale by its display name.
    languageComboBox.selectItem(IAResourceBundle.getDesignerLocale().getDisplayName());
    inputLanguageLabel = new DesignerLabel(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.inputLanguage"));
    
    // Only the location combo gets the black-theme styling here.
    if(DesignerColorPalette.DESIGNER_THEME_BLACK){
    	DesignerUtil.applyComboBoxBlackThemeStyle(locationComboBox);
    }
  }

  /**
   * Rebuilds the layout from scratch around the existing widgets: removeAll empties the chooser
   * and layoutComponents adds everything again, while listeners attached earlier stay on the
   * widgets.
   */
  public void setShowLangBox(boolean show) {
    langBoxVisible = show;
    fileChooser.removeAll();
    layoutComponents(fileChooser);
  }
  
  /**
   * Looks up the locale at the selected index in a fresh getAllLocales array, so this works only
   * while that array keeps the order used to fill the combo.
   */
  public Locale getSelectedLocale() {
    InstallerLocale[] design = InstallerLocales.getAllLocales();
    return design[languageComboBox.getSelectedIndex()].getLocale();
  }

  /**
   * Lays out, top to bottom: the directory and path rows, the list with the accessory, the name
   * and filter rows beside the new-folder button, a separator, and the button row; the button row
   * goes to grid row 6, below all the others.
   */
  private void layoutComponents(JFileChooser fc) {
    fc.setLayout(new GridBagLayout());
    BasePanel backForwardPane = new BasePanel();
    // One row of four cells with 10 pixel gaps gives the four arrow buttons equal width.
    backForwardPane.setLayout(new GridLayout(1, 4, 10, 0));
    backForwardPane.add(upButton);
    backForwardPane.add(backButton);
    backForwardPane.add(forwardButton);
    backForwardPane.add(openFolderButton);
    GridBagPanel directoryPanel = new GridBagPanel();
    // Row 0: folder label, directory combo (takes spare width), arrow buttons, a spacer, home and
    // favorites; row 1: path label, the location combo spanning four columns, and the go button.
    directoryPanel.add(folderLabel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    directoryPanel.add(directoryComboBox, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    directoryPanel.add(backForwardPane, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    directoryPanel.add(new BasePanel(), 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    directoryPanel.add(homeButton, 4, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    directoryPanel.add(favoritesButton, 5, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    directoryPanel.add(pathLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    directoryPanel.add(locationComboBox, 1, 1, 4, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    directoryPanel.add(goButton, 5, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    int row = 0;
    // Only the content row below has vertical weight 1, so it alone grows when the chooser grows
    // taller.
    add(fc, directoryPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
    // A new content panel on every pass, because setShowLangBox calls this again after removeAll.
    this.contentPanel = new JPanel(new BorderLayout());

    JPanel filePanel = createFileListPanel(fc);
    filePanel.setMinimumSize(listPanelSize);
    contentPanel.add(filePanel, BorderLayout.CENTER);

    // The accessory panel comes from the base UI; an accessory already set on the chooser is moved
    // into it here.
    contentPanel.add(getAccessoryPanel(), BorderLayout.EAST);
    JComponent accessory = fc.getAccessory();
    if (accessory != null) {
      getAccessoryPanel().add(accessory);
    }

    row++;
    add(fc, contentPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 1);
    GridBagPanel selectFilePanel = new GridBagPanel();
    selectFilePanel.add(fileNameLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), GridBagConstraints.WEST, 0.0, 0.0);
    selectFilePanel.add(fileNameField, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 0), GridBagConstraints.WEST, 1.0, 0.0);
    selectFilePanel.add(filesOfTypeLabel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    selectFilePanel.add(filterComboBox, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    // Language selection is only shown when requested
    if (langBoxVisible) {
      selectFilePanel.add(inputLanguageLabel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
      selectFilePanel.add(languageComboBox, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    }

    row++;
    add(fc, selectFilePanel, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 1, 0);

    // The new-folder button sits to the right of the name and filter rows, anchored to their top
    // right corner.
    add(fc, newFolderButton, 1, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(10, 30, 0, 10), GridBagConstraints.NORTHEAST, 0, 0);


    GridBagPanel buttonPanel = new GridBagPanel();
    buttonPanel.add(enclosingFolderCheckBox, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
    // Hidden on every layout pass, so a caller that wants the box must call
    // setEnclosingFolderCheckboxVisible again after setShowLangBox.
    enclosingFolderCheckBox.setVisible(false);

    // This empty panel takes all spare width and pushes cancel and approve to the right edge.
    buttonPanel.add(new BasePanel(), 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    buttonPanel.add(cancelButton, 2, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);
    buttonPanel.add(approveButton, 3, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);
    row++;
    add(fc, separatorPanel, 0, row, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
    row++;
    add(fc, buttonPanel, 0, 6, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.EAST, 1, 0);
  }

  /**
   * The action getters return stored instances, so uninstallUI can later remove the same objects
   * added here.
   */
  private void attachListeners(JFileChooser fc) {
    directoryComboBox.addActionListener(directoryComboBoxAction);
    upButton.addActionListener(getChangeToParentDirectoryAction());
    // fileList already exists because layoutComponents ran createFileListPanel before this method.
    openFolderButton.addActionListener(getOpenFolderAction(fileList));
    backButton.addActionListener(getGoBackAction());
    forwardButton.addActionListener(getGoForwardAction());
    homeButton.addActionListener(getGoHomeAction());
    // The first call creates the favorites action, which builds its popup menu immediately.
    favoritesButton.addActionListener(getFavoritesAction(favoritesButton));
    locationComboBox.addActionListener(locationComboBoxAction);
    goButton.addActionListener(getGoAction());
    fileNameField.addActionListener(getApproveSelectionAction());
    // Focusing the name field clears the list highlight, so a stale highlight is not left in place
    // while a name is typed.
    fileNameField.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent fe) {
        fileList.clearSelection();
      }
    });
    // Lets the filter model refresh when the chooser's filter list or current filter changes.
    fc.addPropertyChangeListener(filterComboBoxModel);
    newFolderButton.addActionListener(getNewFolderAction());

    enclosingFolderCheckBox.addActionListener(getCreateFolderAction());
    approveButton.addActionListener(getSelectionApprovedAction());
    cancelButton.addActionListener(getCancelSelectionAction());
  }

  /**
   * Order matters: layout needs the widgets, and attachListeners needs fileList, which layout
   * creates.
   */
  public void installComponents(JFileChooser fc) {
    createComponents(fc);
    layoutComponents(fc);
    attachListeners(fc);
  }

  /**
   * Reads keys recent.0 through recent.14 and keeps only paths that still exist, so gaps close up:
   * if recent.1 is missing, recent.2 becomes item 1. The location action is suspended while
   * filling, so selecting item 0 does not move the chooser.
   */
  public void restoreUIAttributes(Preferences prefs) {
    if (locationComboBox != null) {
      locationComboBox.removeAllItems();

      if (locationComboBoxAction != null) {
        locationComboBoxAction.setIgnoreEvents(true);
      }
      for (int i = 0; i < 15; i++) {
        String entry = prefs.getStringProperty("designer.addfiles.dialog.recent." + i, null);
        if (entry != null) {
          File tmpFile = new File(entry);
          if (tmpFile.exists()) {
            locationComboBox.addItem(entry);
          }
        }
      }
      if (locationComboBox.getItemCount() != 0) {
        locationComboBox.setSelectedIndex(0);
      }
      if (locationComboBoxAction != null) {
        locationComboBoxAction.setIgnoreEvents(false);
      }
    }
  }

  /**
   * Writes the first min(itemCount, 15) entries to keys recent.0 onward; with 3 items only keys 0
   * to 2 are written and any higher keys keep their old values. Needs createComponents to have
   * run.
   */
  public void saveUIAttributes(Preferences prefs) {
    int max = Math.min(locationComboBox.getItemCount(), 15);
    for (int i = 0; i < max; i++) {
      prefs.setStringProperty("designer.addfiles.dialog.recent." + i, (String) locationComboBox.getItemAt(i));
    }
  }

  private int fileNameMnemonic = 0;
  /**
   * Null until installStrings runs; createComponents uses it as the file name label.
   */
  private String fileNameLabelText = null;
  private int filesOfTypeMnemonic = 0;
  private String filesOfTypeText = null;
  private String upFolderToolTip = null;
  private String upFolderAccessibleName = null;
  private String homeToolTip = null;
  private String homeAccessibleName = null;
  private String newFolderToolTip = null;
  private String newFolderAccessibleName = null;
  private String listViewToolTip = null;
  private String listViewAccessibleName = null;
  private String detailsViewToolTip = null;
  private String detailsViewAccessibleName = null;

  // Language selection is hidden by default
  private boolean langBoxVisible = false;
  
  /**
   * Most texts come from UIManager's FileChooser keys, but the home tooltip comes from the
   * resource bundle.
   */
  public void installStrings(JFileChooser fc) {
    super.installStrings(fc);

    fileNameMnemonic = UIManager.getInt("FileChooser.fileNameLabelMnemonic");
    fileNameLabelText = UIManager.getString("FileChooser.fileNameLabelText");
    filesOfTypeMnemonic = UIManager.getInt("FileChooser.filesOfTypeLabelMnemonic");
    filesOfTypeText = UIManager.getString("FileChooser.filesOfTypeLabelText");

    upFolderToolTip = UIManager.getString("FileChooser.upFolderToolTipText");
    upFolderAccessibleName = UIManager.getString("FileChooser.upFolderAccessibleName");

    homeToolTip = IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.home");
    homeAccessibleName = UIManager.getString("FileChooser.homeFolderAccessibleName");

    newFolderToolTip = UIManager.getString("FileChooser.newFolderToolTipText");
    newFolderAccessibleName = UIManager.getString("FileChooser.newFolderAccessibleName");

    listViewToolTip = UIManager.getString("FileChooser.listViewButtonToolTipText");
    listViewAccessibleName = UIManager.getString("FileChooser.listViewButtonAccessibleName");

    detailsViewToolTip = UIManager.getString("FileChooser.detailsViewButtonToolTipText");
    detailsViewAccessibleName = UIManager.getString("FileChooser.detailsViewButtonAccessibleName");
  }

  /**
   * The list shows the base UI's directory model, and its selection mode follows the chooser's
   * multi-selection setting.
   */
  public JPanel createFileListPanel(JFileChooser fc) {
    JPanel p = new JPanel(new BorderLayout());
    fileList = new JList();
    fileList.setCellRenderer(new FileRenderer());
    if (fc.isMultiSelectionEnabled()) {
      fileList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    } else {
      fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    fileList.setModel(getModel());
    // On each final selection event the first selected file becomes the chooser's selected file,
    // with setIgnoreDirectoryChange(true) and (false) bracketing the call; in multi-selection mode
    // the whole selection is also copied into setSelectedFiles.
    fileList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) {
          JZGFileChooser fc = (JZGFileChooser) getFileChooser();
          JList source = ((JList) evt.getSource());
          File selectedFile = (File) source.getSelectedValue();
          if (selectedFile != null) {
            fc.setIgnoreDirectoryChange(true);
            fc.setSelectedFile(selectedFile);
            fc.setIgnoreDirectoryChange(false);
          }
          if (fc.isMultiSelectionEnabled()) {
            Object[] selections = source.getSelectedValues();
            if (selections != null) {
              File[] selectedFiles = new File[selections.length];
              for (int i = 0; i < selections.length; i++) {
                selectedFiles[i] = (File) selections[i];
              }
              fc.setSelectedFiles(selectedFiles);
            }
          }
        }
      }
    });
    // Double clicks go to the base UI's listener; the adapter below only updates the open-folder
    // button.
    fileList.addMouseListener(createDoubleClickListener(fc, fileList));
    fileList.addMouseListener(new MouseAdapter() {
      // Enables open-folder only when the highlighted entry is a directory, and moves focus off
      // the button when it becomes disabled so the focus is not left on a dead control.
      public void mouseClicked(MouseEvent e) {
        File selectedFile = (File) fileList.getSelectedValue();
        if (selectedFile == null) {
          openFolderButton.setEnabled(false);
        } else {
          openFolderButton.setEnabled(selectedFile.isDirectory());
        }
        if (!openFolderButton.isEnabled() && openFolderButton.hasFocus()) {
          openFolderButton.transferFocus();
        }
      }
      // Repeats the check on release, so a selection made by dragging also updates the button.
      public void mouseReleased(MouseEvent e) {
        mouseClicked(e);
      }
    });

    p.add(new JScrollPane(fileList), BorderLayout.CENTER);
    return p;
  }


  /**
   * Removes listeners through the same stored action instances, then lets the base class finish
   * uninstalling.
   */
  public void uninstallUI(JComponent c) {
    c.removePropertyChangeListener(filterComboBoxModel);
    cancelButton.removeActionListener(getCancelSelectionAction());
    approveButton.removeActionListener(getApproveSelectionAction());
    fileNameField.removeActionListener(getApproveSelectionAction());

    directoryComboBox.removeActionListener(directoryComboBoxAction);
    locationComboBox.removeActionListener(locationComboBoxAction);

    upButton.removeActionListener(getChangeToParentDirectoryAction());
    openFolderButton.removeActionListener(getOpenFolderAction(fileList));
    backButton.removeActionListener(getGoBackAction());
    forwardButton.removeActionListener(getGoForwardAction());
    homeButton.removeActionListener(getGoHomeAction());
    favoritesButton.removeActionListener(getFavoritesAction(favoritesButton));
    goButton.removeActionListener(getGoAction());
    newFolderButton.removeActionListener(getNewFolderAction());

    super.uninstallUI(c);
  }

  public Dimension getPreferredSize(JComponent c) {
    return preferredSize;
  }

  public Dimension getMinimumSize(JComponent c) {
    return minimumSize;
  }

  /**
   * No upper bound on the chooser's size.
   */
  public Dimension getMaximumSize(JComponent c) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Brings the list into line with the chooser's selected file: if the current model contains it,
   * it is highlighted and scrolled into view and open-folder follows whether it is a directory;
   * otherwise the list is cleared and open-folder disabled.
   */
  public void updateSelectionState() {
    File file = getFileChooser().getSelectedFile();
    if (file != null && getModel().contains(file)) {
      openFolderButton.setEnabled(file.isDirectory());
      fileList.setSelectedIndex(getModel().indexOf(file));
      fileList.ensureIndexIsVisible(fileList.getSelectedIndex());
    } else {
      openFolderButton.setEnabled(false);
      fileList.clearSelection();
    }
    if (!openFolderButton.isEnabled() && openFolderButton.hasFocus()) {
      openFolderButton.transferFocus();
    }
  }

  /**
   * Only save dialogs copy the selected file's name, and only for non-directories, into the name
   * field; a null selection clears the field in every dialog type.
   */
  private void onSelectedFileChanged(PropertyChangeEvent e) {
    File file = (File) e.getNewValue();
    if (file != null) {
      if (getFileChooser().getDialogType() == JFileChooser.SAVE_DIALOG && !file.isDirectory()) {
        setFileName(getFileChooser().getName(file));
      }
    } else {
      setFileName(null);
    }
    updateSelectionState();
  }

  /**
   * Tree-model path: the ancestors of the new directory are spliced into the combo, and up is
   * enabled only when the directory has a parent, so at a drive root such as C:\ it is disabled.
   */
  private void onDirectoryChanged(PropertyChangeEvent e) {
    clearIconCache();
    fileList.clearSelection();

    File currentDirectory = getFileChooser().getCurrentDirectory();
    openFolderButton.setEnabled(false);
    if (currentDirectory != null) {
      ((DirectoryComboBoxModel) directoryModel).addParentEntries(currentDirectory);
      if (currentDirectory.getParent() == null) {
        upButton.setEnabled(false);
      } else {
        upButton.setEnabled(true);
      }
    }
    if (!openFolderButton.isEnabled() && openFolderButton.hasFocus()) {
      openFolderButton.transferFocus();
    }

    if (!upButton.isEnabled() && upButton.hasFocus()) {
      upButton.transferFocus();
    }
  }

  /**
   * Mac path: a new model holding the directory and its ancestors replaces the old one on every
   * change.
   */
  private void onDirectoryChangedSimple(PropertyChangeEvent e) {
    clearIconCache();
    fileList.clearSelection();

    File currentDirectory = getFileChooser().getCurrentDirectory();
    openFolderButton.setEnabled(false);
    directoryModel = new DefaultComboBoxModel();
    addDirectoryAndParents(currentDirectory);
    directoryComboBox.setModel((ComboBoxModel) directoryModel);
    // DefaultComboBoxModel selects the first element added, which is the current directory itself,
    // so up is disabled only while the computer-level entry is current.
    upButton.setEnabled(!(((DefaultComboBoxModel) directoryModel).getSelectedItem() instanceof ZGFakeFile));

    if (!openFolderButton.isEnabled() && openFolderButton.hasFocus()) {
      openFolderButton.transferFocus();
    }

    if (!upButton.isEnabled() && upButton.hasFocus()) {
      upButton.transferFocus();
    }
  }

  /**
   * Cached icons are dropped and the list highlight cleared, since the visible entries may change
   * with the filter.
   */
  private void onFileFilterChanged(PropertyChangeEvent e) {
    clearIconCache();
    fileList.clearSelection();
  }

  private void onFileSelectionChanged(PropertyChangeEvent e) {
    clearIconCache();
    fileList.clearSelection();
  }

  /**
   * Leaving multi-selection mode clears both the list highlight and the chooser's selected files,
   * so no multi-selection survives the switch.
   */
  private void onMultiSelectionChanged(PropertyChangeEvent e) {
    if (getFileChooser().isMultiSelectionEnabled()) {
      fileList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    } else {
      fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      fileList.clearSelection();
      getFileChooser().setSelectedFiles(null);
    }
  }

  /**
   * Swaps accessories: the old one is removed and the new one added at the center; a null new
   * value just removes.
   */
  private void onAccessoryChanged(PropertyChangeEvent e) {
    if (getAccessoryPanel() != null) {
      if (e.getOldValue() != null) {
        getAccessoryPanel().remove((JComponent) e.getOldValue());
      }
      JComponent accessory = (JComponent) e.getNewValue();
      if (accessory != null) {
        getAccessoryPanel().add(accessory, BorderLayout.CENTER);
      }
    }
  }

  /**
   * Refreshes the approve button's text, tooltip and mnemonic from the chooser.
   */
  private void onApproveTextChanged(PropertyChangeEvent event) {
    JFileChooser fc = getFileChooser();
    approveButton.setText(getApproveButtonText(fc));
    approveButton.setToolTipText(getApproveButtonToolTipText(fc));
    approveButton.setMnemonic(getApproveButtonMnemonic(fc));
  }

  /**
   * Switching between open and save dialogs changes the approve label, so the same three values
   * are refreshed.
   */
  private void onDialogTypeChanged(PropertyChangeEvent event) {
    JFileChooser fc = getFileChooser();
    approveButton.setText(getApproveButtonText(fc));
    approveButton.setToolTipText(getApproveButtonToolTipText(fc));
    approveButton.setMnemonic(getApproveButtonMnemonic(fc));
  }

  private void onApproveMnemonicChanged(PropertyChangeEvent event) {
    approveButton.setMnemonic(getApproveButtonMnemonic(getFileChooser()));
  }

  /**
   * Dispatches chooser property changes by name; directory changes go to the tree or the Mac
   * handler depending on the model type held in directoryModel, and names not listed here are
   * ignored.
   */
  public PropertyChangeListener createPropertyChangeListener(JFileChooser fc) {
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        String s = e.getPropertyName();
        if (s.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
          onSelectedFileChanged(e);
        } else if (s.equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY)) {
          if (directoryModel instanceof DirectoryComboBoxModel) {
            onDirectoryChanged(e);
          } else {
            onDirectoryChangedSimple(e);
          }
        } else if (s.equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY)) {
          onFileFilterChanged(e);
        } else if (s.equals(JFileChooser.FILE_SELECTION_MODE_CHANGED_PROPERTY)) {
          onFileSelectionChanged(e);
        } else if (s.equals(JFileChooser.MULTI_SELECTION_ENABLED_CHANGED_PROPERTY)) {
          onMultiSelectionChanged(e);
        } else if (s.equals(JFileChooser.ACCESSORY_CHANGED_PROPERTY)) {
          onAccessoryChanged(e);
        } else if (s.equals(JFileChooser.APPROVE_BUTTON_TEXT_CHANGED_PROPERTY)) {
          onApproveTextChanged(e);
        } else if (s.equals(JFileChooser.DIALOG_TYPE_CHANGED_PROPERTY)) {
          onDialogTypeChanged(e);
        } else if (s.equals(JFileChooser.APPROVE_BUTTON_MNEMONIC_CHANGED_PROPERTY)) {
          onApproveMnemonicChanged(e);
        }
      }
    };
  }

  /**
   * Scrolls only when the file is in the current listing; otherwise nothing happens.
   */
  public void ensureFileIsVisible(JFileChooser fc, File f) {
    if (getModel().contains(f)) {
      fileList.ensureIndexIsVisible(getModel().indexOf(f));
    }
  }

  /**
   * Invalidating first forces the model to read the directory again instead of keeping its cached
   * listing.
   */
  public void rescanCurrentDirectory(JFileChooser fc) {
    getModel().invalidateFileCache();
    getModel().validateFileCache();
  }

  /**
   * Returns null before createComponents has made the field.
   */
  public String getFileName() {
    if (fileNameField != null) {
      return fileNameField.getText();
    } else {
      return null;
    }
  }

  public void setFileName(String filename) {
    if (fileNameField != null) {
      fileNameField.setText(filename);
    }
  }

  /**
   * This layout has no separate directory name field, so there is nothing to return and
   * setDirectoryName does nothing.
   */
  public String getDirectoryName() {
    return null;
  }

  public void setDirectoryName(String dirname) {
  }

  public DirectoryComboBoxRenderer createDirectoryRenderer(JFileChooser fc) {
    return new DirectoryComboBoxRenderer();
  }

  public DirectoryComboBoxModel createDirectoryModel(JFileChooser fc) {
    return new DirectoryComboBoxModel();
  }

  /**
   * Cache filled by the first getWindowsDrives call and shared by every instance.
   */
  private static File windowsDrives[];
  /**
   * Probes a:\, b:\ and so on, keeping the paths whose exists() is true, but only on Windows with
   * a Java version string starting with "1.5"; every other platform gets an empty array. The
   * result is cached, so drives added later are not seen.
   */
  public static File[] getWindowsDrives() {
    if (windowsDrives == null) {
      // Drives are only enumerated on Windows with Java 1.5
      if (ZGUtil.WIN32 &&
        System.getProperty("java.version").startsWith("1.5")) {
        Vector tmpDrives = new Vector();
        StringBuffer buf = new StringBuffer();

        for (char ch = 'a'; ch < 'z'; ch++) {
          // One buffer is cleared and reused for each drive path instead of making a new one per
          // letter.
          buf.delete(0, buf.length());
          buf.append(ch);
          buf.append(':');
          buf.append('\\');
          File tmpFile = new File(buf.toString());
          if (tmpFile.exists()) {
            tmpDrives.addElement(tmpFile);
          }
        }
        windowsDrives = new File[tmpDrives.size()];
        for (int i = 0; i < tmpDrives.size(); i++) {
          windowsDrives[i] = (File) tmpDrives.elementAt(i);
        }
      } else {
        windowsDrives = new File[0];
      }
    }

    return windowsDrives;
  }

  private JLabel volumeLabel = null;
  /**
   * Adds the directory and then, by recursion, each parent up to the top; for /Users/me that gives
   * /Users/me, /Users, / and then the computer entry. Under the Mac look and feel /Volumes counts
   * as having no parent, so /Volumes/Data is followed directly by the computer entry.
   */
  private void addDirectoryAndParents(File dir) {
    ((DefaultComboBoxModel) directoryModel).addElement(dir);
    String parent = dir.getParent();
    if (macOSLookAndFeel && parent != null && parent.equalsIgnoreCase("/Volumes")) {
      parent = null;
    }
    if (parent != null) {
      addDirectoryAndParents(new File(parent));
      if (parent.equals("/")) {
        if (volumeLabel == null) {
          volumeLabel = new JLabel();
        }
        volumeLabel.setText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.zgVolumeLabel"));
      }
    } else if (macOSLookAndFeel && !(dir instanceof ZGFakeFile)) {
      ((DefaultComboBoxModel) directoryModel).addElement(new ZGFakeFile(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.computer")));
    }
  }

  public FilterComboBoxRenderer createFilterRenderer() {
    return new FilterComboBoxRenderer();
  }

  public FilterComboBoxModel createFilterModel() {
    return new FilterComboBoxModel();
  }

  /**
   * For a final selection event whose selected file cannot be traversed, copies that file's name
   * into the name field.
   */
  public void valueChanged(ListSelectionEvent e) {
    File file = getFileChooser().getSelectedFile();
    if (!e.getValueIsAdjusting() && file != null && !getFileChooser().isTraversable(file)) {
      setFileName(getFileChooser().getName(file));
    }
  }

  /**
   * Renders each list entry with the chooser's name and icon for the file; the focus flag is
   * always passed as false, so no focus border is drawn.
   */
  protected class FileRenderer extends DefaultListCellRenderer {
    public FileRenderer() {
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected, false);
      File file = (File) value;
      String fileName = getFileChooser().getName(file);
      // Under the Mac look and feel the root directory "/" is shown under the startup volume name
      // instead of a slash.
      if (macOSLookAndFeel && file.isDirectory()) {
        if (file.getParent() == null && "/".equals(fileName)) {
          fileName = ZGUtil.getMacOSXStartupVolumeName();
        }
      }
      setText(fileName);
      setIcon(getFileChooser().getIcon(file));
      return this;
    }
  }

  /**
   * Shows each directory combo entry indented by how many parents it has, 10 pixels per level;
   * C:\a\b has two parents and is shifted 20 pixels.
   */
  class DirectoryComboBoxRenderer extends DefaultListCellRenderer {
    /**
     * One icon object is reconfigured for every cell, since each rendered cell is painted before
     * the next call changes it.
     */
    public IndentIcon indentIcon = new IndentIcon();

    public DirectoryComboBoxRenderer() {
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

      File file = (File) value;
      // A null value, such as an empty model's selection, renders as blank text.
      if (file == null) {
        setText("");
        return this;
      }
      String name = getFileChooser().getName(file);
      String parent = file.getParent();
      if (parent == null) {
        parent = "";
      }
      // Under the Mac look and feel a top-level entry is named after the computer when it is the
      // computer entry, or after the startup volume otherwise.
      if (macOSLookAndFeel && parent.trim().equals("")) {
        if (file instanceof ZGFakeFile) {
          setText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.computer"));
        } else {
          setText(ZGUtil.getMacOSXStartupVolumeName());
        }
      } else {
        setText(name);
      }

      Icon icon = null;
      int depth = 0;
      // Depth is counted only for list rows; index -1 is the closed combo's own display, which is
      // drawn without an indent, and the Mac look and feel never indents.
      if (!macOSLookAndFeel && index != -1) {
        File tmp = file;
        while (tmp.getParent() != null) {
          tmp = getFileChooser().getFileSystemView().createFileObject(tmp.getParent());
          depth++;
        }
      }
      // Under the Mac look and feel the computer entry at the top level gets the computer icon;
      // every other entry uses the chooser's icon for the file.
      if (macOSLookAndFeel && file.isDirectory()) {
        if (parent.trim().equals("") || parent.trim().equalsIgnoreCase("/Volumes")) {
          if (file instanceof ZGFakeFile) {
            icon = computerIcon;
          } else {
            icon = getFileChooser().getIcon(file);
          }
        } else {
          icon = getFileChooser().getIcon(file);
        }
      } else {
        icon = getFileChooser().getIcon(file);
      }
      indentIcon.icon = icon;
      indentIcon.indent = depth;
      setIcon(indentIcon);
      return this;
    }
  }

  /**
   * Wraps another icon and shifts it right by 10 pixels per indent level, widening its reported
   * width by the same amount so the text after it moves too; the wrapped icon must be set before
   * painting.
   */
  class IndentIcon implements Icon {
    public Icon icon = null;
    public int indent = 0;

    public IndentIcon() {
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      icon.paintIcon(c, g, x + (indent * 10), y);

    }
    public int getIconWidth() {
      return icon.getIconWidth() + indent * 10;
    }
    public int getIconHeight() {
      return icon.getIconHeight();
    }
  }

  /**
   * Model for the non-Mac directory combo: entries starts with the Windows drives and the file
   * system roots, and the current directory's ancestors are spliced in just after the entry they
   * hang under. selectedIndex records that entry and insertedCount how many rows were spliced in,
   * so they can be removed again on the next change.
   */
  protected class DirectoryComboBoxModel extends AbstractListModel implements ComboBoxModel {
    public Vector entries = new Vector();
    public int selectedIndex = -1;
    public int insertedCount = 0;
    public File selectedFile = null;

    public DirectoryComboBoxModel() {
      File[] windowsDrive = getWindowsDrives();
      for (int i = 0; i < windowsDrive.length; i++) {
        entries.addElement(windowsDrive[i]);
      }
      File roots[] = getFileChooser().getFileSystemView().getRoots();
      for (int i = 0; i < roots.length; i++) {
        entries.addElement(roots[i]);
      }
      File currentDirectory = getFileChooser().getCurrentDirectory();
      if (currentDirectory != null) {
        addParentEntries(currentDirectory);
      }
    }

    /**
     * Removes the spliced rows by deleting at selectedIndex + 1 insertedCount times; with
     * selectedIndex 2 and insertedCount 3 the rows at positions 3, 4 and 5 are removed.
     */
    private void removeInsertedEntries() {
      if (selectedIndex >= 0) {
        for (int i = selectedIndex; i < selectedIndex + insertedCount; i++) {
          entries.removeElementAt(selectedIndex + 1);
        }
      }
      selectedIndex = -1;
      insertedCount = 0;
      selectedFile = null;
    }

    /**
     * Canonicalizes the directory, walks up until the top collecting ancestors not already listed,
     * then inserts each of them at selectedIndex + 1. For C:\a\b with entries [C:\, D:\], the
     * collected rows are C:\a\b and C:\a; C:\ gives index 0, and the two inserts produce [C:\,
     * C:\a, C:\a\b, D:\].
     */
    private void addParentEntries(File currentDirectory) {
      if (currentDirectory == null) {
        return;
      }

      // Earlier spliced rows are removed only after a previous call has completed and set
      // selectedFile.
      if (selectedFile != null) {
        removeInsertedEntries();
      }

      File file = null;
      try {
        file = getFileChooser().getFileSystemView().createFileObject(currentDirectory.getCanonicalPath());
      } catch (IOException e) {
        // If canonicalization fails the model is left as it is, apart from any rows already
        // removed above.
        return;
      }
      File canonical = file;
      Vector doms = new Vector(10);
      while (file.getParent() != null && !FileUtil.isRoot(file)) {
        if (entries.contains(file)) {
          selectedIndex = entries.indexOf(file);
        } else {
          doms.addElement(file);
        }
        file = getFileChooser().getFileSystemView().createFileObject(file.getParent());
      }
      insertedCount = doms.size();
      // When no ancestor was listed, the top directory itself is looked up; if that is missing too
      // the index stays -1 and the rows are inserted at the front.
      if (selectedIndex < 0) {
        if (entries.contains(file)) {
          selectedIndex = entries.indexOf(file);
        }
      }
      for (int i = 0; i < doms.size(); i++) {
        entries.insertElementAt(doms.elementAt(i), selectedIndex + 1);
      }
      setSelectedItem(canonical);
    }

    /**
     * Stores the file without checking that it is among the entries, then fires a change with
     * indexes -1 and -1, the range JComboBox treats as a selection change.
     */
    public void setSelectedItem(Object filePath) {
      selectedFile = (File) filePath;
      fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
      return selectedFile;
    }

    public int getSize() {
      return entries.size();
    }

    public Object getElementAt(int index) {
      return entries.elementAt(index);
    }

    /**
     * Makes the inherited protected notifier public.
     */
    public void fireContentsChanged(Object source, int index0, int index1) {
      super.fireContentsChanged(source, index0, index1);
    }

  }

  /**
   * Shows each filter by its description; a null filter keeps whatever text the default renderer
   * set.
   */
  public class FilterComboBoxRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      FileFilter filter = (FileFilter) value;
      if (filter != null) {
        setText(filter.getDescription());
      }
      // Adjust the border to fit the black theme.
  	  if(DesignerColorPalette.DESIGNER_THEME_BLACK){
  		  setBorder(BorderFactory.createEmptyBorder(0,3, 0, 0));
  	  }
      return this;
    }
  }

  /**
   * Mirrors the chooser's array of choosable filters, while the chooser's current filter stays the
   * selection, so selecting here just sets the filter on the chooser.
   */
  protected class FilterComboBoxModel extends AbstractListModel implements ComboBoxModel, PropertyChangeListener {
    public FileFilter filters[];
    public FilterComboBoxModel() {
      filters = getFileChooser().getChoosableFileFilters();
    }

    /**
     * A new filter list replaces the array; a change of the current filter only tells the combo to
     * redraw its selection.
     */
    public void propertyChange(PropertyChangeEvent e) {
      String prop = e.getPropertyName();
      if (prop == JFileChooser.CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY) {
        filters = (FileFilter[]) e.getNewValue();
        fireContentsChanged(this, -1, -1);
      } else if (prop == JFileChooser.FILE_FILTER_CHANGED_PROPERTY) {
        fireContentsChanged(this, -1, -1);
      }
    }

    /**
     * Null selections are ignored, so the chooser always keeps a filter chosen here.
     */
    public void setSelectedItem(Object filter) {
      if (filter != null) {
        getFileChooser().setFileFilter((FileFilter) filter);
        fireContentsChanged(this, -1, -1);
      }
    }

    /**
     * If the chooser's current filter is missing from the array, it is added as a choosable filter
     * on the chooser, which fires the list-changed event that refreshes filters; the chooser's
     * current filter is returned either way.
     */
    public Object getSelectedItem() {
      FileFilter currentFilter = getFileChooser().getFileFilter();
      boolean found = false;
      if (currentFilter != null) {
        for (int i = 0; i < filters.length; i++) {
          if (filters[i] == currentFilter) {
            found = true;
          }
        }
        if (found == false) {
          getFileChooser().addChoosableFileFilter(currentFilter);
        }
      }
      return getFileChooser().getFileFilter();
    }

    public int getSize() {
      if (filters != null) {
        return filters.length;
      } else {
        return 0;
      }
    }

    /**
     * An index past the end returns the chooser's current filter instead of failing.
     */
    public Object getElementAt(int index) {
      if (index > getSize() - 1) {
        // Try to recover gracefully.
        return getFileChooser().getFileFilter();
      }
      if (filters != null) {
        return filters[index];
      } else {
        return null;
      }
    }
  }

  /**
   * Moves the chooser to the path picked in the location combo, preferring the popup list's
   * highlighted row over the combo's selected item.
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
    /**
     * Does nothing while ignoreEvents is set, which happens whenever this class fills or reorders
     * the combo itself.
     */
    public void actionPerformed(ActionEvent e) {
      if (!ignoreEvents) {
        String path = null;
        if (list != null) {
          path = (String) list.getSelectedValue();
        }
        if (path == null) {
          path = (String) locationComboBox.getSelectedItem();
        }
        changeDirectoryFromPath(path);
      }
    }
    public void setIgnoreEvents(boolean ignoreEvents) {
      this.ignoreEvents = ignoreEvents;
    }
  }

  /**
   * Moves the chooser to the directory picked in the directory combo, but only while the combo's
   * setSelectedIndex has switched ignoreEvents off.
   */
  protected class DirectoryComboBoxAction extends AbstractAction {
    public boolean ignoreEvents = true;

    public DirectoryComboBoxAction() {
      super("DirectoryComboBoxAction");
    }
    public void actionPerformed(ActionEvent e) {
      if (!ignoreEvents) {
        getFileChooser().setCurrentDirectory((File) directoryComboBox.getSelectedItem());
      }
    }

    public void setIgnoreEvents(boolean ignoreEvents) {
      this.ignoreEvents = ignoreEvents;
    }
  }

  /**
   * Handles the go button by taking the path currently selected or typed in the location combo.
   */
  protected class GoAction extends AbstractAction {
    public GoAction() {
    }

    public void actionPerformed(ActionEvent e) {
      changeDirectoryFromPath((String) locationComboBox.getSelectedItem());
    }
  }

  // Stand-in directory representing the computer level on Mac OS X
  class ZGFakeFile extends File {
    /**
     * Represents the computer level: a file whose path is "/" but whose getPath is "//" plus the
     * display name, whose getParent is null and which always reports being an existing directory.
     */
    public String displayName = "";

    public ZGFakeFile(String displayName) {
      super("/");
      this.displayName = displayName;
    }

    public String getPath() {
      return "//" + displayName;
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
      return displayName;
    }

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
     * Lists the root followed by every volume; if /Volumes holds A and B the result is "/",
     * "/Volumes/A", "/Volumes/B". Outside the Mac look and feel it returns null.
     */
    public String[] list() {
      if (macOSLookAndFeel) {
        String list[] = (new File("/Volumes")).list();
        String modifiedList[] = new String[list.length + 1];
        modifiedList[0] = "/";
        for (int i = 0; i < list.length; i++) {
          modifiedList[i + 1] = "/Volumes/" + list[i];
        }
        return modifiedList;
      }
      return null;
    }

    public String getParent() {
      return null;
    }
  }

  /**
   * A null path is ignored. On Windows a bare drive such as "C:" becomes "C:\"; a path that is not
   * an existing directory only beeps. The location action is suspended during the change so the
   * combo's own update does not trigger it again.
   */
  private void changeDirectoryFromPath(String path) {
    if (path != null) {
      locationComboBoxAction.setIgnoreEvents(true);
      if (ZGUtil.WIN32 && path.endsWith(":")) {
        path = path + "\\";
      }
      File file = new File(path);
      if (file.exists() && file.isDirectory()) {
        getFileChooser().setCurrentDirectory(file);
      } else {
        toolkit.beep();
      }
      locationComboBoxAction.setIgnoreEvents(false);
    }
  }

  private JFileChooser fileChooser;
  /**
   * The three flags steer what the next updateUIComponentsForDirectoryChange records; the back and
   * forward actions set them, and that method resets them to these values afterwards.
   */
  private boolean recordBackHistory = true;
  private boolean recordForwardHistory = false;
  private boolean clearForwardHistory = true;

  /**
   * Empties both histories; the back and forward buttons keep their enabled state until the next
   * directory update.
   */
  public void clearStacks() {
    backStack.removeAllElements();
    forwardStack.removeAllElements();
  }

  /**
   * Maintains history from the old and new directory. Normal move from A to B: A is pushed on back
   * and forward is cleared. Back from B: GoBackAction pops A and this call pushes B on forward.
   * Forward: GoForwardAction pops B, and A is pushed back while forward is kept. A move to the
   * same directory records nothing.
   */
  public synchronized void updateUIComponentsForDirectoryChange(File from, File to) {
    if (to.equals(from)) {
      from = null;
    }
    if (from != null && recordBackHistory) {
      backStack.push(from);
      if (clearForwardHistory) {
        forwardStack.removeAllElements();
      }
    }
    backButton.setEnabled(!backStack.empty());

    if (from != null && recordForwardHistory) {
      forwardStack.push(from);
    }
    forwardButton.setEnabled(!forwardStack.empty());
    // A button that has just been disabled gives away the focus instead of keeping it.
    if (!forwardButton.isEnabled() && forwardButton.hasFocus()) {
      forwardButton.transferFocus();
    }
    if (!backButton.isEnabled() && backButton.hasFocus()) {
      backButton.transferFocus();
    }

    // Add to location combo box
    String tmp = FileUtil.getFilePath(to);

    // The path is moved to the top of the list, with no duplicate, while the location action is
    // suspended, so the reorder does not navigate again.
    locationComboBoxAction.setIgnoreEvents(true);
    locationComboBox.removeItem(tmp);
    locationComboBox.insertItemAt(tmp, 0);
    locationComboBox.setSelectedIndex(0);
    locationComboBoxAction.setIgnoreEvents(false);

    // Restores ordinary recording, so only the change directly after a back or forward click is
    // treated specially.
    recordBackHistory = true;
    recordForwardHistory = false;
    clearForwardHistory = true;
  }

  public JButton getApproveButton(JFileChooser fc) {
    return approveButton;
  }

  public Action goAction = new GoAction();

  public Action getGoAction() {
    return goAction;
  }

  /**
   * Asks for a folder name in a dialog, creates the folder inside the current directory and moves
   * into it; if the name already exists it shows an error and asks again.
   */
  protected class NewFolderAction extends AbstractAction {
    public boolean dialogDismissedWithReturn = false;

    public NewFolderAction() {
    }

    public void setDialogDismissedWithReturn(boolean value) {
      dialogDismissedWithReturn = value;
    }
    public void actionPerformed(ActionEvent e) {
      JZGFileChooser jfc = (JZGFileChooser) getFileChooser();
      final StandardAlertDialog dialog = new StandardAlertDialog(jfc.getDialog(), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.createNewFolder"), IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.enterFolderName"), 3, true);
      dialog.setCancelButtonVisible(true);
      final DesignerTextField newFolderField = new DesignerTextField();
      newFolderField.setText(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.newFolder"));
      // Only allow confirming a non-blank folder name
      newFolderField.setDocumentFilter(new TextActionListener() {
        public void textActionPerformed(TextActionEvent event) {
          dialog.setDefaultButtonEnabled(!newFolderField.getText().trim().equals(""));
        }
      });
      // Pressing Enter in the name field confirms just like the dialog's button.
      newFolderField.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setDialogDismissedWithReturn(true);
          dialog.setVisible(false);
          dialog.dispose();
        }
      });
      // The dialog's check box area is emptied and reused to hold the text field.
      Container pane = dialog.getCheckBoxPanel();
      pane.removeAll();
      pane.add(newFolderField);
      dialog.addWindowListener(new WindowAdapter() {
        // When the dialog opens, focus goes to the field with its default text selected, so typing
        // replaces it.
        public void windowOpened(WindowEvent we) {
          newFolderField.requestFocus();
          newFolderField.selectAll();
          newFolderField.requestFocus();
        }
      });
      // Packs while the dialog may be resized, then fixes its size.
      dialog.setResizable(true);
      dialog.pack();
      dialog.getContentPane().invalidate();
      dialog.invalidate();
      dialog.validate();
      dialog.setResizable(false);
      // Reset before showing, so only an Enter pressed during this showing counts; the checks
      // below run once setVisible returns.
      dialogDismissedWithReturn = false;
      dialog.setVisible(true);
      // Confirmed by Enter in the field or when the last button pressed is 1.
      if (dialogDismissedWithReturn || dialog.getLastButtonPressed() == 1) {
        File f = new File(jfc.getCurrentDirectory(), newFolderField.getText());
        if (f.exists()) {
          IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.folderNameAlreadyExistsSt"));
          statement.setVariable("#FOLDER_NAME#", newFolderField.getText());
          new StandardAlertDialog(jfc.getDialog(), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.unableToCreateDesiredFolder"), statement.toString(), 1, true).setVisible(true);
          // Runs the whole action again, so the user is asked for another name right after the
          // error.
          actionPerformed(e);
        } else {
          // Success is judged by checking that the folder now exists as a directory, not by the
          // result of mkdirs; on success the chooser moves into it and rereads it.
          f.mkdirs();
          if (f.exists() && f.isDirectory()) {
            jfc.setCurrentDirectory(f);
            jfc.rescanCurrentDirectory();
          } else {
            IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.folderNamePermSt"));
            statement.setVariable("#FOLDER_NAME#", newFolderField.getText());
            new StandardAlertDialog(jfc.getDialog(), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.unableToCreateDesiredFolder"), statement.toString(), 1, true).setVisible(true);
          }
        }
      }
    }
  }

  public Action newFolderAction = new NewFolderAction();

  public Action getNewFolderAction() {
    return newFolderAction;
  }

  /**
   * Created on first request and reused, so attachListeners and uninstallUI get the same instance.
   */
  public Action openFolderAction = null;

  /**
   * Opens the first selected list entry if the chooser can traverse it; a null list makes it do
   * nothing.
   */
  protected class OpenFolderAction extends AbstractAction {
    public JList list;

    public OpenFolderAction(JList list) {
      this.list = list;
    }

    public void actionPerformed(ActionEvent e) {
      if (list == null) {
        return;
      }
      int index = fileList.getMinSelectionIndex();
      if (index >= 0) {
        File file = (File) fileList.getModel().getElementAt(index);
        File selectedFile = getFileChooser().isTraversable(file) ? file : null;
        if (selectedFile != null) {
          // Under the Mac look and feel a top-level entry makes two directory changes, first to
          // /Volumes and then to the entry.
          if (macOSLookAndFeel && selectedFile.getParent() == null) {
            getFileChooser().setCurrentDirectory(new File("/Volumes"));
          }
          // The highlight is cleared before moving so it does not carry over into the new listing.
          fileList.clearSelection();

          getFileChooser().setCurrentDirectory(selectedFile);
          return;
        }
      }
    }
  }

  public Action getOpenFolderAction(JList list) {
    if (openFolderAction == null) {
      openFolderAction = new OpenFolderAction(list);
    }
    return openFolderAction;
  }

  /**
   * Pops the previous directory and sets the flags so the next update pushes the directory being
   * left onto the forward stack instead of the back stack.
   */
  protected class GoBackAction extends AbstractAction {
    public GoBackAction() {
    }

    public void actionPerformed(ActionEvent e) {
      if (!backStack.empty()) {
        recordBackHistory = false;
        recordForwardHistory = true;
        getFileChooser().setCurrentDirectory((File) backStack.pop());
      }
    }
  }

  public Action goBackAction = new GoBackAction();

  public Action getGoBackAction() {
    return goBackAction;
  }

  /**
   * Pops the next directory and sets the flags so the next update records the directory being left
   * on the back stack without clearing the forward stack.
   */
  protected class GoForwardAction extends AbstractAction {
    public GoForwardAction() {
    }

    public void actionPerformed(ActionEvent e) {
      if (!forwardStack.empty()) {
        recordBackHistory = true;
        recordForwardHistory = false;
        clearForwardHistory = false;
        getFileChooser().setCurrentDirectory((File) forwardStack.pop());
      }
    }
  }

  public Action goForwardAction = new GoForwardAction();

  public Action getGoForwardAction() {
    return goForwardAction;
  }

  /**
   * Works out the home directory once, when the action is created: on Windows the
   * lax.nl.env.USERPROFILE property, then user.home, then "/", with a bare drive gaining a
   * backslash; on Mac always "/"; elsewhere user.home, falling back to "/" when unset.
   */
  protected class GoHomeAction extends AbstractAction {
    public File homeDirectory = null;

    public GoHomeAction() {
      String homeDir = null;
      if (ZGUtil.WIN32) {
        homeDir = System.getProperty("lax.nl.env.USERPROFILE");
        if (homeDir == null) {
          homeDir = System.getProperty("user.home");
          if (homeDir == null) {
            homeDir = "/";
          }
        }
        if (homeDir.endsWith(":")) {
          homeDir = homeDir + "\\";
        }
      } else if (ZGUtil.MACOS) {
        homeDir = "/"; // Default to the root of all filesystems
      } else {
        homeDir = System.getProperty("user.home");
      }
      if (homeDir != null) {
        homeDirectory = new File(homeDir);
      } else {
        homeDirectory = new File("/");
      }
    }

    public void actionPerformed(ActionEvent e) {
      getFileChooser().setCurrentDirectory(homeDirectory);
    }
  }

  public Action goHomeAction = new GoHomeAction();

  public Action getGoHomeAction() {
    return goHomeAction;
  }

  /**
   * Shows a popup of favorite folders below its button; itemFiles maps each menu item to the File
   * it opens, or to a marker string for the add-to-favorites item.
   */
  protected class FavoritesAction extends AbstractAction {
    public JButton button;
    public JPopupMenu popupMenu;
    public Hashtable itemFiles;
    public ActionListener itemListener;
    public FavoritesAction(JButton button) {
      this.button = button;
      rebuildMenu();
    }
    /**
     * The menu is shown at the button's bottom-left corner, so it drops down directly beneath it.
     */
    public void actionPerformed(ActionEvent ae) {
      if (popupMenu == null) {
        rebuildMenu();
      }
      popupMenu.show(button, 0, button.getSize().height);
    }
    /**
     * Menu order: ordinary favorites, or a placeholder when neither favorites list exists; a
     * separator and the Mac favorites when present; then a separator and the add item. The
     * placeholder has no listener, so clicking it does nothing.
     */
    private void rebuildMenu() {
      popupMenu = new JPopupMenu();
      itemListener = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          // Looks the clicked item up by its source; a File navigates, the marker adds the current
          // directory and rebuilds the menu so the new favorite appears next time.
          Object objectInHashtable = itemFiles.get(ae.getSource());
          if (objectInHashtable instanceof File) {
            File f = (File) objectInHashtable;
            getFileChooser().setCurrentDirectory(f);
          } else if (objectInHashtable instanceof String && ((String) objectInHashtable).equals("ADD_FOLDER_TO_FAVORITES")) {
            File dir = getFileChooser().getCurrentDirectory();
            FileChooserFavorites.getInstance().addFavorite(dir);
            FavoritesAction.this.rebuildMenu();
          }
        }
      };
      itemFiles = new Hashtable();
      File favoritesArray[] = FileChooserFavorites.getInstance().getFavorites();
      File macFavoritesArray[] = FileChooserFavorites.getInstance().getMacFavorites();
      if (favoritesArray != null) {
        for (int i = 0; i < favoritesArray.length; i++) {
          JMenuItem nextItem = new JMenuItem(favoritesArray[i].getName());
          nextItem.addActionListener(itemListener);
	  nextItem.setFont(DesignerFonts.menuFont);
          popupMenu.add(nextItem);
          itemFiles.put(nextItem, favoritesArray[i]);
        }
      } else if (macFavoritesArray == null) {
        JMenuItem nextItem = new JMenuItem(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.noFavoritesSpecified"));
        nextItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(nextItem);
      }
      if (macFavoritesArray != null) {
        if (favoritesArray != null) {
          popupMenu.addSeparator();
        }
        for (int i = 0; i < macFavoritesArray.length; i++) {
          JMenuItem nextItem = new JMenuItem(macFavoritesArray[i].getName());
          nextItem.addActionListener(itemListener);
	  nextItem.setFont(DesignerFonts.menuFont);
          popupMenu.add(nextItem);
          itemFiles.put(nextItem, macFavoritesArray[i]);
        }
      }
      popupMenu.addSeparator();
      JMenuItem addToFavorites = new JMenuItem(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.addToFavorites"));
      addToFavorites.addActionListener(itemListener);
      addToFavorites.setFont(DesignerFonts.menuFont);
      popupMenu.add(addToFavorites);
      itemFiles.put(addToFavorites, "ADD_FOLDER_TO_FAVORITES");
    }
  }

  /**
   * Copies the check box state into the chooser and saves it to preferences at once, so the next
   * dialog starts with the same choice.
   */
  protected class CreateFolderAction extends AbstractAction {
    public CreateFolderAction() {
    }

    public void actionPerformed(ActionEvent e) {
      ((JZGFileChooser) getFileChooser()).setCreateEnclosingFolder(enclosingFolderCheckBox.isSelected());
      Preferences.getPreferences().setBooleanProperty("designer.newproject.dialog.create.folder", enclosingFolderCheckBox.isSelected());
      Preferences.getPreferences().writeProperties();
    }
  }

  public Action createFolderAction = new CreateFolderAction();
  public Action getCreateFolderAction() {
    return createFolderAction;
  }

  /**
   * Built lazily for the first button passed in; later calls return that same action whatever
   * button they pass.
   */
  public Action favoritesAction = null;
  public Action getFavoritesAction(JButton button) {
    if (favoritesAction == null) {
      favoritesAction = new FavoritesAction(button);
    }
    return favoritesAction;
  }

  /**
   * Approves the name from the field in save dialogs, or the name of the highlighted list entry
   * otherwise. A blank name does nothing; the name is trimmed and gains the default extension if
   * it lacks it. With an enclosing folder, the folder is made under the current directory and the
   * file resolves inside it: from /work, name App.txt lands in that new folder under /work.
   */
  protected class SelectionApprovedAction extends AbstractAction {
    public SelectionApprovedAction() {
    }

    public void actionPerformed(ActionEvent e) {
      JZGFileChooser fc = (JZGFileChooser) getFileChooser();
      File curDir = fc.getCurrentDirectory();
      FileSystemView fsys = fc.getFileSystemView();
      String selected = null;
      if (fc.getDialogType() == JFileChooser.SAVE_DIALOG) {
        selected = getFileName();
      } else {
        File selectedFile = (File) fileList.getSelectedValue();
        if (selectedFile != null) {
          selected = selectedFile.getName();
        }
      }
      if (selected == null || selected.trim().equals("")) {
        return;
      } 
      	selected = selected.trim(); //remove padding spaces
      	
      	// Appends only when the name does not already end with the extension exactly: with ".txt",
      	// "notes" becomes "notes.txt" and "notes.txt" is kept, while the comparison is
      	// case-sensitive.
      	if (defaultExtension != null 
      		&& !defaultExtension.trim().equals("")){
     		if (!selected.endsWith(defaultExtension)){
     			selected += defaultExtension;
    		}
    	} 
      	
      // A folder of the same name that already exists is reused; an existing plain file of that
      // name or a failed mkdirs shows an alert and stops before anything is approved.
      if (fc.getCreateEnclosingFolder()) {
        File file = new File(curDir, DesignerUtil.formatProjectFilename(selected));
        if (file.exists()) {
          if (!file.isDirectory()) {
            new StandardAlertDialog(fc.getDialog(), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Customizer.path"), IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.badFolderAlreadyExists"), 1, true).setVisible(true);
            return;
          }
        } else {
          if (!file.mkdirs()) {
            new StandardAlertDialog(fc.getDialog(), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Customizer.path"), IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.badFolderNoPerm"), 1, true).setVisible(true);
            return;
          }
        }
        curDir = file;
      }
      File tmpFile = fsys.createFileObject(selected);
      tmpFile = fsys.createFileObject(curDir, selected);
      boolean isDirectory = tmpFile.isDirectory();
      boolean traversable = fc.isTraversable(tmpFile);
      boolean useDirectories = fc.isDirectorySelectionEnabled();
      boolean useFiles = fc.isFileSelectionEnabled();
      // A traversable directory while only files may be chosen is opened instead of approved.
      if (isDirectory && traversable && !useDirectories) {
        fc.setCurrentDirectory(tmpFile);
      } else if ((!isDirectory && useFiles) || (isDirectory && useDirectories)) {
        // Save dialogs guard overwrites: an existing folder of that name is refused outright, and
        // an existing file needs confirmation, where button 2 cancels the approval.
        if (fc.getDialogType() == JFileChooser.SAVE_DIALOG && tmpFile.exists()) {
          if (tmpFile.isDirectory()) {
            new StandardAlertDialog(fc.getDialog(), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.cannotReplaceFolderWithFileSameName"), IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.cannotDuplicateFolderName"), 1, true).setVisible(true);
            return;
          }
          IAStatement titleSt = new IAStatement(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.fileAlreadyExists"));
          IAStatement messageSt = new IAStatement(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.fileAlreadyExistsInDir"));
          titleSt.setVariable("#FILENAME#", selected);
          messageSt.setVariable("#FILENAME#", selected);
          messageSt.setVariable("#DIRECTORY#", curDir.toString());
          String title = titleSt.toString();
          String message = messageSt.toString() + IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.qShouldIAReplaceExistingFile");
          StandardAlertDialog yesNoDialog = new StandardAlertDialog(fc.getDialog(), IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), title, message, 0, true);
          yesNoDialog.setCancelButtonVisible(true);
          yesNoDialog.setVisible(true);
          if (yesNoDialog.getLastButtonPressed() == 2) {
            return;
          }
        }
        fc.setSelectedFile(tmpFile);
        fc.approveSelection();
      }
    }
  }

  public Action selectionApprovedAction = new SelectionApprovedAction();
  public Action getSelectionApprovedAction() {
    return selectionApprovedAction;
  }

  /**
   * Under the Mac look and feel the top directory and any volume under /Volumes go up to the
   * computer entry. Elsewhere the move happens only when the directory has a non-blank name and a
   * parent, so a drive root such as C:\, whose name is empty, stays put.
   */
  protected class ChangeToParentDirectoryAction extends AbstractAction {
    public ChangeToParentDirectoryAction() {
    }

    public void actionPerformed(ActionEvent e) {
      if (macOSLookAndFeel && getFileChooser().getCurrentDirectory().getParent() == null) {
        getFileChooser().setCurrentDirectory(new ZGFakeFile(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.computer")));
      } else if (macOSLookAndFeel && getFileChooser().getCurrentDirectory().getParent().equalsIgnoreCase("/Volumes")) {
        getFileChooser().setCurrentDirectory(new ZGFakeFile(IAResourceBundle.getValue("Designer.Gui.ZGFileChooser.computer")));
      } else if (!getFileChooser().getCurrentDirectory().getName().trim().equals("") && getFileChooser().getCurrentDirectory().getParent() != null) {
        getFileChooser().changeToParentDirectory();
      }
    }
  }

  public Action changeToParentAction = new ChangeToParentDirectoryAction();
  public Action getChangeToParentDirectoryAction() {
    return changeToParentAction;
  }

  /**
   * Places a component with the given grid position, span, fill, insets, anchor and weights
   * through GridBagUtil; the weights arrive as whole numbers.
   */
  public static void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor, int weightx, int weighty) {
    GridBagUtil.addToGrid(container, component, gridx, gridy, gridwidth, gridheight, fill, insets, anchor, weightx, weighty);
  }
  
  /**
   * Null or a blank string turns off extension appending in SelectionApprovedAction.
   */
  public void setDefaultExtension(String newDefault){
  	this.defaultExtension = newDefault;
  
  }
}
