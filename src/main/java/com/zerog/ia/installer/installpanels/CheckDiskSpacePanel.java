/*
 * Shows a disk-space warning panel for the CheckDiskSpace action that created it. setupUIProxy
 * first asks the action whether there is enough space. If there is, it marks the panel done and
 * returns false. If not, it builds two cards in a CardLayout once, then shows the "not enough"
 * card, filled with the required, free and missing megabytes. The Next button is disabled while
 * the panel is shown. displayEnoughScreen switches to the "enough" card and turns Next back on.
 * okToContinueProxy checks the action again before letting the user proceed. The static
 * checkDiskSpace flag records which card was shown last.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.CheckDiskSpace;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DecimalFormat;

import unnamed.FontUtil;
import unnamed.LabelFactory;
import unnamed.TextLabel;
import unnamed.InstallerFrame;
import unnamed.FillerComponent;
import unnamed.MultiLineLabel;

public class CheckDiskSpacePanel extends ZGInstallPanelProxy
{
	/**
	 * Static, so it is shared by every instance: displayEnoughScreen sets it to true and
	 * displayNotEnoughScreen sets it to false.
	 */
	public static boolean checkDiskSpace = true;
 	private static final java.awt.Color redColor = new java.awt.Color(255,30,30);
  	private static final java.awt.Color greenColor = new java.awt.Color(40,170,40);

	/**
	 * The same action the superclass receives, cast once in the constructor so CheckDiskSpace
	 * methods can be called; a different action type fails there with ClassCastException.
	 */
	private CheckDiskSpace action2;

	/**
	 * Becomes true when enough space is found or when the user goes back; while false,
	 * displayNotEnoughScreen disables Next and enables Exit.
	 */
	private boolean done = false;

	private String title = getValue("CheckDiskSpace.title");
	private final String warningText = getValue("CheckDiskSpace.warning");
	/**
	 * Templates such as this one must contain the placeholder XXX, which displayNotEnoughScreen
	 * replaces with a two-decimal number; without it, lastIndexOf returns -1 and substring throws.
	 */
	private String megsNeededText = getValue("CheckDiskSpace.megsNeeded");
	private String megsFreeText = getValue("CheckDiskSpace.megsFree");
	private String installPath = "";

	private String pleaseFreeText = getValue("CheckDiskSpace.pleaseFree");
	private final String pleaseFreeAltText = getValue("CheckDiskSpace.pleaseFreeAlt");
	private final String otherwiseText = getValue("CheckDiskSpace.otherwise");

	private final String readyText = getValue("CheckDiskSpace.ready");
	private final String enoughMegsText = getValue("CheckDiskSpace.enoughMegs");
	private final String proceedText = getValue("CheckDiskSpace.proceed");

	private MultiLineLabel spaceMessageLabel;
	private MultiLineLabel pleaseFreeLabel;

	/**
	 * Keeps the two cards from being built and added again when setupUIProxy runs more than once.
	 */
	private boolean panelsBuilt = false;
	/**
	 * Field initializers run after the superclass constructor, so panel already exists here and
	 * its font is copied once for the body labels.
	 */
	private final java.awt.Font labelFont = FontUtil.adjustFont(new java.awt.Font(panel.getFont().getName(),panel.getFont().getStyle(),panel.getFont().getSize()));
	/**
	 * Enlarges the green and red heading labels, e.g. a 12 pt panel font gives Math.round(15.96) =
	 * 16 pt.
	 */
	private float fontScale = 1.33f;

    /**
     * Placeholder only; buildNotEnoughPanel replaces it with the label actually placed in the
     * layout.
     */
    private MultiLineLabel installPathLabel = new MultiLineLabel();

	public CheckDiskSpacePanel(InstallPanelAction ipa)
	{
		super(ipa);
		action2 = (CheckDiskSpace)ipa;
	}
	
	public boolean setupUIProxy(CustomCodePanelProxy ccpp)
	{
		installPath = action2.getInstallPath();
		

		if(action2.isEnoughDiskSpace())
		{
			done = true;
			return false;
		}
		else
		{
			done = false;
			// The card names added below are the keys that displayEnoughScreen and
			// displayNotEnoughScreen pass to CardLayout.show.
			if (!panelsBuilt)
			{
				ZGGridBagContainer enoughDiskSpacePanel = buildEnoughPanel();
				ZGGridBagContainer notEnoughDiskSpacePanel = buildNotEnoughPanel();

				panel.setLayout(new CardLayout());
				panel.add(enoughDiskSpacePanel,"EnoughDiskSpacePanel");
				panel.add(notEnoughDiskSpacePanel,"NotEnoughDiskSpacePanel");

				panelsBuilt = true;
			}
			displayNotEnoughScreen();
			return true;
		}
	}

	private ZGGridBagContainer buildEnoughPanel()
	{
		Insets insetZero = new Insets(0,0,0,0);
		ZGGridBagContainer enoughPanel = new ZGGridBagContainer();
		int boldOrNot;
		// Headings are bold only for locales with a simple character set; other locales get a
		// plain weight.
		if(ExternalPropertyLoader.isStaticLocaleSimpleCharSet())
		{
			boldOrNot=java.awt.Font.BOLD;
		}
		else
		{
			boldOrNot=java.awt.Font.PLAIN;
		}
		TextLabel ready = LabelFactory.createStatusLabel(readyText);
		ready.setForeground(greenColor);
		int fontSize = Math.round(panel.getFont().getSize() * fontScale);
		ready.setFont(FontUtil.adjustFont(new java.awt.Font(panel.getFont().getName(), boldOrNot, fontSize)));
		// Draws a double bevel in the background colour after the children paint: an outer lowered
		// rectangle and an inner raised one one pixel in.
		ZGGridBagContainer messagePanel = new ZGGridBagContainer()
		{
			public void paint(Graphics g)
			{
				super.paint(g);
				Dimension size = this.size();
				g.setColor(getBackground());
				g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
				g.draw3DRect(1, 1, size.width - 3, size.height - 3, true);
			}
		};

		MultiLineLabel enoughMegs = new MultiLineLabel(enoughMegsText);
		enoughMegs.setFont(labelFont);
		MultiLineLabel proceed = new MultiLineLabel(proceedText+"  "+otherwiseText);
		proceed.setFont(labelFont);

		Insets insetAbove = new Insets(30,20,0,20);
		Insets insetAbove2 = new Insets(30,20,0,20);
		int y=0;


		// y++ places this label in row 0 and leaves y at 1; the ++y on the next line then puts
		// proceed in row 2, so row 1 stays empty.
		messagePanel.add(enoughMegs, 0, y++, 1, 1, GridBagConstraints.NONE, insetAbove, GridBagConstraints.WEST, 0d, 0d);
		messagePanel.add(proceed, 0, ++y, 1, 1, GridBagConstraints.NONE, insetAbove2, GridBagConstraints.WEST, 0d, 0d);
		FillerComponent filler = new FillerComponent();
		// The filler in row 10 takes all spare space with weight 1, which keeps the labels packed
		// at the top left.
		messagePanel.add(filler, 0, 10,1,1, GridBagConstraints.BOTH, insetZero, GridBagConstraints.NORTHWEST, 1.0d, 1.0d);

		y=0;
		enoughPanel.add((Component) ready, 0, y++, 1, 1, GridBagConstraints.NONE, insetZero, GridBagConstraints.WEST, 0d, 0d);
		enoughPanel.add(messagePanel, 0, y++, 1, 1, GridBagConstraints.BOTH, insetZero, GridBagConstraints.CENTER, 1.0d, 1.0d);
		return enoughPanel;
	}
	
	private ZGGridBagContainer buildNotEnoughPanel()
  	{
		Insets insetZero = new Insets(0,0,0,0);
		ZGGridBagContainer notEnoughPanel = new ZGGridBagContainer();
		int boldOrNot;
		if(ExternalPropertyLoader.isStaticLocaleSimpleCharSet())
		{
			boldOrNot=java.awt.Font.BOLD;
		}
		else
		{
			boldOrNot=java.awt.Font.PLAIN;
		}
		TextLabel warning = LabelFactory.createStatusLabel(warningText);
		warning.setForeground(redColor);
		int fontSize = Math.round(panel.getFont().getSize() * fontScale);
		warning.setFont(FontUtil.adjustFont(new java.awt.Font(panel.getFont().getName(), boldOrNot, fontSize)));
		ZGGridBagContainer messagePanel = new ZGGridBagContainer()
		{
			public void paint(Graphics g)
			{
				super.paint(g);
				Dimension size = this.size();
				g.setColor(getBackground());
				g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
				g.draw3DRect(1, 1, size.width - 3, size.height - 3, true);
			}
		};
		
		// Starts with the raw templates; displayNotEnoughScreen replaces this text with the real
		// figures before the card is shown.
		spaceMessageLabel = new MultiLineLabel(megsNeededText+" "+megsFreeText);
		spaceMessageLabel.setFont(labelFont);

		String installPathFormatted = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
		// Paths over 50 characters are cut in the middle, e.g. length 60 gives off 5, keeping
		// characters 0–24 and 35–59 around "...", 53 characters in all.
		if (installPathFormatted.length()>50)
		{
			int len = installPathFormatted.length();
			int off = (len - 50)/2;
			installPathFormatted = installPathFormatted.substring(0,(len/2)-off) + "..." + installPathFormatted.substring(len/2+off);
		}
		installPathLabel = new MultiLineLabel(installPathFormatted);
        installPathLabel.setFont(FontUtil.adjustFont(new java.awt.Font(panel.getFont().getName(),boldOrNot,panel.getFont().getSize())));
        pleaseFreeLabel = new MultiLineLabel(pleaseFreeText+"  "+otherwiseText);
        pleaseFreeLabel.setFont(labelFont);

		Insets insetAbove = new Insets(30,20,0,20);
		Insets insetAbove2 = new Insets(20,20,0,20);
		Insets insetAbove3 = new Insets(0,45,0,0);
		int y=0;

		messagePanel.add(spaceMessageLabel, 0, y++, 1, 1, GridBagConstraints.NONE, insetAbove, GridBagConstraints.WEST, 0d, 0d);
		messagePanel.add(installPathLabel, 0, y++, 1, 1, GridBagConstraints.NONE, insetAbove3, GridBagConstraints.WEST, 0d, 0d);
		messagePanel.add(pleaseFreeLabel, 0, y++, 1, 3, GridBagConstraints.NONE, insetAbove2, GridBagConstraints.WEST, 0d, 0d);
		FillerComponent filler = new FillerComponent();
		messagePanel.add(filler, 0, 10,1,1, GridBagConstraints.BOTH, insetZero, GridBagConstraints.NORTHWEST, 1.0d, 1.0d);

		y=0;
		notEnoughPanel.add((Component) warning, 0, y++, 1, 1, GridBagConstraints.NONE, insetZero, GridBagConstraints.WEST, 0d, 0d);
		notEnoughPanel.add(messagePanel, 0, y++, 1, 1, GridBagConstraints.BOTH, insetZero, GridBagConstraints.CENTER, 1.0d, 1.0d);
  		
  		return notEnoughPanel;
  	}
	
	/**
	 * Needs setupUIProxy to have installed the CardLayout first; otherwise the cast on
	 * panel.getLayout fails.
	 */
	public void displayEnoughScreen()
	{
		AAMgr.getInstance().setNextButtonEnabled(true);
		checkDiskSpace = true;
		CardLayout cl = (CardLayout)panel.getLayout();
		cl.show((Container) panel, "EnoughDiskSpacePanel");
		((InstallerFrame)AAMgr.getInstance().getAAFrame()).setPanelTitle(getValue("CheckDiskSpace.spacetitle"));

	}

	public void displayNotEnoughScreen()
	{
		// Once done is true, the navigation buttons are left as they are.
		if(!done)
		{
			AAMgr.getInstance().setNextButtonEnabled(false);
			AAMgr.getInstance().setExitButtonEnabled(true);
		}
		// Gives exactly two decimals in the default locale, e.g. 1234.5 becomes "1,234.50" in an
		// English locale.
		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);

		checkDiskSpace = false;

		double requiredSpace = action2.requiredDiskSpaceInMegs();
		double freeSpace = action2.freeDiskSpaceInMegs(VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
		// The shortfall, e.g. 500.0 required minus 120.25 free gives 379.75.
		double neededSpace = requiredSpace-freeSpace;

		String spaceMessage = megsNeededText.substring(0,megsNeededText.lastIndexOf("XXX"))
			+df.format(requiredSpace)
			+megsNeededText.substring(megsNeededText.lastIndexOf("XXX")+3)
			+" "
			+megsFreeText.substring(0,megsFreeText.lastIndexOf("XXX"))
			+df.format(freeSpace)
			+megsFreeText.substring(megsFreeText.lastIndexOf("XXX")+3);
		String freeMessage = "";
		// A shortfall under 1 MB, including zero or a negative value when free space already
		// covers the need, uses the alternative text with no number.
		if(neededSpace<1.0)
		{
			freeMessage = pleaseFreeAltText;
		}
		else
		{
			freeMessage = pleaseFreeText.substring(0,pleaseFreeText.lastIndexOf("XXX"))
				+df.format(neededSpace)
				+pleaseFreeText.substring(pleaseFreeText.lastIndexOf("XXX")+3);
		}
		
		
 		spaceMessageLabel.setText(spaceMessage);
 		pleaseFreeLabel.setText(freeMessage+"  "+otherwiseText);
 		
 		// The install directory is read again here, so the label follows any change made after the
 		// card was built.
 		String installPathFormatted = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
		if (installPathFormatted.length()>50)
		{
			int len = installPathFormatted.length();
			int off = (len - 50)/2;
			installPathFormatted = installPathFormatted.substring(0,(len/2)-off) + "..." + installPathFormatted.substring(len/2+off);
		}
		installPathLabel.setText(installPathFormatted);
 		
 		
 		CardLayout cl = (CardLayout)panel.getLayout();
		cl.show((Container) panel, "NotEnoughDiskSpacePanel");
		((InstallerFrame)AAMgr.getInstance().getAAFrame()).setPanelTitle(getValue("CheckDiskSpace.title"));
	}

	/**
	 * Next stays disabled until displayEnoughScreen turns it back on.
	 */
	public void panelIsDisplayedProxy()
	{
		AAMgr.getInstance().setNextButtonEnabled(false);
		action2.pollDiskSpace();
	}

	/**
	 * Checks the action again instead of trusting the card on screen; on failure the figures are
	 * refreshed and the panel stays.
	 */
	public boolean okToContinueProxy()
	{
		if(action2.isEnoughDiskSpace())
		{
			done = true;
			return true;
		}
		else
		{
			displayNotEnoughScreen();
			return false;
		}
	}
	/**
	 * Going back is always allowed, and marking the panel done stops later refreshes from changing
	 * the buttons.
	 */
	public boolean okToGoPreviousProxy()
	{
		done = true;
		return true;
	}

	public String getTitleProxy()
	{
		return title;
	}

	public boolean isDone()
	{
		return done;
	}
}
