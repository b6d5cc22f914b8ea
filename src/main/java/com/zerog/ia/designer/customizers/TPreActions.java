/*
 * Pre-install task of the designer's install tree: it gives InstallTreeCustomizer the project's
 * pre-install actions as the pieces to show and PREINSTALL as their availability type, and
 * overrides nothing else.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.InstallTreeCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.AvailabilityType;

import java.util.Vector;

public class TPreActions extends InstallTreeCustomizer {

    public TPreActions(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public Vector getPieces(Installer installer) {
        return installer.getPreInstallActions();
    }

    public AvailabilityType getAvailabilityType() {
        return AvailabilityType.PREINSTALL;
    }
}
