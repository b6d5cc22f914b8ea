package com.zerog.util.vmpackcreation;

import com.mirebex.ia.wizard.framework.Wizard;
import com.mirebex.ia.wizard.framework.WizardCancelButtonListener;
import com.mirebex.ia.wizard.framework.WizardMainPanel;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.beans.Beans;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.UIManager;

import unnamed.LicenseManager;
import unnamed.LicenseMode;

/**
*This is the placeholder class for the wizard classes for creating vmpack
*/
public class JVMPackWizard extends Wizard implements WizardCancelButtonListener
{
	private FirstPageForJVMPack jvmInfoPage;
	private SummaryPageForJVMPack summaryPage;
	private ProgressPageForJVMPack progressPage;
	
	// Dimensions for the wizard frame.
	private static final int WIDTH = 500;
	private static final int HEIGHT = 320;
	public JVMPack jvmPack = new JVMPack();
	
	public JVMPackWizard() {
		super( IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack"), IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack.desc"), false, UIManager.getSystemLookAndFeelClassName(), WIDTH, HEIGHT,false);
		addCancelButtonListener(this);
		if(!ZGUtil.WIN32){
			this.setSize(WIDTH+15, HEIGHT+70);
		}
		}
	
	public JVMPackWizard(JFrame jframe) {
		super( IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack"), IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack.desc"), false, UIManager.getSystemLookAndFeelClassName(), WIDTH, HEIGHT,true);
		addCancelButtonListener(this);
		if (!ZGUtil.WIN32) {
			this.setSize(WIDTH+15,HEIGHT+70);
		}
		}
	@Override
	public Object getDataForWizard() {
		return jvmPack;
	}

	@Override
	public void reloadData() {
		
	}

	@Override
	public WizardMainPanel[] setupAllPanelGUI() {
		
		WizardMainPanel[] panels = new WizardMainPanel[3];

		jvmInfoPage = new FirstPageForJVMPack(this);
		panels[0] = jvmInfoPage;
		
		summaryPage = new SummaryPageForJVMPack(this);
		panels[1] = summaryPage;
		
		progressPage = new ProgressPageForJVMPack(this);
		panels[2] = progressPage;

		return panels;
	}

	public static void main(String[] args)
	{
		BidiUtilFactory.initialize(Locale.getDefault());
		Beans.setDesignTime(true);
		ZGDesignTimePathManager.getInstance().initialize();
		new JVMPackWizard();
		showIfRequired();
		System.exit(0);
	}

	@Override
	public WizardMainPanel getFirstPanel() 
	{
		return jvmInfoPage;
	}

	/**
	 * NextButtonString gives the caption for the next button
	 * This method is called from the Parent Wizard class
	 */
	public String getNextButtonString() {
		
		WizardMainPanel currentPanelShown = getCurrentPanelShown();
		if (currentPanelShown != null) {
			if ( currentPanelShown.isThisSummaryPanel()) {
				getNavigationPanel().enablePreviousButton(true);
				return "&Create JRE VM Pack";
			} else if (currentPanelShown.isThisTheLastPanel()) {
				return "&Finish";
			}
		}

		return "&Next >";
	}
	/**
	 * PreviousButtonString gives the caption for the previous button
	 * This method is called from the Parent Wizard class
	 */
	public String getPreviousButtonString() {
		return "< &Back";
	}

	/**
	 * CancelButtonString gives the caption for the cancel button
	 * This method is called from the Parent Wizard class
	 */
	public String getCancelButtonString() {
		return "&Cancel";
	}

	/**
	 * doesWizardUseExtraButtonInNavigationPanel tells the Parent Wizard class
	 * whether an extra button is shown in the navigation panel
	 * 
	 */

	public boolean doesWizardUseExtraButtonInNavigationPanel() {
		return false;
	}

	/**
	 * cancelButtonPressed gets called if the user wants to cancel. On the progress page
	 * it moves on to the next panel; otherwise the wizard is closed
	 * 
	 */
	public void cancelButtonPressed() {
		if (currentPanel == progressPage)
		{
			try 
			{
				Thread.currentThread();
				Thread.sleep(2000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}				
				// Release the floating licenses.
				if(LicenseMode.isFloatingLicense())
				{
					LicenseManager.releaseFloatingLicenses();
				}
				WizardMainPanel nextPanel = currentPanel.getNextPanel();
				if (nextPanel != null) {
				currentPanel = nextPanel;
				cardLayout.show(cardPanel, currentPanel.getName());

				// Associate the title page with the current panel.
				getTitlePanel().refresh();

				// Enable the buttons on the button panel.
				getNavigationPanel().enableNextButton(true);
				getNavigationPanel().enablePreviousButton(false);
			}
		}
		else
		{
			// Release the floating licenses.
			if(LicenseMode.isFloatingLicense())
			{
				LicenseManager.releaseFloatingLicenses();
			}
		
			if (Wizard.viaDesigner) {
				this.dispose();
			} else {
				exitWindow(true);
			}
		}
	}
	public FirstPageForJVMPack getJvmInfoPage() {
		return jvmInfoPage;
	}

	public void setJvmInfoPage(FirstPageForJVMPack jvmInfoPage) {
		this.jvmInfoPage = jvmInfoPage;
	}

	public SummaryPageForJVMPack getSummaryPage() {
		return summaryPage;
	}

	public void setSummaryPage(SummaryPageForJVMPack summaryPage) {
		this.summaryPage = summaryPage;
	}

	public ProgressPageForJVMPack getProgressPage() {
		return progressPage;
	}

	public void setProgressPage(ProgressPageForJVMPack progressPage) {
		this.progressPage = progressPage;
	}

}
