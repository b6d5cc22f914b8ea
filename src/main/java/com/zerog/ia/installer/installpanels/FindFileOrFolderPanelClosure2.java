/*
 * Switches the find panel to its zero-result card when the button is pressed, so the user picks a
 * location by hand; the event's details are not used.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  "I'll choose" while searching: the user chooses himself.
 */
public class FindFileOrFolderPanelClosure2 implements ActionListener {
   public final FindFileOrFolderPanel panel;

   public FindFileOrFolderPanelClosure2(FindFileOrFolderPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.showZeroResultCard();
   }
}
