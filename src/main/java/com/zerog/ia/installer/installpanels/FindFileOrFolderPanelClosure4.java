package com.zerog.ia.installer.installpanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  "I'll choose" among the files found: the user chooses himself.
 */
public class FindFileOrFolderPanelClosure4 implements ActionListener {
   public final FindFileOrFolderPanel panel;

   public FindFileOrFolderPanelClosure4(FindFileOrFolderPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.showZeroResultCard();
   }
}
