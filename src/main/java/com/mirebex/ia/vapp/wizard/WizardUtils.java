package com.mirebex.ia.vapp.wizard;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Layout help for the wizards' pages.
 */
public class WizardUtils {

	/**
	 * The grid-bag constraints of a cell: column, row, width and height in
	 * cells (0 for the rest of the row or column), fill, insets, anchor,
	 * weights and internal padding.
	 */
	public static GridBagConstraints addIntoGrid(int x, int y, int width, int height, int fill, Insets insets, int anchor, double weightx, double weighty, int ipadx, int ipady) {
		return new GridBagConstraints(x, y, width, height, weightx, weighty, anchor, fill, insets, ipadx, ipady);
	}
}
