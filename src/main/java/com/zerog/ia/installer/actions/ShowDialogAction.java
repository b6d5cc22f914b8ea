/*
 * An installer action that shows a modal message dialog with up to three buttons, stores which
 * button was pressed in an installer variable, and then moves the installer back, forward or out
 * according to the dismissal action configured for that button. installSelf builds the dialog from
 * variable-substituted text and attaches this object as its action listener, and also as window
 * and key listener when Esc or close should cancel. It then shows the dialog and branches on
 * chosenAction, which actionPerformed, windowClosing and keyReleased set while the dialog is open.
 * In the designer, getVisualNameSelf supplies the action's display label.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;

import javax.swing.JPanel;

import unnamed.MultiLineLabel;
import unnamed.EditionFlags;
import unnamed.InstallerState;
import unnamed.DialogFactory;
import unnamed.TextLabel;
import unnamed.StandardAlertDialog;
import unnamed.DebugLog;

public class ShowDialogAction extends GeneralAction implements ActionListener, WindowListener, KeyListener {
  /**
   * Edition flag bit checked by both canBeDisplayed and hasInstallPermissions.
   */
  public static long requiredPermission = EditionFlags.flagBit33;

  // Define the Common Strings.
  public static final String TAG = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.visualName")+": ";
  /**
   * Prefix used by getVisualNameSelf outside design time, in place of TAG.
   */
  public static final String INSTALL_TAG = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.messageDialog")+" ";
  public static final String NONE_YET = IAResourceBundle.getValue("Designer.Customizer.noTitleSpecified");
  public static final String DESCRIPTION = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.visualName");
  /**
   * Compared against the trimmed title to treat a blank title as unset.
   */
  public static final String NULL_STR = "";
  /**
   * Placeholder defaults for the text fields; getVisualNameSelf treats a title equal to NO_TITLE
   * as not yet given.
   */
  public static final String NO_TITLE = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.enterDialogTitleHere");
  public static final String NO_LABEL = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.enterDialogLabelHere");
  public static final String NO_MESSAGE = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.enterDialogMessageHere");
  public static final String NO_BTTN_LABEL = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.enterButtonLabel");
  public static final String NO_VAR_LABEL = IAResourceBundle.getValue("Designer.Customizer.noVariableSpecified");
  

  static {
    // Registers the display name and designer icon for this action class once, when the class
    // loads.
    ClassInfoManager.registerClassInfo(ShowDialogAction.class, DESCRIPTION, "com/zerog/ia/designer/images/dialogActionIcon.png");
  }

  private String title = NO_TITLE;
  private String label = NO_LABEL;
  private String narrative = NO_MESSAGE;

  /**
   * Outcome that installSelf reads after the modal dialog returns; the listener methods write it
   * and installSelf resets it to PREVIOUS before each showing.
   */
  private int chosenAction = PREVIOUS;

  /**
   * Values stored in chosenAction and in the three dismissal action fields.
   */
  public static final int PREVIOUS = 0;
  public static final int CONTINUE = 1;
  public static final int EXIT = 2;

  /**
   * 1 adds the cancel button, 2 adds the details button, 3 adds both; the default 0, or any other
   * value, shows only the default button.
   */
  private int buttonCombination;
  private int dismissalAction = CONTINUE;
  private int cancelDismissalAction = CONTINUE;
  private int detailsDismissalAction = CONTINUE;

  private String buttonLabel = IAResourceBundle.getValue("ShowDialogAction.button0Label");
  private String cancelButtonLabel = IAResourceBundle.getValue("ShowDialogAction.button1Label");
  private String detailsButtonLabel = IAResourceBundle.getValue("ShowDialogAction.button2Label");

  /**
   * Installer variable that receives "0", "1" or "2" for the button pressed.
   */
  private String variableName = "$CHOSEN_DIALOG_BUTTON$";

  /**
   * Passed unchanged to DialogFactory when the dialog is created.
   */
  private int alertLevel = 0;

  /**
   * Transient, so it is not persisted; when true, navigator buttons are left alone and EXIT goes
   * through the progress panel.
   */
  private transient boolean installTask = false;

  /**
   * When true, closing the window or releasing Esc sets chosenAction to EXIT.
   */
  private boolean cancelAndExitOnEscOrClose;

  /**
   * Kept after showing so the next installSelf call can detach this object's listeners from the
   * old dialog.
   */
  public iStandardDialog dialog;

  /**
   * For example, at design time a title of "Welcome" gives TAG + "Welcome", while a blank title or
   * the NO_TITLE placeholder gives TAG + NONE_YET.
   */
  public String getVisualNameSelf() {
    String tag = Beans.isDesignTime() ? TAG : INSTALL_TAG;

    String title = getTitle();

    if (title != null && !title.trim().equals(NULL_STR) && !title.trim().equals(NO_TITLE)) {
      return tag+title;
    } else {
      return tag+NONE_YET;
    }
  }

  public int getChosenAction() {
    return chosenAction;
  }
  //----------------------TITLE--------------------
  public void setTitle(String title) {
    this.title = title;
  }
  public String getTitle() {
    // Each text getter substitutes installer variables on every read, so setters store the raw
    // text with its variable references.
    return variableManager.substitute(title);
  }
