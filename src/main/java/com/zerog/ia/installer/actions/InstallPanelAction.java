package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.ZGPathManager;

import java.util.Vector;

import unnamed.CustomPanel;

/**
 *  A step of the GUI wizard.  Its panel is the class of the action's name
 *  with "Panel" (or "InstallPanel") added, in com.zerog.ia.installer.installpanels (the name of
 *  a superclass's panel when the action has none of its own); the wizard
 *  shows it, console mode leaves it out.
 */
public abstract class InstallPanelAction extends GeneralAction {
    private String title = "";
    private transient CustomPanel installPanel = null;

    public static String[] getSerializableProperties() {
        return new String[]{"title"};
    }

    // the step label of the panel: 2 the label at labelIndex of the installer's labels, 3 none (set by InstallLabels)
    private transient int labelOption = 2;
    private transient int labelIndex = -1;
    private transient int labelSize = 0;

    public int getLabelOption() {
        return labelOption;
    }

    public void setLabelOption(int option) {
        labelOption = option;
    }

    public int getRawLabelIndex() {
        return labelIndex;
    }

    public void setLabelIndex(int index) {
        labelIndex = index;
    }

    /** The number of the installer's step labels. */
    public void setLabelSize(int size) {
        labelSize = size;
    }

    public int getLabelSize() {
        return labelSize;
    }

    /** The key of the title in the project's localised text (Class.referenceID.title). */
    public String getTitleKey() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1) + "." + getReferenceID() + ".title";
    }

    public String getTitle() {
        return variableManager.substitute(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisualNameSelf() {
        String t = getTitle();
        return t.trim().length() > 0 ? getClassDescription(getClass()) + ": " + t : getClassDescription(getClass());
    }

    /**
     *  The panel of the step, as the wizard shows it.
     */
    public CustomPanel getInstallPanel() throws Exception {
        if (installPanel == null) {
            Class c = getClass();
            Class panelClass = null;
            while (panelClass == null) {
                String name = "com.zerog.ia.installer.installpanels." + c.getName().substring(c.getName().lastIndexOf('.') + 1);
                try {
                    panelClass = Class.forName(name + "Panel");
                } catch (ClassNotFoundException notPanel) {
                    try {
                        panelClass = Class.forName(name + "InstallPanel");
                    } catch (ClassNotFoundException e) {
                        c = c.getSuperclass();
                        if (!InstallPanelAction.class.isAssignableFrom(c)) {
                            throw e;
                        }
                    }
                }
            }
            ZGInstallPanelProxy proxy = (ZGInstallPanelProxy) panelClass.getConstructor(new Class[]{InstallPanelAction.class}).newInstance(new Object[]{this});
            installPanel = proxy.getPanel();
        }
        return installPanel;
    }

    /**
     *  The wizard shows the panel; the step itself installs nothing.
     */
    public IAStatus installSelf() throws Exception {
        return null;
    }

    private String imagePath = "";
    private String imageName = "";
    private int imageOption = 0;

    /** The folder of the picture shown beside the panel (in the installer archive). */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String s) {
        imagePath = s;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String s) {
        imageName = s;
    }

    /** Which picture the panel shows: the installer's (0) or its own. */
    public int getImageOption() {
        return imageOption;
    }

    public void setImageOption(int i) {
        imageOption = i;
    }

    // The archive of a panel the project's author wrote (a custom-code panel) and
    // the archives it depends on; a step of the installer's own has none.
    private String rawResourcePath;
    private String resourceName;
    private Vector dependencies;
    private boolean archivesSigned = false;

    public String getRawResourcePath() {
        return rawResourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.rawResourcePath = ZGPathManager.getInstance().createPathBasedOnAccessPath(resourcePath);
    }

    public String getResourcePath() {
        return ZGPathManager.getInstance().restorePath(rawResourcePath);
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(Vector dependencies) {
        this.dependencies = dependencies;
    }

    public boolean isArchivesSigned() {
        return archivesSigned;
    }

    public void setArchivesSigned(boolean archivesSigned) {
        this.archivesSigned = archivesSigned;
    }
}
