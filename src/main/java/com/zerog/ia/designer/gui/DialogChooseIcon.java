/*
 * Lets the user pick the installer's icon files (an ICO file, 32x32 and 16x16 GIF images, and
 * optionally a macOS .icns resource) and writes each pick straight into the BindingWin32 object
 * passed in by the caller. The constructor snapshots that binding, builds and lays out the Swing
 * components, registers itself as the listener for every button, and fills the read-only path/name
 * fields and image previews from the binding. Each choose button opens a file chooser, stores the
 * selection in the binding and calls refreshFields, which in turn calls updatePreviews. Cancel
 * copies the snapshot back into the binding, OK keeps the changes, and both only hide the dialog,
 * so the caller reads isAccepted afterwards.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unnamed.DesignerFonts;
import unnamed.ImageLoader;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.DesignerButton;
import unnamed.DesignerLabel;
import unnamed.ThemedTabbedPane;
import unnamed.DesignerTextField;
import unnamed.DesignerFile;

/**
 * Select an installer icon via this dialog.
 */
public class DialogChooseIcon extends DesignerDialog implements ActionListener {

    private static final GridBagConstraints noConstraints = null;
    /**
     * Class-path resources loaded by updatePreviews when the binding has no large or small icon
     * name; the static block sets them once per class load.
     */
    private static String defaultSmallIconPath;
    private static String defaultLargeIconPath;
    /**
     * These ImageIcon objects are created once in createComponents and reused, since
     * updatePreviews only swaps their Image, so createComponents must run before any refreshFields
     * call.
     */
    private ImageIcon largeIconImage;
    private ImageIcon smallIconImage;
    private ImageIcon icoIconImage;
    private DesignerButton largeIconButton;
    private DesignerButton smallIconButton;
    private DesignerButton macIconButton;
    private DesignerButton okButton;
    private DesignerButton cancelButton;
    private GridBagPanel mainPanel;
    private GridBagPanel windowsPanel;
    private GridBagPanel macOSXPanel;
    private GridBagPanel largeIconPanel;
    private GridBagPanel smallIconPanel;
    private GridBagPanel macIconPanel;
    private DesignerLabel largeIconLabel;
    private DesignerLabel smallIconLabel;
    private DesignerLabel icoIconLabel;
    private JPanel buttonPanel;
    private DesignerTextField largeIconPathField;
    private DesignerTextField largeIconNameField;
    private DesignerTextField smallIconPathField;
    private DesignerTextField smallIconNameField;
    private DesignerTextField macIconPathField;
    private DesignerTextField macIconNameField;
    private JTabbedPane tabbedPane;
    private Container contentPane;
    private Frame parentFrame;
    private Installer installer;
    /**
     * The caller's binding, changed in place on every successful pick, not only when OK is
     * pressed.
     */
    private BindingWin32 iconBinding;
    /**
     * Snapshot of the binding as it was when the dialog opened; Cancel copies its values back into
     * iconBinding.
     */
    private BindingWin32 originalBinding;
    /**
     * Static, so the directory of the last accepted pick is shared by every instance of this
     * dialog; it starts as the JVM's working directory.
     */
    private static String lastDirectory = System.getProperty("user.dir");
    /**
     * accepted stays false until OK is pressed and is reset to false by Cancel; macOSXSupported
     * decides whether the macOS tab is created.
     */
    private boolean accepted = false, macOSXSupported;
    private GridBagPanel icoPanel;
    private DesignerTextField icoPathField;
    private DesignerTextField icoNameField;
    private DesignerButton icoChooseButton;

    static {
        // The fallback preview images follow the platform the designer itself runs on, not the
        // platforms the installer targets.
        if (ZGUtil.MACOS) {
            defaultSmallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
            defaultLargeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
        }
        else {
            defaultSmallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
            defaultLargeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
        }
    }

