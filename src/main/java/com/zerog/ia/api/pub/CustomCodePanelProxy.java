/*
 * Gives custom panel code one object that forwards resource, variable, localization and abort
 * calls to four supplied components and returns services by interface. It differs from the console
 * proxy in two ways: it keeps an Installer, used only when building the solution install service,
 * and it offers GUI access where the console proxy offers console utilities. getService checks a
 * fixed list of interface classes in order and falls back to the shared service manager for
 * anything else.
 */
package com.zerog.ia.api.pub;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.service.ServiceManagerFacade;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;

import unnamed.CustomErrorImpl;
import unnamed.DesignerGuiAccess;
import unnamed.VpdRegistry;
import unnamed.InstallerResourcesImpl;
import unnamed.ReplayVariableServiceImpl;
import unnamed.SimpleRegistryManagerImpl;
import unnamed.SolutionInstallServicesImpl;

public class CustomCodePanelProxy implements ResourceAccess, VariableAccess, I18NAccess, InstallerControl, ServiceAccess {

	private Installer installer;
	private ResourceAccess resourceAccess;
	private VariableAccess variableAccess;
	private I18NAccess i18nAccess;
	private InstallerControl installerControl;

	public CustomCodePanelProxy(Installer installer, ResourceAccess resourceAccess,VariableAccess variableAccess,I18NAccess i18NAccess,InstallerControl installerControl) {
		// The installer is stored before the null checks and is not itself checked. Only the four
		// components are required, and a null one makes the constructor print to standard error
		// and throw IllegalArgumentException.
		this.installer=installer;
		if(resourceAccess==null || variableAccess==null || i18NAccess==null || installerControl==null){
			System.err.println("CustomCodePanelProxy: Some proxy component implementations were null");
			throw new IllegalArgumentException("Some proxy component implementations were null");
		}else{
			this.resourceAccess=resourceAccess;
			this.variableAccess=variableAccess;
			this.i18nAccess=i18NAccess;
			this.installerControl=installerControl;
		}
	}

	//ResourceAccess
	@Override
	public URL getResource(String name){
		return resourceAccess.getResource(name);
	}

	@Override
	public File getTempDirectory() throws IOException {
		return resourceAccess.getTempDirectory();
	}

	@Override
	public File saveURLContentToFile(URL url) throws IOException {
		return resourceAccess.saveURLContentToFile(url);
	}

	//VariableAccess
	@Override
	public String substitute(String text){
		return variableAccess.substitute(text);
	}

	@Override
	public Object getVariable(String name) {
		return variableAccess.getVariable(name);
	}

	@Override
	public Enumeration getVariables() {
	    return variableAccess.getVariables();
	}

	@Override
	public Object setVariable(String variableName, Object value){
	    return variableAccess.setVariable(variableName, value);
	}

	@Override
	public Object getEncryptedVariable(String name) {
		return variableAccess.getEncryptedVariable(name);
	}
	
	@Override
	public String decryptEncryptedValue(String encryptedValue) {
		return variableAccess.decryptEncryptedValue(encryptedValue);
	}
	

	// I18NAccess

    @Override
    public String getValue(String key) {
        return i18nAccess.getValue(key);
    }
	
    @Override
    public String getValue(String key, Locale locale) {
        return i18nAccess.getValue(key, locale);
    }

    //InstallerControl
    @Override
    public void abortInstallation(int exitCode) {
        installerControl.abortInstallation(exitCode);
    }

	@Override
	public Object getService(Class iface){
		// iface is compared with equals against exact interface classes, so it must be non-null. A
		// subinterface or an implementation class goes to the service manager instead.
		Object service=null;
		if(iface.equals(SimpleRegistryManager.class)){
			service=SimpleRegistryManagerImpl.getInstance();
		}else if(iface.equals(GUIAccess.class)){
			// Panels get GUI access here. The console proxy has no such case and would send
			// GUIAccess to the service manager.
			service=DesignerGuiAccess.getInstance();
		}else if(iface.equals(InstallerResources.class)){
			service=InstallerResourcesImpl.getInstance();
		}else if(iface.equals(CustomError.class)){
			service=CustomErrorImpl.getInstance();
		}else if(iface.equals(SolutionInstallServices.class)){
			// This is the only lookup that depends on the installer given to the constructor.
			service=SolutionInstallServicesImpl.getInstance(installer);
		} else if (iface.equals(InstallShieldUniversalRegistry.class)) {
			service = VpdRegistry.getInstance();
		} else if (iface.equals(InstallShieldUniversal10AndOlderRegistry.class)) {
			service = VpdRegistry.getInstance();
		} else if  (iface.equals(ReplayVariableService.class)) {
			service = ReplayVariableServiceImpl.getInstance();
		} else {
			//otherwise, get it from the service manager.
			service = ServiceManagerFacade.getInstance().getService(iface);
		}
		return service;
	}

}
