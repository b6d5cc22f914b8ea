/*
 * Gives installer custom code one object combining resource, variable, localization, log, abort,
 * progress and service access, each forwarded to a component. The long constructor takes all
 * components, while the one-argument constructor builds default implementations around the given
 * Installer. Progress calls go to an optional ProgressAccess attached later with setProgressAccess
 * and are dropped until then. getService wraps its lookup in WOW64 file-system redirection
 * switching driven by the installer's setting. getCurrentProgressPercentage reads progress from
 * the installer rather than from the progress component.
 */
package com.zerog.ia.api.pub;

import com.zerog.ia.api.pub.registry.ProductRegistryService;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.service.ServiceManagerFacade;
import com.zerog.ia.platform.WOW64;

import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;

import unnamed.CancelButtonRegisterImpl;
import unnamed.CustomErrorImpl;
import unnamed.I18NAccessImpl;
import unnamed.VpdRegistry;
import unnamed.InstallerAccessImpl;
import unnamed.InstallerControlImpl;
import unnamed.InstallerResourcesImpl;
import unnamed.ReplayVariableServiceImpl;
import unnamed.ResourceAccessImpl;
import unnamed.RollbackRegisterImpl;
import unnamed.SimpleRegistryManagerImpl;
import unnamed.SolutionInstallServicesImpl;
import unnamed.VariableAccessImpl;
import unnamed.ProductRegistryServiceImpl;

public class InstallerProxy implements ResourceAccess, VariableAccess, I18NAccess, InstallerAccess, InstallerControl, ServiceAccess, IAProxy, ProgressAccess {

	private Installer installer;
	private ResourceAccess resourceAccess;
	private VariableAccess variableAccess;
	private I18NAccess i18nAccess;
	private InstallerAccess installerAccess;
	private InstallerControl installerControl;
	private ProgressAccess progressAccess = null;
	private WOW64 fsRedirection;

	public InstallerProxy(Installer i){
		// Only InstallerControlImpl receives the installer; the other defaults are created without
		// arguments.
		this(i,new ResourceAccessImpl(),new VariableAccessImpl(),new I18NAccessImpl(),new InstallerAccessImpl(),new InstallerControlImpl(i));
	}

	public InstallerProxy(Installer installer,ResourceAccess resourceAccess,VariableAccess variableAccess,I18NAccess i18NAccess,InstallerAccess installerAccess,InstallerControl installerControl) {
		// installer is stored unchecked, but the five components are required. A null one is
		// printed to standard error and IllegalArgumentException is thrown.
		this.installer=installer;
		if(resourceAccess==null || variableAccess==null || i18NAccess==null || installerAccess==null || installerControl==null){
			System.err.println("InstallerProxy: Some proxy component implementations were null");
			throw new IllegalArgumentException("Some proxy component implementations were null");
		}else{
			this.resourceAccess=resourceAccess;
			this.variableAccess=variableAccess;
			this.i18nAccess=i18NAccess;
			this.installerAccess=installerAccess;
			this.installerControl=installerControl;
		}
	}

	/**
	 * May be called at any time and with null. The four progress setters read this field on each
	 * call, so passing null turns them back into no-ops.
	 */
	public void setProgressAccess(ProgressAccess progressAccess) {
	    this.progressAccess = progressAccess;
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

	//VariableAccess
	@Override
	public String substitute(String text){
		return variableAccess.substitute(text);
	}

	@Override
	public File saveURLContentToFile(URL url) throws IOException {
		return resourceAccess.saveURLContentToFile(url);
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
    public String getValue(String key, Locale locale) {
        return i18nAccess.getValue(key, locale);
    }

    @Override
    public String getValue(String key) {
        return i18nAccess.getValue(key);
    }

	//InstallerAccess

    @Override
    public DataOutput getLogOutput() {
        return installerAccess.getLogOutput();
    }

    @Override
    public String getLogOutputAsString() {
        return installerAccess.getLogOutputAsString();
    }

	//InstallerControl
    @Override
    public void abortInstallation(int exitCode) {
        installerControl.abortInstallation(exitCode);
    }

	@Override
	public void setProgressPercentage(float progressPercentile){
	    // Without an attached ProgressAccess the value is discarded, not stored, so progress sent
	    // before setProgressAccess is lost.
	    if(progressAccess!=null){
		progressAccess.setProgressPercentage(progressPercentile);
	    }
	}

	@Override
	public void setProgressStatusText(String progressStatusText){
	    if(progressAccess!=null){
		progressAccess.setProgressStatusText(progressStatusText);
	    }
	}

	@Override
	public void setProgressTitle(String progressTitle) {
	    if(progressAccess!=null){
		progressAccess.setProgressTitle(progressTitle);
	    }
	}

	@Override
	public void setProgressDescription(String progressDescription){
	    if(progressAccess!=null){
		progressAccess.setProgressDescription(progressDescription);
	    }
	}

	@Override
	public Object getService(Class iface){
		// The installer's WOW64 setting is read both before and after the lookup, so getService
		// needs a non-null installer. When the setting is off, redirection is enabled for the
		// lookup and disabled afterwards; when it is on, neither call is made.
		Object service=null;

		//Unless WOW64 services are enabled, switch file-system redirection on for this call
		if (! installer.isEnableWOW64Services())
		    WOW64.getInstance().enableRedirection();

		// iface must be non-null and is matched by equals on exact interface classes, so only the
		// listed interfaces get these implementations.
		if(iface.equals(SimpleRegistryManager.class)){
			service=SimpleRegistryManagerImpl.getInstance();
		}else if(iface.equals(InstallerResources.class)){
			service=InstallerResourcesImpl.getInstance();
		}else if(iface.equals(CustomError.class)){
			service=CustomErrorImpl.getInstance();
		}else if(iface.equals(RollbackRegister.class)){
			service=RollbackRegisterImpl.getInstance();
		}else if(iface.equals(CancelButtonRegister.class)){
			service=CancelButtonRegisterImpl.getInstance();
		}else if(iface.equals(SolutionInstallServices.class)){
			service=SolutionInstallServicesImpl.getInstance(installer);
		} else if (iface.equals(InstallShieldUniversalRegistry.class)) {
			service = VpdRegistry.getInstance();
		} else if (iface.equals(InstallShieldUniversal10AndOlderRegistry.class)) {
			service = VpdRegistry.getInstance();
		} else if  (iface.equals(ReplayVariableService.class)) {
			service = ReplayVariableServiceImpl.getInstance();
		} else if (iface.equals(ProductRegistryService.class)) {
			// Unlike the other singletons, this one is re-initialized with the installer and false
			// on every request before being returned.
			service = ProductRegistryServiceImpl.getInstance();
			((ProductRegistryServiceImpl)service).initialize(installer, false);
		} else {
			service = ServiceManagerFacade.getInstance().getService(iface);
		}

		//Switch file-system redirection off again
		if (! installer.isEnableWOW64Services()) {
		    WOW64.getInstance();
		    WOW64.getInstance().disableRedirection();
		}
		
		return service;
	}
    
    @Override
    public int getCurrentProgressPercentage() {
        // With no installer, progress reads as 0. Otherwise the installer's current value is
        // returned, ignoring the attached ProgressAccess.
        if (installer != null) {
            return installer.getCurrentInstallerProgress();
        }
        return 0;
    }

}
