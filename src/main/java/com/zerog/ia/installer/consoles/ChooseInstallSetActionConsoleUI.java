package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.RunTimeUpgradeManager;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.util.CheckDiskSpaceUtil;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.InstallerState;

/**
 *  Console implementation for the ChooseInstallSetAction action.
 */
public class ChooseInstallSetActionConsoleUI extends ZGInstallConsole {
    public com.zerog.ia.api.pub.ConsoleUtils consoleUtils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
    public com.zerog.ia.api.pub.InstallerResources installerResources = (InstallerResources) cccp.getService(InstallerResources.class);
    public CustomizeBundlesConsole bundlesConsole = null;
    public boolean customize;
    public boolean bundlesOnly;

    private InstallSet lastInstallSet = null;

    /**
    *  Constructor.
    */
    public ChooseInstallSetActionConsoleUI(InstallConsoleAction action) {
        super(action);
        lastInstallSet = action.getInstaller().getChosenInstallSet();
    }


    /**
    *  Specific console controller method for ChooseInstallSetActionConsole.
    */
    public void executeConsoleAction() throws PreviousRequestException {
        String title 		= getValue("ChooseInstallSetActionConsole.description");
        String prompt 		= getValue("ChooseInstallSetActionConsole.prompt");

        if (consoleAction.getInstaller().getMaintModeConfigs().isMaintModeSupportEnabled()) {
        	if (InstallerState.getMaintenanceMode() == 1 
        			|| InstallerState.getMaintenanceMode() == 3) {
				((ChooseInstallSetActionConsole) consoleAction).setBundlesOnly(true);
				((ChooseInstallSetActionConsole) consoleAction).setCustomize(true);
			}
		}

        customize = ((ChooseInstallSetActionConsole) consoleAction).getCustomize();
        bundlesOnly = ((ChooseInstallSetActionConsole) consoleAction).getBundlesOnly();

	//setup the vector of install set names
        Vector theNames = new Vector();
        //setup the vector of install sets
        Vector theInstallSets = getInstallSets();

	//fill it up
  for (int i = 0; i < theInstallSets.size(); i++) {
          theNames.add(((InstallSet)theInstallSets.get(i)).getInstallSetName());
  }

	//iterate over the vector of installsets and remove the
	//install set named "zg_custominstallsetname" because this is the
	//name we use for the custom installset at initialize and we
	//should not display it in the GUI
	Enumeration e = theNames.elements();
	while (e.hasMoreElements()) {
		String element = (String) e.nextElement();
		if (element.equals("zg_custominstallsetname")) {
			theNames.removeElement(element);
 		}
	 }
 	 
   if (bundlesOnly && customize) {
   		customizeBundles();
   } else {

        String customString = getValue("InstallSet.custom.installSetName");
        //add the custom install set so it is an option for the user
	   if (customize) {
        theNames.addElement("");
        theInstallSets.addElement(consoleAction.getInstaller().getCustomInstallSet());
        theNames.addElement(customString);
		}
		
        //here we figure out which install set is highlighted by default
        String defaultSet = installerResources.getDefaultInstallSet();
        int defaultValue = -1;
		
        if (defaultSet != null) {
            defaultValue = theNames.indexOf(defaultSet);
            if (defaultValue == -1) {
                defaultValue = theNames.indexOf(customString);
            }
        }

       //output the sets to choose from
	consoleUtils.wprintln(title);
        IASys.out.println();
        
		//check if an install set has already been chosen
        InstallSet selectedSet = getAction().getInstaller().getSetToInstall();
        RunTimeUpgradeManager upmgr = RunTimeUpgradeManager.getInstance();
        if(upmgr.getRetainFeaturePreferencesFl())
        	defaultValue = selectedSet == null ? defaultValue :theNames.indexOf(selectedSet.getInstallSetName());
        if (!bundlesOnly) 
        	defaultValue = selectedSet == null ? defaultValue :theNames.indexOf(selectedSet.getInstallSetName());
        int selectedSetIndex; 
        
       selectedSetIndex = consoleUtils.createChoiceListAndGetValue(prompt, theNames, defaultValue);

	if(!((String)theNames.elementAt(selectedSetIndex)).equals(customString)){

           if(bundlesConsole!=null){
              //pause bundles console while browsing process
              bundlesConsole.setEnabled(false);
         }

	// the user selected a particular InstallSet.
	InstallSet is = (InstallSet)theInstallSets.elementAt(selectedSetIndex);
	getAction().getInstaller().setSetToInstall(is);
	getAction().getInstaller().setDefaultInstallSet(is);

	getAction().getInstaller().setDonotInstallRuleonIS();

        //The variables associated with a InstallSet need to be set.
	getAction().getInstaller().addInstallSetInfoToVariables(is, is.getShortName());

	  if( (InstallerState.getMaintenanceMode() == 0)
	     && lastInstallSet != null
    	    && !is.getInstallSetName().equals(lastInstallSet.getInstallSetName())){

		Installer installer = consoleAction.getInstaller();

                //reset where check disk space action listens to
                ConsoleBasedAAMgr.getInstance().getCheckDiskSpace().setInstallSet(installer.getChosenInstallSet());
		CheckDiskSpaceUtil.recomputeDiskSpace(installer);
	 }
       
	lastInstallSet = is;
      }else{
		   //use setSetToInstall to set up the custom set before customizing bundles
		   getAction().getInstaller().setSetToInstall(consoleAction.getInstaller().getCustomInstallSet());
                  customizeBundles();
      }
    }
  }

