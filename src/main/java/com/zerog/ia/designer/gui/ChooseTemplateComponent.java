/*
 * Presents project templates as a grid of image tiles and tracks which one is chosen. The
 * constructor gathers a default template plus those found by TemplateFinder, and createOuterPanel
 * turns that list into TemplateTab tiles, three per row, recording each tile's button in a map so
 * getSelectedTemplate can return the template behind the selected button. Clicking a tile switches
 * it to its "on" image and returns the previous tile to "off". The other-template button runs a
 * file-chooser loop that loads a merge module, appends it, rebuilds the grid and clicks its new
 * tile. Selection and mouse events received here are re-sent to this component's own listener
 * lists with this component as their source.
 */
package com.zerog.ia.designer.gui;

import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.BasePanel;
import unnamed.DefaultTemplate;
import unnamed.DesignerButton;
import unnamed.DebugLog;
import unnamed.EditionFlags;
import unnamed.FileChooserUtil;
import unnamed.GridBagPanel;
import unnamed.ImageToggleButton;
import unnamed.MergeModuleTemplate;
import unnamed.StandardAlertDialog;
import unnamed.Template;
import unnamed.ImageLoader;
import unnamed.TemplateFinder;

/*
 * Shows the available project templates as a scrollable grid of image buttons,
 * plus a button to pick another template (merge module) from disk.
 */
public class ChooseTemplateComponent extends BasePanel implements ListSelectionListener, MouseListener, ActionListener
{
	/**
	 * Holds the DefaultTemplate, then the found templates, then any merge modules the user picks;
	 * its order is the tile order, which promptForTemplate relies on when it clicks the tile at
	 * index size()-1.
	 */
	private Vector templates;

	/**
	 * Name given to the default template's tile, so it gets the basic_on/basic_off icons.
	 */
	private String defaultTemplateName = "Basic_Project_Template";

	private List	listSelectionListeners;
	private List	mouseListeners;
	public GridBagPanel templatePanel;
	public JScrollPane				scrollPane;
	private DesignerButton	otherTemplateButton;
	private ImageToggleButton				selectedTemplateButton;

	/**
	 * Maps each tile's button to its Template; replaced on every createOuterPanel, so buttons from
	 * an earlier build are no longer keys and getSelectedTemplate returns null for them.
	 */
	private HashMap templateButtonMap;

	/**
	 * Puts a DefaultTemplate first and orders the rest by name with String.compareTo, which is
	 * case-sensitive, so "Zeta" sorts before "alpha"; pairs that are not both Templates compare
	 * equal.
	 */
	private static final Comparator	templateComparator	= new Comparator()
														{
		public int compare(Object o1, Object o2)
		{
			if ((o1 instanceof Template) && (o2 instanceof Template))
			{
				Template t1 = (Template) o1;
				Template t2 = (Template) o2;

				if (t1 instanceof DefaultTemplate)
				{
					return -1;
				}
				else if (t2 instanceof DefaultTemplate)
				{
					return 1;
				}
				else
				{
					return t1.getName().compareTo(t2.getName());
				}
			}
			return 0;
		}
														};

	/**
	 * The DefaultTemplate is added first so it becomes the first tile and the initial selection.
	 */
	public ChooseTemplateComponent()
	{
		super();
		templatePanel = new GridBagPanel();
		scrollPane = new JScrollPane(templatePanel);
		templates = new Vector();
		templates.add(new DefaultTemplate());
		listSelectionListeners = new LinkedList();
		mouseListeners = new LinkedList();
		templates.addAll(new TemplateFinder().findTemplates());
		layoutComponents();
		DebugLog.logWarnMessage("finished getting templates");

		// The sort runs after layoutComponents has built the grid, so it only affects the order of
		// grids built by later createOuterPanel calls.
		Collections.sort(templates, templateComparator);
		

	}

