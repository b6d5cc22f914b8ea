package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.Dashboard;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import unnamed.ButtonImages;
import unnamed.BasePanel;
import unnamed.TaskButtonGroup;
import unnamed.GridBagPanel;
import unnamed.PaddedCardLayout;

/**
 *  The CustTabPanel provides a tabbed panel interface that shows different components
 * (each with their own name) based on what tab has been selected.
 */
public class CustTabPanel extends GridBagPanel
	implements ActionListener {

	/** The panel in which the tab buttons are held */
	private BasePanel tabButtonPanel;
	/** The panel in which the individual tab components are held */
	private JPanel cardPanel;
	/** The layout manager used to display the appropriate panel in the panel's placeholder */
	public PaddedCardLayout cardLayout;
	/** The grid layout of the tab button panel */
	private GridLayout tabLayout;
	/** Special panel that draws the edge of the tab */
	private CornerImagePanel cornerImage;

	public static String imgPath = "com/zerog/ia/designer/images/";

	/** Images used for the tab buttons */
	private ButtonImages tabImages;
	/** The height of the entire tabbed panel */
	private static int tabPanelHeight;

	/** The background color of the task tabs */
	private Color tabBackground;
	/** The background color of the panel in which the tabs and contents appear */
	private Color panelBackground;
	/** Name of the corner image for this panel type */
	private String cornerImageName;
	/** Options for tab button "look and feel" */
	private TaskButtonGroup tabButtonOptions;

	/** Represents the standard CustTabPanel */
	public static final int MID_PANEL = 0;
	/** Represents the inner CustTabPanel */
	public static final int INNER_PANEL = 1;
	
	static {
        if (ZGUtil.WIN32) {
           CustTabPanel.tabPanelHeight = 295;
        } else if (ZGUtil.MACOS || ZGUtil.MACOSX) {
           CustTabPanel.tabPanelHeight = 335;
        } else {
           CustTabPanel.tabPanelHeight = 385;
        }
    }

	/**
	 * Creates a panel of tabs with contents that correspond to each tab.
	 */
	public CustTabPanel(int panel_type) {

		//Determine what background colors are to be used depending on the
		//panel type
		switch (panel_type) {
			case INNER_PANEL :
				tabBackground = Dashboard.designerColorThree;
				panelBackground = Dashboard.designerColorFour;
				cornerImageName = "cornerIn.gif";
				tabImages =
					new ButtonImages(
						imgPath + "tabOverIn.png",
						imgPath + "tabDownIn.png",
						imgPath + "tabUpIn.png",
						imgPath + "tabDownIn.png",
						imgPath + "tabOverIn.png");
				break;
			case MID_PANEL :
			default:
				tabBackground = Dashboard.designerColorTwo;
				panelBackground = Dashboard.designerColorThree;
				cornerImageName = "cornerMid.gif";
				tabImages =
					new ButtonImages(
						imgPath + "tabOverMid.png",
						imgPath + "tabDownMid.png",
						imgPath + "tabUpMid.png",
						imgPath + "tabDownMid.png",
						imgPath + "tabOverMid.png");

		}

		createUI();
		layoutPanels();
	}

	/**
	 * Constructs an empty CustTabPanel
	 */
	public CustTabPanel() {
		this(MID_PANEL);
	}

	/**
	 * Creates the UI components.
	 */
	public void createUI() {
		setBackground(tabBackground);

		cardPanel = new JPanel();
		cardLayout = new PaddedCardLayout();
		tabButtonPanel = new BasePanel();
		tabButtonOptions = new TaskButtonGroup();
	}


	/**
	 * Lays out the two panels.
	 */
	private void layoutPanels() {
		/**
		 * Prepare the card panel
		 */
		cardPanel.setLayout(cardLayout);

		/**
		 * Lay out the tab button panel
		 */
		tabButtonPanel.setLayout(tabLayout = new GridLayout(0, 1));

		/**
		 * Prepare the corner image
		 */
		cornerImage = new CornerImagePanel();
		if (DesignerColorPalette.DESIGNER_THEME_BLACK)
		   cornerImage.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.LIGHT_GRAY));
		
		/**
		 * Lay out the two into this
		 */
		cornerImage.add(
			cardPanel,
			0,
			0,
			1,
			1,
			1,
			new Insets(5, 5, 0, 0),
			GridBagConstraints.CENTER,
			1.0,
			1.0);

		add(
			tabButtonPanel,
			0,
			0,
			1,
			1,
			0,
			new Insets(20, 0, 0, 0),
			GridBagConstraints.NORTH,
			0.0,
			1.0);

		add(
			cornerImage,
			1,
			0,
			1,
			1,
			1,
			new Insets(0, 0, 0, 0),
			GridBagConstraints.CENTER,
			1.0,
			1.0);
				}

	/**
	 * Adds a new tab to the tab panel. The name of the tab appears in the button
	 */
	public void addTab(
		String name,
		Component comp,
		Color active,
		Color inactive) {

		ZGTaskButton b;
		b = new ZGTaskButton(name, tabImages, tabButtonOptions);

		b.setActiveBackgroundColor(active);
		b.setInactiveBackgroundColor(inactive);

		b.setSubNavBarTaskButton(true);

		b.addActionListener(this);
		tabLayout.setRows(tabLayout.getRows() + 1);

		tabButtonPanel.add(b);
		cardPanel.add(b.getLabel(), comp);
		cardPanel.setBackground(panelBackground);
		

		if (tabLayout.getRows() == 1) {
			b.setState(true);
			cornerImage.setCurrentBttn(b);
		}

		if (comp instanceof GridBagPanel) {
			comp.setBackground(panelBackground);		}
	}
	
	
    /**
     * Keeps the panel at a fixed, platform dependent height.
     */
    public Dimension getSize() {
        Dimension size = super.getSize();
        return new Dimension(size.width, CustTabPanel.tabPanelHeight);
    }

    public Dimension getMaximumSize() {
        return getSize();
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }
	
	
	/**
	 * Displays the appropriate panel in the card panel when a button
	 * is selected.
	 */
	public void actionPerformed(ActionEvent e) {

		//Get the tab button
		ZGTaskButton b = (ZGTaskButton) e.getSource();
		//Set the appropriate bttn on the corner image
		cornerImage.setCurrentBttn(b);

		cardLayout.show(cardPanel, b.getLabel());
	}

	/**
	 * Draws the edge around the tabbed panel
	 */
	public void paintComponent(Graphics g) {
		Color bgrnd = getBackground();

		super.paintComponent(g);

		Color topLeftColor;
		Color rightBottomColor;
		if ((ZGUtil.MACOSX || ZGUtil.MACOS)
			&& DesignerColorPalette.isSystemAdaptiveColorScheme()) {
			topLeftColor = bgrnd.darker().darker();
			if (ZGUtil.MACOSX)
				rightBottomColor = bgrnd;
			else
				rightBottomColor = bgrnd.brighter();
		} else {
			topLeftColor = bgrnd.darker();
			rightBottomColor = bgrnd.brighter();
		}

		if (!DesignerColorPalette.DESIGNER_THEME_BLACK)
		   topLeftColor = rightBottomColor = Color.LIGHT_GRAY;
		
		//Draw top edge
		g.setColor(topLeftColor);
		if (!DesignerColorPalette.DESIGNER_THEME_BLACK)
		   g.drawLine(
			tabButtonPanel.getLocation().x,
			tabButtonPanel.getLocation().y - 1,
			tabButtonPanel.getLocation().x + tabButtonPanel.getSize().width,
			tabButtonPanel.getLocation().y - 1);


		//Draw bottom edge
		g.setColor(rightBottomColor);
		if (!DesignerColorPalette.DESIGNER_THEME_BLACK)
		   g.drawLine(
			tabButtonPanel.getLocation().x,
			tabButtonPanel.getLocation().y + tabButtonPanel.getSize().height,
			tabButtonPanel.getLocation().x + tabButtonPanel.getSize().width,
			tabButtonPanel.getLocation().y + tabButtonPanel.getSize().height);
	}

	/**
	 * Allows caller to tear down a pre-existing set of tabs and refresh with
	 * some new ones.
	 * In effect, this is a repaint for the tab area.
	 */
	public void refreshTabs(
		String tabs[],
		Component comps[],
		Color active,
		Color inactive) {

		//Kill off the old tabs
		tabButtonPanel.removeAll();

		//Build the new ones
		tabButtonPanel.setLayout(tabLayout = new GridLayout(0, 1));
		for (int i = 0; i < tabs.length; i++) {
			addTab(tabs[i], comps[i], active, inactive);
		}

		add(
			tabButtonPanel,
			0,
			0,
			1,
			1,
			0,
			new Insets(20, 0, 0, 0),
			GridBagConstraints.NORTH,
			0.0,
			1.0);

		cornerImage.setCurrentBttn(tabButtonPanel.getComponent(0));

		cardLayout.show(
			cardPanel,
			((ZGTaskButton) tabButtonPanel.getComponent(0)).getLabel());
		updateUI();
		repaint();
	}

	/**
	 * Inner class that draws the edge of the tabbed panel
	 */
	class CornerImagePanel extends GridBagPanel {
		private Component currentTab;

		public CornerImagePanel() {
			setBackground(panelBackground);
		}

		/**
		 * Remembers what tab is currently selected so that the proper markings
		 * on the edge can be drawn
		 */
		public void setCurrentBttn(Component b) {
			currentTab = b;

			if (isVisible())
				repaint();
		}

		/**
		 * Draws the edging
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			Color bgrnd = getBackground();

			if (bgrnd != null) {
				if (!currentTab.isShowing())
					return;

				Dimension d = getSize();

				Color topLeftColor;
				Color rightBottomColor;
				if ((ZGUtil.MACOSX || ZGUtil.MACOS)
					&& DesignerColorPalette.isSystemAdaptiveColorScheme()) {

					topLeftColor = bgrnd.darker().darker().darker();
					rightBottomColor = bgrnd.darker().darker();
				} else {
					topLeftColor = bgrnd.darker().darker();
					rightBottomColor = bgrnd.darker();
				}

				//Draw the top and left edges
				g.setColor(topLeftColor);
				if (!DesignerColorPalette.DESIGNER_THEME_BLACK) {
					 
					g.drawLine(3, 0, d.width, 0); //Top edge
				g.drawLine(0, 3, 0, d.height); //Left edge

				g.setColor(rightBottomColor);
				g.drawLine(2, 1, d.width, 1); //Top edge, second drawing
				g.drawLine(1, 2, 1, d.height); //Left edge, second drawing

				g.setColor(getParent().getBackground()); //Draw decorations
				g.drawLine(0, 0, 2, 0);
				g.drawLine(0, 0, 0, 2);

				g.setColor(topLeftColor);
				g.drawLine(1, 1, 2, 1);
				g.drawLine(1, 1, 1, 2);

				g.setColor(rightBottomColor);
				g.drawLine(2, 2, 2, 3);
				g.drawLine(2, 2, 3, 2);
				} else {
				   Color blackBorderColor = Color.LIGHT_GRAY;
				   g.setColor(blackBorderColor);
				   g.drawLine(0, 1, 0, d.height); //Left edge

				}
				//Draw the highlighting on the tab button that is active
				Point compLocation;
				compLocation = currentTab.getLocationOnScreen();

				Point localLocation;
				localLocation = getLocationOnScreen();

				int compTop;
				compTop = compLocation.y - localLocation.y;

				int compBottom;
				compBottom = compTop + currentTab.getSize().height;

				g.setColor(bgrnd);
				g.fillRect(0, compTop, 3, compBottom - compTop);
				g.fillRect(1, compTop - 1, 2, compBottom + 1 - compTop + 1);
			}
		}
	}
}
