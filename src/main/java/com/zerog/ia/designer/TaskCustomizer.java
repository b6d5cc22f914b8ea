/*
 * Base class for the designer's task panels: it keeps the task's tab button and the DesignerHost,
 * builds a subclass from a class name, and finds the panel that encloses a component. The edit,
 * rule and paste hooks do nothing or return false, getTree and the build configuration getters
 * return null, and updateParentView acts only once a subclass returns a tree. paintComponent
 * paints a strip on the left edge level with the tab button, and the padding getters derive bottom
 * insets per platform from cUpperBottomPad.
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.build.ApplianceBuildConfiguration;
import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.beans.Customizer;
import java.lang.reflect.Constructor;

import unnamed.StandardAlertDialog;
import unnamed.InstallPieceTree;
import unnamed.PieceTreeModel;
import unnamed.WindowUtil;

public abstract class TaskCustomizer
extends Dashboard
implements Customizer {
    public ZGTaskButton taskButton;
    public DesignerHost designerHost;
    /**
     * Public layout paddings in pixels; the bottom-pad getters read cUpperBottomPad at call time,
     * so changing it changes their results.
     */
    public int cLeftPad = 25;
    public int cRightPad = 25;
    public int cUpperTopPad = 20;
    public int cLowerBottomPad = 20;
    public int cUpperBottomPad = 27;
    public int cLowerTopPad = 0;

    /**
     * Starts from the component's parent, so it never returns the component itself; returns null
     * if no ancestor is a TaskCustomizer.
     */
    public static synchronized TaskCustomizer find(Component component) {
        Component c = component.getParent();
        while (c != null && !(c instanceof TaskCustomizer)) {
            c = c.getParent();
        }
        return (TaskCustomizer)c;
    }

    /**
     * The class needs a public (ZGTaskButton, DesignerHost) constructor; any failure becomes a
     * RuntimeException that carries only the original message.
     */
    public static TaskCustomizer create(String className, ZGTaskButton b, DesignerHost h) {
        try {
            Constructor<?> newInstance = Class.forName(className).getConstructor(ZGTaskButton.class, DesignerHost.class);
            return (TaskCustomizer)newInstance.newInstance(b, h);
        }
        catch (Throwable t) {
            throw new RuntimeException(t.getMessage());
        }
    }

    public TaskCustomizer(ZGTaskButton b) {
        this.taskButton = b;
    }

    public TaskCustomizer(ZGTaskButton b, DesignerHost h) {
        this.taskButton = b;
        this.designerHost = h;
    }

    public abstract void createUI();

    public ZGTaskButton getTaskBttn() {
        return this.taskButton;
    }

    public DesignerHost getDesignerHost() {
        return this.designerHost;
    }

    /** The project the task shows. */
    public Installer getInstaller() {
        // Throws ClassCastException if the edited object is not an Installer.
        return (Installer)this.getObject();
    }

    public InstallPieceTree getTree() {
        return null;
    }

    /**
     * Fires a structure change on the selected node so its subtree is rebuilt, then selects that
     * node again; does nothing when there is no tree or no selection.
     */
    public void updateParentView() {
        InstallPieceTree tree = this.getTree();
        if (tree != null) {
            Object selectedObject = tree.getSelectedObject();
            if (selectedObject != null) {
                PieceTreeModel model = (PieceTreeModel)tree.getModel();
                model.fireNodeStructureChanged(selectedObject);
                tree.selectObject(selectedObject);
            }
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        try {
            // Fills a 3-pixel strip in the background colour level with the tab button, then a
            // 2-pixel strip from x=1 that is one pixel longer at each end. With the button 20 px
            // below the panel and 30 px high, it fills (0,20,3,30) and then (1,19,2,32).
            // getLocationOnScreen throws IllegalComponentStateException while the panel is not
            // showing, and the strip is skipped.
            Point btnLoc = this.taskButton.getLocationOnScreen();
            Point thisLoc = this.getLocationOnScreen();
            int topBumpY = btnLoc.y - thisLoc.y;
            int bottomBumpY = topBumpY + this.taskButton.getSize().height;
            g.setColor(this.getBackground());
            g.fillRect(0, topBumpY, 3, bottomBumpY - topBumpY);
            g.fillRect(1, --topBumpY, 2, (bottomBumpY += 1) - topBumpY);
        }
        catch (IllegalComponentStateException illegalComponentStateException) {
        }
    }

    public void cutActionPerformed() {
    }

    public void copyActionPerformed() {
    }

    public void pasteActionPerformed() {
    }

    public void clearActionPerformed() {
    }

    public void copyRulePerformed() {
    }

    public void copyAllRulesPerformed() {
    }

    public void pasteRulesAppendPerformed() {
    }

    public void pasteRulesReplacePerformed() {
    }

    public void cutAllRulesPerformed() {
    }

    public void cutRulePerformed() {
    }

    public void clearRulePerformed() {
    }

    public void clearRulesAllPerformed() {
    }

    public boolean pasteableInstallPiece(InstallPiece p) {
        return false;
    }

    public boolean pasteableInstallPiece(InstallPiece p, InstallPiece intoPiece) {
        return false;
    }

    public void cleanUp() {
    }

    public void showDialog(String message, String altText, String mainText) {
        this.showCheckedDialog(message, altText, mainText, null);
    }

    /**
     * Shows the checkbox only when checkLabel is non-null and returns its state once show returns;
     * showDialog passes null.
     */
    public boolean showCheckedDialog(String message, String altText, String mainText, String checkLabel) {
        StandardAlertDialog dlg = new StandardAlertDialog(WindowUtil.getParentFrame(this), message, altText, mainText);
        if (checkLabel != null) {
            dlg.setCheckBoxVisible(true);
            dlg.setCheckBoxLabel(checkLabel);
        }
        dlg.show();
        return dlg.isCheckBoxSelected();
    }

    public BuildConfiguration getCurrentBuildConfiguration() {
        return null;
    }

    public void setCurrentBuildConfiguration(BuildConfiguration buildConfig) {
    }

    public ApplianceBuildConfiguration getCurrentApplianceConfiguration() {
        return null;
    }

    public void setCurrentApplianceConfiguration(ApplianceBuildConfiguration buildConfig) {
    }

    /**
     * With the default cUpperBottomPad of 27 this gives 59, except on UNIX, where it gives 10.
     */
    public int getCalculatedBPad() {
        int bottomPad = this.cUpperBottomPad + 32;
        if (ZGUtil.UNIX) {
            bottomPad = 10;
        }
        return bottomPad;
    }

    /**
     * With the default cUpperBottomPad of 27: 18 on WIN32, 19 on Mac, and 10 on UNIX or any other
     * platform.
     */
    public int getCalculatedBPadForModules() {
        int bottomPad = 10;
        if (ZGUtil.WIN32) {
            bottomPad = this.cUpperBottomPad - 9;
        } else if (ZGUtil.UNIX) {
            bottomPad = 10;
        } else if (ZGUtil.MACOS || ZGUtil.MACOSX) {
            bottomPad = this.cUpperBottomPad - 8;
        }
        return bottomPad;
    }

    /**
     * With the default cUpperBottomPad of 27: 32 on WIN32, 31 on Mac, and 10 otherwise.
     */
    public int getCalculatedBPadForHosts() {
        int bottomPad = 10;
        if (ZGUtil.WIN32) {
            bottomPad = this.cUpperBottomPad + 5;
        } else if (ZGUtil.UNIX) {
            bottomPad = 10;
        } else if (ZGUtil.MACOS || ZGUtil.MACOSX) {
            bottomPad = this.cUpperBottomPad + 4;
        }
        return bottomPad;
    }
}
