/*
 * Shows an uninstall step with two radio options, one for removing everything and one for removing
 * chosen features, and keeps the action's uninstall-all flag in step with the selection. The panel
 * is built only once, through preparePanelProxy. That method calls createUI, then initListeners,
 * then buildLayout, and the order matters: the listeners need the radio buttons that createUI
 * makes, and the layout needs the options that wrap those buttons. Each time the step is shown,
 * setupUIProxy takes its texts from the action unless maintenance mode support is enabled. A
 * single item listener copies the state of the all-radio into the action.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;

import javax.swing.ImageIcon;

import unnamed.ComponentFactory;
import unnamed.ThemeColors;
import unnamed.ImageLoader;
import unnamed.CustomRadioButton;
import unnamed.DebugLog;
import unnamed.RadioOption;
import unnamed.TextLabel;
import unnamed.BasePanel;
import unnamed.ComponentGroup;
import unnamed.ScrollableView;
import unnamed.InstallerTheme;
import unnamed.InstallerState;

public class UninstallAllOrFeaturesPanel extends ZGInstallPanelProxy
{
    /**
     * Created in buildLayout, not in createUI, so setupUIProxy can only style it after
     * preparePanelProxy has run.
     */
    private TextLabel instructionsLabel;

    private BasePanel optionsPanel;
    private CustomRadioButton allRadio;
    private CustomRadioButton someRadio;
    /**
     * Each option wraps one radio button together with its image, label and description, and
     * buildLayout lays the two out as rows.
     */
    private RadioOption allOption;
    private RadioOption someOption;

    public VariableFacade variableFacade = VariableFacade.getInstance();

    /**
     * Until setupUIProxy sets names and descriptions from the action, these empty defaults are the
     * texts that createUI and buildLayout use.
     */
    private String allLabel = "";
    private String allDescription = "";
    private String someLabel = "";
    private String someDescription = "";
    private String instructions = "";
    public ItemListener itemListener;
    private transient Installer installer;
    /**
     * Makes preparePanelProxy build the components only once per panel instance.
     */
    private boolean prepared = false;

    public UninstallAllOrFeaturesPanel(InstallPanelAction action)
    {
        super(action);
        // Kept so setupUIProxy can read the install frame configuration.
        this.installer = action.getInstaller();
    }

    public void preparePanelProxy()
    {
        // A second call does nothing, so the components and listeners are never added twice.
        if (!this.prepared)
        {
            // At design time the panel is cleared first, so a rebuild does not stack new
            // components on top of those from an earlier build.
            if(Beans.isDesignTime())
            {
                this.panel.removeAll();
            }

            // Construct the UI components. No layout or settings.
            createUI();

            // Initialize the listeners.
            this.initListeners();

            // Create the panel.
            this.buildLayout();

            // Tell everyone that we are now initialized.
            this.prepared = true;
        }
    }

    /**
     * Construct the UI components. No layout or settings.
     */
    public void createUI()
    {
        // Both radio buttons are added to this group further down.
        ComponentGroup radioGroup = ComponentFactory.createPlainPanel();

        ImageIcon allImage = null;
        ImageIcon someImage = null;

        // If the action field is still null, it is filled from getAction() before the cast below.
        if(this.action == null)
        {
            action = getAction();
        }

        // the options are shown, without their images if those can't be loaded
        allRadio = ComponentFactory.createRadioButton("");
        someRadio = ComponentFactory.createRadioButton("");

        try
        {
            // If the cast or an image load throws, the catch only reports the error, and the
            // options are still built with null images.
            UninstallAllOrFeaturesAction fAction = (UninstallAllOrFeaturesAction) action;

            String allImageName = fAction.getAllImageName();
            String someImageName = fAction.getSomeImageName();
            // At design time each image is loaded from the action's substituted path plus its name
            // at a fixed 32x32. At run time it is loaded by name alone.
            if(Beans.isDesignTime())
            {
                allImage = new ImageIcon(ImageLoader.loadImage(ZGPathManager.getInstance().getSubstitutedFilePath(fAction.getAllImagePath()) + allImageName, 32, 32));

                someImage = new ImageIcon(ImageLoader.loadImage(ZGPathManager.getInstance().getSubstitutedFilePath(fAction.getSomeImagePath()) + someImageName, 32, 32));
            }
            else
            {
                int size = 32;

                // Starts at 32 and, on high-DPI settings, is replaced by the scaled size that
                // ZGUtil returns.
                if (ZGUtil.hasHighDPISettings() && !Beans.isDesignTime())
                {
                    size = ZGUtil.getDPIScaleSize(size);
                }

                allImage = new ImageIcon(ImageLoader.loadImage(allImageName, size, size));

                someImage = new ImageIcon(ImageLoader.loadImage(someImageName, size, size));
            }
        }
        catch (Exception e)
        {
            System.err.println(e);
            e.printStackTrace();
        }

        radioGroup.addButton(this.allRadio);
        radioGroup.addButton(this.someRadio);


        MnemonicString allLabelMnemonicString = new MnemonicString(this.allLabel);
        MnemonicString someLabelMnemonicString = new MnemonicString(this.someLabel);

        this.allOption = new RadioOption(this.allRadio,
                allImage,
                allLabelMnemonicString.toString(),
                this.allDescription);

        this.someOption = new RadioOption(this.someRadio,
                someImage,
                someLabelMnemonicString.toString(),
                this.someDescription);

        // The all option is selected before initListeners attaches the listener, so this first
        // selection is not written to the action through it.
        this.allRadio.setSelected(true);

    }

    public boolean setupUIProxy(CustomCodePanelProxy caller)
    {
        // At design time prepared is reset so every setup rebuilds the panel, and
        // preparePanelProxy clears the panel beforehand.
        if(Beans.isDesignTime())
        {
            this.prepared = false;
        }

        if(!this.prepared)
        {
            preparePanelProxy();
            this.prepared = true;
        }

        UninstallAllOrFeaturesAction fAction = (UninstallAllOrFeaturesAction) getAction();

        int MNEMONIC_WIDTH = 0;
        int width = this.installer.getInstallFrameConfigurator().getInstallFrameWidth();

        if(width > 0)
        {
            width -= 250;
        }

        boolean allChosen = true;

        boolean maintMode = fAction.getInstaller().getMaintModeConfigs().isMaintModeSupportEnabled();
        // With maintenance mode support enabled, the texts are not refreshed and the method
        // returns false. Otherwise it returns true.
        if(maintMode)
        {
            allChosen = false;
        }
        else
        {
            this.allOption.setName(fAction.getAllLabel());
            this.allOption.setDescription(fAction.getAllDescription());
    
            this.someOption.setName(fAction.getSomeLabel());
            this.someOption.setDescription(fAction.getSomeDescription());
    
            BidiUtil bidiUtil = BidiUtilFactory.getInstance();
    
            this.instructionsLabel.setFont(InstallerTheme.getTextFont());
            this.instructionsLabel.setForeground(ThemeColors.getTextColor());
    
            // The instructions are passed through the bidi utility so their text orientation
            // follows the preferred orientation.
            this.instructionsLabel.setText(bidiUtil.applyTextOrientation(fAction.getInstructions()));
    
            // Option numbers 1 and 2 give the ids "RDOBTN_1" and "RDOBTN_2", which showToolTips
            // later uses as tooltip text.
            this.configureRadioButton(this.allRadio, 1, fAction.getAllLabel(),
                    fAction.getAllDescription());
            this.configureRadioButton(this.someRadio, 2, fAction.getSomeLabel(),
                    fAction.getSomeDescription());
        }

        // A failure in setting ids or tooltips is only logged and does not stop the setup from
        // returning.
        try
        {
            setComponentIDs();
        }
        catch (Exception e1)
        {
            DebugLog.logInfo("Failed to setComponentIDs()");
        }

        try
        {
            showToolTips(InstallerState.isShowToolTips());
        }
        catch (Exception e1)
        {
            DebugLog.logInfo("Failed to showToolTips()");
        }

        return allChosen;
    }

    private void initListeners() {
        // One listener serves both buttons. On every event it stores allRadio.isSelected(), so
        // whichever event arrives last in a switch, the action ends up with the current choice.
        this.itemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                UninstallAllOrFeaturesAction uAction = (UninstallAllOrFeaturesAction) getAction();
                uAction.setUninstallsAll(allRadio.isSelected());
            }
        };

        this.allRadio.addItemListener(this.itemListener);
        this.someRadio.addItemListener(this.itemListener);
    }

    /**
     * Create the panel.
     */
    private void buildLayout() {
        BidiUtil bidiUtil = BidiUtilFactory.getInstance();

        // Left inset for both rows. The options row also gets a top inset of twice this value, 30.
        int indent = 15;

        this.optionsPanel = new BasePanel();    // Container used to hold radio options and lay them out in a column.
        // Two rows and one column, so the all option is shown above the some option.
        this.optionsPanel.setLayout(new GridLayout(2,1));
        this.optionsPanel.add("Center",this.allOption);
        this.optionsPanel.add("Center",this.someOption);

        // The TextLabel is given 2 for a right-to-left preferred orientation and 0 otherwise.
        if(!bidiUtil.getPreferredOrientation().isLeftToRight())
        {
            instructionsLabel = new TextLabel(this.instructions, 2);
        }
        else
        {
            instructionsLabel = new TextLabel(this.instructions, 0);
        }

        // Placed at cell (0,0) with weightx 1.0 and weighty 0.0, so the label takes the width but
        // none of the extra height.
        this.panel.add(
                this.instructionsLabel,
                0, 0,
                1, 1,
                GridBagConstraints.BOTH,
                new Insets(0,indent,0,0),
                GridBagConstraints.WEST,
                1.0,0.0);

        ScrollableView scrollPane = ComponentFactory.createGridLayoutSized(5,2);
        scrollPane.setBackground(ComponentFactory.defaultColor != null ? ComponentFactory.defaultColor : ThemeColors.getPanelBackground());
        scrollPane.setViewportView(this.optionsPanel);
        // Scrolling is turned off, so the view only frames the options panel.
        scrollPane.setScrollEnabled(false);

        // Placed at cell (0,1) with weighty 1.0, so the options row takes all remaining vertical
        // space.
        this.panel.add(
                (Component)scrollPane,
                0, 1,
                1, 1,
                GridBagConstraints.BOTH,
                new Insets(indent * 2,indent,0,0),
                GridBagConstraints.CENTER,
                1.0,1.0);

        // Called after every child has been added, so the orientation reaches all of them.
        bidiUtil.applyComponentOrientation((Component)this.panel);
    }

    public boolean okToContinueProxy()
    {
        // Leaving forward is never blocked, and okToGoPreviousProxy delegates here, so going back
        // is never blocked either.
        return true;
    }

    public boolean okToGoPreviousProxy()
    {
        return okToContinueProxy();
    }

    public String getTitleProxy()
    {
        // Casts the action and substitutes variables in its step title before returning it.
        return VariableFacade.getInstance().substitute(((UninstallAllOrFeaturesAction)this.action).getStepTitle());
    }
    

    private void setComponentIDs()
    {
        // Gives the instructions the id "LBL_1", which showToolTips shows when tooltips are on.
        if(instructionsLabel != null){instructionsLabel.setHelpText("LBL_1");}
    }

    private void configureRadioButton(CustomRadioButton button, int option, String label, String desc)
    {
        // A null button is skipped. Otherwise it gets its id and carries its title and description
        // as client properties.
        if(button != null)
        {
            ((CustomRadioButton)button).setLabel2("RDOBTN_" + option);

            ((CustomRadioButton)button).putClientProperty("IARDOBTN_TITLE", label);
            ((CustomRadioButton)button).putClientProperty("IARDOBTN_DESCRIPTION", desc);
        }
    }

    private void showToolTips(boolean isChecked)
    {
        // When tooltips are on, each component shows its id string, and when they are off, the
        // tooltips are cleared to null.
        if(isChecked)
        {
            if(instructionsLabel != null){instructionsLabel.setToolTipText2(instructionsLabel.getHelpText());}
            if(allRadio != null){((CustomRadioButton)allRadio).setToolTipText(((CustomRadioButton)allRadio).getLabel2());}
            if(someRadio != null){((CustomRadioButton)someRadio).setToolTipText(((CustomRadioButton)someRadio).getLabel2());}
        }
        else
        {
            if(instructionsLabel != null){instructionsLabel.setToolTipText2(null);}
            if(allRadio != null){((CustomRadioButton)allRadio).setToolTipText(null);}
            if(someRadio != null){((CustomRadioButton)someRadio).setToolTipText(null);}
        }
    }

}
