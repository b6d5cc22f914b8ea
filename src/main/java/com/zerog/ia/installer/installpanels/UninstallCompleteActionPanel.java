/*
 * Builds the final uninstall summary. It shows a status line for skipped, success or incomplete,
 * an optional read-only list of leftover items and a reboot message. When a Windows restart is
 * offered and the user may choose, it also shows yes/no radios that write
 * $USER_REQUESTED_RESTART$. Results are fetched lazily from the Uninstaller, de-duplicated, then
 * filtered to entries whose files or folders still exist. An empty filtered list sets
 * $UNINSTALL_SUCCESS$ to SUCCESS, which is why results must be loaded before that variable is
 * read. setupUIProxy builds the rows once, tracking them with panelBuilt and a running row index,
 * and applies component IDs and tooltips on every call.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.UninstallCompleteAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.io.File;
import java.util.Vector;

import unnamed.ComponentFactory;
import unnamed.ScrollingTextArea;
import unnamed.FlagVariable;
import unnamed.CustomRadioButton;
import unnamed.DebugLog;
import unnamed.TextLabel;
import unnamed.ThemeColors;
import unnamed.ComponentGroup;
import unnamed.InstallerTheme;
import unnamed.InstallerState;

/**
 * The panel itself is the item listener for the two restart radios.
 */
public class UninstallCompleteActionPanel extends InstallCompleteActionPanel implements ItemListener {
  
  private ScrollingTextArea outputList;
  private Uninstaller uninstaller = null;
  private CustomRadioButton restartYesButton;
  private CustomRadioButton restartNoButton;
  private ComponentGroup restartButtonGroup;
  /**
   * Makes loading run once; later checks reuse the de-duplicated, filtered array.
   */
  private boolean resultsLoaded = false;
  private String[] results = null;
  private TextLabel topLabel;
  private TextLabel rebootLabel;
  /**
   * Set at the end of the build; a design-time setup clears it and empties the panel so the panel
   * is rebuilt.
   */
  private boolean panelBuilt = false;
  
  public UninstallCompleteActionPanel (InstallPanelAction action) { 
    super(action); 
  }

