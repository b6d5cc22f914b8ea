/*
 * Abstract Swing customizer panel that edits one designer object. setObject stores the object and
 * calls the subclass's setup, while setObjectAndConfigurations stores it and passes build
 * configurations to two overridable hooks without calling setup. Edits go through propertyChange,
 * which wraps them in a PropertyChangeEvent and hands them to the property change manager of the
 * Installer that owns the edited InstallPiece. The static colors are shared by every panel and
 * refreshed from DesignerColorPalette each time an instance is constructed. The two signature
 * checks share the signed and dependenciesSigned fields, so each result also carries flags left by
 * earlier calls.
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.build.ApplianceBuildConfiguration;
import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.rules.CustomRule;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ui.gui.swing.JZGMagicFolderComboBox;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import unnamed.EditionFlags;
import unnamed.DesignerFonts;
import unnamed.BasePanel;

public abstract class Dashboard extends BasePanel implements Customizer
{
    private String name;
    private static String imagePath = "com/zerog/ia/designer/images/";
    /**
     * Shared by every dashboard and by other panels that read them; null from class load until the
     * first Dashboard is constructed, then overwritten by each new instance.
     */
    public static Color designerColorTwo;
    public static Color designerColorThree;
    public static Color designerColorFour;
    /**
     * Per-instance accent, taken from palette color one at construction and replaceable through
     * setAccentColor.
     */
    private Color accentColor;
    /**
     * Both flags persist between calls and across objects; every signature check returns their OR,
     * so a true set by one check carries into later results until a later check sets it false.
     */
    private boolean signed = false;
    private boolean dependenciesSigned = false;
    /**
     * Read by getObject and getInstaller2; assigned by both setters before any setup work runs.
     */
    public Object object;
    public static final Font font;
    
    public Dashboard() {
        this.setLayout(new GridBagLayout());
        Dashboard.designerColorTwo = DesignerColorPalette.getDesignerColorTwo();
        Dashboard.designerColorThree = DesignerColorPalette.getDesignerColorThree();
        // When the palette's scheme value is 3, color four comes from the action panel background
        // instead of getDesignerColorFour.
        if (DesignerColorPalette.NEW_COLOR_SCHEME == 3) {
            Dashboard.designerColorFour = DesignerColorPalette.getActionPanelBGColor();
        }
        else {
            Dashboard.designerColorFour = DesignerColorPalette.getDesignerColorFour();
        }
        this.accentColor = DesignerColorPalette.getDesignerColorOne();
    }
    
    public Dashboard(final String name) {
        // Runs the no-argument constructor first so layout and colors are in place before the name
        // is stored.
        this();
        this.name = name;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    public String getImagePath() {
        return Dashboard.imagePath;
    }
    
    public void setAccentColor(final Color accentColor) {
        this.accentColor = accentColor;
    }
    
    @Override
    public void paintComponent(final Graphics graphics) {
        super.paintComponent(graphics);
        final Color background = this.getBackground();
        if (background != null && this.accentColor != null) {
            this.getSize();
            if (!ZGUtil.MACOSX && !ZGUtil.MACOS || !DesignerColorPalette.isSystemAdaptiveColorScheme()) {
                background.darker().darker();
                background.darker();
            }
            else {
                background.darker().darker().darker();
                background.darker().darker();
            }
        }
    }
    
    @Override
    public synchronized void setObject(final Object object) {
        this.object = object;
        this.setup();
    }
    
    /**
     * Unlike setObject this never calls setup; it stores the object and passes the configurations
     * to the two hooks, which do nothing unless a subclass overrides them.
     */
    public synchronized void setObjectAndConfigurations(final Object object, final BuildConfiguration thisConfiguration, final ApplianceBuildConfiguration thisApplianceBuildConfiguration) {
        this.object = object;
        this.setupThisConfiguration(thisConfiguration);
        this.setupThisApplianceBuildConfiguration(thisApplianceBuildConfiguration);
    }
    
    public Object getObject() {
        return this.object;
    }
    
    /**
     * Returns the Installer of the edited object when it is an InstallPiece; for anything else,
     * including null, it prints the object and a stack trace to stderr and returns null.
     */
    public Installer getInstaller2() {
        final Object object = this.getObject();
        if (object instanceof InstallPiece) {
            return ((InstallPiece)this.getObject()).getInstaller();
        }
        System.err.println("Object does not have an Installer (" + object + ")");
        Thread.dumpStack();
        return null;
    }
    
    /**
     * Subclasses fill their controls from object here; setObject calls it right after the field is
     * assigned.
     */
    public abstract void setup();
    
    public void setupThisConfiguration(final BuildConfiguration buildConfiguration) {
    }
    
    public void setupThisApplianceBuildConfiguration(final ApplianceBuildConfiguration applianceBuildConfiguration) {
    }
    
    @Override
    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
    }
    
    @Override
    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
    }
    
    /**
     * Forwards a change of property s on source o. A null source is dropped silently, and a
     * missing installer or manager is only logged to stderr, so the change is not passed on.
     */
    public void propertyChange(final Object o, final String s, final Object oldValue, final Object newValue) {
        if (o == null) {
            return;
        }
        final Installer installer = this.getInstaller2();
        if (installer != null) {
            // The cast requires the installer's manager to be a PropertyChangeManager; any other
            // type throws ClassCastException here.
            final PropertyChangeManager propertyChangeManager = (PropertyChangeManager)installer.getPropertyChangeManager();
            if (propertyChangeManager != null) {
                propertyChangeManager.propertyChange(new PropertyChangeEvent(o, s, oldValue, newValue));
            }
            else {
                System.err.println("Dashboard.propertyChange: The Object: " + o);
                System.err.println("    contained an Installer: " + installer);
                System.err.println("    that did not possess a property change manager");
            }
        }
        else {
            System.err.println("Dashboard.propertyChange: Object " + o + " doesn't have a parent Installer");
        }
    }
    
    /**
     * The box is returned disabled unless the edition flag is present, so in other editions
     * callers get a disabled folder picker.
     */
    public static JZGMagicFolderComboBox createFolderComboBox() {
        final JZGMagicFolderComboBox jzgMagicFolderComboBox = new JZGMagicFolderComboBox();
        if (!EditionFlags.hasFlags(EditionFlags.flagBit6)) {
            jzgMagicFolderComboBox.setEnabled(false);
        }
        return jzgMagicFolderComboBox;
    }
    
    /**
     * Checks whether the jar at a custom rule's, custom action's or panel action's resource path
     * joined with its resource name is signed, and stores the answer in signed. A null or empty
     * raw path clears signed and returns false. For any other piece type file stays null, so the
     * exception from getPath is caught and the stored flags decide the result.
     */
    public boolean isResourceSigned(final InstallPiece installPiece) {
        String path1 = null;
        File file = null;
        String substitutedFilePath = null;
        if (installPiece instanceof CustomRule) {
            final CustomRule customRule = (CustomRule)installPiece;
            if (customRule.getRawResourcePath() != null && !customRule.getRawResourcePath().isEmpty()) {
                path1 = customRule.getRawResourcePath() + File.separator + customRule.getResourceName();
                file = new File(path1);
            }
            else {
                this.signed = false;
                return false;
            }
        }
        else if (installPiece instanceof CustomAction) {
            final CustomAction customAction = (CustomAction)installPiece;
            if (customAction.getRawResourcePath() != null && !customAction.getRawResourcePath().isEmpty()) {
                path1 = customAction.getRawResourcePath() + File.separator + customAction.getResourceName();
                file = new File(path1);
            }
            else {
                this.signed = false;
                return false;
            }
        }
        else if (installPiece instanceof InstallPanelAction) {
            final InstallPanelAction installPanelAction = (InstallPanelAction)installPiece;
            if (installPanelAction.getRawResourcePath() != null && !installPanelAction.getRawResourcePath().isEmpty()) {
                // Only panel actions have their raw path substituted through ZGPathManager here,
                // before the joined path is substituted again below.
                path1 = ZGPathManager.getInstance().getSubstitutedFilePath(installPanelAction.getRawResourcePath()) + File.separator + installPanelAction.getResourceName();
                file = new File(path1);
            }
            else {
                this.signed = false;
                return false;
            }
        }
        try {
            final String absolutePath = file.getPath();
            // At design time, as reported by Beans, path variables are resolved by ZGPathManager;
            // otherwise VariableManager substitutes them.
            if (!Beans.isDesignTime()) {
                substitutedFilePath = VariableManager.getInstance().substitute(absolutePath);
            }
            else {
                substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(absolutePath);
            }
            // A relative substituted path is resolved against the working directory before the jar
            // is checked.
            final String absolutePath2 = new File(substitutedFilePath).getAbsolutePath();
            if (ZGUtil.isThisJarSigned(absolutePath2)) {
                this.signed = true;
            }
            else {
                this.signed = false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.signed || this.dependenciesSigned;
    }
    
    /**
     * When the object reports its archives as signed, or has no dependency list, the stored flags
     * are returned unchanged. Otherwise each dependency jar, found at its substituted raw value
     * joined with its property name, is checked in order.
     */
    public boolean isSignedWithDependencies(final Object o) {
        String path = null;
        Vector<DependenciesPropertyData> dependencies = null;
        String substitutedFilePath = null;
        try {
            if (o instanceof CustomRule) {
                final CustomRule customRule = (CustomRule)o;
                if (customRule.isArchivesSigned()) {
                    return this.signed || this.dependenciesSigned;
                }
                dependencies = customRule.getDependencies();
            }
            else if (o instanceof CustomAction) {
                final CustomAction customAction = (CustomAction)o;
                if (customAction.isArchivesSigned()) {
                    return this.signed || this.dependenciesSigned;
                }
                dependencies = customAction.getDependencies();
            }
            else if (o instanceof InstallPanelAction) {
                final InstallPanelAction installPanelAction = (InstallPanelAction)o;
                if (installPanelAction.isArchivesSigned()) {
                    return this.signed || this.dependenciesSigned;
                }
                dependencies = installPanelAction.getDependencies();
            }
            if (dependencies == null) {
                return this.signed || this.dependenciesSigned;
            }
            // Stops at the first signed dependency with dependenciesSigned true, and each unsigned
            // one sets it false. For example, [unsigned, signed] ends true after two checks,
            // [signed, unsigned] ends true after one, and [unsigned] ends false. An empty list
            // leaves the flag untouched.
            for (int i = 0; i < dependencies.size(); ++i) {
                final DependenciesPropertyData dependenciesPropertyData = dependencies.elementAt(i);
                substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(dependenciesPropertyData.getRawPropertyValue());
                path = dependenciesPropertyData.getPropertyName();
                final String absolutePath = new File(substitutedFilePath + File.separator + path).getAbsolutePath();
                if (ZGUtil.isThisJarSigned(absolutePath)) {
                    this.dependenciesSigned = true;
                    break;
                }
                this.dependenciesSigned = false;
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return this.signed || this.dependenciesSigned;
    }
    
    static {
        Dashboard.designerColorTwo = null;
        Dashboard.designerColorThree = null;
        Dashboard.designerColorFour = null;
        // The font is read once at class load, while the colors stay null until a constructor
        // fills them.
        font = DesignerFonts.dashboardFont;
    }
}
