/*
 * Adds a component to a container with grid-bag constraints set from eleven arguments in one call.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagUtil {
	/**
	 * Shared by every call and overwritten field by field, so calls must not overlap across
	 * threads.
	 */
	public static final GridBagConstraints constraints = new GridBagConstraints();

	public static void addToGrid(Container container, Component component, int i, int j, int k, int l, int i1,
			Insets insets, int j1, int k1, int l1) {
		constraints.gridx = i;
		constraints.gridy = j;
		constraints.gridwidth = k;
		constraints.gridheight = l;
		constraints.fill = i1;
		// Null insets become zero insets rather than keeping the previous call's insets.
		if (insets != null) {
			constraints.insets = insets;
		} else {
			constraints.insets = new Insets(0, 0, 0, 0);
		}
		constraints.anchor = j1;
		constraints.weightx = k1;
		constraints.weighty = l1;
		container.add(component, constraints);
	}
}