	private void layoutComponents()
	{
		createOuterPanel();

		// Same dark grey as the 31,31,31 applied to the tile buttons by styleTemplateButton.
		this.templatePanel.setBackground(Color.decode("#1F1F1F"));
		
		otherTemplateButton = new DesignerButton(IAResourceBundle.getValue("Designer.Wizard.WNewOpenProj.otherTemplate"));

		otherTemplateButton.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
		
		// Only the width matters for a vertical scroll bar; it is scaled by ZGUtil.getDPIScaleSize
		// to suit the display.
		scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(ZGUtil.getDPIScaleSize(10f), 0));
		

		add(scrollPane, 0, 0, 0, 1, 1, new Insets(5, 0, 5, 0),
				GridBagConstraints.NORTHWEST, 0, 1);
		add(otherTemplateButton, 1, 1, 0, 1, 0, new Insets(5, 5, 5, 25),
				GridBagConstraints.NORTHEAST, 0, 0);
		otherTemplateButton.addActionListener(this);

		// Both hover handlers reapply the same 5/20 padding set above, so the button's size does
		// not change on hover.
		otherTemplateButton.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				otherTemplateButton.setBorder(BorderFactory
						.createEmptyBorder(5, 20, 5, 20));
			}

			public void mouseExited(MouseEvent evt)
			{
				otherTemplateButton.setBorder(BorderFactory
						.createEmptyBorder(5, 20, 5, 20));

			}
		});

		// Without the edition flag the grid and the other-template button are built but hidden.
		if (!EditionFlags.hasFlags(EditionFlags.flagBit48))
		{
			scrollPane.setVisible(false);
			otherTemplateButton.setVisible(false);
		}

		templatePanel.setOpaque(true);
		templatePanel.setBorder(null);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		
	}

	/**
	 * get the button used to choose another template
	 * 
	 * @return the other-template button
	 */
	public JButton getButtonComponent()
	{
		return otherTemplateButton;
	}

	/**
	 * add a ListSelectionListener
	 * 
	 */
	public void addListSelectionListener(ListSelectionListener listener)
	{
		synchronized (listSelectionListeners)
		{
			listSelectionListeners.add(listener);
		}
	}

	/**
	 * Overrides Component.addMouseListener, so listeners added this way go into this list and
	 * receive only the events that fireMouseEvent forwards.
	 */
	public void addMouseListener(MouseListener listener)
	{
		synchronized (mouseListeners)
		{
			mouseListeners.add(listener);
		}
	}

	public void setSelectedTemplateButton(ImageToggleButton templateButton)
	{
		selectedTemplateButton = templateButton;

	}
	
	public ImageToggleButton getSelectedTemplateButton()
	{
		return selectedTemplateButton;
	}
	
	/**
	 * Returns null if nothing is selected or the selected button belongs to an earlier grid build.
	 */
	public Template getSelectedTemplate()
	{
		return (Template) templateButtonMap.get(getSelectedTemplateButton());
	}

	/**
	 * Forwards the list selection event to the registered listeners, with this
	 * component as its source.
	 * 
	 * @param evt
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		// Each listener gets a fresh event carrying the original first index, last index and
		// adjusting flag, with this component as its source.
		synchronized (listSelectionListeners)
		{
			Iterator listenerIterator = listSelectionListeners.iterator();

			while (listenerIterator.hasNext())
			{
				ListSelectionListener listener = (ListSelectionListener) listenerIterator
						.next();
				listener.valueChanged(new ListSelectionEvent(this, evt
						.getFirstIndex(), evt.getLastIndex(), evt
						.getValueIsAdjusting()));
			}
		}
	}

	/**
	 * Codes that tell fireMouseEvent which of the five MouseListener methods to call.
	 */
	private static final int	mouseClicked	= 0;
	private static final int	mousePressed	= 1;
	private static final int	mouseReleased	= 2;
	private static final int	mouseEntered	= 3;
	private static final int	mouseExited		= 4;

	/**
	 * A new event is built for each listener; x and y are copied unchanged, so they stay relative
	 * to the component the event first came from, and a code outside 0 to 4 calls nothing.
	 */
	private void fireMouseEvent(MouseEvent evt, int code)
	{
		synchronized (mouseListeners)
		{
			Iterator listenerIterator = mouseListeners.iterator();

			while (listenerIterator.hasNext())
			{
				MouseListener listener = (MouseListener) listenerIterator
						.next();
				// Re-create the event with this component as its source
				MouseEvent retBackEvt = new MouseEvent(this, evt.getID(), evt
						.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(),
						evt.getClickCount(), evt.isPopupTrigger());

				switch (code)
				{
				case mouseClicked:
					listener.mouseClicked(retBackEvt);
					break;

				case mousePressed:
					listener.mousePressed(retBackEvt);
					break;

				case mouseReleased:
					listener.mouseReleased(retBackEvt);
					break;

				case mouseEntered:
					listener.mouseEntered(retBackEvt);
					break;

				case mouseExited:
					listener.mouseExited(retBackEvt);
					break;
				}

			}
		}
	}

	/**
	 * Forwards the mouse event to the registered listeners.
	 * 
	 * @param evt
	 */
	public void mouseClicked(MouseEvent evt)
	{
		fireMouseEvent(evt, mouseClicked);
	}

	/**
	 * Forwards the mouse event to the registered listeners.
	 * 
	 * @param evt
	 */
	public void mousePressed(MouseEvent evt)
	{
		fireMouseEvent(evt, mousePressed);
	}

	/**
	 * Forwards the mouse event to the registered listeners.
	 * 
	 * @param evt
	 */
	public void mouseReleased(MouseEvent evt)
	{
		fireMouseEvent(evt, mouseReleased);
	}

	/**
	 * Forwards the mouse event to the registered listeners.
	 * 
	 * @param evt
	 */
	public void mouseEntered(MouseEvent evt)
	{
		fireMouseEvent(evt, mouseEntered);
	}

	/**
	 * Forwards the mouse event to the registered listeners.
	 * 
	 * @param evt
	 */
	public void mouseExited(MouseEvent evt)
	{
		fireMouseEvent(evt, mouseExited);
	}

	/**
	 * prompt the user to select another template
	 *  
	 */
	private void promptForTemplate()
	{
		boolean repeat = true;
		System.out.println("prompting for other template");
		// The chooser reopens until the user cancels or a valid, writable merge module is loaded;
		// an approved file that is null or does not exist also leaves repeat true and reopens it.
		while (repeat)
		{
			JFileChooser otherTemplateChooser = new JFileChooser();
			otherTemplateChooser.setDialogTitle(IAResourceBundle.getValue("Designer.Gui.DialogCreateNewProject.chooseTemplate"));
			FileChooserUtil.addFileFilter(IAResourceBundle.getValue("Designer.Gui.JZGFileChooser.iaMergeModules"), true, otherTemplateChooser, ".iam.zip");
			// Index 1 is the merge-module filter just added, since index 0 is the chooser's
			// accept-all filter.
			otherTemplateChooser.setFileFilter(otherTemplateChooser.getChoosableFileFilters()[1]); // first is Any
			if (otherTemplateChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				if ((otherTemplateChooser.getSelectedFile() != null) && otherTemplateChooser.getSelectedFile().exists()
						&& (otherTemplateChooser.getSelectedFile().getName() != null))
				{
					// Rebuilds the path from the parent directory and the file name.
					MergeModuleTemplate otherTemplate = new MergeModuleTemplate(otherTemplateChooser.getSelectedFile().getParent() + File.separator+ otherTemplateChooser.getSelectedFile().getName());
					// Sanity checks...
					if (!otherTemplate.isValid())
					{
						// Probably not a iam.zip, try again
						System.err.println("user selected invalid template");
						// An invalid file reopens the chooser with no message shown.
						repeat = true;
						continue;
					}
					if (otherTemplate.isReadOnly())
					{
						// try again
						System.err.println("selected merge module is read-only");
						// A read-only module shows an alert first, then the chooser reopens.
						new StandardAlertDialog(IAResourceBundle.getValue("Designer.Gui.ChooseTemplateComponenet.readOnlyModule"),
						        IAResourceBundle.getValue("Designer.Gui.ChooseTemplateComponenet.pleaseSelectReadable")).show();
						repeat = true;
						continue;
					}
					otherTemplate.load();
					templates.add(otherTemplate);
					// createOuterPanel resets the selection to the default tile; the new module's
					// tile is the last child of templatePanel because it was appended last, and
					// doClick on it runs the tile's action listener, which moves the selection and
					// icons to it.
					createOuterPanel();
					// the chosen template's tile, laid out at once and selected
					revalidate();
					((TemplateTab) templatePanel.getComponent(templates.size() - 1)).button.doClick();

					repeat = false;
				}
			}
			else
			{
				// Cancel or close ends the loop without changing the templates.
				repeat = false;
			}
		}
	}
	
	
	public void actionPerformed(ActionEvent evt)
	{
		// Only the other-template button triggers the prompt.
		if (evt.getSource() == otherTemplateButton)
		{
			promptForTemplate();
		}
		
	}

	class TemplateTab extends GridBagPanel
	{
		public ImageToggleButton	button;

		public TemplateTab(String templateName)
		{
			// Merge-module file names end in ".iam.zip"; stripping it gives the name used for the
			// icon lookup and the drawn label, e.g. "MyModule.iam.zip" becomes "MyModule".
			if (templateName.contains(".iam.zip"))
			{
			templateName	= templateName.replace(".iam.zip", "");
			}
		
			button = new ImageToggleButton(getImageForProjectTemplate(templateName, false));
			button.setRolloverIcon(getImageForProjectTemplate(templateName, true));		
			button.setName(templateName);
			button.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent e)
				{
					// The clicked tile always shows its "on" image; if another tile was selected,
					// that one gets its "off" image back and the selection moves here, while
					// clicking the already-selected tile only reapplies its images.
					if (e.getSource() == button)
					{
						button.setIcon(getImageForProjectTemplate(button.getName(), true));
						button.setRolloverIcon(getImageForProjectTemplate(button.getName(), true));

							if (getSelectedTemplateButton() != button)
							{
								getSelectedTemplateButton().setIcon(getImageForProjectTemplate(getSelectedTemplateButton().getName(), false));
								styleTemplateButton(getSelectedTemplateButton());
								setSelectedTemplateButton(button);
							}

						styleTemplateButton(button);

					}
				}
				
			});
			styleTemplateButton(button);
			add(button);
		}
	}
	
	/**
	 * get the image to use per-template
	 * 
	 * @param templateName
	 * @param onOff whether the selected ("on") image is wanted
	 * @return the template's icon
	 */
	public ImageIcon getImageForProjectTemplate(String templateName, boolean onOff)
	{
		// The five named templates get fixed images; any other name falls to custom_on.png or
		// custom_off.png with the name drawn on it, e.g. "MyModule" with onOff true yields
		// custom_on.png labeled "MyModule".
		String fileName = "";
		if (onOff)
		{
			if (templateName.equals("Basic_Project_Template"))
				fileName = "basic_on.png";
			else if (templateName.equals("Console_Project_Template"))
				fileName = "console_on.png";
			else if (templateName.equals("Sample_Dependency_Template"))
				fileName = "sampledependency_on.png";
			else if (templateName.equals("Typical_Project_Template"))
				fileName = "typical_on.png";
			else if (templateName.equals("Quick_Install_Template"))
				fileName = "quickinstall_on.png";
			else
				fileName = "custom_on.png";
		}
		else
		{
			if (templateName.equals("Basic_Project_Template"))
				fileName = "basic_off.png";
			else if (templateName.equals("Console_Project_Template"))
				fileName = "console_off.png";
			else if (templateName.equals("Sample_Dependency_Template"))
				fileName = "sampledependency_off.png";
			else if (templateName.equals("Typical_Project_Template"))
				fileName = "typical_off.png";
			else if (templateName.equals("Quick_Install_Template"))
				fileName = "quickinstall_off.png";
			else
				fileName = "custom_off.png";
		}

		if (fileName.equals("custom_off.png") || fileName.equals("custom_on.png"))
		{
			return new ImageIcon(createLabeledImage(new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/templateIcons/" + fileName)), templateName));
		}
		else
		{
			return new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/templateIcons/" + fileName));
		}
	}
	
	
	/**
	 * draws the template name onto a copy of the given icon
	 * 
	 * @param imageIcon
	 * @param fileName
	 * @return the labeled image
	 */
	private BufferedImage createLabeledImage(ImageIcon imageIcon, String fileName)
	{
		int width = imageIcon.getIconWidth();
		int height = imageIcon.getIconHeight();

		// The icon is painted into bi first, then bi is drawn into composite, which has the
		// rendering hints applied, before the text is added.
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		BufferedImage composite = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D gc = composite.createGraphics();
		gc.setRenderingHints(ZGUtil.getRenderingHints());
		imageIcon.paintIcon(null, g, 0, 0);
		g.dispose();
		gc.drawImage(bi, 0, 0, width, height, this);
		gc.setPaint(Color.WHITE);
		gc.setFont(new Font("Calibri", Font.PLAIN, 13));
		FontMetrics fontMetrics = gc.getFontMetrics();
		int x;
		// Centers the text: with width 120 and text width 40, x = 120 - (80 / 2) - 40 = 40; text
		// wider than the image starts at 0 and is cut off on the right.
		if (fontMetrics.stringWidth(fileName) <= composite.getWidth())
		{
			x = composite.getWidth() - ((composite.getWidth() - fontMetrics.stringWidth(fileName)) / 2) - fontMetrics.stringWidth(fileName);
		}
		else
		{
			x = 0;
		}
		// The baseline is a fixed 80 pixels from the top whatever the image height.
		gc.drawString(fileName, x, 80);
		gc.dispose();
		return composite;
	}
	
	
	/**
	 * rebuild the grid of template buttons, three per row
	 */
	public void createOuterPanel()
	{

		Iterator it = templates.iterator();
		Template template = null;
		// Map and tiles are rebuilt from scratch on each call, so the previous buttons and
		// selection are discarded.
		templateButtonMap = new HashMap();
		List panels = new ArrayList();
		while (it.hasNext())
		{
			template = (Template) it.next();
			TemplateTab tempPanel;
			// The default template's tile starts selected and shows its "on" image; other tiles
			// are named from the template's file name.
			if (template instanceof DefaultTemplate)
			{
				tempPanel = new TemplateTab(defaultTemplateName);
				setSelectedTemplateButton(tempPanel.button);
				tempPanel.button.setIcon(getImageForProjectTemplate(tempPanel.button.getName(), true));
				styleTemplateButton(tempPanel.button);
			}
			else
			{
				tempPanel = new TemplateTab(template.getFile().getName());
			}
			templateButtonMap.put(tempPanel.button, template);
			panels.add(tempPanel);

		}
		
	// Clearing first keeps tiles from an earlier build from staying in the grid.
	this.templatePanel.removeAll();
	it = panels.iterator();
	int xCount = 0;
	int yCount = 0;

	// Fills rows left to right, three tiles per row: 7 tiles give rows 0 and 1 with three each and
	// row 2 with one.
	while(it.hasNext())
	{
		xCount = 0;
		while ((xCount < 3) && (it.hasNext()))
		{
			this.templatePanel.add((GridBagPanel)it.next(), xCount, yCount, 1, 1, 0, new Insets(0, 5, 10, 5), 17, 0, 0);
			xCount++;
		}
		yCount++;
	}
	
	
	}
	
	/**
	 * Also sets this panel's own background each time, to the same grey as the buttons.
	 */
	private void styleTemplateButton(ImageToggleButton button)
	{
		button.setContentAreaFilled(false);
		button.setBorder(null);
		button.setFocusPainted(false);
		button.setBackground(new Color(31,31,31));
		button.setOpaque(true);
	    setBackground(new Color(31,31,31));
	}

	/**
	 * Renderer for the templatelist.
	 */
	class TemplateListCellRenderer extends DefaultListCellRenderer
	{

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{

			// The super call sets the text and colors for each cell, so the red set for a
			// non-Template value does not carry over to later cells.
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			if (value instanceof Template)
			{
				setText(((Template) value).getName());
			}
			else
			{
				setText("object is not a template");
				setForeground(Color.red);
			}

			return this;

		}

	}
	
	
	
	
}