    /**
     * frame also becomes the parent of every file chooser this dialog opens; iconBinding must be
     * non-null because it is read immediately to build the snapshot.
     */
    public DialogChooseIcon(Frame frame, Installer installer, BindingWin32 iconBinding, boolean macOSXSupported) {
        super(frame, IAResourceBundle.getValue("Designer.Gui.DialgChooseIcon.chooseIcon"), true);

        // The window's close button does nothing, so the dialog can only be dismissed through OK
        // or Cancel, and accepted is always set by one of them.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.macOSXSupported = macOSXSupported;

        //Initialize fields.
        this.parentFrame = frame;
        this.installer = installer;
        this.iconBinding = iconBinding;
        // Builds an independent copy from the raw path getters plus the names of all four icon
        // slots, so later edits to iconBinding do not reach the snapshot.
        originalBinding = new BindingWin32(iconBinding.getRawLargeIconPath(), iconBinding.getLargeIconName(),
                iconBinding.getRawSmallIconPath(), iconBinding.getSmallIconName(), iconBinding.getRawMacOSXIconPath(),
                iconBinding.getMacOSXIconName(), iconBinding.getRawICOPath(), iconBinding.getICOName());
        contentPane = this.getContentPane();

        //Call methods to initialize the frame.
        createComponents();
        // Order matters: layoutComponents adds the panels, fields and buttons that
        // createComponents just built, and they must exist first.
        layoutComponents();

        //Add listeners and refresh the view
        addListeners();
        // Fills the fields and previews before pack, so the packed size accounts for the loaded
        // icons and the path text.
        refreshFields();

        //Pack and set resizability.
        pack();
        // The dialog keeps the packed size; the layout below has no behaviour for extra space
        // beyond that.
        this.setResizable(false);
    }

