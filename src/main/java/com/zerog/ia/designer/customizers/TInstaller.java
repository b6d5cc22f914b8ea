package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

/**
 * The Project task.  Its screens (the project's property sheet) come with the
 * designer's task screens; the rules panes only ask whether they sit in it.
 */
public class TInstaller extends TaskCustomizer {

    public TInstaller(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public void createUI() {
    }

    public void setup() {
    }
}