  public boolean setupUIProxy(CustomCodePanelProxy caller) {
      
    if(Beans.isDesignTime())
    {
        panelBuilt = false;
        panel.removeAll();
    }

    if (!panelBuilt) {
        // The Exit button state comes from the action, read through its DisplayMessage type.
        AAMgr.getInstance().setExitButtonEnabled((((DisplayMessage)action).isExitButtonEnabled()));

        UninstallCompleteAction uCompAct = (UninstallCompleteAction)getAction();

        // y is advanced before each optional row. space is the top inset, 0 for the first row
        // actually added and 10 afterwards; for example, with no top line the log row gets an
        // inset of 0.
        int y = 0;

        int space = 0;

        // The Top Line
        if (uCompAct.getShowsInstallStatusMessage()) {
            String topLineMessage = getTopLineMessage();

            // The chosen status text is also stored on the action as its message.
            uCompAct.setMessage(topLineMessage);

            BidiUtil bidiUtil = BidiUtilFactory.getInstance();
            // resolveJustification(0) and the value 3 are passed to TextLabel as they stand.
            int justify = bidiUtil.resolveJustification(0);
            topLabel = new TextLabel(bidiUtil.applyTextOrientation(topLineMessage),justify, 3);

            topLabel.setFont(InstallerTheme.getTextFont());
            topLabel.setForeground(ThemeColors.getTextColor());

            topLabel.setText(bidiUtil.applyTextOrientation(topLineMessage));

            panel.add(topLabel, 0, y,
                    GridBagConstraints.REMAINDER, 1, 1,
                    new Insets(space, 0, 0, 0),
                    GridBagConstraints.NORTHWEST,
                    1, 0);

            space = 10;
        }


        // The Log
        if(!isUninstallSkipped()) {
            // shouldShowUnhandledList loads results through isUninstallIncomplete, so results is
            // non-null inside this block.
            if ( shouldShowUnhandledList() ) {
                y++;
                outputList = ComponentFactory.createCheckBox(true);
                outputList.setEditable(false);
                outputList.setFont(InstallerTheme.smallFont);
                outputList.setForeground(ThemeColors.getTextColor());
                outputList.setText("");

                // Each remaining result becomes one line of the read-only text.
                for (int i = 0; i < results.length; i++)
                    outputList.append(results[i] + "\n");

                // The list has a vertical weight of 1, so it shares the spare height with the
                // filler row.
                panel.add((Component)outputList,
                        0, y,
                        GridBagConstraints.REMAINDER, 1, 1,
                        new Insets(space, 0, 0, 0),
                        GridBagConstraints.CENTER,
                        1, 1);

                space = 10;
            }
        }

        // The reboot status info
        rebootLabel = new TextLabel(getRebootMessage());

        // The radios are created here but are only placed in the grid below, after the reboot
        // message row.
        if (isRestartOffered() && uCompAct.getAllowUserChoice()) {
            restartNoButton = ComponentFactory.createRadioButton(IAResourceBundle.getValue("UFinal.restartNoMessage"));
            restartYesButton = ComponentFactory.createRadioButton(IAResourceBundle.getValue("UFinal.restartYesMessage"));


            // Create the button group
            restartButtonGroup = ComponentFactory.createSimplePanel();
            restartButtonGroup.addButton(restartNoButton);
            restartButtonGroup.addButton(restartYesButton);

            // "Yes" is the default. Listeners are attached afterwards, so this selection does not
            // run itemStateChanged, and the variable is set by hand instead.
            restartYesButton.setSelected(true);
            restartNoButton.setSelected(false);

            addRestartListeners();

            // Set the Variable to be consistent with the GUI state.
            VariableFacade.getInstance().setVariable("$USER_REQUESTED_RESTART$", "YES");
        }


        // The reboot label is created in every build but added to the grid only when the action
        // asks for it.
        if (uCompAct.getShowsRebootStatusMessage()) {
            y++;
            panel.add(rebootLabel,
                    0, y,
                    1, 1,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(space, 0, 0, 0),
                    GridBagConstraints.CENTER,
                    1, 0);

            space = 10;
        }

        if (isRestartOffered() && uCompAct.getAllowUserChoice()) {
            y++;

            // "Yes" is placed above "No", even though "No" was added to the group first.
            panel.add((Component)restartYesButton,
                    0, y,
                    1, 1,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(space, 0, 0, 0),
                    GridBagConstraints.CENTER,
                    1, 0);

            y++;

            // The second radio always gets an inset of 10, because the first radio's row comes
            // before it.
            panel.add((Component)restartNoButton,
                    0, y,
                    1, 1,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(10, 0, 0, 0),
                    GridBagConstraints.CENTER,
                    1, 0);

            space = 10;
        }

        y++;

        // The filler row has weights 1 and 1 and fills BOTH ways, so it takes the leftover space
        // below the real rows.
        panel.add(ComponentFactory.createEmptyLabel(),
                0, y,
                1, 0,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                GridBagConstraints.CENTER,
                1, 1);
        panelBuilt = true;
    }


    // These run on every setup, not only on the first build.
    try {
        setComponentIDs();
    } catch (Exception e) {
        DebugLog.logInfo("Failed to setComponentIDs()");
    }

    try {
        showToolTips(InstallerState.isShowToolTips());
    } catch (Exception e) {
        DebugLog.logInfo("Failed to showToolTips()");
    }

    return true;
  }
  
  public void preparePanelProxy() { 
    // Only marks the panel as initialised; all building happens in setupUIProxy.
    initialized = true; 
  }
  
  private void addRestartListeners() {
    restartNoButton.addItemListener(this);
    restartYesButton.addItemListener(this);
  }
  
  public void panelIsDisplayedProxy() {
  
  }

  private boolean isRestartOffered() {
    // Both conditions must hold: a restart must be needed, and the uninstaller must be set to ask
    // the user.
    return isRestartNeeded() && Uninstaller.getInstance().getAsksUserAboutRestart();
  }

