/*
 * Post-install task of the designer's install tree: it gives InstallTreeCustomizer the project's
 * post-install actions as the pieces to show and POSTINSTALL as their availability type, and
 * overrides nothing else.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.InstallTreeCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.AvailabilityType;

import java.util.Vector;

public class TPostActions extends InstallTreeCustomizer {

    public TPostActions(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public Vector getPieces(Installer installer) {
        return installer.getPostInstallActions();
    }

    public AvailabilityType getAvailabilityType() {
        return AvailabilityType.POSTINSTALL;
    }
}