//----------------------LABEL--------------------
  public void setLabel(String label) {
    this.label = label;
  }
  public String getLabel() {
    return variableManager.substitute(label);
  }
//----------------------NARRATIVE--------------------
  public void setNarrative(String narrative) {
    this.narrative = narrative;
  }
  public String getNarrative() {
    return variableManager.substitute(narrative);
  }
//----------------------BUTTON LABEL--------------------
  public void setButtonCombination(int buttonCombination) {
    this.buttonCombination = buttonCombination;
  }
  public int getButtonCombination() {
    return buttonCombination;
  }
  public void setButtonLabel(String buttonLabel) {
    this.buttonLabel = buttonLabel;
  }
  public String getButtonLabel() {
    return variableManager.substitute(buttonLabel);
  }
  public void setDismissalAction(int dismissalAction) {
    this.dismissalAction = dismissalAction;
  }
  public int getDismissalAction() {
    return dismissalAction;
  }
//----------------------CANCEL BUTTON LABEL--------------------
  public void setCancelButtonLabel(String cancelButtonLabel) {
    this.cancelButtonLabel = cancelButtonLabel;
  }
  public String getCancelButtonLabel() {
    return variableManager.substitute(cancelButtonLabel);
  }
  public void setCancelDismissalAction(int cancelDismissalAction) {
    this.cancelDismissalAction = cancelDismissalAction;
  }
  public int getCancelDismissalAction() {
    return cancelDismissalAction;
  }
//----------------------DETAILS BUTTON LABEL--------------------
  public void setDetailsButtonLabel(String detailsButtonLabel) {
    this.detailsButtonLabel = detailsButtonLabel;
  }
  public String getDetailsButtonLabel() {
    return variableManager.substitute(detailsButtonLabel);
  }
  public void setDetailsDismissalAction(int detailsDismissalAction) {
    this.detailsDismissalAction = detailsDismissalAction;
  }
  public int getDetailsDismissalAction() {
    return detailsDismissalAction;
  }
//----------------------OTHER--------------------
  public void setVariableName(String variableName) {
    this.variableName = variableName;
  }
  public String getVariableName() {
    // Returned as stored, without variable substitution.
    return variableName;
  }
  public void setAlertLevel(int alertLevel) {
    this.alertLevel = alertLevel;
  }
  public int getAlertLevel() {
    return alertLevel;
  }
