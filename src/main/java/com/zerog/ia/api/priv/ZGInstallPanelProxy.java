package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.Locale;

import unnamed.CustomPanel;
import unnamed.ProxyPanel;
import unnamed.ThemeColors;
import unnamed.InstallerTheme;
import unnamed.ComponentFactory;

public abstract class ZGInstallPanelProxy {

    public static Font font = null;
    public boolean initialized = false;
    public InstallPanelAction action;
    public static final int buf = 10;
    public static final GridBagConstraints defaultConstraints = null;
    public ProxyPanel panel = null;
   	private InstallFrameConfigurator frameConfigurator = null;

    public ZGInstallPanelProxy(InstallPanelAction action) {
        super();
        this.action = action;
        this.font = InstallerTheme.getTextFont();
        panel = ComponentFactory.createPanelWrapper(this);
        panel.setBackground(ThemeColors.getPanelBackground());
        panel.setFont(this.font);
        
    	if (action!=null) {
			if (action.getInstaller() != null) {
				frameConfigurator = action.getInstaller().getInstallFrameConfigurator();
				panel.setBackground(frameConfigurator.getInstallPanelBackgroundColor());
			}
    	}
    }
    
    public InstallPanelAction getAction() {
        return action;
    }
    
    public CustomPanel getPanel() {
        return panel;
    }

    /**
     * initializeUIProxy() sets up the panel via setupUIProxy(), using the install frame's panel background as default color.
     */
    public boolean initializeUIProxy(CustomCodePanelProxy ccpp) {
		Color oldDefaultColor = ComponentFactory.defaultColor;
		
		if (frameConfigurator!=null)
		{
			ComponentFactory.defaultColor = frameConfigurator.getInstallPanelBackgroundColor();			
		}
		
		boolean rv = setupUIProxy(ccpp);

		ComponentFactory.defaultColor = oldDefaultColor;
		
		return rv;
    }

    //(Optional) Override to apply fonts and colors
    public void applyFontAndColor() { }
    
    /**
     * preflightPanelProxy() prepares the panel via preparePanelProxy(), using the install frame's panel background as default color.
     */
    public void preflightPanelProxy() {
		Color oldDefaultColor = ComponentFactory.defaultColor;
		
		if (frameConfigurator!=null)
		{
			ComponentFactory.defaultColor = frameConfigurator.getInstallPanelBackgroundColor();			
		}
		
		preparePanelProxy();

		ComponentFactory.defaultColor = oldDefaultColor;
		
    }
    //Override to prepare the panel before it is set up
    public void preparePanelProxy() { }
    //Set up the panel UI
    public abstract boolean setupUIProxy(CustomCodePanelProxy ccpp);
    //Override to do something before this panel is displayed for installation
    public void panelIsDisplayedProxy() { }
    //Override to prevent the Next button from working until conditions are met
    public boolean okToContinueProxy() { return true; }
    //(Optional) Override to prevent the back button from working at this time
    public boolean okToGoPreviousProxy() { return true; }
    //Provide this Custom Code Panel with a title
    public abstract String getTitleProxy();

    public final String getValue(String key){
        return getValue(key,null);
	}

    public final String getValue(String key, Locale locale){
        String substitutableResult=IAResourceBundle.getValue(key,locale);
        return VariableFacade.getInstance().substitute(substitutableResult);
    }
    
    public InstallFrameConfigurator getFrameConfigurator() {
    	return frameConfigurator;
    }
    
    /**
     * If you are implementing a custom InstallPanel, you can override this to
     * return the accessible description for the panel.
     * 
     * @return the accessible description for this panel
     */
    public String getAccessibleDescriptionProxy() {
    	return "";
    }
} //Class
