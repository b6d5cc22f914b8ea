/*
 * Runs the console step where the user picks features to install, add or uninstall. It builds a
 * checkbox tree model once, shows its titles as a multiple-choice prompt, toggles the chosen nodes
 * and writes the result back into the installer. executeConsoleAction drives the whole path:
 * createUI picks the tree model from the installer state, and the toggles update that model.
 * resetCustomInstallSet and the commitFeatureSelection overloads then push the model into install
 * sets or the uninstaller, and setInstallSetVariables publishes the outcome as variables. These
 * methods share the tree wrapper and the maintenance mode read from InstallerState, so createUI
 * must run before any commit or variable method.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.gui.AddFeaturesTreeModel;
import com.zerog.ia.installer.util.gui.FeatureSelectionCommitterForAddFeatures;
import com.zerog.registry.UUID;
import com.zerog.util.CheckDiskSpaceUtil;
import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ConsoleFeatureTree;
import unnamed.ConsoleUtilsImpl;
import unnamed.FeatureCommitter;
import unnamed.InstallFeaturesTreeModel;
import unnamed.UninstallFeaturesTreeModel;
import unnamed.InstallRegistry;
import unnamed.InstallerState;
import unnamed.CheckBoxTreeModel;
import unnamed.CheckBoxTreeNode;

public class CustomizeBundlesConsoleUI extends ZGInstallConsole {

    private static final VariableFacade variableFacade = VariableFacade.getInstance();
    /**
     * Both services are looked up through cccp when the instance is built. executeConsoleAction
     * casts consoleUtils to ConsoleUtilsImpl, so the registered ConsoleUtils service must be that
     * class.
     */
    public ConsoleUtils consoleUtils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
    public InstallerResources installerResources = (InstallerResources) cccp.getService(InstallerResources.class);

    /**
     * Resolved once in the constructor. Install runs use it as the prompt unless the maintenance
     * mode 1 add-features text replaces it.
     */
    private final String defaultInstructions;
    private final String lineMessage;

    private CheckBoxTreeModel model;
    /**
     * Built on the first executeConsoleAction and kept, so running this step again reuses the same
     * tree with the toggles made earlier. Every commit and variable method dereferences it and
     * casts its model.
     */
    private ConsoleFeatureTree uiHelper;

    private boolean uiCreated;
    /**
     * Written at every level of hasNoSelectedAncestor's recursion, so the outermost call returns
     * whatever the deepest call stored.
     */
    private boolean ancestorCheckResult;

    public CustomizeBundlesConsoleUI(InstallConsoleAction consoleAction)
    {
        super(consoleAction);

        model = null;
        uiHelper = null;

        uiCreated = false;
        ancestorCheckResult = false;

        defaultInstructions = variableFacade.substitute(IAResourceBundle.getValue("CustomizeBundlesConsole.instructions"), false);
        lineMessage = variableFacade.substitute(IAResourceBundle.getValue("CustomizeBundlesConsole.line.message"), false);
    }

    @Override
    public boolean setup()
    {
        return ((CustomizeBundlesConsole)consoleAction).isEnabled();
    }

    /**
     * executeConsoleAction calls this only while uiCreated is false.
     */
    public void createUI()
    {
        uiHelper = new ConsoleFeatureTree(createTreeModel());
        uiCreated = true;
    }

    @Override
    public void executeConsoleAction() throws PreviousRequestException
    {
        if(!((CustomizeBundlesConsole)getAction()).isEnabled())
        {
            return;
        }
        if(!uiCreated)
        {
            createUI();
        }
        consoleUtils.wprintln(lineMessage);
        IASys.out.println();
        String instructions = ((CustomizeBundlesConsole)getAction()).getInstructions();
        String prompt;
        // Uninstall runs use the action's own instructions and other runs use the resource
        // default. Maintenance mode 1 overrides both with the add-features text.
        if(InstallerState.isUninstall())
        {
            prompt = instructions;
        } else
        {
            prompt = defaultInstructions;
        }
        String addInstructions = variableFacade.substitute(IAResourceBundle.getValue("CustomizeBundlesConsole.add.instructions"), false);
        if(InstallerState.isMaintenanceMode() && InstallerState.getMaintenanceMode() == 1)
        {
            prompt = addInstructions;
        }
        // Titles and defaults come from the same tree, so each returned index is passed straight
        // to getNode and toggleNode.
        Vector titles = uiHelper.getTitles();
        Vector defaults = uiHelper.getDefaultSelections();
        int selectedIndices[] = ((ConsoleUtilsImpl)consoleUtils).promptMultipleChoices(prompt, titles, null, defaults);
        // In maintenance mode 1 the installer exits with code 6005 when the count of chosen
        // indices equals the count of titles, for example 5 titles and 5 indices. Any other count,
        // or a null result, continues.
        if(InstallerState.isMaintenanceMode() && InstallerState.getMaintenanceMode() == 1 && selectedIndices != null && !isSelectionIncomplete(selectedIndices, titles))
        {
            String title = IAResourceBundle.getValue("Installer.addFeat.Console.error.message.title");
            String message = IAResourceBundle.getValue("Installer.addFeat.Console.error.message.message");
            showErrorAndExit(title, message, 6005);
        }
        String currentVariableValue = VariableManager.getInstance().getValueOfVariable("FEATURE_UNINSTALL");
        // This branch applies when more than one entry was chosen, FEATURE_UNINSTALL is set, and
        // either maintenance mode is 2 or that variable equals SELECTED ignoring case. A node is
        // then toggled only if none of its ancestors is also chosen; otherwise every chosen index
        // is toggled directly.
        if(selectedIndices != null && selectedIndices.length > 1 && currentVariableValue != null && (InstallerState.getMaintenanceMode() == 2 || currentVariableValue.equalsIgnoreCase("SELECTED")))
        {
            // All chosen nodes are collected before any toggle, so each ancestor test sees the
            // full selection.
            Vector selectedNames = new Vector();
            int index = 0;
            while(selectedIndices != null && index < selectedIndices.length)
            {
                selectedNames.add(uiHelper.getNode(selectedIndices[index]));
                index++;
            }
            index = 0;
            while(selectedIndices != null && index < selectedIndices.length)
            {
                if(hasNoSelectedAncestor(uiHelper.getNode(selectedIndices[index]), selectedNames))
                {
                    uiHelper.toggleNode(selectedIndices[index], false);
                }
                index++;
            }
        } else
        {
            for(int index = 0; selectedIndices != null && index < selectedIndices.length; index++)
            {
                uiHelper.toggleNode(selectedIndices[index], false);
            }

        }
        // The custom set is emptied and refilled from the tree without rules in maintenance mode 1
        // and in every non-uninstall run. Uninstall runs outside mode 1 leave it alone.
        if(InstallerState.isMaintenanceMode() && InstallerState.getMaintenanceMode() == 1)
        {
            resetCustomInstallSet();
        } else
        if(!InstallerState.isUninstall())
        {
            resetCustomInstallSet();
        }
        String chosenSetName = VariableFacade.getInstance().substitute("$CHOSEN_INSTALL_SET$");
        InstallSet defaultInstallSet = getAction().getInstaller().getDefaultInstallSet();
        // When the default set is the chosen one, this block checks whether the toggles changed
        // it. Each default bundle is looked up by visual name in the custom set, and the first one
        // not found switches the installer to the custom set and commits it without rules.
        if(!InstallerState.isUninstall() && defaultInstallSet.getShortName().equals(chosenSetName) && selectedIndices != null)
        {
            // Created once, so each inner scan continues from where the previous match stopped
            // instead of starting over.
            Enumeration customBundles = getAction().getInstaller().getCustomInstallSet().getInstallBundles();
            Enumeration installBundles = defaultInstallSet.getInstallBundles();
            InstallPiece installPiece = null;
            boolean setsAreNotEquals = false;
            while(installBundles != null && installBundles.hasMoreElements())
            {
                installPiece = (InstallPiece)installBundles.nextElement();
                boolean containsBundle = false;
                while(customBundles != null && customBundles.hasMoreElements())
                {
                    InstallPiece customPiece = (InstallPiece)customBundles.nextElement();
                    if(installPiece.getVisualName().equals(customPiece.getVisualName()))
                    {
                        containsBundle = true;
                        break;
                    }
                }
                if(!containsBundle)
                {
                    setsAreNotEquals = true;
                    break;
                }
            }
            if(setsAreNotEquals)
            {
                getAction().getInstaller().setSetToInstall(getAction().getInstaller().getCustomInstallSet());
                installerResources.setChosenInstallSet(getAction().getInstaller().getCustomInstallSet().getShortName());
                commitFeatureSelection(false);
            }
        }
        // Publishes variables for whatever set is chosen now, which may be the custom set selected
        // just above.
        setInstallSetVariables(getAction().getInstaller().getChosenInstallSet());
        // Uninstall runs outside mode 1 commit here with rules; install runs already committed
        // without rules through resetCustomInstallSet.
        if(InstallerState.isUninstall() && InstallerState.getMaintenanceMode() != 1)
        {
            commitFeatureSelection();
        }
        // Only maintenance mode 0 with a non-null selection points the disk-space check at the
        // chosen set and recomputes the required space.
        if(InstallerState.getMaintenanceMode() == 0 && selectedIndices != null)
        {
            Installer installer = consoleAction.getInstaller();
            ConsoleBasedAAMgr.getInstance().getCheckDiskSpace().setInstallSet(installer.getChosenInstallSet());
            CheckDiskSpaceUtil.recomputeDiskSpace(installer);
        }
    }

    /**
     * Returns false when any ancestor of node is in listOfSelectedNodes, and true otherwise. For
     * example, with A and its grandchild C both chosen, C gets false and A gets true, so only A is
     * toggled.
     */
    private boolean hasNoSelectedAncestor(CheckBoxTreeNode node, Vector listOfSelectedNodes)
    {
        CheckBoxTreeNode parentNode = uiHelper.getParent(node);
        if(parentNode == null)
        {
            ancestorCheckResult = true;
        }
        if(listOfSelectedNodes.contains(parentNode))
        {
            ancestorCheckResult = false;
        } else
        {
            ancestorCheckResult = true;
            // Recursion continues only while the parent itself has a parent, so it stops at the
            // topmost node. The deeper result reaches the caller through ancestorCheckResult, not
            // through the return value.
            if(uiHelper.getParent(parentNode) != null)
            {
                hasNoSelectedAncestor(parentNode, listOfSelectedNodes);
            }
        }
        return ancestorCheckResult;
    }

    /**
     * Writes the same framed title and message to System.err and to the console, waits for Enter,
     * then ends the JVM with exitCode.
     */
    private void showErrorAndExit(String messageTitle, String messageText, int exitCode) throws PreviousRequestException
    {
        System.err.println();
        System.err.println("=======================================================");
        System.err.println();
        System.err.println(messageTitle);
        System.err.println();
        System.err.println(messageText);
        System.err.println();
        System.err.println("=======================================================");
        System.err.println();
        consoleUtils.wprintln("");
        consoleUtils.wprintln("=======================================================");
        consoleUtils.wprintln("");
        consoleUtils.wprintln(messageTitle);
        consoleUtils.wprintln("");
        consoleUtils.wprintln(messageText);
        consoleUtils.wprintln("");
        consoleUtils.wprintln("=======================================================");
        consoleUtils.wprintln("");
        consoleUtils.enterToContinue(IAResourceBundle.getValue("Installer.Console.pressEnterToExit"));
        System.exit(exitCode);
    }

    /**
     * True when the counts differ: 2 chosen of 3 titles gives true, 3 of 3 gives false.
     */
    private boolean isSelectionIncomplete(int selectedIndices[], Vector titles)
    {
        return selectedIndices.length != titles.size();
    }

    @Override
    public String getTitle()
    {
        return ((CustomizeBundlesConsole)consoleAction).getTitle();
    }

    /**
     * Maintenance mode 1 gets an add-features tree over the installed product found through the
     * uninstaller's descriptor list. Uninstall runs or maintenance mode 3 get an uninstall tree
     * whose check meaning comes from the action, and all other runs get an install tree. Both
     * install-side trees are first synced with the chosen install set.
     */
    private CheckBoxTreeModel createTreeModel()
    {
        CheckBoxTreeModel model;
        if(InstallerState.isMaintenanceMode() && InstallerState.getMaintenanceMode() == 1)
        {
            AddFeaturesTreeModel addFeaturesModel = new AddFeaturesTreeModel(getAction().getInstaller(), InstallRegistry.getInstance(), Uninstaller.getInstance().getUninstallDescriptorList().getProductID(), Uninstaller.getInstance().getUninstallDescriptorList().getProductPath());
            addFeaturesModel.updateFromInstallSet(getAction().getInstaller().getChosenInstallSet());
            model = addFeaturesModel;
        } else
        if(InstallerState.isUninstall() || InstallerState.isMaintenanceMode() && InstallerState.getMaintenanceMode() == 3)
        {
            InstallRegistry instRegistry = InstallRegistry.getInstance();
            UUID productID = Uninstaller.getInstance().getUninstallDescriptorList().getProductID();
            String productPath = Uninstaller.getInstance().getUninstallDescriptorList().getProductPath();
            boolean uninstType = ((CustomizeBundlesConsole)getAction()).getCheckMeansUninstall();
            model = new UninstallFeaturesTreeModel(instRegistry, productID, productPath, uninstType);
        } else
        {
            InstallFeaturesTreeModel defaultModel = new InstallFeaturesTreeModel(getAction().getInstaller());
            defaultModel.updateFromInstallSet(getAction().getInstaller().getChosenInstallSet());
            model = defaultModel;
        }
        return model;
    }

    public void commitFeatureSelection()
    {
        commitFeatureSelection(true);
    }

    /**
     * Casts the model to the type createTreeModel built for the same state, so a state change
     * between createUI and this call could make the cast fail. In maintenance mode 3 nothing is
     * committed.
     */
    public void commitFeatureSelection(boolean runRules)
    {
        if(InstallerState.isMaintenanceMode() && InstallerState.getMaintenanceMode() == 1)
        {

            FeatureSelectionCommitterForAddFeatures committer = new FeatureSelectionCommitterForAddFeatures((AddFeaturesTreeModel)uiHelper.getModel());
            if(runRules)
            {
                committer.commitSelection(getAction().getInstaller().getChosenInstallSet());
            } else
            {
                committer.commitSelectionWithoutRules(getAction().getInstaller().getChosenInstallSet());
            }
            getAction().getInstaller().resetSizeRead();
        } else
        if(!InstallerState.isMaintenanceMode() || InstallerState.getMaintenanceMode() != 3)
        {
            if(!InstallerState.isUninstall())
            {
                FeatureCommitter committer = new FeatureCommitter((InstallFeaturesTreeModel)uiHelper.getModel());
                if(runRules)
                {
                    committer.commitSelection(getAction().getInstaller().getChosenInstallSet());
                } else
                {
                    committer.commitSelectionWithoutRules(getAction().getInstaller().getChosenInstallSet());
                }
                getAction().getInstaller().resetSizeRead();
            } else
            {
                ((UninstallFeaturesTreeModel)uiHelper.getModel()).commitSelection(Uninstaller.getInstance());
            }
        }
    }

    /**
     * A set whose name matches the localized custom visual name, ignoring case, is published under
     * the fixed name CUSTOMIZED_SET, and other sets under their short name, together with the
     * tree's selected bundles. Uninstall trees set their own selection variables.
     */
    private void setInstallSetVariables(InstallSet installSet)
    {
        if(uiHelper.getModel() instanceof InstallFeaturesTreeModel)
        {
            String installSetShortName = installSet.getInstallSetName().equalsIgnoreCase(IAResourceBundle.getValue("CustomizeBundlesPanel.custom.visualName")) ? "CUSTOMIZED_SET" : installSet.getShortName();
            getAction().getInstaller().addInstallSetInfoToVariables(installSet, installSetShortName, ((InstallFeaturesTreeModel)uiHelper.getModel()).getSelectedBundles().elements());
        } else
        if(uiHelper.getModel() instanceof UninstallFeaturesTreeModel)
        {
            ((UninstallFeaturesTreeModel)uiHelper.getModel()).setSelectionVariables();
        } else
        if(uiHelper.getModel() instanceof AddFeaturesTreeModel)
        {
            String installSetShortName = installSet.getInstallSetName().equalsIgnoreCase(IAResourceBundle.getValue("CustomizeBundlesPanel.custom.visualName")) ? "CUSTOMIZED_SET" : installSet.getShortName();
            getAction().getInstaller().addInstallSetInfoToVariables(installSet, installSetShortName, ((AddFeaturesTreeModel)uiHelper.getModel()).getSelectedBundles().elements());
        }
    }

    /**
     * Only install trees report bundles; add-features and uninstall trees give null.
     */
    public Vector getSelectedBundles()
    {
        if(uiHelper.getModel() instanceof InstallFeaturesTreeModel)
        {
            return ((InstallFeaturesTreeModel)uiHelper.getModel()).getSelectedBundles();
        } else
        {
            return null;
        }
    }

    /**
     * Removes every feature from the custom set, then runs a rule-free commit into the chosen set.
     */
    private void resetCustomInstallSet()
    {
        getAction().getInstaller().getCustomInstallSet().removeAllFeatures();
        commitFeatureSelection(false);
    }

}
