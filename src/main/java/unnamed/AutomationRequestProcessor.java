/*
 * Carries out one automation instruction against the live installer UI and writes the outcome back
 * into that same instruction object. A caller sets the script context, the install piece and the
 * instruction, then calls execute, which picks a route by instruction type. One route acts on the
 * navigator's buttons through the script context. The others search a component tree for a match:
 * the current install panel, any visible dialog with the requested title, or any visible frame
 * with the requested title. The walk and the per-component action methods share two static flags:
 * success, which becomes the reported result, and actionDone, which stops the walk once a terminal
 * action has run.
 */
package unnamed;

import com.zerog.ia.automation.sockets.data.AutomationInstructionPiece;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Singleton that carries out automation instructions on the components
 * of a running install.
 */
public class AutomationRequestProcessor {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same settings and flags.
     */
    private static AutomationRequestProcessor instance = new AutomationRequestProcessor();
    /**
     * Set by most action branches once they have produced a final answer. walkComponent checks it
     * on entry, so after it becomes true every further recursive call returns at once and the
     * first match found in walk order wins.
     */
    private static boolean actionDone = false;
    /**
     * Copied into the instruction by execute after its route returns. Each action method sets it
     * to true on entry and back to false only when a click or set is refused, so it stays false
     * when nothing matched the search.
     */
    private static boolean success = false;
    /**
     * Read only by walkInstallPanel, and used only when it is an InstallPanelAction.
     */
    private InstallPiece installPiece = null;
    /**
     * Gives the navigator buttons and the default response for the button route, so it must be set
     * before an instruction of that type is executed.
     */
    private InstallerFrame scriptContext = null;
    /**
     * The instruction execute works on. walkTreeNodes reads this field instead of taking a
     * parameter, which during execute is the same object passed down the walk.
     */
    private AutomationInstructionPiece instruction = null;
    /**
     * Client property key read from plain JButton and JLabel components when matching by
     * identifier. Installer-specific component types carry their own identifier getters instead.
     */
    private final String componentIdProperty = "component_id";

    /**
     * Private constructor for the singleton.
     */
    private AutomationRequestProcessor() {
    }

    /**
     * Returns the singleton instance.
     */
    public static AutomationRequestProcessor getInstance() {
        return instance;
    }

    /**
     * Method to set the script context in which to take an action.
     *
     * @param scriptContext
     */
    public void setScriptContext(InstallerFrame scriptContext) {
        // Kept until replaced; nothing in this class clears it between instructions.
        this.scriptContext = scriptContext;
    }

    /**
     * Method to set the InstallPiece in which to take an action.
     *
     * @param installPiece
     */
    public void setInstallPiece(InstallPiece installPiece) {
        // Kept until replaced; a later panel walk uses whatever piece was set last.
        this.installPiece = installPiece;
    }

    /**
     * Method to set the instruction to be performed.
     *
     * @param instruction
     */
    public void setInstruction(AutomationInstructionPiece instruction) {
        // Must be set before execute, which reads its type without a null check.
        this.instruction = instruction;
    }

    /**
     * Returns the instruction piece once the specified action has been performed.
     *
     * @return AutomationInstructionPiece
     */
    public AutomationInstructionPiece execute() {
        // Both flags are static and are reset here at the start of every call, so their values
        // describe only the current instruction and nothing carries over from an earlier search.
        actionDone = false;
        success = false;

        // An instruction type not listed below matches no case, so the instruction is returned
        // untouched and setSuccess is never called on it.
        switch (instruction.getInstructionType()) {
            // Button route: acts on a navigator button or the default response chosen by component
            // type, with no component tree walk.
            case 80100:
            {
                instruction = dispatchByComponentType(instruction);
                instruction.setSuccess(success);
            }
            break;

            // Dialog route: searches the visible dialogs whose title matches the instruction's
            // dialog title.
            case 80200:
            {
                instruction = handleDialogs(instruction);
                instruction.setSuccess(success);
            }
            break;

            // Panel route: searches the components of the current install panel.
            case 80300:
            {
                instruction = walkInstallPanel(instruction);
                instruction.setSuccess(success);
            }
            break;

            // Frame route: searches the visible frames whose title matches the instruction's
            // window title.
            case 80400:
            {
                instruction = handleFrames(instruction);
                instruction.setSuccess(success);
            }
            break;
        }
        // Each handler returns the very object it was given, so the field and the caller end up
        // holding the same updated instruction.
        return instruction;
    }

    /**
     * Walks the component tree of the current InstallPanel
     *
     * @param piece
     * @return AutomationInstructionPiece
     */
    private AutomationInstructionPiece walkInstallPanel(AutomationInstructionPiece piece) {
        // Install pieces of any other kind are skipped; the instruction comes back with success
        // still false from the reset in execute.
        if (installPiece instanceof InstallPanelAction) {
            InstallPanelAction ipa = (InstallPanelAction) installPiece;
            Container con;
            try {
                // Any exception here, including a failed cast of the panel to Container, ends the
                // search early with the instruction unchanged.
                con = (Container) ipa.getInstallPanel();
            } catch (Exception e) {
                // a step without a panel has nothing to walk
                return piece;
            }
            // Each top-level child is walked in order; once one of them sets actionDone, the calls
            // for the remaining children return without doing anything.
            Component[] comps = con.getComponents();
            if (comps.length > 0) {
                for (int i = 0; i < comps.length; i++) {
                    walkComponent(comps[i], piece);
                }
            }
        }
        return piece;
    }

