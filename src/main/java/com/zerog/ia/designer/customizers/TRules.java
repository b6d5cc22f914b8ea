package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.RulesContainerPanel;

/**
 * The project's own rules: checked when the installer starts, which ends
 * (with its rules-failed message) when they fail.
 */
public class TRules extends TaskCustomizer {

    private RulesContainerPanel rulesContainer;

    public TRules(ZGTaskButton b, DesignerHost h) {
        super(b, h);
    }

    public void createUI() {
        rulesContainer = new RulesContainerPanel(this);
        add(rulesContainer, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(cUpperTopPad, cLeftPad, getCalculatedBPad(), cRightPad), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    public void setup() {
        rulesContainer.setObject(getObject());
    }
}
