/*
 * Item listener that enables the installer's Next button only while the panel's multiResultList
 * has a selected entry; index -1 disables it.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class FindFileOrFolderPanelClosure6 implements ItemListener {
   public final FindFileOrFolderPanel panel;

   public FindFileOrFolderPanelClosure6(FindFileOrFolderPanel panel) {
      this.panel = panel;
   }

   @Override
   public void itemStateChanged(ItemEvent event) {
      if(this.panel.multiResultList.getSelectedIndex() == -1) {
         AAMgr.getInstance().setNextButtonEnabled(false);
      } else {
         AAMgr.getInstance().setNextButtonEnabled(true);
      }

   }
}