    private void customizeBundles() throws PreviousRequestException{
           if(getAction().getInstaller().getSetToInstall()!=null){
     		  	installerResources.setChosenInstallSet(getAction().getInstaller().getSetToInstall().getInstallSetName());
           }else{
                    //if the chosenInstallSet is not ready, use the default one to settle down
                    installerResources.setChosenInstallSet(getAction().getInstaller().getDefaultInstallSet().getInstallSetName());
           }
           
           if (bundlesConsole == null){
    			bundlesConsole = new CustomizeBundlesConsole();
    			bundlesConsole.setInstaller(getAction().getInstaller());
    			bundlesConsole.setTitle(((ChooseInstallSetActionConsole)getAction()).getBundlesTitle());
    				//plug the bundle console right after me
    			ConsoleBasedAAMgr.getInstance().addInstallPieceAfterMe(getAction(),bundlesConsole);
           }

           bundlesConsole.setEnabled(true);
	   
	
    }

    /**
    *  Get title string for this action for use in console mode.
    *
    *  @return         String containing the console title.
    */
    public String getTitle() {
	String titleString;
	if (bundlesOnly && customize) {
		titleString = ((ChooseInstallSetActionConsole)consoleAction).getBundlesTitle();
	} else {
		titleString = ((ChooseInstallSetActionConsole)consoleAction).getTitle();
	}
        return titleString;
    }
   /**
    *  Get the vector of InstallSets whose rules pass, without the custom install set.
    *
    *  @return         Vector containing the list of InstallSets.
    */
    public Vector getInstallSets() {

      Installer i 		= getAction().getInstaller();
      Enumeration sets 	= i.getInstallSetsUnfiltered();
      Vector theInstallSetsWithRulesApplied = new Vector();

       while(sets.hasMoreElements()) {	
           InstallSet set = (InstallSet)sets.nextElement();
           i.removeDoNotInstallRules(set);

          if (set.checkRules())
          {
    	  	String name = set.getInstallSetName();
    	  	if (set != i.getCustomInstallSet()) {
    			theInstallSetsWithRulesApplied.addElement(set);
    	  	}  
         }
      }
      i.setDonotInstallRuleonIS();
      return theInstallSetsWithRulesApplied;
    }
}
