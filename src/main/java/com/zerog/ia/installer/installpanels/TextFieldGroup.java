/*
 * Builds one labeled single-line input, either plain text or password, for a user-input group from
 * the group's first component data. It also keeps the installer's Next button in step with edits
 * to that input. layoutComponents picks one of two layouts: with left-aligned controls, the label
 * and field share a grid-bag panel; otherwise they share a two-cell grid panel, side by side or
 * stacked. It styles both from the group's font and color settings, wires accessibility and
 * mnemonics, and registers the field under the component's variable name with its default value.
 * Its last step subscribes this object to the field's text actions, and those actions drive
 * textActionPerformed.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.ZGUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.SwingSupport;
import unnamed.ToolTipSettings;
import unnamed.ThemeColors;
import unnamed.InstallerTheme;
import unnamed.ComponentFactory;
import unnamed.DesignerTextField;
import unnamed.TextActionEvent;
import unnamed.TextActionListener;
import unnamed.GridBagPanel;
import unnamed.LabelComponent;
import unnamed.LabelImpl;
import unnamed.SecurePasswordField;
import unnamed.TextActionSource;

/**
 * The label and field built during layout are kept in fields, so setComponentLabels and outside
 * readers of controlField depend on layoutComponents having run first.
 */
public class TextFieldGroup extends GUIGroupContainer implements TextActionListener
{

    public TextFieldGroup(Frame frame, GetUserInputPanel getuserinputpanel, GUIGroupData guigroupdata)
    {
        super(frame, getuserinputpanel, guigroupdata);
    }

