package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.util.Random;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;

import unnamed.CustomPanel;
import unnamed.DesignerFonts;
import unnamed.InstallerTheme;

public abstract class InstallPanel extends Container implements CustomPanel, Accessible{

    private static final Font BASE_FONT = DesignerFonts.baseFont;
	private AccessibleContext accessibleContext;
    public static final Random rand = new Random();

    public InstallPanel(){
        super();
        setLayout(new BorderLayout());
        setFont(BASE_FONT);
    }

    @Override
    public String getName() {
        String nm = super.getName();
        if (nm == null) { // no name set yet: generate a random one
            nm = "CCPanel" + rand.nextInt();
            try { Thread.sleep(50); } catch (Exception e) { }
            super.setName(nm);
        }
        return nm;
    }

	@Override
	public abstract boolean setupUI(CustomCodePanelProxy ccpp);
	@Override
	public void panelIsDisplayed() {} //Override to do something before this panel is displayed
	@Override
	public boolean okToContinue() {return true;} //Override to prevent the Next button from working until conditions are met
	@Override
	public boolean okToGoPrevious() {return true;} //Override to prevent the back button from working at this time
	@Override
	public String getTitle() { return ""; } //(Optional) Override to provide this Custom Code Panel with a title

	public void clickNextButton(){
		AAMgr.getInstance().clickNextButton();
	}

	public void setNextButtonEnabled(boolean ok){
		AAMgr.getInstance().setNextButtonEnabled(ok);
	}

    /**
     * @return the accessible description for this panel
     */
	@Override
	public String getAccessibleDescription() {
		return "";
	}


    /**
     * Returns the <code>AccessibleContext</code> associated with this
     * <code>InstallPanel</code>.
     * <p>
     * The context is created, if necessary.
     *
     * @return the associated <code>AccessibleContext</code>
     */
	@Override
	public AccessibleContext getAccessibleContext() {
	    if (accessibleContext == null) {
	    	accessibleContext = new AccessibleInstallPanelContext();
	    }
	    return accessibleContext;
	}

    /**
     * <code>InstallPanel</code> content accessibility implementation
     * that reports the InstallPanel as a panel.
     */
	protected class AccessibleInstallPanelContext extends AccessibleAWTContainer {
		private static final long serialVersionUID = -6409552226660031050L;
		
		public AccessibleInstallPanelContext() {
    		super();
    	}
		
	    /**
	     * @return the role for this <code>Component</code>
	     */
	    @Override
	    public AccessibleRole getAccessibleRole() {
	    	return AccessibleRole.PANEL;
	    }
	}	

}
