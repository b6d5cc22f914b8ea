/*
 * Builds one path-input group: an optional label from the group's first component plus a
 * PathChooserField, laid out in an inner grid panel at the row the base class passes in.
 * layoutComponents runs from the GUIGroupContainer constructor, before this class's field
 * initializers, so giving label an initializer would reset it after layout. Fonts, colors,
 * component IDs, tool tips, accessible names, mnemonics and orientation are then applied, and the
 * input component is registered under the component's variable name.
 */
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
import unnamed.ThemeColors;
import unnamed.PathChooserField;
import unnamed.GridBagPanel;
import unnamed.LabelComponent;
import unnamed.LabelImpl;
import unnamed.SwingSupport;
import unnamed.ToolTipSettings;
import unnamed.InstallerTheme;

public class FileChooserGroup extends GUIGroupContainer {
   /**
    * Stays null when the first component has no label text, and every later label step checks for
    * that.
    */
   private LabelComponent label;

   public FileChooserGroup(Frame frame, GetUserInputPanel panel, GUIGroupData data) {
      super(frame, panel, data);
   }

   @Override
   public void layoutComponents(Frame frame, GUIGroupData data, int row) {
      MnemonicString labelString = null;
      int column = 0;
      GridBagPanel chooserPanel = (GridBagPanel) ComponentFactory.createGridBagPanel();
      chooserPanel.setBackground(ComponentFactory.defaultColor == null ? ThemeColors.getPanelBackground() : ComponentFactory.defaultColor);
      ZGUtil.makePanelTransparent((JComponent)chooserPanel);
      // Only the first component is used; its label, default path and variable name drive the
      // whole group.
      GUIComponentData componentData = (GUIComponentData)data.getComponents().elementAt(0);
      if(this.hasText(componentData.getLabel())) {
         labelString = new MnemonicString(componentData.getLabel());
         this.label = ComponentFactory.createStatusLabel(BidiUtilFactory.getInstance().applyTextOrientation(labelString.toString()));
         if(BidiUtilFactory.getInstance().isBidiLocale() && labelString.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(labelString.toString())) {
            this.addObjectToMnemonicList(this.label);
         }

         this.label.setFont(InstallerTheme.labelFont);
         int labelInset;
         // Left inset for the label is 5 when the label sits above the control. When labels sit
         // beside it, the inset is 2 under SwingSupport layout style 2 and 0 otherwise.
         if(data.getLabelsBeside()) {
            if(SwingSupport.getLayoutStyle() == 2) {
               labelInset = 2;
            } else {
               labelInset = 0;
            }
         } else {
            labelInset = 5;
         }

         // Insets are top, left, bottom, right. Left-to-right gives labelInset on the left and 2
         // on the right; right-to-left uses a fixed 2 on the left and 5 on the right.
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
            this.label.setFont(InstallerTheme.labelFont);
         }

         if(!data.isUseDefaultLabelsFontSettings() && !data.isUseDefaultLabelsFontColor()) {
            this.label.setForeground(data.getLabelsFontColor());
         } else {
            this.label.setForeground(ThemeColors.getTextColor());
         }
      }

      // createFileChooser is public and non-final, so a subclass can supply its own
      // PathChooserField for the default path.
      PathChooserField chooser = this.createFileChooser(componentData.getDefaultValueAsPath(data));
      if(this.label != null) {
         ((LabelImpl)this.label).setComponentId(GetUserInputPanel.generateLabelID());
      }

      ((PathChooserField)chooser).setComponentIds(GetUserInputPanel.generateTextFieldID(), GetUserInputPanel.generateButtonID(), GetUserInputPanel.generateButtonID());
      // In component-ID mode the label shows its generated ID as tool tip
      if(ToolTipSettings.isShowToolTips()) {
         if(this.label != null) {
            ((LabelImpl)this.label).setToolTipText(((LabelImpl)this.label).getComponentId());
            ((PathChooserField)chooser).setShowComponentIds(true);
         }
      } else if(this.label != null) {
         ((LabelImpl)this.label).setToolTipText((String)null);
         ((PathChooserField)chooser).setShowComponentIds(false);
      }

      if(!data.isUseDefaultControlsFontSettings()) {
         chooser.setControlsFont(data.getControlsFont());
      } else {
         chooser.setControlsFont(InstallerTheme.getDefaultFont());
      }

      if(!data.isUseDefaultControlsFontSettings() && !data.isUseDefaultControlsFontColor()) {
         chooser.setControlsFontColor(data.getControlsFontColor());
      } else {
         chooser.setControlsFontColor(ThemeColors.getTextColor());
      }

      if(!data.isUseDefaultControlsBackgroundColor()) {
         chooser.setControlsBackground(data.getControlsBackgroundColor());
      }

      // labelString is non-null only when the label was created, so the label can be bound to the
      // chooser's input component here. The accessible name joins caption and label text: caption
      // "Target" and label "Folder:" give "Target Folder:".
      if(labelString != null) {
         this.label.setLabelTarget(chooser.getInputComponent());
         chooser.getAccessibleContext().setAccessibleName(data.getCaption() + " " + this.label.getText());
         this.label.setDisplayedMnemonic(labelString.getMnemonicChar());
      } else {
         chooser.getAccessibleContext().setAccessibleName(data.getCaption());
      }

      if(chooser instanceof PathChooserField) {
         ((PathChooserField)chooser).applyComponentData(componentData, data);
      }

      // Worked cases: a label above the control gives 5. Labels beside it, or no label at all,
      // give 2 under layout style 2 and 0 otherwise.
      int controlInset = column != 0 && !data.getLabelsBeside() ? 5 : (SwingSupport.getLayoutStyle() == 2 ? 2 : 0);
      // Beside mode puts the chooser in row 0, in the column after the label. Otherwise it goes to
      // column 0 of row 1, under the label.
      chooserPanel.add((Component)chooser, data.getLabelsBeside() ? column : 0, data.getLabelsBeside() ? 0 : 1, 0, 1, 2, new Insets(2, controlInset, 0, 0), 16, 1.0D, 0.0D);
      MnemonicString browseString = new MnemonicString(chooser.getBrowseButton().getLabel());
      MnemonicString resetString = new MnemonicString(chooser.getResetButton().getLabel());
      // Browse and reset buttons join the mnemonic list under the same rule as the label: a bidi
      // locale, a specified mnemonic and bidi text.
      if(BidiUtilFactory.getInstance().isBidiLocale() && browseString.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(browseString.toString())) {
         this.addObjectToMnemonicList(chooser.getBrowseButton());
      }

      if(BidiUtilFactory.getInstance().isBidiLocale() && resetString.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(resetString.toString())) {
         this.addObjectToMnemonicList(chooser.getResetButton());
      }

      this.add((Component)chooserPanel, 0, row, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
      this.registerVariable(componentData.getVariableName(), chooser.getInputComponent());
      // Orientation is applied after every child is added, so it reaches the label, the chooser
      // and its input component.
      BidiUtilFactory.getInstance().applyComponentOrientation((Component)chooserPanel);
      BidiUtilFactory.getInstance().applyComponentOrientation((Component)chooser.getInputComponent());
   }

   public PathChooserField createFileChooser(String defaultPath) {
      return new PathChooserField(defaultPath);
   }

   /**
    * Only the first component's label is read, and only its text is set; the displayed mnemonic
    * from layout is not set again here.
    */
   @Override
   public void setComponentLabels(GUIComponentData[] components) {
      if(this.label != null) {
         MnemonicString labelString = new MnemonicString(components[0].getLabel());
         this.label.setText(labelString.toString());
      }
   }
}
