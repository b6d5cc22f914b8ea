/*
 * Gives uninstall-time custom code one object that serves resources, localized strings, variables,
 * the uninstall log, services and progress reporting. The four components passed to the
 * constructor are required, and each call goes straight to the matching one. Progress calls go to
 * a ProgressAccess that is set separately, and the item percentage and status text are also pushed
 * to the Uninstaller singleton so its own display follows. Services are chosen by the requested
 * interface class: four are answered here and every other class is looked up in the
 * ServiceManagerFacade.
 */
package com.zerog.ia.api.pub;

import com.zerog.ia.api.pub.registry.ProductRegistryService;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.util.service.ServiceManagerFacade;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;

import unnamed.CustomErrorImpl;
import unnamed.ProductRegistryServiceImpl;
import unnamed.ReplayVariableServiceImpl;
import unnamed.SimpleRegistryManagerImpl;

public class UninstallerProxy implements ResourceAccess, I18NAccess, VariableAccess, UninstallerAccess, ServiceAccess, IAProxy, ProgressAccess {
    private ResourceAccess resourceAccess;
    private VariableAccess variableAccess;
    private I18NAccess i18nAccess;
    private UninstallerAccess ua;
    /**
     * Starts null, and the four progress methods call it without a check, so setProgressAccess
     * must run before any progress is reported.
     */
    private ProgressAccess progressAccess = null;

    /**
     * Rejects the proxy as a whole if any of the four components is null, printing to standard
     * error before throwing, so every delegating method below can rely on a non-null target.
     */
    public UninstallerProxy(ResourceAccess resourceAccess, VariableAccess variableAccess, I18NAccess i18nAccess, UninstallerAccess ua) {
        if (resourceAccess != null && variableAccess != null && i18nAccess != null && ua != null) {
            this.resourceAccess = resourceAccess;
            this.variableAccess = variableAccess;
            this.i18nAccess = i18nAccess;
            this.ua = ua;
        } else {
            System.err.println("InstallerProxy: Some proxy component implementations were null");
            throw new IllegalArgumentException("Some proxy component implementations were null");
        }
    }

    public void setProgressAccess(ProgressAccess progressAccess) {
        this.progressAccess = progressAccess;
    }

    public URL getResource(String s) {
        return this.resourceAccess.getResource(s);
    }

    public File getTempDirectory() throws IOException {
        return this.resourceAccess.getTempDirectory();
    }

    public File saveURLContentToFile(URL url) throws IOException {
        return this.resourceAccess.saveURLContentToFile(url);
    }

    public String getValue(String resName, Locale locale) {
        return this.i18nAccess.getValue(resName, locale);
    }

    public String getValue(String resName) {
        return this.i18nAccess.getValue(resName);
    }

    public DataInput getLogInput() {
        return this.ua.getLogInput();
    }

    public void setProgressPercentage(float percentage) {
        this.progressAccess.setProgressPercentage(percentage);
        // The cast truncates toward zero, so 42.9 reaches the Uninstaller as item progress 42
        // while the ProgressAccess receives the exact 42.9.
        Uninstaller.getInstance().setItemPercentDone((int) percentage);
    }

    public void setProgressStatusText(String statusText) {
        this.progressAccess.setProgressStatusText(statusText);
        Uninstaller.getInstance().setItemDisplayText(statusText);
    }

    public void setProgressTitle(String title) {
        this.progressAccess.setProgressTitle(title);
    }

    public void setProgressDescription(String text) {
        this.progressAccess.setProgressDescription(text);
    }

    public Object getService(Class serviceClass) {
        Object service = null;
        // Matching uses equals on the class object, so only these exact interfaces are answered
        // here; any other class, including a subtype of one of them, goes to the facade.
        if (serviceClass.equals(SimpleRegistryManager.class)) {
            service = SimpleRegistryManagerImpl.getInstance();
        } else if (serviceClass.equals(CustomError.class)) {
            service = CustomErrorImpl.getInstance();
        } else if (serviceClass.equals(ReplayVariableService.class)) {
            service = ReplayVariableServiceImpl.getInstance();
        } else if (serviceClass.equals(ProductRegistryService.class)) {
            service = ProductRegistryServiceImpl.getInstance();
            ((ProductRegistryServiceImpl) service).initialize(null, true);
        } else {
            service = ServiceManagerFacade.getInstance().getService(serviceClass);
        }
        return service;
    }

    public String substitute(String source) {
        return variableAccess.substitute(source);
    }

    public Object getVariable(String name) {
        return variableAccess.getVariable(name);
    }

    public Enumeration getVariables() {
        return variableAccess.getVariables();
    }

    public Object setVariable(String name, Object value) {
        return variableAccess.setVariable(name, value);
    }

    public Object getEncryptedVariable(String name) {
        return variableAccess.getEncryptedVariable(name);
    }

    public String decryptEncryptedValue(String encVal) {
        return variableAccess.decryptEncryptedValue(encVal);
    }

    public int getCurrentProgressPercentage() {
        // Reports 0 while the Uninstaller has no installer attached; otherwise it returns that
        // installer's current progress.
        return Uninstaller.getInstance().getInstaller() != null ? Uninstaller.getInstance().getInstaller().getCurrentInstallerProgress() : 0;
    }
}