  private boolean isRestartNeeded() {
    
    // Outside Windows no restart is ever treated as needed, so the restart radios are never shown.
    if (!ZGUtil.WIN32) 
       return false;

    String restartNeeded = VariableFacade.getInstance().substitute("$RESTART_NEEDED$");
    
    // For example, YES_RECOMMENDED returns true, while NO or any other value returns false.
    if (restartNeeded.equals("YES_REQUIRED") ||
        restartNeeded.equals("YES_RECOMMENDED"))
      return true;
    else
      return false;
    
  }
  
  public void itemStateChanged(ItemEvent e) {
    Object src = e.getSource();
    
    // Events from other sources are ignored. The written value depends only on whether "Yes" is
    // selected, whichever radio fired.
    if (src == restartYesButton  ||  src == restartNoButton) {
      
      String choice = "";
      if (restartYesButton.isSelected())
        choice = "YES";
      else
        choice = "NO";
      VariableFacade.getInstance().setVariable("$USER_REQUESTED_RESTART$", choice);
    }
  }

  private boolean isUninstallIncomplete() {
    String uninstallSuccess = null;

    // Results are loaded before the variable is read, because filtering can set
    // $UNINSTALL_SUCCESS$ to SUCCESS and change this answer.
    if (!resultsLoaded)
      loadResults();

    uninstallSuccess = VariableManager.getInstance().substitute("$UNINSTALL_SUCCESS$");
    return uninstallSuccess.equals("INCOMPLETE");
  }

  /**
  * Loads the uninstaller's results, drops duplicates and entries that no longer apply.
  */
  private void loadResults() {
    if (uninstaller == null) 
      uninstaller = Uninstaller.getInstance();

    // The uninstaller's array is replaced by the de-duplicated copy, then by the filtered copy.
    results = uninstaller.getResultArray();

    // Don't double up on results in the output list
    removeDuplicateResults();
    
    filterUnhandledResults();
    resultsLoaded = true;
  }
    /**
  * Validate the results var. Makes sure that the files haven't been deleted since the uninstall 
  *
  */
  private void filterUnhandledResults(){
  	java.util.Vector validResults = new java.util.Vector();
  	for(int i=0;i<results.length;i++){
	    // Folder entries are kept only if the path extracted by
	    // Uninstaller.getPathFromResultString still exists after trimming.
	    if( results[i].startsWith(IAResourceBundle.getValue("UninstallMgr.UnableFolder"))){ // CANNOT DELETE FOLDER
	      	String foldName =Uninstaller.getPathFromResultString(results[i]);
	        if(new File(foldName.trim()).exists())
	        	validResults.add(results[i]); 
	    } 
	    else if(results[i].startsWith(IAResourceBundle.getValue("UninstallMgr.UnableFile"))){           // CANNOT DELETE FILE
			// Strip the "Unable to remove file" prefix and the following separator character
	        String fileName = results[i].substring(IAResourceBundle.getValue("UninstallMgr.UnableFile").length() +1,results[i].length());
	        // The file name starts one character past the prefix, which skips the separator; for a
	        // prefix of length n, that is index n+1. It is trimmed before the existence check.
	        if(new File(fileName.trim()).exists())
	                validResults.add(results[i]); 
	    }
	    else{
	    	// Entries of any other kind are always kept.
	    	validResults.add(results[i]);
	    }
  	}
  	results = new String[validResults.size()]; // populate results with valid results
  	validResults.copyInto(results);
  	// This also applies when the uninstaller reported no results at all.
  	if (validResults.isEmpty()) // no unhandled results, uninstall was a success 
  		VariableManager.getInstance().setVariable("$UNINSTALL_SUCCESS$","SUCCESS");
  }


  private void removeDuplicateResults(){
    Vector v = new Vector();

    // A null results array produces an empty array. The first occurrence of each entry is kept in
    // order, so [a, b, a] becomes [a, b].
    for (int i = 0; results != null && i < results.length; i++)
      if (!v.contains(results[i]))
        v.addElement(results[i]);

    results = new String[v.size()];
    v.copyInto(results);
  }