    /**
     * Creates every panel, label, button and field but does not place them; layoutComponents does
     * that, and refreshFields supplies their contents.
     */
    private void createComponents() {
        //Create panels
        mainPanel = new GridBagPanel();
        windowsPanel = new GridBagPanel();
        macOSXPanel = new GridBagPanel();
        largeIconPanel = new GridBagPanel();
        smallIconPanel = new GridBagPanel();
        macIconPanel = new GridBagPanel();
        icoPanel = new GridBagPanel();

        // The Windows tab is always present; the macOS tab is added only when the constructor flag
        // is true, so macOSXPanel may exist without ever being shown.
        tabbedPane = new ThemedTabbedPane();
        tabbedPane.add(windowsPanel, IAResourceBundle.getValue("Designer.Customizer.windows"));
        if (macOSXSupported) {
            // Three spaces on each side pad the macOS tab title so the tab is drawn wider.
            tabbedPane.add(macOSXPanel, "   " + IAResourceBundle.getValue("Designer.Customizer.macOSX") + "   ");
        }

        buttonPanel = new JPanel();

        // Each titled border has two styles: the dark theme uses the palette's section border,
        // font and header colour, and any other theme uses an etched border with the standard
        // title font.
        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            // In createTitledBorder the 1 and 2 are TitledBorder.LEFT and TitledBorder.TOP, so the
            // title sits left-aligned on the top edge.
            icoPanel.setBorder(BorderFactory
                    .createTitledBorder(
                            DesignerColorPalette.getSectionBorder(),
                            " "
                                    + IAResourceBundle.getValue("Designer.Gui.DialgChooseIcon.chooseIcoFile")
                                    + " ", 1, 2, DesignerColorPalette.getSectionFont(),
                            DesignerColorPalette.getHeaderOneFGColor()));
        } else {
            icoPanel.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), " " + IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.chooseIcoFile") + " ", 1, 2, DesignerFonts.titleFont));
        }

        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            largeIconPanel.setBorder(BorderFactory
                    .createTitledBorder(
                            DesignerColorPalette.getSectionBorder(),
                            " "
                                    + IAResourceBundle.getValue("Designer.Gui.DialgChooseIcon.icon32")
                                    + " ", 1, 2, DesignerColorPalette.getSectionFont(),
                            DesignerColorPalette.getHeaderOneFGColor()));
        } else {
            largeIconPanel.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), " " + IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.icon32") + " ", 1, 2, DesignerFonts.titleFont));
        }

        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            smallIconPanel.setBorder(BorderFactory
                    .createTitledBorder(
                            DesignerColorPalette.getSectionBorder(),
                            " "
                                    + IAResourceBundle.getValue("Designer.Gui.DialgChooseIcon.icon16")
                                    + " ", 1, 2, DesignerColorPalette.getSectionFont(),
                            DesignerColorPalette.getHeaderOneFGColor()));
        } else {
            smallIconPanel.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), " " + IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.icon16") + " ", 1, 2, DesignerFonts.titleFont));
        }

        if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
            macIconPanel.setBorder(BorderFactory.createTitledBorder(DesignerColorPalette.getSectionBorder(),
                    " " + IAResourceBundle.getValue("Designer.Gui.DialgChooseIcon.macOSXicon") + " ", 1, 2,
                    DesignerColorPalette.getSectionFont(), DesignerColorPalette.getHeaderOneFGColor()));
        } else {
            macIconPanel.setBorder(BorderFactory.createTitledBorder(new ZGEtchedBorder(), " " + IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.macOSXicon") + " ", 1, 2, DesignerFonts.titleFont));
        }

        //Create labels
        largeIconLabel = new DesignerLabel(largeIconImage = new ImageIcon());
        // The ImageIcon is assigned to its field in the same expression, so the label and
        // updatePreviews share one icon object; the ICO label's icon never receives an image here.
        smallIconLabel = new DesignerLabel(smallIconImage = new ImageIcon());
        icoIconLabel = new DesignerLabel(icoIconImage = new ImageIcon());

        //Create buttons
        largeIconButton = new DesignerButton(IAResourceBundle.getValue("Designer.Gui.DialgChooseIcon.chooseGIFfile"));
        // Both the large and the small button use the same GIF-chooser label text; only the panel
        // titles tell the two sizes apart.
        smallIconButton = new DesignerButton(IAResourceBundle.getValue("Designer.Gui.DialgChooseIcon.chooseGIFfile"));
        macIconButton = new DesignerButton(IAResourceBundle
                .getValue("Designer.Gui.DialgChooseIcon.chooseICNSfileButton"));

        //Create path and name fields
        largeIconPathField = new DesignerTextField(20);
        largeIconNameField = new DesignerTextField(20);
        smallIconPathField = new DesignerTextField(20);
        smallIconNameField = new DesignerTextField(20);
        macIconPathField = new DesignerTextField(20);
        macIconNameField = new DesignerTextField(20);
        icoPathField = new DesignerTextField(20);
        icoNameField = new DesignerTextField(20);

        //Create ico chooser button
        icoChooseButton = new DesignerButton(IAResourceBundle
                .getValue("Designer.Gui.DialgChooseIcon.chooseICOFile"));

        //Make path and name fields uneditable
        icoPathField.setEditable(false);
        // Every path and name field is read-only, so the file choosers are the only way to change
        // the binding.
        icoNameField.setEditable(false);
        largeIconPathField.setEditable(false);
        largeIconNameField.setEditable(false);
        smallIconPathField.setEditable(false);
        smallIconNameField.setEditable(false);
        macIconPathField.setEditable(false);
        macIconNameField.setEditable(false);

        //Create ok and cancel buttons
        okButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.ok"));
        // OK and Cancel are both handled in actionPerformed, which is the only place that sets
        // accepted or hides the dialog.
        cancelButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));
    }

    /**
     * Places the components on GridBagPanels using that class's positional add overload; each icon
     * panel puts its button in column 1, row 0, followed by a path row and a name row.
     */
    private void layoutComponents() {
        // Base gap in pixels: 5 between label and field, 15 (spacing * 3) under each choose
        // button, and 3 (spacing - 2) around the nested panels.
        int spacing = 5;

        String path = "path";
        String name = "name";
        // Both labels come from the Designer.Customizer resource keys, giving
        // "Designer.Customizer.path" and "Designer.Customizer.name".
        String pathText = IAResourceBundle.getValue("Designer.Customizer." + path);
        String nameText = IAResourceBundle.getValue("Designer.Customizer." + name);

        //Add components to the ico icon panel
        icoPanel.add(icoChooseButton, 1, 0, 1, 1, 0, new Insets(0, 0, spacing * 3, 0),
                GridBagConstraints.CENTER, 0, 0);

        icoPanel.add(new DesignerLabel(pathText), 0, 1, 1, 1, 0, new Insets(0, spacing, 0, 0),
                GridBagConstraints.WEST, 0, 0);
        // The text fields get HORIZONTAL fill and a weight of 1, so they take up extra width while
        // the labels in column 0 keep their natural size.
        icoPanel.add(icoPathField, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, spacing, 0,
                spacing), GridBagConstraints.CENTER, 1, 0);

        icoPanel.add(new DesignerLabel(nameText), 0, 2, 1, 1, 0, new Insets(spacing, spacing, spacing, 0),
                GridBagConstraints.WEST, 0, 0);
        icoPanel.add(icoNameField, 1, 2, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(spacing, spacing,
                spacing, spacing), GridBagConstraints.CENTER, 1, 0);

        //Add components to the large icon panel
        largeIconPanel.add(largeIconLabel, 0, 0, 1, 1, 0, new Insets(0, spacing, 0, 0),
                GridBagConstraints.NORTH, 0, 0);
        // The preview label sits left of the button in row 0 with NORTH anchoring, so a 32x32 or
        // 16x16 image stays at the top of its cell.
        largeIconPanel.add(largeIconButton, 1, 0, 1, 1, 0, new Insets(0, 0, spacing * 3, 0),
                GridBagConstraints.CENTER, 0, 0);

        largeIconPanel.add(new DesignerLabel(pathText), 0, 1, 1, 1, 0, new Insets(0, spacing, 0, 0),
                GridBagConstraints.WEST, 0, 0);
        largeIconPanel.add(largeIconPathField, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0,
                spacing, 0, spacing), GridBagConstraints.CENTER, 1, 0);

        largeIconPanel.add(new DesignerLabel(nameText), 0, 2, 1, 1, 0, new Insets(spacing, spacing, spacing, 0),
                GridBagConstraints.WEST, 0, 0);
        largeIconPanel.add(largeIconNameField, 1, 2, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(spacing,
                spacing, spacing, spacing), GridBagConstraints.CENTER, 1, 0);

        //Add components to the small icon panel
        smallIconPanel.add(smallIconLabel, 0, 0, 1, 1, 0, new Insets(0, spacing, 0, 0),
                GridBagConstraints.NORTH, 0, 0);
        smallIconPanel.add(smallIconButton, 1, 0, 1, 1, 0, new Insets(0, 0, spacing * 3, 0),
                GridBagConstraints.CENTER, 0, 0);

        smallIconPanel.add(new DesignerLabel(pathText), 0, 1, 1, 1, 0, new Insets(0, spacing, 0, 0),
                GridBagConstraints.WEST, 0, 0);
        smallIconPanel.add(smallIconPathField, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, spacing, 0, spacing), GridBagConstraints.CENTER, 1, 0);

        smallIconPanel.add(new DesignerLabel(nameText), 0, 2, 1, 1, 0, new Insets(spacing, spacing, spacing, 0),
                GridBagConstraints.WEST, 0, 0);
        smallIconPanel.add(smallIconNameField, 1, 2, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(spacing,
                spacing, spacing, spacing), GridBagConstraints.CENTER, 1, 0);

        //Add components to the mac icon panel
        macIconPanel.add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.path")), 0, 0, 1, 1,
                0, new Insets(0, spacing, 0, 0), GridBagConstraints.WEST, 0, 0);
        macIconPanel.add(macIconPathField, 1, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, spacing,
                0, spacing), GridBagConstraints.CENTER, 1, 0);

        macIconPanel.add(new DesignerLabel(IAResourceBundle.getValue("Designer.Customizer.name")), 0, 1, 1, 1, 0,
                new Insets(spacing, spacing, spacing, 0), GridBagConstraints.WEST, 0, 0);
        macIconPanel.add(macIconNameField, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(spacing,
                spacing, spacing, spacing), GridBagConstraints.CENTER, 1, 0);

        // Unlike the Windows panels, the macOS panel puts its choose button below the name row,
        // anchored EAST under the fields.
        macIconPanel.add(macIconButton, 1, 2, 1, 1, 0, new Insets(0, 0, spacing * 3, spacing),
                GridBagConstraints.EAST, 0, 0);
        // An empty label with weight 1 in both directions takes up the leftover space, keeping the
        // path, name and button rows at the top of the tab.
        macIconPanel.add(new JLabel(), 1, 3, 1, 1, 1, new Insets(0, 0, spacing * 3, 0),
                GridBagConstraints.EAST, 1, 1);

        //Layout button panel
        buttonPanel.setLayout(new GridLayout(1, 2, spacing, 0));
        // GridLayout(1, 2) gives the two buttons equal widths, with Cancel on the left and OK on
        // the right in the order they are added.
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);

        //Layout windows panel
        windowsPanel.add(icoPanel, 0, 0, 1, 1, 1, new Insets(spacing - 2, spacing - 2, 0, spacing - 2),
                GridBagConstraints.CENTER, 1, 1);
        // The three Windows sections stack in rows 0 to 2 in the order ICO, 32x32, 16x16.
        windowsPanel.add(largeIconPanel, 0, 1, 1, 1, 1, new Insets(spacing - 2, spacing - 2, 0, spacing - 2),
                GridBagConstraints.CENTER, 1, 1);
        windowsPanel.add(smallIconPanel, 0, 2, 1, 1, 1, new Insets(spacing - 2, spacing - 2, 0, spacing - 2),
                GridBagConstraints.CENTER, 1, 1);

        //Layout mac panel
        macOSXPanel.add(macIconPanel, 0, 0, 1, 1, 1, new Insets(spacing - 2, spacing - 2, 0, spacing - 2),
                GridBagConstraints.NORTH, 1, 1);

        //Layout main panel
        mainPanel.add(tabbedPane, 0, 0, 1, 1, 1, new Insets(spacing - 2, spacing - 2, 0, spacing - 2),
                GridBagConstraints.CENTER, 1, 1);
        // The button row has weight 0 and is anchored EAST, so it keeps its size and sits at the
        // lower right under the tabs.
        mainPanel.add(buttonPanel, 0, 1, 1, 1, 0, new Insets(spacing, spacing - 2, spacing, spacing),
                GridBagConstraints.EAST, 0, 0);

        //Add main panel to content pane
        contentPane.add(mainPanel);
    }

    /**
     * Copies the binding into the fields for the four icon slots: a non-null name shows the stored
     * path and name, and a null name blanks both fields, whatever the path holds.
     */
    private void refreshFields() {
        if (iconBinding.getLargeIconName() != null) {
            largeIconPathField.setText(iconBinding.getLargeIconPath());
            largeIconNameField.setText(iconBinding.getLargeIconName());
        }
        else {
            largeIconPathField.setText("");
            largeIconNameField.setText("");
        }

        if (iconBinding.getSmallIconName() != null) {
            smallIconPathField.setText(iconBinding.getSmallIconPath());
            smallIconNameField.setText(iconBinding.getSmallIconName());
        }
        else {
            smallIconPathField.setText("");
            smallIconNameField.setText("");
        }

        if (iconBinding.getMacOSXIconName() != null) {
            macIconPathField.setText(iconBinding.getMacOSXIconPath());
            macIconNameField.setText(iconBinding.getMacOSXIconName());
        }
        else {
            macIconPathField.setText("");
            macIconNameField.setText("");
        }

        if (iconBinding.getICOName() != null) {
            // Only the ICO path goes through ZGPathManager.restorePath before display; the other
            // slots show their getter's value directly.
            icoPathField.setText(ZGPathManager.getInstance().restorePath(iconBinding.getICOPath()));
            icoNameField.setText(iconBinding.getICOName());
        }
        else {
            icoPathField.setText("");
            icoNameField.setText("");
        }

        // Previews are reloaded after every field refresh, so each pick, and each pick cleared
        // because its file was missing, updates the images too.
        updatePreviews(iconBinding);
    }

    /**
     * Chooses a source for each preview, the selected file when its name is set and otherwise the
     * platform default resource, then loads it scaled to 32x32 or 16x16.
     */
    private void updatePreviews(BindingWin32 iconBinding) {
        Image largeImage = null;
        if (iconBinding.getLargeIconName() != null) {
            // The binding's path and name are joined by ZGUtil.makeFileSourcePath before loading;
            // the 32, 32 arguments give the large preview its size.
            largeImage = ImageLoader.loadImage(ZGUtil.makeFileSourcePath(iconBinding.getLargeIconPath(),
                    iconBinding.getLargeIconName()), 32, 32);
        }
        else {
            // With no large icon name the default resource is shown, for example the winExeLarge
            // image on a non-Mac designer.
            largeImage = ImageLoader.loadImage(defaultLargeIconPath, 32, 32);
        }

        Image smallImage = null;
        if (iconBinding.getSmallIconName() != null) {
            smallImage = ImageLoader.loadImage(ZGUtil.makeFileSourcePath(iconBinding.getSmallIconPath(),
                    iconBinding.getSmallIconName()), 16, 16);
        }
        else {
            smallImage = ImageLoader.loadImage(defaultSmallIconPath, 16, 16);
        }

        // Swapping the Image inside the shared ImageIcon objects, rather than building new icons,
        // keeps them the same objects the labels were created with.
        largeIconImage.setImage(largeImage);
        smallIconImage.setImage(smallImage);

        largeIconLabel.setIcon(largeIconImage);
        smallIconLabel.setIcon(smallIconImage);

        largeIconLabel.repaint();
        smallIconLabel.repaint();
        // icoIconLabel is repainted although no image is set into its icon in this method.
        icoIconLabel.repaint();
    }

    /**
     * Read by the caller after the dialog is hidden; true only if the last dismissal was through
     * OK.
     */
    public boolean isAccepted() {
        return accepted;
    }

    /**
     * This dialog is the single ActionListener for all six buttons, and actionPerformed tells them
     * apart by comparing the event source to each field.
     */
    private void addListeners() {
        //Listen for button actions.
        largeIconButton.addActionListener(this);
        smallIconButton.addActionListener(this);
        macIconButton.addActionListener(this);
        cancelButton.addActionListener(this);
        okButton.addActionListener(this);
        icoChooseButton.addActionListener(this);
    }

    /**
     * Dispatches on the button identity: the four choose buttons update one slot of iconBinding
     * and refresh, Cancel restores the snapshot, and OK accepts.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only buttons registered in addListeners can send events here, so the cast to Component
        // holds.
        Component source = (Component) e.getSource();

        if (source == icoChooseButton) {
            JZGFileChooser fileChooser = new JZGFileChooser(IAResourceBundle
                    .getValue("Designer.Customizer.InstallerIcon.dialog.title"), 0);

            fileChooser
                    .addExtensionFilter(
                            new String[] { ".ico", ".ICO" },
                            IAResourceBundle
                                    .getValue("Designer.Customizer.InstallerIcon.fileType"));

            // With the accept-all filter turned off, the chooser offers only the single extension
            // filter added just before.
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.showDialog(parentFrame);
            // The extension test lowercases the name, so "App.ICO" is accepted; if the chooser
            // returns null or another extension, nothing changes and lastDirectory keeps its
            // value.
            if (fileChooser.getFile() != null && fileChooser.getFile().toLowerCase().endsWith(".ico")) {
                // lastDirectory is updated as soon as the extension test passes, even if the file
                // turns out not to exist below.
                lastDirectory = fileChooser.getDirectory();
                String path = lastDirectory;
                String name = fileChooser.getFile();
                if (name != null) {
                    DesignerFile f = new DesignerFile(path, name);
                    // If the chosen directory and name do not resolve to an existing file, path
                    // and name become null, which clears this slot so refreshFields blanks its
                    // fields.
                    if (!f.exists()) {
                        path = null;
                        name = null;
                    }

                    //Set up the binding win32.
                    iconBinding.setICOPath(path);
                    iconBinding.setICOName(name);
                    // Beside the path and name, the ICO slot also gets a temp-file value built
                    // from them by ZGUtil.makeZipArchivePath; this runs even when both are null.
                    iconBinding.setTempICOFile(ZGUtil.makeZipArchivePath(path, name));
                    //Refresh the path and name fields.
                    refreshFields();
                }
            }
        }
        else if (source == largeIconButton) {
            //Bring up the file dialog.
            JZGFileChooser fileChooser = new JZGFileChooser(IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.chooseGIFimage"), 0);

            //Set up the extension filter.
            fileChooser.addExtensionFilter(".gif", IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.gifImageFiles"));
            fileChooser.setAcceptAllFileFilterUsed(false);

            fileChooser.showDialog(parentFrame);
            // Same rule as the ICO branch but for .gif, compared after lowercasing, so "logo.GIF"
            // passes and "logo.png" is ignored.
            if (fileChooser.getFile() != null && fileChooser.getFile().toLowerCase().endsWith(".gif")) {
                lastDirectory = fileChooser.getDirectory();
                String path = lastDirectory;
                String name = fileChooser.getFile();
                if (name != null) {
                    DesignerFile f = new DesignerFile(path, name);
                    if (!f.exists()) {
                        path = null;
                        name = null;
                    }

                    //Set up the binding win32.
                    iconBinding.setLargeIconPath(path);
                    // The existing file is stored in the large slot; after refreshFields its
                    // preview is loaded at 32x32.
                    iconBinding.setLargeIconName(name);
                    //Refresh the path and name fields.
                    refreshFields();
                }
            }
        }
        else if (source == smallIconButton) {
            //Bring up the file dialog.
            JZGFileChooser fileChooser = new JZGFileChooser(IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.chooseGIFimage"), 0);

            //Set up the extension filter.
            fileChooser.addExtensionFilter(".gif", IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.gifImageFiles"));
            fileChooser.setAcceptAllFileFilterUsed(false);

            fileChooser.showDialog(parentFrame);
            // Same GIF test as the large icon; a file picked here goes to the small slot and is
            // previewed at 16x16.
            if (fileChooser.getFile() != null && fileChooser.getFile().toLowerCase().endsWith(".gif")) {
                lastDirectory = fileChooser.getDirectory();
                String path = lastDirectory;
                String name = fileChooser.getFile();
                if (name != null) {
                    DesignerFile f = new DesignerFile(path, name);
                    if (!f.exists()) {
                        path = null;
                        name = null;
                    }

                    //Set up the binding win32.
                    iconBinding.setSmallIconPath(path);
                    // Path and name are both written, so a missing file clears the small slot as a
                    // whole and the preview reverts to the default image.
                    iconBinding.setSmallIconName(name);
                    //Refresh the path and name fields.
                    refreshFields();
                }
            }
        }
        else if (source == macIconButton) {
            JZGFileChooser fileChooser = new JZGFileChooser(IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.chooseICNSfile"), 0);

            //Set up the extension filter.
            fileChooser.addExtensionFilter(".icns", IAResourceBundle
                    .getValue("Designer.Gui.DialgChooseIcon.macOSXiconResources"));
            fileChooser.setAcceptAllFileFilterUsed(false);

            fileChooser.showDialog(parentFrame);

            // This test is case-sensitive: "Icon.icns" is accepted but "Icon.ICNS" is ignored,
            // because the name is not lowercased here.
            if (fileChooser.getFile() != null && fileChooser.getFile().endsWith(".icns")) {
                lastDirectory = fileChooser.getDirectory();
                String path = lastDirectory;
                String name = fileChooser.getFile();
                if (name != null) {
                    DesignerFile f = new DesignerFile(path, name);
                    if (!f.exists()) {
                        path = null;
                        name = null;
                    }

                    //Set up the binding win32.
                    iconBinding.setMacOSXIconPath(path);
                    // No preview exists for the macOS slot, so refreshFields only changes its two
                    // text fields.
                    iconBinding.setMacOSXIconName(name);
                    //Refresh the path and name fields.
                    refreshFields();
                }
            }
        }
        else if (source == cancelButton) {
            // All four slots are written back from the snapshot, including any that were not
            // changed, because every pick was already written into the caller's binding.
            iconBinding.setLargeIconPath(originalBinding.getLargeIconPath());
            iconBinding.setLargeIconName(originalBinding.getLargeIconName());
            iconBinding.setSmallIconPath(originalBinding.getSmallIconPath());
            iconBinding.setSmallIconName(originalBinding.getSmallIconName());
            iconBinding.setMacOSXIconPath(originalBinding.getMacOSXIconPath());
            iconBinding.setMacOSXIconName(originalBinding.getMacOSXIconName());
            iconBinding.setICOPath(originalBinding.getICOPath());
            iconBinding.setICOName(originalBinding.getICOName());
            // The ICO temp-file value is rebuilt from the snapshot's path and name so it matches
            // the restored ICO slot.
            iconBinding.setTempICOFile(ZGUtil.makeZipArchivePath(originalBinding.getICOPath(), originalBinding.getICOName()));
            // The dialog is only hidden, not disposed, so the caller can still call isAccepted
            // afterwards.
            accepted = false;
            this.setVisible(false);
        }
        else if (source == okButton) {
            // Nothing is copied on OK; the binding already holds every pick made while the dialog
            // was open.
            accepted = true;
            this.setVisible(false);
        }
    }
}