    /**
     * Recurses down through the components on the Install Panel
     *
     * @param component
     * @param piece
     */
    private void walkComponent(Component component, AutomationInstructionPiece piece) {

        // Branch order matters: a component is tested against the matchers from top to bottom and
        // handled by the first branch that fits. A leaf that matches a kind but fails the search
        // test is not descended into. Only the container branches at the end recurse. With search
        // type 80501, a matcher compares an identifier read from the component with
        // getComponentId. With 80502 it compares the visible text ignoring case. With 80503 it
        // accepts the first component of the right kind that the walk reaches.
        if (!actionDone) {
            // If the subject component is a button ...
            if (component instanceof JButton && piece.getComponentType() == 80301) {
                // Tested before the plain JButton branch so installer buttons are matched by their
                // extra value rather than by a client property.
                if (component instanceof InstallerButton) {
                    InstallerButton installerButton = (InstallerButton) component;
                    // Search types not listed here leave the button unmatched, and the walk does
                    // not descend into it.
                    switch (piece.getSearchType()) {
                        case 80501: {
                            // An exact, case-sensitive match against the extra value. A button
                            // without an extra value never matches by identifier.
                            if (installerButton.getExtraValue() != null && installerButton.getExtraValue().equals(piece.getComponentId())) {
                                performButtonAction(installerButton, piece);
                            }
                        }
                        break;

                        // Example: a button showing "Next" matches an instruction whose component
                        // id is "next", because the text is compared ignoring case.
                        case 80502: {
                            if (installerButton.getText().equalsIgnoreCase(piece.getComponentId())) {
                                performButtonAction(installerButton, piece);
                            }
                        }
                        break;

                        // Acts on whichever installer button the depth-first walk meets first, so
                        // the result depends on the order of components in the panel.
                        case 80503: {
                            performButtonAction(installerButton, piece);
                        }
                        break;
                    }

                } else if (component instanceof JButton) {
                    // Same three search types as for installer buttons, but the identifier comes
                    // from the component_id client property.
                    JButton jb = (JButton) component;
                    switch (piece.getSearchType()) {
                        case 80501: {
                            // String.valueOf turns a missing property into the text "null" rather
                            // than a null reference.
                            String id = String.valueOf(jb.getClientProperty(componentIdProperty));
                            if (id != null && id.equals(piece.getComponentId())) {
                                performButtonAction(jb, piece);
                            }
                        }
                        break;

                        case 80502: {
                            if (jb.getText().equalsIgnoreCase(piece.getComponentId())) {
                                performButtonAction(jb, piece);
                            }
                        }
                        break;

                        case 80503: {
                            performButtonAction(jb, piece);
                        }
                        break;
                    }
                }
            } else if (component instanceof JLabel && piece.getComponentType() == 80304) {
                // Tested before the plain JLabel branch. Labels support only identifier and
                // first-found searches; matching by text is not handled for any label kind.
                if (component instanceof LabelImpl) {
                    LabelImpl installerLabel = (LabelImpl) component;
                    switch (piece.getSearchType()) {

                        // An exact, case-sensitive comparison of the label's own component id.
                        case 80501: {
                            if (installerLabel.getComponentId() != null && installerLabel.getComponentId().equals(piece.getComponentId())) {
                                performLabelAction(installerLabel, piece);
                            }
                        }
                        break;

                        // Takes the first LabelImpl met in walk order.
                        case 80503: {
                            performLabelAction(installerLabel, piece);
                        }
                        break;
                    }

                } else if (component instanceof JLabel) {
                    // Plain labels are matched through the same component_id client property used
                    // for plain buttons.
                    JLabel jlabel = (JLabel) component;
                    switch (piece.getSearchType()) {
                        case 80501: {
                            String id = String.valueOf(jlabel.getClientProperty(componentIdProperty));
                            if (id != null && id.equals(piece.getComponentId())) {
                                performLabelAction(jlabel, piece);
                            }
                        }
                        break;

                        case 80503: {
                            performLabelAction(jlabel, piece);
                        }
                        break;
                    }
                }
            } else if (component instanceof TextBlockFrame && piece.getComponentType() == 80304) {

                // Only identifier search is handled for this kind; any other search type passes
                // over it without a match and without recursion.
                TextBlockFrame textComponent = (TextBlockFrame) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        // Uses the component's name with a case-sensitive comparison.
                        if (textComponent.getName() != null && textComponent.getName().equals(piece.getComponentId())) {
                            performTextComponentAction(textComponent, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof MultiLineLabel && piece.getComponentType() == 80304) {
                // Only identifier search is handled; the tag is compared case-sensitively.
                MultiLineLabel textArea = (MultiLineLabel) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        // A null tag never matches.
                        if (textArea.getTag() != null && textArea.getTag().equals(piece.getComponentId())) {
                            performTextAreaAction(textArea, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof TextLabel && piece.getComponentType() == 80304) {

                // Matched by its help text rather than by a dedicated identifier, ignoring case.
                TextLabel staticTextComponent = (TextLabel) component;
                switch (piece.getSearchType()) {

                    case 80501: {

                        // A component whose help text is null cannot be found by identifier, only
                        // by a first-found search.
                        if (staticTextComponent.getHelpText() != null && staticTextComponent.getHelpText().equalsIgnoreCase(piece.getComponentId())) {
                            performStaticTextAction(staticTextComponent, piece);
                        }
                    }
                    break;

                    case 80503: {
                        performStaticTextAction(staticTextComponent, piece);
                    }
                    break;
                }
            } else if (component instanceof ScrollingTextArea && piece.getComponentType() == 80304) {

                // Matched through its user data, compared ignoring case; a first-found search is
                // also accepted.
                ScrollingTextArea textBox = (ScrollingTextArea) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        // Requires non-null user data before comparing.
                        if (textBox.getUserData() != null && textBox.getUserData().equalsIgnoreCase(piece.getComponentId())) {
                            performTextBoxAction(textBox, piece);
                        }
                    }
                    break;

                    case 80503: {
                        performTextBoxAction(textBox, piece);
                    }
                    break;
                }
            } else if (component instanceof MessageLabel && piece.getComponentType() == 80304) {

                // Matched by its own component id ignoring case, or by being the first message
                // label reached.
                MessageLabel messageLabel = (MessageLabel) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        if (messageLabel.getComponentId() != null && messageLabel.getComponentId().equalsIgnoreCase(piece.getComponentId())) {
                            performMessageLabelAction(messageLabel, piece);
                        }
                    }
                    break;

                    case 80503: {
                        performMessageLabelAction(messageLabel, piece);
                    }
                    break;
                }
            } else if (component instanceof DesignerTextField && piece.getComponentType() == 80302) {
                // A text field is considered only when the instruction's component type is 80302,
                // and only identifier search is handled.
                DesignerTextField textField = (DesignerTextField) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        // The tag is compared case-sensitively.
                        if (textField.getTag() != null && textField.getTag().equals(piece.getComponentId())) {
                            performTextFieldAction(textField, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof SecurePasswordField && piece.getComponentType() == 80303) {
                // A password field is considered only for component type 80303 and is matched by
                // its display text ignoring case.
                SecurePasswordField editableField = (SecurePasswordField) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        // Requires a non-null display text.
                        if (editableField.getDisplayText() != null && editableField.getDisplayText().equalsIgnoreCase(piece.getComponentId())) {
                            performEditableFieldAction(editableField, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof CustomRadioButton && piece.getComponentType() == 80306) {
                // A radio button is considered only for component type 80306 and is matched by its
                // getLabel2 value ignoring case.
                CustomRadioButton radioButton = (CustomRadioButton) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        if (radioButton.getLabel2() != null && radioButton.getLabel2().equalsIgnoreCase(piece.getComponentId())) {
                            performRadioButtonAction(radioButton, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof ThemedCheckBox && piece.getComponentType() == 80305) {
                // ThemedCheckBox is tested before TriStateCheckBox. Both use component type 80305,
                // so the first of these branches that fits a component decides how it is matched.
                ThemedCheckBox checkBox = (ThemedCheckBox) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        if (checkBox.getComponentId() != null && checkBox.getComponentId().equalsIgnoreCase(piece.getComponentId())) {
                            performCheckBoxAction(checkBox, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof TriStateCheckBox && piece.getComponentType() == 80305) {
                // Matched by caption ignoring case. Tree nodes also reach this branch through
                // walkTreeNodes.
                TriStateCheckBox triStateCheckBox = (TriStateCheckBox) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        if (triStateCheckBox.getCaption() != null && triStateCheckBox.getCaption().equalsIgnoreCase(piece.getComponentId())) {
                            performTriStateCheckBoxAction(triStateCheckBox, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof ListBoxImpl && piece.getComponentType() == 80308) {
                // ListBoxImpl is paired with component type 80308 and handled by the combo box
                // action method.
                ListBoxImpl comboBox = (ListBoxImpl) component;
                switch (piece.getSearchType()) {

                    case 80501: {

                        if (comboBox.getComponentId() != null && comboBox.getComponentId().equalsIgnoreCase(piece.getComponentId())) {
                            performComboBoxAction(comboBox, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof SliderImpl && piece.getComponentType() == 80307) {
                // SliderImpl is paired with component type 80307 and handled by the list action
                // method.
                SliderImpl list = (SliderImpl) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        if (list.getComponentId() != null && list.getComponentId().equalsIgnoreCase(piece.getComponentId())) {
                            performListAction(list, piece);
                        }
                    }
                    break;
                }
            } else if (component instanceof ComponentTree) {
                // Handled only through its tree model, starting from the root node, not through
                // getComponents. Unlike the branches above, this one does not check the
                // instruction's component type.
                ComponentTree componentTree = (ComponentTree) component;
                switch (piece.getSearchType()) {

                    case 80501: {
                        // Search types other than 80501 leave the tree unvisited.
                        walkTreeNodes(componentTree, componentTree.getTreeModel().getRootNode());
                    }
                    break;
                }
            } else if (component instanceof GridBagPanel) {
                // From here down every branch only recurses into the children. The more specific
                // container types come first, and plain Container comes last as the catch-all.
                // Components that are not containers end the recursion.
                GridBagPanel componentPanel = (GridBagPanel) component;
                Component[] cmp = componentPanel.getComponents();
                if (cmp.length > 0) {
                    for (int i = 0; i < cmp.length; i++) {
                        walkComponent(cmp[i], piece);
                    }
                }
            } else if (component instanceof ZGGridBagContainer) {
                // Same child walk as the other container branches. A component that is both one of
                // these containers and a matchable type is matched above and not recursed into.
                ZGGridBagContainer componentContainer = (ZGGridBagContainer) component;
                Component[] cmp = componentContainer.getComponents();
                if (cmp.length > 0) {
                    for (int i = 0; i < cmp.length; i++) {
                        walkComponent(cmp[i], piece);
                    }
                }
            } else if (component instanceof ComponentGroup) {
                // The cast to Container gives access to getComponents for the group.
                ComponentGroup componentGroup = (ComponentGroup) component;
                Component[] cmp = ((Container) componentGroup).getComponents();
                if (cmp.length > 0) {
                    for (int i = 0; i < cmp.length; i++) {
                        walkComponent(cmp[i], piece);
                    }
                }
            } else if (component instanceof JPanel) {

                // Recurses into panels that none of the installer-specific container branches
                // claimed.
                JPanel jpanel = (JPanel) component;
                Component[] cmp = jpanel.getComponents();
                if (cmp.length > 0) {
                    for (int i = 0; i < cmp.length; i++) {
                        walkComponent(cmp[i], piece);
                    }
                }
            } else if (component instanceof JComponent) {
                // Reached, among others, by labels and buttons whose component type did not match
                // the instruction, so their children are still searched.
                JComponent com = (JComponent) component;
                Component[] cmp = com.getComponents();
                if (cmp.length > 0) {
                    for (int i = 0; i < cmp.length; i++) {
                        walkComponent(cmp[i], piece);
                    }
                }
            } else if (component instanceof Container) {
                // Catch-all for AWT containers, which covers the dialogs and frames passed in by
                // handleDialogs and handleFrames.
                Container con = (Container) component;
                Component[] comps = con.getComponents();
                if (comps.length > 0) {
                    for (int i = 0; i < comps.length; i++) {
                        walkComponent(comps[i], piece);
                    }
                }
            }
        }
    }

    /**
     * Dispatch the instruction based on the requested component type.
     *
     * @param piece
     * @return
     */
    private AutomationInstructionPiece dispatchByComponentType(AutomationInstructionPiece piece) {
        // A component type not listed here does nothing, so the instruction keeps success false
        // and its response untouched.
        switch (piece.getComponentType()) {
            case 80101:
                // Finds the button, performs the requested action on it.
                clickPrimaryButton(piece);
                break;

            case 80102:
                // Finds the button, performs the requested action on it.
                clickSecondaryButton(piece);
                break;

            case 80103:
                // Finds the button, performs the requested action on it.
                clickTertiaryButton(piece);
                break;

            case 80104:
                // Finds the button, performs the requested action on it.
                clickQuaternaryButton(piece);
                break;

            case 80105:
                // Answers with the default response of the script context.
                setDefaultResponse(piece);
                break;

            case 80106:
                // Finds the button, performs the requested action on it.
                clickInstallButton(piece);
                break;

            case 80107:
                // Finds the button, performs the requested action on it.
                clickUninstallButton(piece);
                break;

            case 80108:
                // Finds the button, performs the requested action on it.
                clickDoneButton(piece);
                break;
        }
        // Returns the same object it received, now modified by whichever action ran.
        return piece;
    }

    /**
     * Gets the primary button from scripting and performs the requested action on it.
     *
     * @param piece
     */
    private void clickPrimaryButton(AutomationInstructionPiece piece) {
        // Any non-null button is acted on without checking its text; only the install, uninstall
        // and done cases check the label.
        InstallerButton button = (InstallerButton) scriptContext.getNavigator().getNextButton();
        if (button != null) {
            performButtonAction(button, piece);
        }
    }

    /**
     * Gets the secondary button from scripting and performs the requested action on it.
     *
     * @param piece
     */
    private void clickSecondaryButton(AutomationInstructionPiece piece) {
        // The result is cast to InstallerButton, so the navigator must return that type here or
        // the cast throws.
        InstallerButton button = (InstallerButton) scriptContext.getNavigator().getBackButton();
        if (button != null) {
            performButtonAction(button, piece);
        }
    }

    /**
     * Gets the tertiary button from scripting and performs the requested action on it.
     *
     * @param piece
     */
    private void clickTertiaryButton(AutomationInstructionPiece piece) {
        // Uses the navigator's primary button; a null button leaves success false.
        InstallerButton button = (InstallerButton) scriptContext.getNavigator().getPrimaryButton();
        if (button != null) {
            performButtonAction(button, piece);
        }
    }

    /**
     * Gets the quaternary button from scripting and performs the requested action on it.
     *
     * @param piece
     */
    private void clickQuaternaryButton(AutomationInstructionPiece piece) {
        // Uses the navigator's finish button; a null button leaves success false.
        InstallerButton button = (InstallerButton) scriptContext.getNavigator().getFinishButton();
        if (button != null) {
            performButtonAction(button, piece);
        }
    }

    /**
     * Special case where the Primary button is used if it carries the install label.
     *
     */
    private void clickInstallButton(AutomationInstructionPiece piece) {
        // The same next button is used for install, uninstall and done. Only the label comparison
        // below decides which of these requests it satisfies.
        InstallerButton button = (InstallerButton) scriptContext.getNavigator().getNextButton();
        // Ampersands are removed before comparing with the button text, ignoring case. For
        // example, "&Install" becomes "Install" and would match a button showing "INSTALL".
        String label = IAResourceBundle.getValue("StepFrame.installStr").replace("&", "");
        if (button != null && button.getText().equalsIgnoreCase(label)) {
            performButtonAction(button, piece);
        }
    }

    /**
     * Special case where the Primary button is used if it carries the uninstall label.
     *
     */
    private void clickUninstallButton(AutomationInstructionPiece piece) {
        InstallerButton button = (InstallerButton) scriptContext.getNavigator().getNextButton();
        // Same check as clickInstallButton, against the uninstall label.
        String label = IAResourceBundle.getValue("UnInstallerNavigator.uninstallStr").replace("&", "");
        if (button != null && button.getText().equalsIgnoreCase(label)) {
            performButtonAction(button, piece);
        }
    }

    /**
     * Special case where the Primary button is used if it carries the done label.
     *
     */
    private void clickDoneButton(AutomationInstructionPiece piece) {
        InstallerButton button = (InstallerButton) scriptContext.getNavigator().getNextButton();
        // Same check as clickInstallButton, against the done label.
        String label = IAResourceBundle.getValue("StepFrame.doneStr").replace("&", "");
        if (button != null && button.getText().equalsIgnoreCase(label)) {
            performButtonAction(button, piece);
        }
    }

    /**
     * Special case where the request is for a default.
     *
     */
    private void setDefaultResponse(AutomationInstructionPiece piece) {
        // Success is set to true whatever value the script context returns, including null.
        String responseToSet = scriptContext.getDefaultResponse();
        // Clears any earlier data before the new response is stored.
        piece.resetData();
        success = true;
        piece.setResponse(responseToSet);
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param button
     * @param piece
     */
    private void performButtonAction(final JButton button, AutomationInstructionPiece piece) {
        // Every action method shares one pattern: set success on entry, then let an action case
        // answer. Terminal cases clear the piece, store a response and set actionDone. Action
        // codes not listed leave success true but store nothing and let the walk continue.
        String data = "";
        // Set as soon as a button has been matched, so merely finding it counts as success unless
        // the click is refused below.
        success = true;
        switch (piece.getAction()) {

            // get state
            case 80401: {
                data = String.valueOf(button.isEnabled());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            // get text
            case 80402: {
                String text = button.getText();
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            // click
            case 80404: {
                // The click runs on a separate thread so this method can return without waiting.
                // Success therefore means only that the button was showing and enabled when the
                // request arrived, not that the click had finished when the response was sent.
                if (button.isShowing() && button.isEnabled()) {
                    Thread t = new Thread(new Runnable() {

                        public void run() {
                            button.doClick();
                            Thread.yield();
                        }
                    }, "button-click");
                    t.start();

                } else {
                    // A hidden or disabled button is still treated as found, so actionDone stops
                    // the search while the request is reported as failed.
                    success = false;
                }
                // No response text is stored for a click, only the cleared data and the success
                // flag.
                piece.resetData();
                actionDone = true;
            }
            break;

            // actionDone is not set, so the walk goes on and every showing match adds its text in
            // front of the response. Example: with an initial response R, meeting labels A then B
            // gives "B<ia_separator>A<ia_separator>R", which is the reverse of walk order.
            case 80410: {
                // Prepends the text of the found component to the response.
                if (button.isShowing() && button.getText() != null) {
                    piece.setResponse(button.getText() + "<ia_separator>" + piece.getResponse());
                }
            }
            break;

            case 80411: {
                // Reports visibility as "true" or "false". Unlike the click case, it answers even
                // when the button is hidden.
                data = String.valueOf(button.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param label
     * @param piece
     */
    private void performLabelAction(final JLabel label, AutomationInstructionPiece piece) {
        // Labels support only the text, collect and visibility actions. An unsupported action
        // leaves success true without a response and lets the walk continue.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get text
            case 80402: {
                String text = label.getText();
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            case 80410: {
                // Prepends the text of the found component to the response.
                if (label.isShowing() && label.getText() != null) {
                    // The response is not reset first, so text from earlier matches is kept.
                    piece.setResponse(label.getText() + "<ia_separator>" + piece.getResponse());
                }
            }
            break;

            case 80411: {
                data = String.valueOf(label.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param textfield
     * @param piece
     */
    private void performTextFieldAction(DesignerTextField textfield, AutomationInstructionPiece piece) {
        // Text fields add a set action to the state, text and visibility queries.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get state
            case 80401: {
                data = String.valueOf(textfield.isEnabled());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            // get text
            case 80402: {
                String text = textfield.getText();
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            // Set the value of the textfield to that passed along with the instruction.
            case 80403: {
                // The value is written only when the field is showing, enabled and editable;
                // otherwise the request fails but still ends the search.
                if (textfield.isShowing() && textfield.isEnabled() && textfield.isEditable()) {
                    textfield.setText(piece.getActionArgs());
                    // Run after setText so that the field's change notification reflects the new
                    // value passed with the instruction.
                    textfield.fireTextChanged();
                } else {
                    success = false;
                }
                piece.resetData();
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(textfield.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param ta
     * @param piece
     */
    private void performTextComponentAction(TextBlockFrame ta, AutomationInstructionPiece piece) {
        // A TextBlockFrame answers only the text and visibility actions.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get text
            case 80402: {
                String text = ta.getText();
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(ta.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param ta
     * @param piece
     */
    private void performTextAreaAction(MultiLineLabel ta, AutomationInstructionPiece piece) {
        // A MultiLineLabel answers only the text and visibility actions.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get text
            case 80402: {
                String text = ta.getText();
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(ta.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param staticText
     * @param piece
     */
    private void performStaticTextAction(TextLabel staticText, AutomationInstructionPiece piece) {
        // Same text, collect and visibility actions as performLabelAction, applied to a TextLabel.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get text
            case 80402: {
                String text = staticText.getText();
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            case 80410: {
                // Prepends the text of the found component to the response.
                if (staticText.isShowing() && staticText.getText() != null) {
                    // Leaves actionDone false so that later static text components can add their
                    // text too.
                    piece.setResponse(staticText.getText() + "<ia_separator>" + piece.getResponse());
                }
            }
            break;

            case 80411: {
                data = String.valueOf(staticText.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param editableField
     * @param piece
     */
    private void performEditableFieldAction(SecurePasswordField editableField, AutomationInstructionPiece piece) {
        // Supports state, set and visibility actions, but no text query, so a password field's
        // text is never read back through this path.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get state
            case 80401: {
                data = String.valueOf(editableField.isEnabled());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            // Set the value of the editableField to that passed along with the instruction.
            case 80403: {
                // Same preconditions as the text field set: showing, enabled and editable.
                if (editableField.isShowing() && editableField.isEnabled() && editableField.isEditable()) {
                    editableField.setText(piece.getActionArgs());
                    editableField.fireTextChanged();
                } else {
                    success = false;
                }
                piece.resetData();
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(editableField.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param textBox
     * @param piece
     */
    private void performTextBoxAction(ScrollingTextArea textBox, AutomationInstructionPiece piece) {
        // Same text, collect and visibility actions as the label actions, applied to a
        // ScrollingTextArea.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get text
            case 80402: {
                String text = textBox.getText();
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            case 80410: {
                // Prepends the text of the found component to the response.
                if (textBox.isShowing() && textBox.getText() != null) {
                    // Uses the component's current text, not its user data.
                    piece.setResponse(textBox.getText() + "<ia_separator>" + piece.getResponse());
                }
            }
            break;

            case 80411: {
                data = String.valueOf(textBox.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param checkBox
     * @param piece
     */
    private void performCheckBoxAction(final ThemedCheckBox checkBox, AutomationInstructionPiece piece) {
        // Supports state, text, click, selection and visibility actions.
        String data = "";
        success = true;

        switch (piece.getAction()) {

            // get state
            case 80401: {
                data = String.valueOf(checkBox.isEnabled());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            // get text
            case 80402: {
                String text = "";
                // Text stored in the IACHKBX_TEXT client property takes precedence over the box's
                // own text when it is present.
                String checkBoxText = (String) checkBox.getClientProperty("IACHKBX_TEXT");
                if (checkBoxText != null) {
                    text = checkBoxText;
                } else {
                    text = checkBox.getText();
                }
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            // click
            case 80405: {
                // Clicked asynchronously on its own thread, like buttons. The outcome of the click
                // is not known when the response is built.
                if (checkBox.isShowing() && checkBox.isEnabled()) {
                    Thread t = new Thread(new Runnable() {

                        public void run() {
                            checkBox.doClick();
                            Thread.yield();
                        }
                    }, "checkbox-click");
                    t.start();

                } else {
                    success = false;
                }
                piece.resetData();
                actionDone = true;
            }
            break;

            case 80406: {
                // Reports whether the box is selected, as "true" or "false".
                data = String.valueOf(checkBox.isSelected());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(checkBox.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param triStateCheckBox
     * @param piece
     */
    private void performTriStateCheckBoxAction(final TriStateCheckBox triStateCheckBox, AutomationInstructionPiece piece) {
        // Supports the same actions as performCheckBoxAction, with a tri-state value reported for
        // the selection query.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get state
            case 80401: {
                data = String.valueOf(triStateCheckBox.isEnabled());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            // get text
            case 80402: {
                String text = "";
                // Text stored in the IATRICHKBX_TEXT client property takes precedence over the
                // label text when it is present.
                String triCheckBoxText = (String) triStateCheckBox.getClientProperty("IATRICHKBX_TEXT");

                if (triCheckBoxText != null) {
                    text = triCheckBoxText;
                } else {
                    text = triStateCheckBox.getLabelText();
                }

                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            // Click moves the tri-state check box on to its next state
            case 80405: {
                // The toggle is started without the showing and enabled checks used by the other
                // clicks, so success stays true whatever the box's state.
                Thread t = new Thread(new Runnable() {

                    public void run() {
                        triStateCheckBox.toggle();
                        triStateCheckBox.repaint();
                        Thread.yield();
                    }
                }, "tristatecheckbox-click");
                t.start();

                piece.resetData();
                actionDone = true;
            }
            break;

            case 80406: {
                // Reports getSelectedValue through String.valueOf, so the response is the text
                // form of that value.
                data = String.valueOf(triStateCheckBox.getSelectedValue());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(triStateCheckBox.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param radioButton
     * @param piece
     */
    private void performRadioButtonAction(final CustomRadioButton radioButton, AutomationInstructionPiece piece) {
        // Text that getSpecialArgs must equal, together with a RadioSubPanel parent, before the
        // title and description are reported.
        String SPECIAL_RADIO_SUBPANEL = "SPECIAL_RADIO";
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get state
            case 80401: {
                data = String.valueOf(radioButton.isEnabled());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            // get text
            case 80402: {
                String text = "";
                // On a radio sub-panel the title and description are reported instead of the text
                if (radioButton.getParent() instanceof RadioSubPanel && piece.getSpecialArgs().equals(SPECIAL_RADIO_SUBPANEL)) {
                    // String.valueOf turns a missing property into the text "null", which the
                    // check below maps to an empty string.
                    String first = String.valueOf(radioButton.getClientProperty("IARDOBTN_TITLE"));
                    if (first.equalsIgnoreCase("null")) {
                        first = "";
                    }
                    String second = String.valueOf(radioButton.getClientProperty("IARDOBTN_DESCRIPTION"));
                    if (second.equalsIgnoreCase("null")) {
                        second = "";
                    }
                    // Example: a title "Typical" with no description gives
                    // "Typical<ia_separator>".
                    text = first + "<ia_separator>" + second;
                } else {
                    text = radioButton.getText();
                }
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            // click
            case 80405: {
                // Clicked asynchronously on its own thread, and only while the button is showing
                // and enabled.
                if (radioButton.isShowing() && radioButton.isEnabled()) {
                    Thread t = new Thread(new Runnable() {

                        public void run() {
                            radioButton.doClick();
                            Thread.yield();
                        }
                    }, "radiobutton-click");
                    t.start();

                } else {
                    success = false;
                }
                piece.resetData();
                actionDone = true;
            }
            break;

            case 80406: {
                data = String.valueOf(radioButton.isSelected());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(radioButton.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param list
     * @param piece
     */
    private void performListAction(SliderImpl list, AutomationInstructionPiece piece) {
        // Besides the state and visibility queries, supports select, selected items and all items.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get state
            case 80401: {
                data = String.valueOf(list.isEnabled());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            case 80407: {
                if (list.isShowing() && list.isEnabled()) {
                    try {
                        // The argument is first tried as an index. For example, "2" selects the
                        // third entry, while "Typical" fails to parse and is selected by value
                        // below.
                        list.setSelectedIndex(Integer.parseInt(piece.getActionArgs()));
                    } // If it wasn't an index try it as a string
                    catch (NumberFormatException nfe) {
                        // The true argument is passed as the second parameter of setSelectedValue.
                        list.setSelectedValue(piece.getActionArgs(), true);
                    }
                } else {
                    success = false;
                }
                piece.resetData();
                actionDone = true;
            }
            break;

            case 80408: {
                // Each selected element is followed by a separator. For example, indices [0, 2]
                // over entries a, b, c give "a<ia_separator>c<ia_separator>", and an empty
                // selection gives "".
                int[] selected = list.getSelectedIndices();
                for (int i = 0; i < selected.length; i++) {
                    data += list.getModel().getElementAt(selected[i]) + "<ia_separator>";
                }
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;

            }
            break;

            case 80409: {
                // Lists every model entry in index order, each followed by a separator.
                int size = list.getModel().getSize();
                for (int i = 0; i < size; i++) {
                    data += list.getModel().getElementAt(i) + "<ia_separator>";
                }
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(list.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param comboBox
     * @param piece
     */
    private void performComboBoxAction(ListBoxImpl comboBox, AutomationInstructionPiece piece) {
        // Supports the same actions as performListAction, but the selection query returns a single
        // item.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get state
            case 80401: {
                data = String.valueOf(comboBox.isEnabled());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            case 80407: {
                if (comboBox.isShowing() && comboBox.isEnabled()) {
                    try {
                        // A numeric argument selects by index; anything else is passed to
                        // setSelectedItem as an item.
                        comboBox.setSelectedIndex(Integer.parseInt(piece.getActionArgs()));
                    } catch (NumberFormatException nfe) {
                        comboBox.setSelectedItem(piece.getActionArgs());
                    }
                } else {
                    success = false;
                }
                piece.resetData();
                actionDone = true;
            }
            break;

            case 80408: {
                // A missing selection comes back as the text "null" because of String.valueOf.
                String selected = String.valueOf(comboBox.getSelectedItem());
                piece.resetData();
                piece.setResponse(selected);
                actionDone = true;
            }
            break;

            case 80409: {
                // Same format as the list: each item is followed by a separator, and no items give
                // "".
                int size = comboBox.getItemCount();
                for (int i = 0; i < size; i++) {
                    data += comboBox.getItemAt(i) + "<ia_separator>";
                }
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;

            case 80411: {
                data = String.valueOf(comboBox.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Actions performed via normal parsing routines.
     *
     * @param messageLabel
     * @param piece
     */
    private void performMessageLabelAction(MessageLabel messageLabel, AutomationInstructionPiece piece) {
        // Supports the text, collect and visibility actions.
        String data = "";
        success = true;
        switch (piece.getAction()) {

            // get text
            case 80402: {
                String text = "";
                // The RAW_MSG client property, when present, is reported in place of the displayed
                // text. It is cast to String, so it must hold one.
                Object rawMsg = messageLabel.getClientProperty("RAW_MSG");
                if (rawMsg != null) {
                    text = (String) rawMsg;
                } else {
                    text = messageLabel.getText();
                }
                piece.resetData();
                piece.setResponse(text);
                actionDone = true;
            }
            break;

            case 80410: {
                // Prepends the text of the found component to the response.
                if (messageLabel.isShowing() && messageLabel.getText() != null) {
                    // Uses the displayed text, not the RAW_MSG value used by the text query.
                    piece.setResponse(messageLabel.getText() + "<ia_separator>" + piece.getResponse());
                }
            }
            break;

            case 80411: {
                data = String.valueOf(messageLabel.isShowing());
                piece.resetData();
                piece.setResponse(data);
                actionDone = true;
            }
            break;
        } // end switch
    }

    /**
     * Walks through the tree component.
     *
     * @param componentTree
     * @param node
     */
    private void walkTreeNodes(ComponentTree componentTree, ComponentTreeNode node) {
        // Walks the tree depth-first through the model. Each node's component is handed to
        // walkComponent, where only a TriStateCheckBox branch can act on it.
        ComponentTreeModel model = componentTree.getTreeModel();
        int childCount = model.getChildNodeCount(node);
        for (int i = 0; i < childCount; i++) {

            ComponentTreeNode child = model.getChildNode(node, i);
            // Every node component must be a TriStateCheckBox, or this cast throws.
            TriStateCheckBox nodeComponent = (TriStateCheckBox) componentTree.getNodeComponent(child);
            // Matching uses the instruction field. Once actionDone is set, later nodes are still
            // visited, but walkComponent returns at once for each.
            walkComponent(nodeComponent, instruction);

            // Just in case there's a subtree.
            if (!model.isLeafNode(child)) {
                // Recurses only below non-leaf nodes, so a model that contains a cycle would not
                // terminate.
                walkTreeNodes(componentTree, child);
            }
        }
    }

    /**
     * Called in case of Dialog
     *
     * @param piece
     * @return
     */
    private AutomationInstructionPiece handleDialogs(AutomationInstructionPiece piece) {
        // Covers every window the application owns, including hidden ones, which is why visibility
        // is checked before walking.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            // If it's the installer's own dialog version
            if (windows[i] instanceof StandardAlertDialog) {
                // Set before the title check, so after the loop the dialog type reflects the last
                // StandardAlertDialog or JDialog in the array, whether or not its title matched.
                piece.setDialogType(80202);
                StandardAlertDialog idialog = (StandardAlertDialog) windows[i];
                // Tested before the JDialog branch so that this kind gets its own dialog type even
                // if it is also a JDialog. A null title throws here.
                if (idialog != null && idialog.isVisible() && idialog.getTitle().equalsIgnoreCase(piece.getDialogTitle())) {
                    walkComponent(idialog, piece);
                }
            } // Else plain old dialog version
            else if (windows[i] instanceof JDialog) {
                // Any other visible JDialog with a matching title, compared ignoring case, is
                // walked as a plain container.
                piece.setDialogType(80201);
                JDialog dialog = (JDialog) windows[i];
                if (dialog != null && dialog.isVisible() && dialog.getTitle().equalsIgnoreCase(piece.getDialogTitle())) {
                    walkComponent(dialog, piece);
                }
            }
        }
        return piece;
    }

    /**
     * Handles the Frames object.
     *
     * @param piece
     * @return
     */
    private AutomationInstructionPiece handleFrames(AutomationInstructionPiece piece) {
        // Only JFrame windows are considered; dialogs are handled by handleDialogs.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            // If it's a frame
            if (windows[i] instanceof JFrame) {
                JFrame aframe = (JFrame) windows[i];
                // Every visible frame whose title matches, ignoring case, is walked. Once a
                // terminal action sets actionDone, walks of later frames return at once.
                if (aframe != null && aframe.isVisible() && aframe.getTitle().equalsIgnoreCase(piece.getWindowTitle())) {
                    walkComponent(aframe, piece);
                }
            }
        }
        return piece;
    }
 } // End Class
