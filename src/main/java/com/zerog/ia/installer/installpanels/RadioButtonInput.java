/*
 * Builds a vertical column of radio buttons, one per entry atom, inside a transparent grid
 * container, and stores them in an array in atom order. The other methods index that array by atom
 * position, so the atoms they receive must line up with those given to createComponents. Setting
 * defaults or values walks the buttons in order and stops at the first one that ends up selected,
 * and getValues reports one Boolean per button.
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
import unnamed.CustomRadioButton;
import unnamed.ComponentGroup;
import unnamed.ToolTipSettings;

public class RadioButtonInput extends InputComponent {
	
	/**
	 * Null until createComponents copies the built buttons in at its end; filled in the same order
	 * as the atoms.
	 */
	private CustomRadioButton[] buttons;
	

	public RadioButtonInput(EntryAtom[] atoms, int bidiOption) {
		super(atoms,bidiOption);
	}

	@Override
	public void createComponents(EntryAtom[] atoms, int bidiOption) {

	    BidiUtil bu = BidiUtilFactory.getInstance();
		Vector buttonVector = 	new Vector();
		ComponentGroup buttonGroup = ComponentFactory.createSimplePanel();
		GridLayoutImpl container = ComponentFactory.createGridLayout();
		container.setScrollEnabled(false);
		container.setBackground(getBackground());

		//GridBagLayout lets the button layout be reversed for right-to-left orientations
		JPanel containerForButtons = new JPanel();
		containerForButtons.setBackground(container.getBackground());
		containerForButtons.setLayout(new GridBagLayout());
		containerForButtons.setBorder(null);
		
		ZGUtil.makePanelTransparent((JComponent)container);
		ZGUtil.makePanelTransparent(containerForButtons);

	    // Each atom's label is parsed for a mnemonic, and the displayed text is oriented by that
	    // atom's own bidi option, while the layout follows the panel-wide bidiOption.
	    for (int i=0; i<atoms.length; i++) {
			MnemonicString ms = new MnemonicString(atoms[i].getUnquotedLabel());
			CustomRadioButton b = ComponentFactory.createRadioButton(bu.applyTextOrientation(ms.toString(),bu.getPreferredOrientation(atoms[i].getBidiOption())));
			b.setMnemonic(ms.getMnemonicChar());
	
			// Only in a bidi locale, and only for labels that specify a mnemonic and contain bidi
			// text, is the button added to the mnemonic list.
			if (BidiUtilFactory.getInstance().isBidiLocale() && ms.isMnemonicSpecified() && BidiUtilFactory.getInstance().isBiDiString(ms.toString())) {
				addObjectToMnemonicList(b);
			}

	    	b.setSelected(false);

	    	buttonGroup.addButton(b);
		    buttonVector.addElement(b);

			// Each button takes its own row; only the last row gets weighty 1, so spare height
			// collects below the column and keeps it at the top. For 3 atoms the rows are 0, 1, 2
			// with weighty 0, 0, 1. Right-to-left layouts use column 2 and a northeast anchor.
			if (bu.getPreferredOrientation(bidiOption).isLeftToRight()) {
				containerForButtons.add((Component)b, new GridBagConstraints(0,i,GridBagConstraints.REMAINDER,1,1,(i == atoms.length - 1) ? 1 : 0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
			} else {
				containerForButtons.add((Component)b, new GridBagConstraints(2,i,GridBagConstraints.REMAINDER,1,1,(i == atoms.length - 1) ? 1 : 0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
			}
			bu.applyComponentOrientation(this, bu.getPreferredOrientation(bidiOption));

    		((CustomRadioButton)b).setLabel2(CreateDialogPanel.generateRadioButtonID());
    		// With tooltips enabled, the tooltip is the generated ID stored as label2.
    		if (ToolTipSettings.isShowToolTips()) {
    			((CustomRadioButton)b).setToolTipText(((CustomRadioButton)b).getLabel2());
			} else {
				((CustomRadioButton)b).setToolTipText(null);		
			}
    	}

		container.add(containerForButtons);
		add((Component)container, 0,0,GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,GridBagConstraints.BOTH,new Insets(0,0,0,0),GridBagConstraints.NORTHWEST,1.0,1.0);

		buttons = new CustomRadioButton[buttonVector.size()];
		buttonVector.copyInto(buttons);
	}
	@Override
	public void updateLabels(EntryAtom[] atoms) {
    	BidiUtil bu = BidiUtilFactory.getInstance();
    	for (int i=0; i<atoms.length; i++) {
			MnemonicString ms = new MnemonicString(atoms[i].getUnquotedLabel());
    		buttons[i].setLabel(bu.applyTextOrientation(ms.toString(),bu.getPreferredOrientation(atoms[i].getBidiOption())));
		}
	}
	@Override
	public void setDefaultValues(EntryAtom[] atoms) {
		// Example: defaults false, true, true set button 0 off and button 1 on, then stop, leaving
		// button 2 as it was.
		for (int i=0; i<atoms.length; i++) {
			EntryAtom atom = atoms[i];
			buttons[i].setSelected(atom.getDefaultSelected());
		    if (atom.getDefaultSelected()) break;
		}
	}
	@Override
	public void getValues(Vector values) {
	    for (int i=0; i<buttons.length; i++) values.addElement(new Boolean(buttons[i].isSelected()));
	}
	@Override
	public void setValues(String[] values) {
		for (int i=0; i<buttons.length; i++) {
			CustomRadioButton button = buttons[i];	
			// A button is chosen when its label is among the given values; the loop stops after
			// the first match.
			boolean isSelected=containsValue(values, button.getLabel());
		    button.setSelected(isSelected);
		    if (isSelected) break;
		}
    }
	@Override
	public void setForeground(Color c) {
		for (int i=0; i<buttons.length; i++) buttons[i].setForeground(c);
	}
	@Override
	public void setBackground(Color c) {
		// The null check covers calls made before createComponents has filled the array.
		if (buttons!=null && buttons.length>0) {
			for (int i=0; i<buttons.length; i++) buttons[i].setBackground(c);
		}
	}
	@Override
	public void setFont(Font f) {
		for (int i=0; i<buttons.length; i++) buttons[i].setFont(f);
	}
}
