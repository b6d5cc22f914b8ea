/*
 * Lets the console user choose the Java VM for the install, and does not run on Mac OS (setup
 * returns false there). The first run searches the system and caches the found VMs in jvmList. It
 * then builds a choice list with an optional bundled-JRE entry, the found VMs, and an optional
 * entry for typing a path, and loops until a selection is accepted and handed to
 * InstallerResources. The final index is kept in selectedIndex and becomes the default pick the
 * next time the step is shown.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.CannotInstallJREException;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;
import com.zerog.util.jvm.Validator;

import java.io.File;
import java.util.Vector;

import unnamed.JavaVMSearch;
import unnamed.ExecutableResolver;

/**
 *  Console implementation for the ChooseJavaVMAction action.
 */
public class ChooseJavaVMActionConsoleUI extends ZGInstallConsole {
    /**
     * Starts at 0 and is updated at the end of each run, so a revisited step pre-selects the
     * previous answer.
     */
    private int selectedIndex = 0;
    public Vector jvmList = null;

    public ChooseJavaVMActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public boolean setup() {
		if (ZGUtil.MACOS || ZGUtil.MACOSX)
			return false;
		else
			return true;
    }
    
    /**
     *  Specific console controller method for ChooseJavaVMActionConsole
     */
    public void executeConsoleAction() throws PreviousRequestException {
		ConsoleUtils cu = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
		InstallerResources ir = (InstallerResources)cccp.getService(InstallerResources.class);
    
		ChooseJavaVMActionConsole jvmPanel = (ChooseJavaVMActionConsole) consoleAction;
		String title = jvmPanel.getHeader();
		String prompt = getValue("ChooseJavaVMActionConsole.choicePrompt");
		String installBundled = getValue("ChooseJavaVMActionConsole.install");
		String specifyVM = getValue("ChooseJavaVMActionConsole.select");
		
		// DECIDE WHETHER TO ACTUALLY PROMPT FOR A JVM
		boolean searchVMs = jvmPanel.getUserHasVMChoice();
		boolean userCanPickExe = jvmPanel.getAllowChooseSpecificExe();

		if(JavaVMSearch.isSearchEnabled()) {
			IASys.out.println(IAResourceBundle.getValue("ChooseJavaVMActionConsole.searchingSystemVMs"));
			IASys.out.println();
		}
		// The search happens only once per instance; a later visit reuses the cached list,
		// together with any paths appended to it below.
		if (jvmList == null){ // only search if it has not been done before.
			jvmList = JavaVMSearch.findJavaVMs();
		}
	
		// DISPLAY MESSAGE
		cu.wprintln(title);
		
			Vector choiceList = new Vector();
	        
			// The bundled entry and a blank separator are added only when the bundled-JRE status
			// is not 99 and the user has a VM choice. In that case the list starts with the
			// bundled entry at index 0 and the blank at index 1, and the found VMs begin at index
			// 2.
			if ((ir.getBundledJREStatus() != 99)
        	    && searchVMs) {
	        	choiceList.addElement(installBundled);
	        	choiceList.addElement("");
    		}
	        
			for (int i = 0;i < jvmList.size();i++) {
	    	    choiceList.addElement(jvmList.elementAt(i));
			}
	        
	    	if (userCanPickExe) {
			    // The blank separator before the "specify" entry is added only if something is
			    // already listed, so it never ends up as the first entry.
			    if (!choiceList.isEmpty()) {
					choiceList.addElement("");
	    		}
	    		choiceList.addElement(specifyVM);
			}
	        
	    	int jvmIndex = selectedIndex;
	    	boolean done = false;
	    	int defaultIndex = selectedIndex;
	    	
    		while (!done) {
    	        
	    		IASys.out.println();
    			jvmIndex = cu.createChoiceListAndGetValue(prompt, choiceList, defaultIndex);
    	        
    			// Index 0 sets vmSizeCache to -1 and any other index sets it to 0, whether index 0
    			// holds the bundled entry, a found VM or the "specify" entry.
    			if (jvmIndex == 0)  {
    				consoleAction.getInstaller().vmSizeCache = -1;
    	        } else {
    	        	consoleAction.getInstaller().vmSizeCache = 0;
    	        }
    	        
    	        // Choices are recognised by comparing their text with the localized labels, not by
    	        // their position in the list.
    	        if(((String)choiceList.elementAt(jvmIndex)).equals(installBundled)) {
					done = true;
    				// A failed or throwing bundled install only prints an error; done is already
    				// true, so the loop still ends.
    				try {    					
    					if (!ir.installBundledJRE(true)) {
						   	IASys.out.println(getValue("ChooseJavaVMActionConsole.errorStr"));
    					}
    				} catch (com.zerog.ia.api.pub.CannotInstallJREException cannotInstallMe) {
			    		IASys.out.println(getValue("ChooseJavaVMActionConsole.errorStr"));
    			   	    IASys.out.println(getValue("GenericConsoleStrings.exception")+" "+cannotInstallMe);
    				}
    	        } else if(((String)choiceList.elementAt(jvmIndex)).equals(specifyVM)) {
    					String chosenPath = cu.promptAndGetValue(getValue("ChooseJavaVMActionConsole.pathPrompt"));
						// resolve the entered path to the Java executable
    					String resolvedPath = ExecutableResolver.resolveExecutable(new File(chosenPath));
    					resolvedPath.toLowerCase();
    	    	    	if (isAcceptableVM(resolvedPath)) {
	    		            IASys.out.println();
    						// The resolved path is shown in parentheses only when it differs from
    						// the typed path ignoring case. For example, typing a directory that
    						// resolves to its java executable shows both.
    						boolean chosePathCorrectly = chosenPath.toLowerCase().equals(resolvedPath.toLowerCase());
    						done = cu.promptAndYesNoChoice(getValue("ChooseJavaVMActionConsole.javaExeDirIsStr")
    						+ chosenPath
    	        			+ "\n"
						    + (
    							(chosePathCorrectly) ? "" : 
    							"   ("+resolvedPath+")\n"
	    					)
                            + getValue("GenericConsoleStrings.isThisCorrect"));
    	    			// Declining the confirmation leaves done false, so the whole list is shown
    	    			// again.
    	    			if(done) {
    	    	            if (!ir.setJavaVM(resolvedPath)) {   						
	    			    	    IASys.out.println(getValue("ChooseJavaVMActionConsole.errorStr"));
		    	        	}
		    	    	    // A resolved path already in the list reuses its index. Otherwise the
		    	    	    // path is appended to jvmList, so it appears among the found VMs the
		    	    	    // next time the list is built.
		    	    	    int indexInList = choiceList.indexOf(resolvedPath);
			    	        if (indexInList != -1) {
					    	    jvmIndex = indexInList;
    					    } else {
	    					    jvmList.addElement(resolvedPath);
							    jvmIndex--;
    					    }
    		    	    }
	            	} else {
						// The path failed the pattern or validation check, so the message is
						// printed and the list is offered again.
						String msg = getValue("ChooseJavaVMActionConsole.invalidVM.message");
						IASys.out.println();
						IASys.out.println(msg);
						done = false;
					}
	        } else {
    	        // Any other entry is treated as a VM path and passed directly to setJavaVM; a
    	        // false result only prints the error text.
    	        done = true; // the item selected out of the list is selected.
    	        if (!ir.setJavaVM((String)choiceList.elementAt(jvmIndex))) {
    		        IASys.out.println(getValue("ChooseJavaVMActionConsole.errorStr"));
    	        }
    		}
	    }
		selectedIndex = jvmIndex;
    }

    /**
     *  Get title string for this action for use in console mode.
     *
     *  @return         String containing the console title.
     */
    public String getTitle() {
        return ((ChooseJavaVMActionConsole)consoleAction).getTitle();
    }

    private boolean isAcceptableVM(String path) {
		// The cheap pattern match runs first, and the Validator is run against the action's
		// filters only if the pattern matches.
		boolean result = JavaVMSearch.matchesExePatterns(path, ((ChooseJavaVMActionConsole)consoleAction).getFilterForExePatterns());
		if (result) {
			String[] filters = ((ChooseJavaVMActionConsole)consoleAction).getFiltersForFoundJVMs();
			result = new Validator().validateVM(path, filters);
		}
	    return result;
	}
}
