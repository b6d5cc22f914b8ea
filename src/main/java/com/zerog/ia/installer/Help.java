package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

/**
 *  The help of an installer project: the title and text its Help button
 *  shows (the wizard offers the button when the project has help text).
 */
public class Help extends AbstractScriptObject {
    private String title = IAResourceBundle.getValue("HelpDialog.title");
    private String helpText = "";

    public static String[] getSerializableProperties() {
        return new String[]{"title", "helpText"};
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }
}
