/*
 * Reads a password at the console with hidden input, repeats the prompt until an entry is
 * accepted, and stores the result in installer variables through cccp. Blank entries are either
 * accepted or rejected depending on the action's settings. When validation is off, any non-blank
 * entry is accepted. When it is on, the entry's hex digest is compared against the action's
 * password list, and the position of the match is recorded alongside the password.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.GetPasswordConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableSnapshotManager;

import java.util.Vector;

import unnamed.InstallerStringResolver;
import unnamed.MD5Digest;

public class GetPasswordConsoleUI extends ZGInstallConsole
{

    public GetPasswordConsoleUI(InstallConsoleAction action)
    {
        super(action);
    }

    @Override
    public void executeConsoleAction() throws PreviousRequestException
    {
        ConsoleUtils cu = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
        String aText = ((GetPasswordConsole)consoleAction).getAdditionalText();
        String prompt = ((GetPasswordConsole)consoleAction).getPrompt();
        String enterErrorMsg = getValue("GetPasswordConsole.errDialog.narrative");
        String input;
        boolean done = false;

        cu.wprintln(aText);
        IASys.out.println();
        do
        {
            input = cu.promptAndGetSensitiveInformation(prompt);
            // Blank input is handled before validation, so an empty string is never hashed or
            // compared.
            if(input.length() == 0)
            {
                if(((GetPasswordConsole)getAction()).getAllowBlankInput())
                {
                    acceptBlankPassword();
                    done = true;
                } else
                {
                    printMessage(getValue("GetPasswordConsole.pwdToContinueStr"));
                    done = false;
                }
            } else
            if(!((GetPasswordConsole)getAction()).getValidatePassword())
            {
                // Index 0 marks an entry taken without checking; the blank path also records 0.
                recordPassword(input, 0);
                done = true;
            } else
            {
                Vector passwordsList = ((GetPasswordConsole)getAction()).getPasswordsList();
                if(!passwordsList.isEmpty())
                {
                    MD5Digest md5;
                    String inputHash = null;
                    md5 = new MD5Digest(input);
                    inputHash = md5.getHexDigest();
                    // The digest is passed through the installer string resolver before comparing,
                    // so each list entry must equal the resolved digest string.
                    inputHash = (String)InstallerStringResolver.resolve(inputHash, getAction().getInstaller());
                    for(int i = 0; i < passwordsList.size(); i++)
                    {
                        if(inputHash.equals(passwordsList.elementAt(i)))
                        {
                            // The recorded index is 1-based and the first match wins, so with
                            // three hashes where the second matches (i = 1), index 2 is stored.
                            recordPassword(input, i + 1);
                            done = true;
                            break;
                        }
                    }

                    if(!done)
                    {
                        printMessage(enterErrorMsg);
                    }
                } else
                {
                    // With validation on and an empty list, every non-blank entry gets the same
                    // error as a mismatch and the prompt repeats.
                    printMessage(enterErrorMsg);
                }
            }
        } while(!done);
    }

    private void printMessage(String msg)
    {
        IASys.out.println(msg);
        IASys.out.println();
    }

    private void acceptBlankPassword()
    {
        cccp.setVariable(((GetPasswordConsole)getAction()).getPasswordEntered(), "");
        // Only the blank path sets Product_0; recordPassword leaves it unchanged.
        cccp.setVariable(((GetPasswordConsole)getAction()).getMatchingPasswordInd(), new Integer(0));
        cccp.setVariable("Product_0", new Boolean(true));
    }

    private void recordPassword(String entry, int index)
    {
        // The password variable is excluded from snapshots and replay before its value is set; the
        // blank path does not do this.
        VariableSnapshotManager.getInstance().excludeAdditionalVariable(((GetPasswordConsole)getAction()).getPasswordEntered());
        ReplayVariableManager.getInstance().addVariabletoExclusionVector(((GetPasswordConsole)getAction()).getPasswordEntered());
        cccp.setVariable(((GetPasswordConsole)getAction()).getPasswordEntered(), entry);
        cccp.setVariable(((GetPasswordConsole)getAction()).getMatchingPasswordInd(), new Integer(index));
    }

    @Override
    public String getTitle()
    {
        return ((GetPasswordConsole)consoleAction).getTitle();
    }
}