  public String getTopLineMessage() {
    // Skipped takes priority over the success and incomplete checks. Checking for an incomplete
    // uninstall loads the results as a side effect.
    if (isUninstallSkipped())
      return ((UninstallCompleteAction)getAction()).getUninstallSkippedMessage();
    else if (!isUninstallIncomplete())
      return ((UninstallCompleteAction)getAction()).getUninstallSuccessMessage();
    else
      return ((UninstallCompleteAction)getAction()).getUninstallIncompleteMessage();
  }
  
  private boolean isUninstallSkipped(){
    // At design time the uninstall is never treated as skipped. A missing SKIP_UNINSTALL variable
    // also counts as not skipped.
    if (Beans.isDesignTime()) return false;
    VariableManager vm = (VariableManager) VariableManager.getInstance(); 
    FlagVariable fv = (FlagVariable)vm.getVariable("SKIP_UNINSTALL");
    if(fv != null)
      return fv.isSkipped();
    else
      return false;
  }
  
  public String getRebootMessage() {
        // The variable is substituted fresh for each comparison, and any unmatched value gives an
        // empty message. Unlike isRestartNeeded, this check is not limited to Windows.
        if (VariableFacade.getInstance().substitute("$RESTART_NEEDED$").equals("YES_REQUIRED")) 
            return ((UninstallCompleteAction)getAction()).getRebootRequiredMessage();
         else if (VariableFacade.getInstance().substitute("$RESTART_NEEDED$").equals("YES_RECOMMENDED"))  
            return ((UninstallCompleteAction)getAction()).getRebootRecommendedMessage();
        else if (VariableFacade.getInstance().substitute("$RESTART_NEEDED$").equals("NO")) 
                        return ((UninstallCompleteAction)getAction()).getRebootNotNeededMessage();
                else
                        return "";
    }

  private boolean shouldShowUnhandledList() {
    // The list is shown only when the uninstall is incomplete after filtering and the action also
    // enables the list.
    return isUninstallIncomplete() && ((UninstallCompleteAction)getAction()).getShowsUnhandledFileList();
  }


    private void setComponentIDs()
    {
        // The null checks are needed because each component is created only when its row is shown.
        if(topLabel != null){topLabel.setHelpText("LBL_1");}
        if(outputList != null){((ScrollingTextArea)outputList).setUserData("LBL_2");}
        if(rebootLabel != null){rebootLabel.setHelpText("LBL_3");}
        if(restartYesButton != null){((CustomRadioButton)restartYesButton).setLabel2("RDOBTN_1");}
        if(restartNoButton != null){((CustomRadioButton)restartNoButton).setLabel2("RDOBTN_2");}
    }

    private void showToolTips(boolean isChecked)
    {
        // When tooltips are enabled, each one shows the ID string that setComponentIDs assigned;
        // when they are disabled, all are cleared to null.
        if(isChecked)
        {
            if(topLabel != null){topLabel.setToolTipText2(topLabel.getHelpText());}
            if(outputList != null){((ScrollingTextArea)outputList).setToolTipText(((ScrollingTextArea)outputList).getUserData());}
            if(rebootLabel != null){rebootLabel.setToolTipText2(rebootLabel.getHelpText());}
            if(restartYesButton != null){((CustomRadioButton)restartYesButton).setToolTipText(((CustomRadioButton)restartYesButton).getLabel2());}
            if(restartNoButton != null){((CustomRadioButton)restartNoButton).setToolTipText(((CustomRadioButton)restartNoButton).getLabel2());}
        }
        else
        {
            if(topLabel != null){topLabel.setToolTipText2(null);}
            if(outputList != null){((ScrollingTextArea)outputList).setToolTipText(null);}
            if(rebootLabel != null){rebootLabel.setToolTipText2(null);}
            if(restartYesButton != null){((CustomRadioButton)restartYesButton).setToolTipText(null);}
            if(restartNoButton != null){((CustomRadioButton)restartNoButton).setToolTipText(null);}
        }
    }

}
