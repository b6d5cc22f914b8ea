/*
 * A modal dialog lets the user pick one existing install, either to upgrade it or to modify it in
 * maintenance mode. The choice is pushed into installer variables and into the shared
 * RunTimeUpgradeManager singleton. Construction builds the widgets, lays them out and wires the
 * listeners, in that order, and each setVisible(true) rebuilds both lists from the two path lists
 * and decides which sections show. Selecting an upgrade row records that eligible product and
 * applies its variables at once; the Upgrade button then runs the upgrade or maintenance path,
 * while Don't Upgrade and a confirmed close exit the JVM.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.InAppUninstallCreator;
import unnamed.CustomRadioButton;
import unnamed.InstallerButton;
import unnamed.InstallerButtonGroup;
import unnamed.SelectionList;
import unnamed.TextLabel;
import unnamed.UninstallCreationException;
import unnamed.UpgradeBaseLocationVariable;

public class UpgradeCustomizerGUI extends JDialog implements ActionListener {

  private JPanel mainPanel;

  public JPanel buttonPanel;

  private RunTimeUpgradeManager upgradeManager;

  private TextLabel upgradeInstanceText;

  private TextLabel modifyInstanceText;

  private CustomRadioButton upgradeRadio;

  private CustomRadioButton modifyRadio;

  /**
   * The selection listener uses a row's index in this list directly as an index into the manager's
   * eligible-product list, so these paths must match that list in order and count.
   */
  private List<String> upgradeInstancePaths;

  private List<String> modifyInstancePaths;

  private InstallerButton upgradeButton;

  private InstallerButton dontUpgradeButton;

  private Installer installer;

  private BidiUtil bidiUtil;

  /**
   * Both flags are recomputed by configureForInstances on each showing, and they decide which
   * action the Upgrade button runs.
   */
  private boolean hasUpgradeInstances = false;

  private boolean hasModifyInstances = false;

  private SelectionList upgradeProductList;

  private SelectionList modifyProductList;

  private InstallerButtonGroup radioGroup;

  /**
   * The three steps must run in this order, because layout and listener registration read the
   * fields that createComponents assigns.
   */
  public UpgradeCustomizerGUI(Installer installer, List<String> upgradeInstancePaths, List<String> modifyInstancePaths) {
    upgradeManager = RunTimeUpgradeManager.getInstance();
    bidiUtil = BidiUtilFactory.getInstance();
    this.upgradeInstancePaths = upgradeInstancePaths;
    this.modifyInstancePaths = modifyInstancePaths;
    this.installer = installer;
    createComponents();
    layoutComponents();
    registerListeners();
  }

  private void createComponents() {
    setTitle(bidiUtil.applyTextOrientation(IAResourceBundle.getValue("Installer.instanceManagement.customizer.upgrade.title")));
    // Being modal, a call to setVisible(true) blocks its caller until the dialog is hidden or
    // disposed.
    setModal(true);
    setSize(550, 300);
    setResizable(false);
    upgradeInstanceText = new TextLabel(IAResourceBundle.getValue("Installer.instanceManagement.customizer.upgrade.UpgradeInstance"));
    upgradeRadio = new CustomRadioButton(IAResourceBundle.getValue("Installer.instanceManagement.customizer.upgrade.UpgradeInstance"));//$NON-NLS-1$
    upgradeProductList = new SelectionList();
    upgradeProductList.setMultipleSelectionAllowed(false);
    modifyInstanceText = new TextLabel(IAResourceBundle.getValue("Installer.instanceManagement.customizer.upgrade.ModifyInstance"));
    modifyRadio = new CustomRadioButton(IAResourceBundle.getValue("Installer.instanceManagement.customizer.upgrade.ModifyInstance"));//$NON-NLS-1$ 
    modifyProductList = new SelectionList();
    modifyProductList.setMultipleSelectionAllowed(false);
    // Grouping makes the two radios mutually exclusive, which actionPerformed relies on when it
    // enables exactly one list.
    radioGroup = new InstallerButtonGroup();
    radioGroup.add(upgradeRadio);
    radioGroup.add(modifyRadio);
    upgradeButton = new InstallerButton(IAResourceBundle.getValue("Installer.instanceManagement.customizer.upgrade.Upgrade"));//$NON-NLS-1$
    dontUpgradeButton = new InstallerButton(IAResourceBundle.getValue("Installer.instanceManagement.customizer.upgrade.dontUpgrade"));//$NON-NLS-1$

  }

  /**
   * One constraints object is reused for every add; GridBagLayout copies the constraints on add,
   * so later field changes only affect components added afterwards.
   */
  public GridBagConstraints gridConstraints;

  private void layoutComponents() {
    // i is the grid row of the next component.
    int i = 0;
    mainPanel = new JPanel();
    mainPanel.setLayout(new GridBagLayout());
    this.bidiUtil.applyComponentOrientation(this.mainPanel);
    bidiUtil.applyComponentOrientation(upgradeInstanceText);
    bidiUtil.applyComponentOrientation(upgradeRadio);
    bidiUtil.applyComponentOrientation(upgradeProductList);
    bidiUtil.applyComponentOrientation(modifyInstanceText);
    bidiUtil.applyComponentOrientation(modifyRadio);
    bidiUtil.applyComponentOrientation(modifyProductList);
    bidiUtil.applyComponentOrientation(upgradeButton);
    bidiUtil.applyComponentOrientation(dontUpgradeButton);
    // Fill HORIZONTAL and the 5-pixel insets set here stay in effect for every later component,
    // since no later step resets them.
    gridConstraints = new GridBagConstraints(0, i, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 0);
    gridConstraints.gridy = i;
    gridConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridConstraints.weightx = 0;
    gridConstraints.weighty = 0;
    gridConstraints.ipady = 1;
    mainPanel.add(upgradeInstanceText, gridConstraints);
    i++;
    gridConstraints.gridy = i;
    gridConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridConstraints.weightx = 0;
    gridConstraints.weighty = 0;
    gridConstraints.ipady = 1;
    mainPanel.add(upgradeRadio, gridConstraints);
    i++;
    gridConstraints.gridy = i;
    gridConstraints.gridwidth = 1;
    gridConstraints.weightx = 1;
    gridConstraints.weighty = 0;
    gridConstraints.fill = GridBagConstraints.HORIZONTAL;
    // The 40 pixels of internal padding make the list tall enough to show several rows.
    gridConstraints.ipady = 40;
    mainPanel.add(upgradeProductList, gridConstraints);
    i++;
    gridConstraints.gridy = i;
    gridConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridConstraints.weightx = 0;
    gridConstraints.weighty = 0;
    gridConstraints.ipady = 1;
    mainPanel.add(modifyInstanceText, gridConstraints);
    i++;
    gridConstraints.gridy = i;
    gridConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridConstraints.weightx = 0;
    gridConstraints.weighty = 0;
    gridConstraints.ipady = 1;
    mainPanel.add(modifyRadio, gridConstraints);
    i++;
    gridConstraints.gridy = i;
    gridConstraints.gridwidth = 1;
    gridConstraints.weightx = 1;
    gridConstraints.weighty = 0;
    gridConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridConstraints.ipady = 40;
    mainPanel.add(modifyProductList, gridConstraints);
    // GridBagLayout gives empty rows no height, so rows 6 to 24 take no space and the button panel
    // on row 25 sits directly under the modify list.
    i = i + 20;
    buttonPanel = new JPanel();
    buttonPanel.add(upgradeButton);
    buttonPanel.add(dontUpgradeButton);
    this.bidiUtil.applyComponentOrientation(this.buttonPanel);
    gridConstraints.gridy = i;
    // The panel spans one column but stretches across it through weightx and the horizontal fill;
    // its default FlowLayout centres the two buttons.
    gridConstraints.gridheight = 1;
    gridConstraints.gridwidth = 1;
    gridConstraints.weightx = 1;
    gridConstraints.ipady = 1;
    mainPanel.add(buttonPanel, gridConstraints);
    getContentPane().add(mainPanel);
  }

  private void registerListeners() {
    upgradeButton.addActionListener(this);
    dontUpgradeButton.addActionListener(this);
    upgradeRadio.addActionListener(this);
    modifyRadio.addActionListener(this);
    // Clearing first keeps at most one selected product in the manager; for example, choosing row
    // 2 stores eligible product 2 and applies its variables before any button is pressed.
    upgradeProductList.addSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        upgradeManager.getUserSelectedProducts().clear();
        int selectedIndex = upgradeProductList.getSelectedIndex();
        // A negative index, as when nothing is selected, leaves the selected-products list empty.
        if (selectedIndex >= 0) {
          UpgradableProduct product = (UpgradableProduct) upgradeManager.getProductsEligibleForUpgrade().get(selectedIndex);
          upgradeManager.getUserSelectedProducts().add(product);
          applyUpgradeVariables(product);
        }
      }
    });

  }

  //Call this method to display dialog with available instances in the install directory
  public void setVisible(boolean newVisibility) {
    // Hiding skips the rebuild, so the lists are only refreshed when the dialog is about to
    // appear.
    if (newVisibility) {
      configureForInstances();
    }
    // Passing null centres the dialog on the screen.
    super.setLocationRelativeTo(null);
    super.setVisible(newVisibility);
  }

  private void configureForInstances() {
    // Everything is first reset and both lists emptied, so showing the dialog again does not
    // duplicate entries.
    upgradeProductList.setEnabled(false);
    modifyProductList.setEnabled(false);
    upgradeInstanceText.setVisible(false);
    modifyInstanceText.setVisible(false);
    upgradeProductList.removeAllItems();
    modifyProductList.removeAllItems();

    //Configuring list for upgrade instances in INSTALL dir
    if (upgradeInstancePaths != null && upgradeInstancePaths.size() > 0) {
      Iterator iterator = upgradeInstancePaths.iterator();
      while (iterator.hasNext()) {
        upgradeProductList.addItem((String) iterator.next());
      }
      hasUpgradeInstances = true;
    } else {
      // With no upgrade paths, the radios and the upgrade list are hidden and only the modify
      // label and list are shown and enabled, in a shorter dialog.
      modifyRadio.setVisible(false);
      upgradeRadio.setVisible(false);
      upgradeInstanceText.setVisible(false);
      modifyInstanceText.setVisible(true);
      upgradeProductList.setVisible(false);
      modifyProductList.setEnabled(true);
      hasUpgradeInstances = false;
      setSize(550, 175);
    }
    //Configuring list for maintainance instances in INSTALL dir
    if (modifyInstancePaths != null && modifyInstancePaths.size() > 0) {
      Iterator iterator = modifyInstancePaths.iterator();
      while (iterator.hasNext()) {
        modifyProductList.addItem((String) iterator.next());
      }
      hasModifyInstances = true;
    } else {
      // This mirrors the branch above; when both path lists are empty, both lists end up hidden.
      upgradeRadio.setVisible(false);
      modifyRadio.setVisible(false);
      upgradeInstanceText.setVisible(true);
      modifyInstanceText.setVisible(false);
      modifyProductList.setVisible(false);
      upgradeProductList.setEnabled(true);
      hasModifyInstances = false;
      setSize(550, 175);
    }
    // Dialog option 0 hides the upgrade section
    if (upgradeManager.getDialogOption() == 0)
    {
      // Clearing the flag here makes the branches below and the Upgrade button treat the dialog as
      // modify-only, even when upgrade paths were loaded.
      hasUpgradeInstances = false;
      upgradeProductList.removeAllItems();
      upgradeProductList.setVisible(hasUpgradeInstances);
      upgradeInstanceText.setVisible(hasUpgradeInstances);
      upgradeRadio.setVisible(hasUpgradeInstances);
      setSize(550, 175);
    }
    // performUpgrade reads the first of the manager's selected products, which only the upgrade
    // list's selection listener fills, so a row is selected up front.
    if (hasUpgradeInstances && !hasModifyInstances) {
      upgradeProductList.setSelectedIndex(0);
    } else if (hasModifyInstances && !hasUpgradeInstances) {
      modifyProductList.setSelectedIndex(0);
    } else if (hasUpgradeInstances && hasModifyInstances) {
      // With both kinds present, upgrade is the default choice; the modify list stays disabled
      // from the reset above until its radio is picked.
      upgradeRadio.setSelected(true);
      upgradeProductList.setEnabled(upgradeRadio.isSelected());
      upgradeProductList.setSelectedIndex(0);
    } else if (!hasUpgradeInstances && !hasModifyInstances) {
    }
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();

    // Switching radios enables one list, selects its first row and clears the other, so only one
    // choice is active at a time.
    if (src == upgradeRadio) {
      if (upgradeRadio.isSelected()) {
        upgradeProductList.setEnabled(upgradeRadio.isSelected());
        modifyProductList.setEnabled(!upgradeRadio.isSelected());
        upgradeProductList.setSelectedIndex(0);
        modifyProductList.clearSelection();
      }
    } else if (src == modifyRadio) {
      if (modifyRadio.isSelected()) {
        upgradeProductList.setEnabled(!modifyRadio.isSelected());
        modifyProductList.setEnabled(modifyRadio.isSelected());
        modifyProductList.setSelectedIndex(0);
        upgradeProductList.clearSelection();
      }
    }
    // Dispatch follows the flags from the last configureForInstances; when neither flag is set,
    // pressing Upgrade does nothing.
    if (src == upgradeButton) {
      if (hasUpgradeInstances && !hasModifyInstances) {
        performUpgrade();
      } else if (!hasUpgradeInstances && hasModifyInstances) {
        performMaintenanceUpgrade();
      } else if (hasUpgradeInstances && hasModifyInstances) {
        if (upgradeRadio.isSelected()) {
          performUpgrade();
        } else if (modifyRadio.isSelected()) {
          performMaintenanceUpgrade();
        }
      }

    } else if (src == dontUpgradeButton) {
      // Declining ends the whole JVM with status 8001 rather than just closing the dialog.
      System.exit(8001);
    }
  }

  private void applyUpgradeVariables(UpgradableProduct upgradableProduct) {

    // USER_INSTALL_DIR is overwritten with the product's path only when the user may not customise
    // it.
    if (!installer.getUpgradeSettings().getAllowCustomizationOfUserInstallDirectory()) {
      VariableManager.getInstance().setVariable("USER_INSTALL_DIR", upgradableProduct.getProductDescriptor().getInstallationPath());
    }
    UpgradeBaseLocationVariable versionVariable = (UpgradeBaseLocationVariable) (VariableManager.getInstance().getVariable("IA_UPGRADE_BASE_VERSION"));
    // Both base variables are kept unmodifiable; each is unlocked, set and locked again, and the
    // casts require them to be UpgradeBaseLocationVariable instances.
    versionVariable.setModifiable(true);
    VariableManager.getInstance().setVariable("IA_UPGRADE_BASE_VERSION", upgradableProduct.getProductDescriptor().getVersion());
    versionVariable.setModifiable(false);

    UpgradeBaseLocationVariable locationVariable = (UpgradeBaseLocationVariable) (VariableManager.getInstance().getVariable("IA_UPGRADE_BASE_LOCATION"));
    locationVariable.setModifiable(true);
    VariableManager.getInstance().setVariable("IA_UPGRADE_BASE_LOCATION", upgradableProduct.getProductDescriptor().getInstallationPath());
    locationVariable.setModifiable(false);

  }

  /**
   * Because the superclass handler is not called, the dialog does not close itself and registered
   * window listeners receive no events; answering No leaves it open.
   */
  public void processWindowEvent(WindowEvent we) {
    switch (we.getID()) {
      case WindowEvent.WINDOW_CLOSING:
        if (JOptionPane.showConfirmDialog(this, IAResourceBundle.getValue("ExitDialog.Exit"), IAResourceBundle.getValue("ExitDialog.ExitOption"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
          System.exit(1000);
        }
        break;
      default:
        //do nothing
    }
  }

  /**
   * Returns the live list component, not a copy of its items.
   */
  public SelectionList getListOfEligibleUpgradableProducts() {
    return upgradeProductList;
  }

  private void performUpgrade() {
    // An empty selected-products list makes get(0) throw, so an upgrade row must have been
    // selected.
    UpgradableProduct product = (UpgradableProduct) upgradeManager.getUserSelectedProducts().get(0);
    applyUpgradeVariables(product);
    upgradeManager.initVarSerializedFromInstaller(product.getUninstallerLocationFromUninstallComponent());
    // The dialog is hidden before upgrade initialisation starts, which also releases the modal
    // wait; hiding skips configureForInstances.
    setVisible(false);
    upgradeManager.triggerUpgradeInitialization();
  }

  private void performMaintenanceUpgrade() {
    Object object = modifyProductList.getSelectedValue();
    // When no row is selected the value is not a String, so no variables are set and the dialog is
    // just disposed.
    if (object instanceof String) {
      // The stripped path goes into the variable and the manager, but the uninstall lookup below
      // uses the full display text, trimmed.
      String path = upgradeManager.stripVersion((String) object);
      UpgradeBaseLocationVariable maintenanceVariable = (UpgradeBaseLocationVariable) (VariableManager.getInstance().getVariable("IA_UPGRADE_MAINTENANCE_LOCATION"));
      maintenanceVariable.setModifiable(true);
      VariableManager.getInstance().setVariable("IA_UPGRADE_MAINTENANCE_LOCATION", path);
      maintenanceVariable.setModifiable(false);
      RunTimeUpgradeManager.getInstance().setMaintModeLocation(path);
      RunTimeUpgradeManager.getInstance().setUpgradeinMaintMode(true);
      try {
        String pathname = (String) object;

        String uninstallLocation = (String) upgradeManager.getMapsOfUpgradedProductsPathWithMaintMode().get(pathname.trim());

        // If creation fails, the trace is printed while the maintenance flags set above remain and
        // the dialog is still disposed.
        InAppUninstallCreator.create(installer, uninstallLocation);

      } catch (UninstallCreationException e) {
        e.printStackTrace();
      }
    }
    dispose();
  }
}
