package unnamed;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class AwtGridBagPanel
extends Panel
implements GridBagContainer
{
	public AwtGridBagPanel() 
	{
		super();

		setLayout(new GridBagLayout());
	}
	
	/*******
 	 * <p> create a grid bag panel element
	 *</p>
 	 * <p> relatively complex, so we provide a helper routine
 	 * to aid us in creating single elements
 	 * </p>
 	 * <p> we describe the absolute grid position.
 	 * this places cell (0,0) at the upper left
 	 * </p>
 	 * 
 	 * @param comp the component we want to add to the grid bag panel
 	 * @param gridx the absolute x position of the new component in the grid
 	 * @param gridy the absolute y position of the new component in the grid
 	 * @param gridwidth the number of cells wide, starting at (gridx, gridy)
 	 * @param gridheight the number of cells tall, starting at (gridx, gridy)
 	 * @param fill how the component is resized to fill its display area
 	 * @param insets the external padding around the component
 	 * @param anchor where the component is placed within its display area
 	 * @param weightx the percentage of the excess space occupied by this
 	 * component when the container is larger than its preferred size
 	 * @param weighty as above, but for y
 	 */
	public void add(
	Component comp, 
	int gridx, 
	int gridy, 
	int gridwidth, 
	int gridheight, 
	int fill, 
	Insets insets, 
	int anchor, 
	double weightx, 
	double weighty)
	{
		gridConstraints.gridx = gridx;
		gridConstraints.gridy = gridy;
		gridConstraints.gridwidth = gridwidth;
		gridConstraints.gridheight = gridheight;
		gridConstraints.fill = fill;
		gridConstraints.insets = insets;
		gridConstraints.anchor = anchor;
		gridConstraints.weightx = weightx;
		gridConstraints.weighty = weighty;
	  
		add(comp, gridConstraints);
	}	
}