    /**
     * This method creates labelField and controlField, so it must run before setComponentLabels
     * has any effect; layoutHints is only passed through to the final add call of whichever branch
     * runs.
     */
    @Override
    public void layoutComponents(Frame frame, GUIGroupData guigroupdata, int layoutHints)
    {
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        GridBagPanel selectionPanel = (GridBagPanel) ComponentFactory.createGridBagPanel();
        JPanel gridBagPanel = new JPanel();
        JPanel p = new JPanel();
        Color color = ComponentFactory.defaultColor;
        // The theme's panel background is the fallback when the factory has no default color, and
        // only the panels used by the chosen layout branch receive the color and are made
        // transparent.
        if(color == null)
            color = ThemeColors.getPanelBackground();
        if(guigroupdata.isControlAlignLeft())
        {
            selectionPanel.setBackground(color);
            ZGUtil.makePanelTransparent((JComponent)selectionPanel);
        } else
        {
            gridBagPanel.setBackground(color);
            ZGUtil.makePanelTransparent(gridBagPanel);
            p.setBackground(color);
            ZGUtil.makePanelTransparent(p);
        }
        // Only the first component of the group is read; a group whose component vector is empty
        // fails here with an index error.
        GUIComponentData guicomponentdata = (GUIComponentData)guigroupdata.getComponents().elementAt(0);
        int numLabels = 0;
        MnemonicString ms = null;
        // A label is created only when the component has label text; in every other case the later
        // label steps are guarded by a null check on labelField.
        if(hasText(guicomponentdata.getLabel()))
        {
            // ms is kept because its mnemonic character and mnemonic flag are read again after the
            // control has been created.
            ms = new MnemonicString(guicomponentdata.getLabel());
            labelField = ComponentFactory.createStatusLabel(bidiUtil.applyTextOrientation(ms.toString(), bidiUtil.getPreferredOrientation(guicomponentdata.getBidiOption())));
            if(guigroupdata.isControlAlignLeft())
            {
                // The label's left inset is 5 when labels sit above the field, 0 when they sit
                // beside it, or 2 when beside it under layout style 2.
                int horizontalShift = 0;
                if(guigroupdata.getLabelsBeside())
                {
                    if(SwingSupport.getLayoutStyle() == 2)
                        horizontalShift = 2;
                } else
                {
                    horizontalShift = 5;
                }
                // Right-to-left orientations ignore the computed shift and use a 5-pixel inset on
                // both sides instead.
                if(BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight())
                    selectionPanel.add((Component)labelField, numLabels, 0, 1, 1, 0, new Insets(0, horizontalShift, 0, 0), 17, 0.0D, 0.0D);
                else
                    selectionPanel.add((Component)labelField, numLabels, 0, 1, 1, 0, new Insets(0, 5, 0, 5), 13, 0.0D, 0.0D);
                // numLabels becomes the column the field takes when labels are beside it, and a
                // nonzero value later tells the inset logic that a label occupies the grid.
                numLabels++;
            }
        }
        controlField = createControl(guigroupdata.getComponentType());
        controlField.setText(guicomponentdata.getDefaultValue());
        if(!guigroupdata.isEditableTrue())
            controlField.setEditable(false);
        if(labelField != null)
        {
            // The custom label font and color apply only when the default label font settings are
            // off; a custom color combined with default font settings is ignored in favor of the
            // theme text color.
            if(!guigroupdata.isUseDefaultLabelsFontSettings())
                labelField.setFont(guigroupdata.getLabelsFont());
            else
                labelField.setFont(InstallerTheme.getDefaultFont());
            if(!guigroupdata.isUseDefaultLabelsFontSettings() && !guigroupdata.isUseDefaultLabelsFontColor())
                labelField.setForeground(guigroupdata.getLabelsFontColor());
            else
                labelField.setForeground(ThemeColors.getTextColor());
        }
        // Controls follow the same font and color rule as the label, and the background is changed
        // only when a custom background color is chosen, otherwise the factory's background stays.
        if(!guigroupdata.isUseDefaultControlsFontSettings())
            controlField.setFont(guigroupdata.getControlsFont());
        else
            controlField.setFont(InstallerTheme.getDefaultFont());
        if(!guigroupdata.isUseDefaultControlsFontSettings() && !guigroupdata.isUseDefaultControlsFontColor())
            controlField.setForeground(guigroupdata.getControlsFontColor());
        else
            controlField.setForeground(ThemeColors.getTextColor());
        if(!guigroupdata.isUseDefaultControlsBackgroundColor())
            controlField.setBackground(guigroupdata.getControlsBackgroundColor());
        // In this case labelField was created above; setLabelTarget binds the mnemonic to the
        // field, and the accessible name joins caption and label, so caption "Server" and label
        // "Host" give "Server Host".
        if(hasText(guicomponentdata.getLabel()))
        {
            labelField.setLabelTarget((Component) controlField);
            controlField.getAccessibleContext().setAccessibleName(guigroupdata.getCaption() + " " + labelField.getText());
            labelField.setDisplayedMnemonic(ms.getMnemonicChar());
            // The label joins the mnemonic list only in a bidi locale, when a mnemonic was
            // specified and the label text itself is a bidi string.
            if(BidiUtilFactory.getInstance().isBidiLocale() && ms.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(ms.toString()))
                addObjectToMnemonicList(labelField);
        } else
        {
            controlField.getAccessibleContext().setAccessibleName(guigroupdata.getCaption());
        }
        // The field's inset is 5 only when a label sits above it in the grid-bag layout; otherwise
        // it is 0, or 2 under layout style 2. The non-aligned branch never increments numLabels,
        // but it does not use this value either.
        int horizontalShift = 5;
        if(numLabels == 0 || guigroupdata.getLabelsBeside())
        {
            horizontalShift = 0;
            if(SwingSupport.getLayoutStyle() == 2)
                horizontalShift = 2;
        }
        if(guigroupdata.isControlAlignLeft())
        {
            // With labels beside, the field goes in column numLabels of row 0, next to the label;
            // with stacked labels it goes in column 0 of row 1, under the label.
            selectionPanel.add((Component)controlField, guigroupdata.getLabelsBeside() ? numLabels : 0, guigroupdata.getLabelsBeside() ? 0 : 1, 0, 1, 2, new Insets(0, horizontalShift, 0, 0), 17, 1.0D, 0.0D);
            add((Component)selectionPanel, 0, layoutHints, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
        } else
        {
            // Labels are shortened only in this branch: a trimmed 80-character label keeps its
            // first 66 characters plus "...", 69 in all, and the short text is also written back
            // into the component data.
            if(labelField != null && labelField.getText().trim().length() > 70)
            {
                String shortLbl = labelField.getText().trim().substring(0, 66) + "...";
                labelField.setText(shortLbl);
                guicomponentdata.setLabel(shortLbl);
            }
            if(guigroupdata.getLabelsBeside())
            {
                GridLayout gl = new GridLayout(1, 2);
                gl.setHgap(10);
                gridBagPanel.setLayout(gl);
                p.setLayout(new BorderLayout());
                // Bidi option 2 reverses the cell order: the field takes the first cell and the
                // left-padded label the second. Any other option puts the right-padded label
                // first. With no label, the field fills the first of the two cells.
                if(guicomponentdata.getBidiOption() != 2)
                {
                    if(labelField != null)
                    {
                        p.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
                        p.add((Component)labelField, "West");
                        gridBagPanel.add(p);
                    }
                    gridBagPanel.add((Component)controlField);
                } else
                {
                    gridBagPanel.add((Component)controlField);
                    p.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
                    if(labelField != null)
                    {
                        p.add((Component)labelField, "East");
                        gridBagPanel.add(p);
                    }
                }
            } else
            {
                // Stacked layout puts the label in the top row and the field below it; without a
                // label the field takes the top row.
                gridBagPanel.setLayout(new GridLayout(2, 1));
                if(labelField != null)
                    gridBagPanel.add((Component)labelField);
                gridBagPanel.add((Component)controlField);
            }
            add(gridBagPanel, 0, layoutHints, 0, 1, 2, new Insets(0, 5, 0, 5), 17, 1.0D, 0.0D);
        }
        // The field is registered under the component's variable name together with its default
        // value.
        registerVariableWithValue(guicomponentdata.getVariableName(), controlField, guicomponentdata.getDefaultValue());
        // Orientation is applied to selectionPanel in both branches, although only the
        // left-aligned branch adds that panel to this container.
        bidiUtil.applyComponentOrientation((Component)selectionPanel, bidiUtil.getPreferredOrientation(guicomponentdata.getBidiOption()));
        if(labelField != null)
            ((LabelImpl)labelField).setComponentId(GetUserInputPanel.generateLabelID());
        // A password field overrides the styling above: its display text becomes a generated ID,
        // and its font keeps the controls-font family with the current style and size. It echoes
        // '*', and its foreground is the high-contrast color under Windows high contrast and black
        // in every other case.
        if(controlField instanceof SecurePasswordField)
        {
            ((SecurePasswordField)controlField).setDisplayText(GetUserInputPanel.generatePasswordTextFieldID());
            controlField.setFont(new Font(guigroupdata.getControlsFont().getFontName(), controlField.getFont().getStyle(), controlField.getFont().getSize()));
            ((SecurePasswordField)controlField).setEchoChar('*');
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                controlField.setForeground(ThemeColors.getHighContrastForeground());
            else
                controlField.setForeground(Color.BLACK);
        } else
        if(controlField instanceof DesignerTextField)
            ((DesignerTextField)controlField).setTag(GetUserInputPanel.generateTextFieldID());
        // show the generated component IDs as tooltips when enabled
        if(ToolTipSettings.isShowToolTips())
        {
            if(labelField != null)
                ((LabelImpl)labelField).setToolTipText(((LabelImpl)labelField).getComponentId());
            if(controlField instanceof SecurePasswordField)
                ((SecurePasswordField)controlField).setToolTipText(((SecurePasswordField)controlField).getDisplayText());
            else
            if(controlField instanceof DesignerTextField)
                ((DesignerTextField)controlField).setToolTipText(((DesignerTextField)controlField).getTag());
        } else
        {
            // When tooltips are off, each existing component's tooltip is set to null so no ID
            // text is shown.
            if(labelField != null)
                ((LabelImpl)labelField).setToolTipText(null);
            if(controlField instanceof SecurePasswordField)
                ((SecurePasswordField)controlField).setToolTipText(null);
            else
            if(controlField instanceof DesignerTextField)
                ((DesignerTextField)controlField).setToolTipText(null);
        }
        ((TextActionSource) controlField).setDocumentFilter(this);
    }

    /**
     * Component type 9 gets a password field and every other type gets a plain text input with
     * empty initial text; both results are cast to JTextField.
     */
    private JTextField createControl(int type)
    {
        if(type == 9)
            return (JTextField) ComponentFactory.createPasswordField(true);
        else
            return (JTextField) ComponentFactory.createTextInputField("", true);
    }

    /**
     * Refreshes only the first label, and only if layout created one; unlike layoutComponents, no
     * bidi text orientation is applied to the new text.
     */
    @Override
    public void setComponentLabels(GUIComponentData aguicomponentdata[])
    {
        if(labelField == null)
            return;
        MnemonicString ms = new MnemonicString(aguicomponentdata[0].getLabel());
        labelField.setText(ms.toString());
    }

    /**
     * Runs on each text action from controlField; only when AAMgr.configFlag is set does it enable
     * or disable Next according to GetUserInputPanel.enableDisableNextButton(), and otherwise the
     * event changes nothing.
     */
    @Override
    public void textActionPerformed(TextActionEvent e)
    {
        if(AAMgr.configFlag)
            if(GetUserInputPanel.enableDisableNextButton())
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(true);
            else
                AAMgr.getInstance().getAAFrame().getNavigator().getNextButton().setEnabled(false);
    }

    /**
     * Null when the first component has no label text; it is cast to LabelImpl whenever IDs and
     * tooltips are set.
     */
    private LabelComponent labelField;
    /**
     * Holds whichever field createControl returned, either the password field or the plain text
     * input.
     */
    public JTextField controlField;
}
