package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.Dashboard;

/**
 * The customizer of a piece that has none of its own: an empty panel.
 */
public class ABlankPanel extends Dashboard {

    public void setup() {
    }
}
