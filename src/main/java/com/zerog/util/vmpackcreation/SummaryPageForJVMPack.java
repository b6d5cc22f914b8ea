/*
 * createUI lays out four caption-and-value rows, and fineTuneUI fills them: it copies the first
 * page's trimmed fields into the wizard's JVMPack, fires the platform box's action on the first
 * page, then shows the pack's values. createUI must run before fineTuneUI, whose setText calls
 * need the labels it makes. Going on leads to the progress page, and going back leads to the first
 * page whose fields are read.
 */
package com.zerog.util.vmpackcreation;

import com.mirebex.ia.vapp.wizard.WizardUtils;
import com.mirebex.ia.wizard.framework.WizardMainPanel;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import unnamed.LabelImpl;

/**
 * The page before the pack is made: takes the first page's choices into the
 * wizard's JVMPack and shows them (JRE folder, platform, name, the pack's file).
 */
public class SummaryPageForJVMPack extends WizardMainPanel
{
	private JVMPackWizard wizard;
	private LabelImpl sourceValue;
	private LabelImpl platformValue;
	private LabelImpl nameValue;
	private LabelImpl packFileValue;

	public SummaryPageForJVMPack(JVMPackWizard wizard)
	{
		this.wizard = wizard;
	}

	public void createUI()
	{
		sourceValue = new LabelImpl();
		platformValue = new LabelImpl();
		nameValue = new LabelImpl();
		packFileValue = new LabelImpl();
		setLayout(new GridBagLayout());
		addRow(0, "Designer.VmPackUtility.wizard.sourceLabel", sourceValue);
		addRow(1, "Designer.VmPackUtility.wizard.platformLabel", platformValue);
		addRow(2, "Designer.VmPackUtility.wizard.nameLabel", nameValue);
		addRow(3, "Designer.VmPackUtility.wizard.packFileLabel", packFileValue);
		// An empty label in row 4, filling both ways with both weights, takes the leftover space
		// and keeps the four rows together at the top.
		add(new JLabel(), WizardUtils.addIntoGrid(0, 4, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0, 0, 0));
	}

	private void addRow(int y, String key, LabelImpl value)
	{
		// The caption's text comes from the resource bundle under key and goes in column 0; the
		// value goes in column 1 of the same row.
		add(new LabelImpl(IAResourceBundle.getValue(key)), WizardUtils.addIntoGrid(0, y, 1, 1, GridBagConstraints.NONE, new Insets(4, 5, 4, 5), GridBagConstraints.WEST, 0, 0, 0, 0));
		add(value, WizardUtils.addIntoGrid(1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 4, 5), GridBagConstraints.WEST, 1, 0, 0, 0));
	}

	public void fineTuneUI()
	{
		FirstPageForJVMPack firstPage = wizard.getJvmInfoPage();
		JVMPack jvmPack = (JVMPack) wizard.getDataForWizard();
		jvmPack.setSourceLocationOfVMPack(firstPage.getChooseDirTextField().getText().trim());
		jvmPack.setLocationToSaveVMPack(firstPage.getLocationField().getText().trim());
		// The name must be set before getLocationToSaveVMPack is called, since that method appends
		// .vm to it.
		jvmPack.setNameOfVMPack(firstPage.getNameTextField().getText().trim());
		// the platform shown, also when it was never changed from the one preselected
		firstPage.actionPerformed(new ActionEvent(firstPage.getPlatformBox(), ActionEvent.ACTION_PERFORMED, ""));
		sourceValue.setText(jvmPack.getSourceLocationOfVMPack());
		// String.valueOf shows "null" instead of throwing when nothing is selected.
		platformValue.setText(String.valueOf(firstPage.getPlatformBox().getSelectedItem()));
		nameValue.setText(jvmPack.getNameOfVMPack());
		// For the folder /out and the name jre17 this shows /out/jre17.vm; a name already ending
		// in .vm gets nothing added.
		packFileValue.setText(jvmPack.getLocationToSaveVMPack());
	}

	public String getName()
	{
		return "summaryPage";
	}

	public String getHTMLTitleForPanel()
	{
		return IAResourceBundle.getValue("Designer.VmPackUtility.wizard.gui.summaryPageTitle");
	}

	public boolean okToGoNext()
	{
		return true;
	}

	public boolean okToGoPrevious()
	{
		return true;
	}

	public WizardMainPanel getNextPanel()
	{
		return wizard.getProgressPage();
	}

	public WizardMainPanel getPreviousPanel()
	{
		return wizard.getJvmInfoPage();
	}

	public boolean shouldValidationBeDoneBeforeProceeding()
	{
		return false;
	}

	public boolean isThisTheLastPanel()
	{
		return false;
	}

	public boolean isThisSummaryPanel()
	{
		return true;
	}
}
