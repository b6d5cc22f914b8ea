package com.zerog.ia.designer.gui;

import javax.swing.border.EtchedBorder;

/**
 * The etched line around the designer's titled groups.
 */
public class ZGEtchedBorder extends EtchedBorder {
  public ZGEtchedBorder() {
    super(EtchedBorder.LOWERED);
  }
}
