/*
 * Gives rule custom code variable and localization access through two supplied components, plus a
 * shorter service lookup than the other proxies. It has no resource, abort or GUI methods.
 * getService resolves only three interface classes directly and sends every other class, including
 * the error and registry interfaces the other proxies handle, to the shared service manager.
 */
package com.zerog.ia.api.pub;

import com.zerog.ia.installer.util.service.ServiceManagerFacade;

import java.util.Enumeration;
import java.util.Locale;

import unnamed.InstallerResourcesImpl;
import unnamed.ReplayVariableServiceImpl;
import unnamed.SimpleRegistryManagerImpl;

public class CustomCodeRuleProxy implements VariableAccess,I18NAccess,ServiceAccess{

	private VariableAccess variableAccess;
	private I18NAccess i18nAccess;
	
	public CustomCodeRuleProxy(VariableAccess variableAccess,I18NAccess i18NAccess) {
		// Both components are required. A null one is reported on standard error and raises
		// IllegalArgumentException.
		if(variableAccess==null || i18NAccess==null){
			System.err.println("CustomCodeRuleProxy: Some proxy component implementations were null");
			throw new IllegalArgumentException("Some proxy component implementations were null");
		}else{
			this.variableAccess=variableAccess;
			this.i18nAccess=i18NAccess;
		}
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

	@Override
	public Object getService(Class iface){
		// Matching uses equals on the Class object, so iface must be non-null and must be the
		// exact interface.
		Object service=null;
		if(iface.equals(SimpleRegistryManager.class)){
			service=SimpleRegistryManagerImpl.getInstance();
		}else if(iface.equals(InstallerResources.class)){
			service=InstallerResourcesImpl.getInstance();
		}else if  (iface.equals(ReplayVariableService.class)) {
			service = ReplayVariableServiceImpl.getInstance();
		} else {
			service = ServiceManagerFacade.getInstance().getService(iface);
		}
		return service;
	}
}
