/*
 * Action listener that restarts the owning panel's search each time its action fires.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FindFileOrFolderPanelClosure5 implements ActionListener {
   public final FindFileOrFolderPanel panel;

   public FindFileOrFolderPanelClosure5(FindFileOrFolderPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.restartSearch();
   }
}
