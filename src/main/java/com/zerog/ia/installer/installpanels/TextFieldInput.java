/*
 * Builds a form of label-and-text-field rows, one row per entry, and exposes the fields as a group
 * for reading, writing and styling values. createComponents creates each label and field and
 * places each pair in its own grid-bag row inside a non-scrolling grid container. It then stores
 * them in two arrays indexed like the entries. The other methods walk those arrays by index, so
 * entries, labels and controls must stay in the same order. labelsBeside and padWithBlankRows are
 * read only while the rows are built.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

import unnamed.SwingSupport;
import unnamed.ToolTipSettings;
import unnamed.InstallerTheme;
import unnamed.ComponentFactory;
import unnamed.GridLayoutImpl;
import unnamed.DesignerTextField;
import unnamed.LabelComponent;
import unnamed.LabelImpl;

public class TextFieldInput extends InputComponent
{

    /**
     * The superclass receives -1 and false, and both flags are set before createComponents runs
     * because the row layout reads them.
     */
    public TextFieldInput(EntryAtom entries[], boolean labelsBeside, boolean padWithRows)
    {
        super(entries, -1, false);
        padWithBlankRows = true;
        this.labelsBeside = labelsBeside;
        padWithBlankRows = padWithRows;
        createComponents(entries, -1);
    }

    @Override
    public void createComponents(EntryAtom entries[], int control)
    {
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        // An empty entries array still yields one row built from a blank EntryAtom, so labels and
        // controls each hold at least one element.
        if(entries.length == 0)
            entries = (new EntryAtom[] {
                new EntryAtom()
            });
        // Scrolling is turned off, and the inner panel copies the container's background so the
        // rows blend in.
        GridLayoutImpl scroller = ComponentFactory.createGridLayout();
        scroller.setBackground(getBackground());
        scroller.setScrollEnabled(false);
        JPanel textInputPanel = new JPanel();
        textInputPanel.setBackground(scroller.getBackground());
        GridBagLayout gbl = new GridBagLayout();
        textInputPanel.setLayout(gbl);
        int labelYOffset = 0;
        int controlYOffset = 0;
        if(SwingSupport.getLayoutStyle() == 2)
        {
            labelYOffset = 10;
            controlYOffset = 2;
        }
        // Labels and fields are collected in entry order and copied into arrays at the end, so
        // index i in labels and in controls refers to entry i.
        Vector tempLabels = new Vector(entries.length);
        Vector tempControls = new Vector(entries.length);
        for(int i = 0; i < entries.length; i++)
        {
            MnemonicString ms = new MnemonicString(entries[i].getUnquotedLabel());
            LabelComponent newLabel = ComponentFactory.createStatusLabel(bidiUtil.applyTextOrientation(ms.toString(), bidiUtil.getPreferredOrientation(entries[i].getBidiOption())));
            newLabel.setFont(InstallerTheme.labelFont);
            DesignerTextField newField = (DesignerTextField) ComponentFactory.createTextInput();
            // Binding the label to its field lets the label's mnemonic act on that field.
            newLabel.setLabelTarget(newField);
            newLabel.setDisplayedMnemonic(ms.getMnemonicChar());
            // A label joins the mnemonic list only in a bidi locale, when a mnemonic is specified
            // and its text is a bidi string.
            if(BidiUtilFactory.getInstance().isBidiLocale() && ms.isMnemonicSpecified())
                if(BidiUtilFactory.getInstance().isBiDiString(ms.toString()))
                    addObjectToMnemonicList(newLabel);
            if(!ZGUtil.MACOS)
                newLabel.setFont(InstallerTheme.labelFont);
            tempLabels.addElement(newLabel);
            tempControls.addElement(newField);
            ZGGridBagContainer tempZGGridBagContainer = new ZGGridBagContainer();
            JPanel grouper = new JPanel();
            grouper.setBackground(scroller.getBackground());
            // Each pair sits in its own grid: a single row with the label in the first cell when
            // labelsBeside is set, or two rows with the label on top otherwise.
            if(labelsBeside)
            {
                GridLayout gl = new GridLayout(1, 2);
                grouper.setLayout(gl);
            } else
            {
                GridLayout gl = new GridLayout(2, 1);
                grouper.setLayout(gl);
            }
            int align = !labelsBeside && BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight() ? 17 : 13;
            // Labels longer than 70 characters are cut to 66 plus "...", so an 80-character label
            // becomes 69; this text is not trimmed first.
            if(newLabel.getText().length() > 70)
            {
                String shortLbl = newLabel.getText().substring(0, 66) + "...";
                newLabel.setText(shortLbl);
            }
            grouper.add((Component)newLabel);
            grouper.add((Component)newField);
            // Row i spans the remaining width (gridwidth REMAINDER), anchors at LINE_START and
            // fills horizontally; the two branches differ only in a 2-pixel rather than 5-pixel
            // top inset.
            if(!padWithBlankRows)
            {
                Insets insets = new Insets(2, 5, 5, 5);
                GridBagConstraints gbc = new GridBagConstraints(0, i, 0, 1, 1.0D, 1.0D, 21, 2, insets, 0, 0);
                textInputPanel.add(grouper, gbc);
            } else
            {
                GridBagConstraints gbc = new GridBagConstraints(0, i, 0, 1, 1.0D, 1.0D, 21, 2, new Insets(5, 5, 5, 5), 0, 0);
                textInputPanel.add(grouper, gbc);
            }
            int currentRow = i;
            bidiUtil.applyComponentOrientation(tempZGGridBagContainer, bidiUtil.getPreferredOrientation(entries[currentRow].getBidiOption()));
            ((LabelImpl)newLabel).setComponentId(CreateDialogPanel.generateLabelID());
            ((DesignerTextField)newField).setTag(CreateDialogPanel.generateTextFieldID());
            // show the generated component IDs as tooltips when enabled
            if(ToolTipSettings.isShowToolTips())
            {
                ((LabelImpl)newLabel).setToolTipText(((LabelImpl)newLabel).getComponentId());
                ((DesignerTextField)newField).setToolTipText(((DesignerTextField)newField).getTag());
            } else
            {
                ((LabelImpl)newLabel).setToolTipText(null);
                ((DesignerTextField)newField).setToolTipText(null);
            }
        }

        // With padWithBlankRows false, disabled empty labels fill rows entries.length through 6:
        // three entries get four placeholders in rows 3 to 6, and seven or more entries get none.
        if(!padWithBlankRows)
        {
            // fill the remaining rows with disabled placeholder labels
            for(int i = entries.length; i <= 6; i++)
            {
                LabelImpl tempLabel = new LabelImpl();
                tempLabel.setEnabled(false);
                GridBagConstraints gbc = new GridBagConstraints(0, i, 0, 1, 1.0D, 1.0D, 21, 2, new Insets(15, 5, 10, 5), 0, 0);
                textInputPanel.add(tempLabel, gbc);
            }

        }
        scroller.add(textInputPanel);
        add((Component)scroller, 0, 0, 0, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
        // The arrays are replaced wholesale, so a rebuild drops references to the previous rows'
        // components.
        labels = new LabelComponent[tempLabels.size()];
        tempLabels.copyInto(labels);
        controls = new DesignerTextField[tempControls.size()];
        tempControls.copyInto(controls);
    }

    @Override
    public void updateLabels(EntryAtom entries[])
    {
        // Label i is refreshed from entry i with bidi orientation applied; entries must not
        // outnumber the labels.
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();
        for(int i = 0; i < entries.length; i++)
        {
            MnemonicString ms = new MnemonicString(entries[i].getUnquotedLabel());
            labels[i].setText(bidiUtil.applyTextOrientation(ms.toString(), bidiUtil.getPreferredOrientation(entries[i].getBidiOption())));
        }

    }

    @Override
    public void setDefaultValues(EntryAtom atoms[])
    {
        // Field i receives the default value of atom i, so atoms must not outnumber the fields.
        for(int i = 0; i < atoms.length; i++)
            controls[i].setText(atoms[i].getDefaultValue());

    }

    @Override
    public void getValues(Vector values)
    {
        // Appends each field's trimmed text to the caller's vector in row order, without clearing
        // the vector first.
        for(int i = 0; i < controls.length; i++)
            values.addElement(controls[i].getText().trim());

    }

    @Override
    public void setValues(String values[])
    {
        // Copies only as many values as both arrays allow: with 3 fields and 5 values, the last 2
        // values are unused; with 5 fields and 2 values, the last 3 fields keep their text.
        int i = 0;
        for(int n = controls.length; i < n && i < values.length; i++)
            controls[i].setText(values[i]);

    }

    @Override
    public void setForeground(Color color)
    {
        for(int i = 0; i < controls.length; i++)
            controls[i].setForeground(color);

    }

    @Override
    public void setBackground(Color color)
    {
        // controls is null until createComponents assigns it, so earlier calls change nothing;
        // when the installer frame allows transparent UI, every field is set to white and the
        // given color is ignored.
        if(controls != null)
        {
            for(int i = 0; i < controls.length; i++)
            {
                Installer installer = LifeCycleManager.getInstaller();
                if(installer != null && installer.getInstaller() != null && installer.getInstaller().getInstallFrameConfigurator().getAllowTransparentInstallerFrameUI())
                    controls[i].setBackground(Color.white);
                else
                    controls[i].setBackground(color);
            }

        }
    }

    @Override
    public void setFont(Font font)
    {
        for(int i = 0; i < controls.length; i++)
            controls[i].setFont(font);

    }

    public void setLabelsFont(Font font)
    {
        for(int i = 0; i < labels.length; i++)
            labels[i].setFont(font);

    }

    public void setLabelsFontColor(Color color)
    {
        for(int i = 0; i < labels.length; i++)
            labels[i].setForeground(color);

    }

    /**
     * Only the flag changes; rows that are already built keep their layout until createComponents
     * runs again.
     */
    public void setLabelsBeside(boolean independent)
    {
        labelsBeside = independent;
    }

    public boolean isLabelsBeside()
    {
        return labelsBeside;
    }

    /**
     * Both arrays are filled by createComponents, and index i refers to the same entry in each.
     */
    private LabelComponent labels[];
    private DesignerTextField controls[];
    private boolean labelsBeside;
    /**
     * When false, placeholder rows are appended and each row gets the smaller top inset.
     */
    private boolean padWithBlankRows;
}