//----------------------INSTALL METHODS--------------------
  public IAStatus installSelf() throws Exception {
    // Without an argument, the action runs as an install task.
    return installSelf(true);
  }

  public IAStatus installSelf(boolean installTask) throws Exception {
    this.installTask = installTask;
    
    // Clears the outcome of any earlier showing so it is not reused.
    chosenAction = PREVIOUS;

    // On Mac OS X with a 1.3.0 VM the install-task case only prints a warning and returns null
    // without showing anything.
    if ((this.installTask) && (ZGUtil.MACOSX) && ("1.3.0".equals(ZGUtil.JAVA_VERSION))) {
      System.err.println("Warning: the ShowDialog action is not supported in the 'Install Task' of an Installer");
      System.err.println("         running on a version of Mac OS X with a 1.3.0 Java VM. Skipping action...");
    } else {
      // Only UI modes 1 and 2 show the dialog; in any other mode nothing is shown or navigated and
      // null is returned.
      if ((InstallerState.getUiMode() == 1) || (InstallerState.getUiMode() == 2)) {
        // Detaches this object from a previous dialog so that dialog's events can no longer change
        // chosenAction.
        if (dialog != null) {
          dialog.removeActionListener(this);
          if (isCancelAndExitOnEscOrClose()) {
            ((StandardAlertDialog)dialog).removeWindowListener(this);
            ((StandardAlertDialog)dialog).removeKeyListener(this);
          }
          dialog = null;
        }
        dialog = DialogFactory.createStandardDialog((Frame) AAMgr.getInstance().getAAFrame(), getTitle(), getLabel(), getNarrative(), getAlertLevel());
        dialog.setDefaultButtonLabel(getButtonLabel());
        // For example, a combination of 3 makes both the cancel and the details buttons visible,
        // each with its substituted label.
        if ((buttonCombination == 1) || (buttonCombination == 3)) {
          dialog.setCancelButtonVisible(true);
          dialog.setCancelButtonLabel(getCancelButtonLabel());
        }
        if ((buttonCombination == 2) || (buttonCombination == 3)) {
          dialog.setDetailsButtonVisible(true);
          dialog.setDetailsButtonLabel(getDetailsButtonLabel());
        }
        // Modal, so show() below blocks until actionPerformed disposes the dialog, and the switch
        // after it sees the final chosenAction.
        dialog.setModal(true);
        dialog.addActionListener(this);
        // The casts here and below require the factory to return a StandardAlertDialog.
        if (isCancelAndExitOnEscOrClose()) {
          ((StandardAlertDialog)dialog).addWindowListener(this);
          ((StandardAlertDialog)dialog).addKeyListener(this);
        }

        ((StandardAlertDialog)dialog).setBringToFront(false);

        // On high-DPI displays the dialog height is recomputed from its parts; any failure here
        // leaves the factory's size in place.
        if(ZGUtil.hasHighDPISettings())
        {
        	try
         	{
            	final int GAP_BETWEEN_COMPONENTS_DPI = 18;	
             	final int WIDTH_REDUCTION_DIALOG_DPI = 20;	
            	Component messageComponent = ((StandardAlertDialog)dialog).getMessageComponent();
            	MultiLineLabel titleLabel = ((StandardAlertDialog)dialog).getTitleLabel();
            	JPanel bP = ((StandardAlertDialog)dialog).getButtonPanel();
            	int defaultHeight = 15;
            	
             	// Falls back to 15 when there is no message component.
             	int labelHeight = (messageComponent != null) ?  messageComponent.getHeight() : defaultHeight;
            	// Lays out the dialog before the heights below are measured.
            	dialog.validate();
            	if (messageComponent != null && messageComponent instanceof MultiLineLabel) {
            		labelHeight = ((MultiLineLabel)messageComponent).getTextHeight();
            	} else if (messageComponent != null && messageComponent instanceof TextLabel) {
            		labelHeight = ((TextLabel) messageComponent).computeWrappedHeight();
            	}
            	// Gap for the message area: a DPI-scaled 18 on Unix other than Mac OS X, otherwise
            	// 5.
            	int sizeOfScrollPane = (ZGUtil.UNIX && !ZGUtil.MACOSX) ? ZGUtil.getDPIScaleSize(GAP_BETWEEN_COMPONENTS_DPI): 5;
            	int yOverhead = 70;
            	// Difference between the dialog height and the root pane height, added back so the
            	// new size covers it.
            	int ym = dialog.getSize().height - ((StandardAlertDialog)dialog).getRootPane().getHeight();
            	// For example, a 40-pixel message, a 5-pixel gap, a 20-pixel title, a 35-pixel
            	// button panel and a 30-pixel difference give 40+5+20+35+30+70 = 200.
            	int ysize = labelHeight + sizeOfScrollPane + titleLabel.getTextHeight() +  bP.getHeight() + ym + yOverhead;
            	// At a scale of 250 percent or more the width is also reduced by 20.
            	if(ZGUtil.getDPIScalePercentage() >= 250)
            	{
            		((StandardAlertDialog)dialog).setSize(dialog.getSize().width-WIDTH_REDUCTION_DIALOG_DPI, ysize);
            	}
            	else
              		((StandardAlertDialog)dialog).setSize(dialog.getSize().width, ysize);
           	}
         	catch (Exception e)
         	{	         		
         		// The error is only logged and the dialog is still shown.
         		DebugLog.logInfo(DESCRIPTION + ":  Error occured while resizing dialog on high DPI");
         	}
         }
        
        // Blocks until the dialog is disposed.
        dialog.show();
        switch (getChosenAction()) {
          // PREVIOUS, which is also the result when the dialog closes without a button press or a
          // cancelling event, goes back a panel outside an install task and does nothing inside
          // one.
          case PREVIOUS:
            if (!this.installTask) {
              AAMgr.getInstance().clickPreviousButton();
            }
            break;
          // Outside an install task, EXIT marks the install cancelled and exits with code 1000.
          case EXIT:
            if (!this.installTask) {
              IAStatusLog.getInstance().setInstallWasCancelled(true);
              getInstaller().exit(1000);
            } else {
              // Let the progress panel prepare the exit, requesting a rollback when applicable.
              // Exit anyway if no instance of the ProgressActionPanel is available.
              ProgressActionPanel ipp = ProgressActionPanel.getInstanceIfInstantiated();
              if(ipp != null) {
                // Rollback is requested only once the install has started, before the uninstaller
                // exists, outside maintenance modes 1 and 3, and in a rollback-enabled project.
                if (InstallerState.isInstallStarted() && !InstallerState.isUninstallerCreated() && InstallerState.getMaintenanceMode()!=1 && InstallerState.getMaintenanceMode()!=3 && getInstaller().isRollbackEnabledProject()) {
                  InstallerState.setRollbackRequested(true);
                }
                ipp.prepareToExit();
              } else {
                System.err.println("Unable to get an instance of InstallProgress.  Exiting anyway");
                IAStatusLog.getInstance().setInstallWasCancelled(true);
                getInstaller().exit(1000);
              }
            }
            break;
          // CONTINUE and any unrecognised value advance to the next panel outside an install task.
          case CONTINUE:
          default:
            if (!this.installTask) {
              AAMgr.getInstance().clickNextButton();
            }
            break;
        }
      }
    }

    // Returns null on every path.
    return null;
  }

  /**
   * Handles only events from the current dialog; buttons 1, 2 and 3 map to variable values 0, 1
   * and 2 and to the default, cancel and details dismissal actions.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == dialog) {
      // Take the action required by the button.
      if (!this.installTask) {
        // Turns the navigator buttons back on when running in the panel flow.
        AAMgr.getInstance().enableAllNavigatorButtons(true);
      }
      int variableValue = 0;	// 2 == detailsDismissal button
                             	// 1 == cancelDismissal button
                             	// 0 == dismissal button
      switch (dialog.getLastButtonPressed()) {
        case 1:
          variableValue = 0;
          chosenAction = getDismissalAction();
          break;
        case 2:
          variableValue = 1;
          chosenAction = getCancelDismissalAction();
          break;
        case 3:
          variableValue = 2;
          chosenAction = getDetailsDismissalAction();
          break;
        // Any other button index leaves chosenAction unchanged and still stores "0".
        default:
          break;
      }
      // Stored as a string, for example "2" after the details button.
      variableManager.setVariable(getVariableName(), ""+variableValue);
      // Dispose of the Dialog we created
      dialog.dispose();
    }
  }

  /**
   * The class-level and instance checks test the same edition flag.
   */
  public static boolean canBeDisplayed() {
    return EditionFlags.hasFlags(requiredPermission);
  }
  public boolean hasInstallPermissions() {
    return EditionFlags.hasFlags(requiredPermission);
  }

  /**
   * The action may be placed in each of the listed install and uninstall phases.
   */
  public static boolean canBePreAction() {
    return true;
  }

  public static boolean canBePostAction() {
    return true;
  }

  /**
   * Names of the bean properties persisted for this action.
   */
  public static String[] getSerializableProperties() {
    return new String[]{"title", "label", "narrative", "dismissalAction", "cancelDismissalAction", "detailsDismissalAction", "buttonLabel", "cancelButtonLabel", "detailsButtonLabel", "variableName", "buttonCombination", "alertLevel", "cancelAndExitOnEscOrClose"};
  }

  /**
   * The text properties only; the numeric settings and the flag are not included.
   */
  public String[] getExternalizedProperties() {
	    return new String[]{"title", "label", "narrative", "buttonLabel", "cancelButtonLabel", "detailsButtonLabel"};
	  }
  
  
  public static boolean canBePreUninstallAction() {
    return true;
  }

  public static boolean canBePostUninstallAction() {
    return true;
  }
  public static boolean canBeUninstallAction() {
    return true;
  }

  public boolean isCancelAndExitOnEscOrClose() {
    return cancelAndExitOnEscOrClose;
  }

  public void setCancelAndExitOnEscOrClose(boolean cancelAndExitOnEscOrClose) {
    this.cancelAndExitOnEscOrClose = cancelAndExitOnEscOrClose;
  }

  public void keyTyped(KeyEvent keyEvent) {
  }

  public void keyPressed(KeyEvent keyEvent) {
  }

  /**
   * Listens only when cancelAndExitOnEscOrClose is set; Esc sets EXIT, which installSelf acts on
   * after show() returns.
   */
  public void keyReleased(KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      chosenAction = EXIT;
    }
  }

  public void windowOpened(WindowEvent windowEvent) {
  }

  /**
   * Like Esc, closing the window sets EXIT, but only when this listener was attached.
   */
  public void windowClosing(WindowEvent windowEvent) {
    chosenAction = EXIT;
  }

  public void windowClosed(WindowEvent windowEvent) {
  }

  public void windowIconified(WindowEvent windowEvent) {
  }

  public void windowDeiconified(WindowEvent windowEvent) {
  }

  public void windowActivated(WindowEvent windowEvent) {
  }

  public void windowDeactivated(WindowEvent windowEvent) {
  }
}
