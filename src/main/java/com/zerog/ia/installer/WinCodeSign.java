package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

/**
 *  The code signing of a project's Windows launchers: the password of the
 *  signing certificate, kept encrypted in the project.
 */
public class WinCodeSign extends AbstractScriptObject {
    private String password = null;

    public static String[] getSerializableProperties() {
        return new String[]{"password"};
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
