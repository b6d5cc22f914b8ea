/*
 * Uninstall task of the designer's install tree: unlike the other phase tasks it reads no list
 * from the project, handing InstallTreeCustomizer a new empty Vector on each call, with UNINSTALL
 * as the availability type.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.InstallTreeCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.AvailabilityType;

import java.util.Vector;

public class TUninstaller extends InstallTreeCustomizer {

    public TUninstaller(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    /** The project's model holds no uninstall-phase pieces yet: the uninstaller brings them. */
    public Vector getPieces(Installer installer) {
        return new Vector();
    }

    public AvailabilityType getAvailabilityType() {
        return AvailabilityType.UNINSTALL;
    }
}
