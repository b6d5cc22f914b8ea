package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.installer.ResourceDependent;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import unnamed.CustomPanel;

/**
 *  A step of the wizard whose panel the project's author wrote: the class
 *  named (an InstallPanel) comes from the author's archive, which the
 *  installer carries on its class path.  The wizard sets it up with the
 *  installer's CustomCodePanelProxy.
 */
public class CustomCodePanelAction extends InstallPanelAction implements ResourceUser, ResourceDependent {
    public static final String DESCRIPTION = IAResourceBundle.getValue("Designer.Action.CustomCodePanelAction.visualName");

    private String clientClassFullName;
    private transient CustomPanel clientPanel = null;

    static {
        ClassInfoManager.registerClassInfo(CustomCodePanelAction.class, DESCRIPTION, null);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"clientClassFullName", "resourcePath", "resourceName", "dependencies", "archivesSigned"};
    }

    public String getClientClassFullName() {
        return variableManager.substitute(clientClassFullName);
    }

    public void setClientClassFullName(String clientClassFullName) {
        this.clientClassFullName = clientClassFullName;
    }

    /**
     *  The author's panel, made once.
     */
    public CustomPanel getInstallPanel() throws Exception {
        if (clientPanel == null) {
            ZGUtil.verifyForSignedJars(this);
            Object panel = Class.forName(getClientClassFullName()).newInstance();
            if (!(panel instanceof InstallPanel)) {
                throw new ClassCastException(getClientClassFullName() + " does not extend " + InstallPanel.class.getName());
            }
            clientPanel = (CustomPanel) panel;
        }
        return clientPanel;
    }
}
