/*
 * Shows a ShowDialogAction's dialog in Swing mode while a helper thread presses its cancel button,
 * labeled "Go Back". It then checks that the chosen action is PREVIOUS and that
 * CHOSEN_DIALOG_BUTTON holds "1". The thread polls every 100 ms, for at most 100 tries, and clicks
 * on the event thread. The assertions rely on installSelf returning only after the dialog closes.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;

import org.junit.Test;

import unnamed.InstallerState;

/**
 *  The message dialog action shows its dialog and records the button pressed.
 */
public class ShowDialogActionTest {

    /**
     * Searches the component tree depth-first and returns the first button whose text matches
     * exactly, or null when there is none.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container && button((Container) k, text) != null) {
                return button((Container) k, text);
            }
        }
        return null;
    }

    @Test
    public void theButtonPressedIsRecordedAndChoosesWhereToGo() throws Exception {
        InstallerState.setUiMode(InstallerState.SWING);
        ShowDialogAction action = new ShowDialogAction();
        action.setTitle("Question");
        action.setButtonCombination(1);
        // The cancel button gets the label the presser looks for, and pressing it leads to
        // PREVIOUS.
        action.setCancelButtonLabel("Go Back");
        action.setCancelDismissalAction(ShowDialogAction.PREVIOUS);
        Thread presser = new Thread() {
            public void run() {
                for (int tries = 0; tries < 100; tries++) {
                    for (final Window w : Window.getWindows()) {
                        // Only showing dialogs are searched, so buttons in hidden windows are
                        // never clicked.
                        final AbstractButton b = w instanceof Dialog && w.isShowing() ? button(w, "Go Back") : null;
                        if (b != null) {
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    b.doClick();
                                }
                            });
                            // Stops after the first click, so the dialog is pressed at most once.
                            return;
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        presser.start();
        action.installSelf(false);
        assertEquals(ShowDialogAction.PREVIOUS, action.getChosenAction());
        // The cancel button is recorded as "1"; the main button would be "0".
        assertEquals("1", VariableManager.getInstance().getVariable("CHOSEN_DIALOG_BUTTON"));
    }
}
