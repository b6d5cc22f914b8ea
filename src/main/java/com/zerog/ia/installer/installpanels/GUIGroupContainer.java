/*
 * Base for one input group on a GetUserInputPanel. The constructor adds an optional caption row to
 * this grid container, then calls the subclass's layoutComponents with the next free row: 0
 * without a caption, 1 with one. Subclasses register their input components on the shared panel by
 * variable name and collect mnemonic-bearing widgets through addObjectToMnemonicList. updateLabels
 * refreshes their text through setComponentLabels. Enabling or disabling the group walks every
 * nested component.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import unnamed.TextLabel;
import unnamed.ComponentFactory;
import unnamed.ThemeColors;
import unnamed.ToolTipSettings;
import unnamed.InstallerTheme;

public abstract class GUIGroupContainer extends ZGGridBagContainer {
   public GetUserInputPanel panel;
   public GUIGroupData groupData;
   public TextLabel captionLabel;
   /**
    * Created on the first add, so getMnemonicList returns null for a group that registered
    * nothing.
    */
   private List mnemonicList = null;

   public GUIGroupContainer(Frame frame, GetUserInputPanel panel, GUIGroupData groupData) {
      this.panel = panel;
      this.groupData = groupData;
      Color background = ComponentFactory.defaultColor == null?ThemeColors.getPanelBackground():ComponentFactory.defaultColor;
      int row = 0;
      // The group must hold at least one component; the first one is read even when there is no
      // caption.
      GUIComponentData firstComponent = (GUIComponentData)groupData.getComponents().elementAt(0);
      if(this.hasText(groupData.getCaption())) {
         BidiUtil bidiUtil = BidiUtilFactory.getInstance();
         // Group types other than 0 and 1 take their bidi option from the group and use the
         // four-argument TextLabel; types 0 and 1 follow the first component's bidi option.
         // Mandatory groups get " *" appended before orientation is applied.
         if(groupData.getGroupType() != 0 && groupData.getGroupType() != 1) {
            if(bidiUtil.RTL_Oriented(groupData.getBidiOption())) {
               if(groupData.isMandatory()) {
                  this.captionLabel = new TextLabel(bidiUtil.applyTextOrientation(groupData.getCaption() + " *"), 2, 3, Color.BLACK);
               } else {
                  this.captionLabel = new TextLabel(bidiUtil.applyTextOrientation(groupData.getCaption()), 2, 3, Color.BLACK);
               }
            } else if(groupData.isMandatory()) {
               this.captionLabel = new TextLabel(groupData.getCaption() + " *", 0, 3, Color.BLACK);
            } else {
               this.captionLabel = new TextLabel(groupData.getCaption(), 0, 3, Color.BLACK);
            }
         } else if(bidiUtil.RTL_Oriented(firstComponent.getBidiOption())) {
            if(groupData.isMandatory()) {
               this.captionLabel = new TextLabel(bidiUtil.applyTextOrientation(groupData.getCaption() + " *"), 2);
            } else {
               this.captionLabel = new TextLabel(bidiUtil.applyTextOrientation(groupData.getCaption()), 2);
            }
         } else if(groupData.isMandatory()) {
            this.captionLabel = new TextLabel(groupData.getCaption() + " *");
         } else {
            this.captionLabel = new TextLabel(groupData.getCaption());
         }

         if(!groupData.isUseDefaultCaptionsFontSettings()) {
            this.captionLabel.setFont(groupData.getCaptionsFont());
         } else {
            this.captionLabel.setFont(InstallerTheme.boldFont);
         }

         if(!groupData.isUseDefaultCaptionsFontSettings() && !groupData.isUseDefaultCaptionsFontColor()) {
            this.captionLabel.setForeground(groupData.getCaptionsFontColor());
         } else {
            this.captionLabel.setForeground(ThemeColors.getTextColor());
         }

         if(bidiUtil.getPreferredOrientation().isLeftToRight()) {
            this.add(this.captionLabel, 0, row, 0, 1, 1, new Insets(0, 0, 0, 10), 17, 1.0D, 0.0D);
         } else {
            this.add(this.captionLabel, 0, row, 0, 1, 0, new Insets(0, 0, 0, 0), 13, 1.0D, 0.0D);
         }

         // The caption takes row 0, so the subclass's layout starts at row 1.
         ++row;
         this.captionLabel.setHelpText(GetUserInputPanel.generateLabelID());
         // In component-ID mode the caption shows its generated ID as tool tip
         if(ToolTipSettings.isShowToolTips()) {
            this.captionLabel.setToolTipText2(this.captionLabel.getHelpText());
         } else {
            this.captionLabel.setToolTipText2((String)null);
         }
      }

      // This abstract call runs before subclass field initializers and constructor bodies, so
      // layoutComponents can rely only on its arguments and the fields set above.
      this.layoutComponents(frame, groupData, row);
   }

   /**
    * Whitespace-only text counts as empty: null, "" and "  " all give false.
    */
   public boolean hasText(String text) {
      return text != null && !text.trim().equals("");
   }

   public abstract void layoutComponents(Frame frame, GUIGroupData data, int row);

   /**
    * Both register helpers pass straight to the owning panel, which keeps the mapping from
    * variable to component.
    */
   public void registerVariable(String variableName, Component component) {
      this.panel.putComponent(variableName, component);
   }

   public void registerVariableWithValue(String variableName, Component component, String value) {
      this.panel.putComponentWithValue(variableName, component, value);
   }

   /**
    * Rebuilds the caption with the same mandatory marker. It then copies all components, in list
    * order, into an array for the subclass's setComponentLabels.
    */
   public void updateLabels() {
      if(this.captionLabel != null) {
         if(this.groupData.isMandatory()) {
            this.captionLabel.setText(this.groupData.getCaption() + " *");
         } else {
            this.captionLabel.setText(this.groupData.getCaption());
         }
      }

      GUIComponentData[] components = new GUIComponentData[this.groupData.getComponents().size()];
      this.groupData.getComponents().copyInto(components);
      this.setComponentLabels(components);
   }

   public abstract void setComponentLabels(GUIComponentData[] components);

   public void addObjectToMnemonicList(Object object) {
      if(this.mnemonicList == null) {
         this.mnemonicList = new ArrayList();
      }

      this.mnemonicList.add(object);
   }

   public List getMnemonicList() {
      return this.mnemonicList;
   }

   /**
    * Recurses through every nested container, so controls inside inner panels added by subclasses
    * change along with direct children.
    */
   @Override
   public void setEnabled(boolean enabled) {
      this.setEnabledRecursive(this, enabled);
   }

   private void setEnabledRecursive(Container container, boolean enabled) {
      for(int index = 0; index < container.getComponentCount(); ++index) {
         Component component = container.getComponent(index);
         component.setEnabled(enabled);
         if(component instanceof Container) {
            this.setEnabledRecursive((Container)component, enabled);
         }
      }

   }
}
