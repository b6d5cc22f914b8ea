/*
 * Runs a console prompt loop that asks for a serial number, checks it against settings held by the
 * action, and records the outcome in installer variables. executeConsoleAction prints the action's
 * additional text once, then prompts until input is accepted. Blank input either stores defaults,
 * when the action allows blanks, or repeats the prompt. Other input goes through a
 * SerialNumberManager, and a result with at least one true product flag ends the loop and is
 * passed to storeValidSerial. Any other result shows an error message and prompts again.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.SetSerialNumberConsole;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ia.installer.util.VariableSnapshotManager;

import unnamed.InstallerStringResolver;

public class SetSerialNumberConsoleUI extends ZGInstallConsole {
    
    //==================================
	// Constructors
	//==================================
    
    public SetSerialNumberConsoleUI(InstallConsoleAction aIA) {
        super(aIA);
    }
    
    @Override
    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils)cccp.getService(ConsoleUtils.class);
        String prompt = ((SetSerialNumberConsole) consoleAction).getAdditionalText();
        String errMsg = "";
        // The action's prompt text is the question asked on each pass, while its additional text
        // is printed only once above the loop.
        String emptyStrMessage = ((SetSerialNumberConsole) consoleAction).getPrompt();
        consoleUtils.wprintln(prompt);
        IASys.out.println();
        boolean miscInputSuccess = false;
		while ( !miscInputSuccess) {
			String serialNumber = consoleUtils.promptAndGetValue(emptyStrMessage, false);
			if (serialNumber.length() == 0) {
				if (((SetSerialNumberConsole) getAction())
					.getAllowBlankInput()) {
					// Accepted blank input stores an empty serial, a matching product of "0" and
					// Product_0 as true, then leaves the loop.
					setDefaultVariables();
					break;
				} else {
					showMessage(
						getValue("SetSerialNumberConsole.sNoToContinueStr"));
					continue;
				}
			}
			// Starts empty so that a NumberFormatException while reading the settings leaves no
			// true flag, and the input then counts as bad.
			boolean[] productFlags = new boolean[0];
			try {
			SerialNumberManager snm = new SerialNumberManager();
			snm.setSeed(679834);
            SetSerialNumberConsole theAction = (SetSerialNumberConsole) getAction();
			// One seed is set for this decode, and the decoded value becomes the seed under which
			// the remaining settings are decoded.
			int seed = Integer.parseInt(
				snm.decodeStaticString(
                        (String)InstallerStringResolver.resolve(theAction.getSeedStr(), theAction.getInstaller()), 3, 8));
			snm.setSeed(seed);
			boolean prefix =
				((SetSerialNumberConsole) getAction()).getPrefix();
			int noOfProducts =
				Integer.parseInt(
					snm.decodeMessage(
						(String)InstallerStringResolver.resolve(theAction.getNoOfProductsStr(), theAction.getInstaller()),
						10));
			String staticPart =
				snm.decodeStaticString(
					(String)InstallerStringResolver.resolve(theAction.getStaticStringStr(), theAction.getInstaller()),
					5,
					15);
			int noOfDigits =
				Integer.parseInt(
					snm.decodeMessage(
						(String)InstallerStringResolver.resolve(theAction.getNoOfDigitsStr(), theAction.getInstaller()),
						5));
			// The seed is set again to the same value before validation, because the decode calls
			// above run in between.
			snm.setSeed(seed);
			// The last argument is the expected serial length. For example, a 4-character static
			// part with 6 digits gives 10.
			productFlags =
				snm.validateSerialNumber(
					serialNumber,
					noOfProducts,
					prefix,
					staticPart,
					staticPart.length() + noOfDigits);
			} catch (NumberFormatException e) {
				// settings that can't be read check no number: it is not valid
			}
			boolean badSerial = true;
			// The input is accepted when any one product flag is true, whatever the others are.
			for (int i = 0; i < productFlags.length; i++) {
				if (productFlags[i] == true) {
					badSerial = false;
				}
			}
			if (badSerial == false) {
				miscInputSuccess = true;
				storeValidSerial(productFlags, serialNumber);
			} else {
                showMessage(getValue("SetSerialNumberConsole.errMessage.narrative"));
							continue;
			}
		}
    }
    //==================================
	// Class specific methods
	//==================================
    private void showMessage(String msg){
        IASys.out.println(msg);
        IASys.out.println();
    }
    
    private void setDefaultVariables() {
		cccp.setVariable(((SetSerialNumberConsole) getAction()).getSerialNumberEntered(), new String());
		cccp.setVariable(((SetSerialNumberConsole) getAction()).getMatchingProduct(), "0");
		cccp.setVariable("Product_0", new Boolean(true));
	}

	private void storeValidSerial(boolean[] someEnabledProducts, String aSerialNumber) {
		// The serial variable is passed to the snapshot and replay exclusion calls before any
		// value is stored.
		VariableSnapshotManager.getInstance().excludeAdditionalVariable(((SetSerialNumberConsole) getAction()).getSerialNumberEntered());
		ReplayVariableManager.getInstance().addVariabletoExclusionVector(((SetSerialNumberConsole) getAction()).getSerialNumberEntered());
		StringBuffer productsMatching = new StringBuffer();
		// Each flag is stored as Product_1, Product_2 and so on (index plus one). The one-based
		// numbers of the true flags are collected with a comma after each.
		for (int i = 0; i < someEnabledProducts.length; i++) {
			StringBuffer productKey = new StringBuffer("Product_");
			if (someEnabledProducts[i] == true) {
				productsMatching.append(i + 1).append(",");
			}
			productKey.append(i + 1);
			cccp.setVariable(productKey.toString(), new Boolean(someEnabledProducts[i]));
		}
		// This drops the trailing comma. The buffer is never empty here because the caller only
		// arrives with at least one true flag. For flags {true, false, true} the buffer is "1,3,"
		// and the stored match is "1,3".
		char product[] = new char[productsMatching.length() - 1];
		productsMatching.getChars(0, productsMatching.length() - 1, product, 0);
		// The entered serial is stored in upper case.
		cccp.setVariable(((SetSerialNumberConsole) getAction()).getSerialNumberEntered(), aSerialNumber.toUpperCase());
		cccp.setVariable(((SetSerialNumberConsole) getAction()).getMatchingProduct(), new String(product));
	}
    
    @Override
    public String getTitle(){
        return (((SetSerialNumberConsole)consoleAction).getTitle());
    }
}
