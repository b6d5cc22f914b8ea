package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.JComponent;

import unnamed.ComponentFactory;
import unnamed.DefaultColors;
import unnamed.FileChooserComponent;
import unnamed.FileChooserControl;
import unnamed.GridBagPanel;
import unnamed.InputLabel;
import unnamed.UiSettings;
import unnamed.UiTheme;
import unnamed.ValueLabel;

public class FileChooserGroup extends GUIGroupContainer {
   private InputLabel label;

   public FileChooserGroup(Frame frame, GetUserInputPanel panel, GUIGroupData data) {
      super(frame, panel, data);
   }

   @Override
   public void layoutComponents(Frame frame, GUIGroupData data, int row) {
      MnemonicString labelString = null;
      int column = 0;
      GridBagPanel chooserPanel = ComponentFactory.createGridBagPanel();
      chooserPanel.setBackground(ComponentFactory.defaultColor == null ? DefaultColors.getPanelBackground() : ComponentFactory.defaultColor);
      ZGUtil.makePanelTransparent((JComponent)chooserPanel);
      GUIComponentData componentData = (GUIComponentData)data.getComponents().elementAt(0);
      if(this.hasText(componentData.getLabel())) {
         labelString = new MnemonicString(componentData.getLabel());
         this.label = ComponentFactory.createStatusLabel(BidiUtilFactory.getInstance().applyTextOrientation(labelString.toString()));
         if(BidiUtilFactory.getInstance().isBidiLocale() && labelString.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(labelString.toString())) {
            this.addObjectToMnemonicList(this.label);
         }

         this.label.setFont(UiTheme.labelFont);
         int labelInset;
         if(data.getLabelsBeside()) {
            if(UiSettings.getLayoutStyle() == 2) {
               labelInset = 2;
            } else {
               labelInset = 0;
            }
         } else {
            labelInset = 5;
         }

         if(BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()) {
            chooserPanel.add((Component)this.label, column, 0, 1, 1, 0, new Insets(4, labelInset, 0, 2), 18, 0.0D, 0.0D);
         } else {
            chooserPanel.add((Component)this.label, column, 0, 1, 1, 0, new Insets(4, 2, 0, 5), 12, 0.0D, 0.0D);
         }

         ++column;
      }

      if(this.label != null) {
         if(!data.isUseDefaultLabelsFontSettings()) {
            this.label.setFont(data.getLabelsFont());
         } else {
            this.label.setFont(UiTheme.labelFont);
         }

         if(!data.isUseDefaultLabelsFontSettings() && !data.isUseDefaultLabelsFontColor()) {
            this.label.setForeground(data.getLabelsFontColor());
         } else {
            this.label.setForeground(UiTheme.getForeground());
         }
      }

      FileChooserControl chooser = this.createFileChooser(componentData.getDefaultValueAsPath(data));
      if(this.label != null) {
         ((ValueLabel)this.label).setValue(GetUserInputPanel.generateLabelID());
      }

      ((FileChooserComponent)chooser).setComponentIds(GetUserInputPanel.generateTextFieldID(), GetUserInputPanel.generateButtonID(), GetUserInputPanel.generateButtonID());
      // In component-ID mode the label shows its generated ID as tool tip
      if(UiSettings.isShowComponentIds()) {
         if(this.label != null) {
            ((ValueLabel)this.label).setToolTipText(((ValueLabel)this.label).getValue());
            ((FileChooserComponent)chooser).setShowComponentIds(true);
         }
      } else if(this.label != null) {
         ((ValueLabel)this.label).setToolTipText((String)null);
         ((FileChooserComponent)chooser).setShowComponentIds(false);
      }

      if(!data.isUseDefaultControlsFontSettings()) {
         chooser.setControlsFont(data.getControlsFont());
      } else {
         chooser.setControlsFont(UiTheme.getControlFont());
      }

      if(!data.isUseDefaultControlsFontSettings() && !data.isUseDefaultControlsFontColor()) {
         chooser.setControlsFontColor(data.getControlsFontColor());
      } else {
         chooser.setControlsFontColor(UiTheme.getForeground());
      }

      if(!data.isUseDefaultControlsBackgroundColor()) {
         chooser.setControlsBackground(data.getControlsBackgroundColor());
      }

      if(labelString != null) {
         this.label.setLabeledComponent(chooser.getInputComponent());
         chooser.getAccessibleContext().setAccessibleName(data.getCaption() + " " + this.label.getText());
         this.label.setDisplayedMnemonic(labelString.getMnemonicChar());
      } else {
         chooser.getAccessibleContext().setAccessibleName(data.getCaption());
      }

      if(chooser instanceof FileChooserComponent) {
         ((FileChooserComponent)chooser).applyComponentData(componentData, data);
      }

      int controlInset = column != 0 && !data.getLabelsBeside() ? 5 : (UiSettings.getLayoutStyle() == 2 ? 2 : 0);
      chooserPanel.add((Component)chooser, data.getLabelsBeside() ? column : 0, data.getLabelsBeside() ? 0 : 1, 0, 1, 2, new Insets(2, controlInset, 0, 0), 16, 1.0D, 0.0D);
      MnemonicString browseString = new MnemonicString(chooser.getBrowseButton().getLabel());
      MnemonicString resetString = new MnemonicString(chooser.getResetButton().getLabel());
      if(BidiUtilFactory.getInstance().isBidiLocale() && browseString.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(browseString.toString())) {
         this.addObjectToMnemonicList(chooser.getBrowseButton());
      }

      if(BidiUtilFactory.getInstance().isBidiLocale() && resetString.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(resetString.toString())) {
         this.addObjectToMnemonicList(chooser.getResetButton());
      }

      this.add((Component)chooserPanel, 0, row, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
      this.registerVariable(componentData.getVariableName(), chooser.getInputComponent());
      BidiUtilFactory.getInstance().applyComponentOrientation((Component)chooserPanel);
      BidiUtilFactory.getInstance().applyComponentOrientation((Component)chooser.getInputComponent());
   }

   public FileChooserControl createFileChooser(String defaultPath) {
      return ComponentFactory.createLinkLabel(defaultPath);
   }

   @Override
   public void setComponentLabels(GUIComponentData[] components) {
      if(this.label != null) {
         MnemonicString labelString = new MnemonicString(components[0].getLabel());
         this.label.setText(labelString.toString());
      }
   }
}
