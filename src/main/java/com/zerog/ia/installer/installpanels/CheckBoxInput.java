/*
 * Builds one themed checkbox per entry inside a GridBag panel, wrapped in a grid layout container
 * with scrolling turned off, and keeps the boxes in an array in entry order. The other methods
 * work on that array by position: updateLabels and setDefaultValues walk the entries array, while
 * getValues, setValues and the styling setters walk the boxes. Labels pass through bidi text
 * orientation, and each box gets a generated id as its item label.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import unnamed.ComponentFactory;
import unnamed.GridLayoutImpl;
import unnamed.ThemedCheckBox;
import unnamed.ToolTipSettings;

public class CheckBoxInput extends InputComponent {
    /**
     * Boxes in entry order; index k always belongs to entry k.
     */
    private ThemedCheckBox[] checkBoxes;

    public CheckBoxInput(EntryAtom[] entries, int rtlOrientationFlag) {
        super(entries, rtlOrientationFlag);
    }

    @Override
    public void createComponents(EntryAtom[] entries, int rtlOrientationFlag) {
        Vector v = new Vector();
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        GridLayoutImpl sp = ComponentFactory.createGridLayout();
        sp.setScrollEnabled(false);
        sp.setBackground(this.getBackground());
        JPanel workingPanel = new JPanel();
        workingPanel.setBackground(sp.getBackground());
        workingPanel.setLayout(new GridBagLayout());
        workingPanel.setBorder(null);
        ZGUtil.makePanelTransparent((JComponent)sp);
        ZGUtil.makePanelTransparent(workingPanel);
        for (int i = 0; i < entries.length; ++i) {
            MnemonicString mString = new MnemonicString(entries[i].getUnquotedLabel());
            ThemedCheckBox tf = (ThemedCheckBox) ComponentFactory.createTextField(bidiUtil.applyTextOrientation(mString.toString(), bidiUtil.getPreferredOrientation(entries[i].getBidiOption())));
            tf.setMnemonic(mString.getMnemonicChar());
            if (BidiUtilFactory.getInstance().isBidiLocale() && mString.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(mString.toString())) {
                this.addObjectToMnemonicList(tf);
            }
            v.addElement(tf);
            // Left-to-right places each box in column 0 anchored NORTHWEST (18); right-to-left
            // uses column 2 anchored NORTHEAST (12). Both span the rest of the row without
            // filling. Only the last row gets weighty 1, so with 3 entries row 2 takes the spare
            // height and the boxes stay packed at the top.
            if (bidiUtil.getPreferredOrientation(rtlOrientationFlag).isLeftToRight()) {
                workingPanel.add((Component)tf, new GridBagConstraints(0, i, 0, 1, 1.0, i == entries.length - 1 ? 1 : 0, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
            } else {
                workingPanel.add((Component)tf, new GridBagConstraints(2, i, 0, 1, 1.0, i == entries.length - 1 ? 1 : 0, 12, 0, new Insets(0, 0, 0, 0), 0, 0));
            }
            bidiUtil.applyComponentOrientation(this, bidiUtil.getPreferredOrientation(rtlOrientationFlag));
            ((ThemedCheckBox)tf).setItemLabel(CreateDialogPanel.generateCheckBoxID());
            // The generated id is shown as the tool tip only when tool tips are enabled; continue
            // skips the line that clears it.
            if (ToolTipSettings.isShowToolTips()) {
                ((ThemedCheckBox)tf).setToolTipText(((ThemedCheckBox)tf).getItemLabel());
                continue;
            }
            ((ThemedCheckBox)tf).setToolTipText(null);
        }
        sp.add(workingPanel);
        this.add((Component)sp, 0, 0, 0, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        // The array is filled only after the loop, so checkBoxes is not set while the boxes are
        // being built.
        this.checkBoxes = new ThemedCheckBox[v.size()];
        v.copyInto(this.checkBoxes);
    }

    @Override
    public void updateLabels(EntryAtom[] entries) {
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        // The loop follows entries, so entries must not be longer than the array built by
        // createComponents.
        for (int i = 0; i < entries.length; ++i) {
            MnemonicString mString = new MnemonicString(entries[i].getUnquotedLabel());
            this.checkBoxes[i].setLabel(bidiUtil.applyTextOrientation(mString.toString(), bidiUtil.getPreferredOrientation(entries[i].getBidiOption())));
        }
    }

    @Override
    public void setDefaultValues(EntryAtom[] entries) {
        for (int i = 0; i < entries.length; ++i) {
            EntryAtom entry = entries[i];
            this.checkBoxes[i].setSelected(entry.getDefaultSelected());
        }
    }

    @Override
    public void getValues(Vector vector) {
        for (int i = 0; i < this.checkBoxes.length; ++i) {
            // Appends one Boolean per box in creation order, so the element at position k answers
            // entry k.
            vector.addElement(new Boolean(this.checkBoxes[i].isSelected()));
        }
    }

    @Override
    public void setValues(String[] values) {
        for (int i = 0; i < this.checkBoxes.length; ++i) {
            ThemedCheckBox checkBox = this.checkBoxes[i];
            // A box is selected when its label, as set after text orientation, is found in values
            // by containsValue; any box not found is cleared.
            checkBox.setSelected(this.containsValue(values, checkBox.getLabel()));
        }
    }

    @Override
    public void setForeground(Color color) {
        for (int i = 0; i < this.checkBoxes.length; ++i) {
            this.checkBoxes[i].setForeground(color);
        }
    }

    @Override
    public void setBackground(Color color) {
        // The null check covers calls made before createComponents has built the array.
        // setForeground and setFont have no such check and need the array to exist first.
        if (this.checkBoxes != null) {
            for (int i = 0; i < this.checkBoxes.length; ++i) {
                this.checkBoxes[i].setBackground(color);
            }
        }
    }

    @Override
    public void setFont(Font font) {
        for (int i = 0; i < this.checkBoxes.length; ++i) {
            this.checkBoxes[i].setFont(font);
        }
    }
}
