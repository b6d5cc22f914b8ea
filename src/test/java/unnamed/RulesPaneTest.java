/*
 * Drives the rules pane against a real project and InstallFile piece, reaching the pane's private
 * widgets by reflection so it can type an expression, press Validate and Remove, and edit the
 * rules table, then checks the piece's rules and rule expression. The constructor gives the
 * project a property change manager and adds the piece to the project before pointing the pane at
 * the piece. answer runs on its own thread, polling for a showing dialog and clicking the button
 * with the given label on the event queue, so that a dialog raised by a table edit gets closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JLabel;

import org.junit.Test;

/** The Rules pane of a piece: add a rule, Validate the expression, rename and remove the rule. */
public class RulesPaneTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts from a fresh project,
     * piece and pane.
     */
    private Installer project = ProjectManager.newProject();
    private InstallFile piece = new InstallFile();
    private RulesContainerPanel pane = new RulesContainerPanel(new JPanel());

    public RulesPaneTest() {
        project.setPropertyChangeManager(new PropertyChangeManager(project, new DesignerFrame(false)));
        project.addVisualChild(piece);
        piece.setInstaller(project);
        pane.setObject(piece);
    }

    /**
     * Reads a private field of the pane through reflection; a name the class lacks throws
     * NoSuchFieldException and fails the test.
     */
    private Object field(String name) throws Exception {
        Field f = RulesContainerPanel.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(pane);
    }

    private void typeExpression(String expression) throws Exception {
        ScrollingTextArea field = (ScrollingTextArea) field("expressionField");
        field.setText(expression);
        // The pane is told the text changed as if it were typed; the first test shows the piece's
        // expression follows at once.
        field.fireTextChanged();
    }

    /**
     * Returns the whole label text; callers search it with indexOf for a resource bundle message,
     * so any text around the message does not matter.
     */
    private String validate() throws Exception {
        ((AbstractButton) field("validateButton")).doClick();
        return ((JLabel) field("expressionLabel")).getText();
    }

    @Test
    public void aRuleIsAddedValidatedAndRemoved() throws Exception {
        pane.addRuleByClassName(CompareVariable.class.getName());
        assertEquals(1, piece.getAllRules().size());
        String id = piece.getRuleAt(0).getRuleId();
        // A newly added rule becomes the whole expression: its id alone.
        assertEquals(id, piece.getRuleExpression());
        assertTrue(project.isSaveDirty());

        // A trailing operator, an unknown id and a negated group give the three validation
        // messages in turn.
        typeExpression(id + " &&");
        assertEquals(id + " &&", piece.getRuleExpression());
        assertTrue(validate().indexOf(IAResourceBundle.getValue("Designer.rules.new.container.validation.illegalOperatorStartEnd")) != -1);
        typeExpression("!(" + id + " || UNKNOWN)");
        assertTrue(validate().indexOf(IAResourceBundle.getValue("Designer.rules.new.container.validation.invalid.ruleid")) != -1);
        typeExpression("!(" + id + ")");
        assertTrue(validate().indexOf(IAResourceBundle.getValue("Designer.rules.new.container.validation.valid")) != -1);

        ((AbstractButton) field("removeButton")).doClick();
        assertEquals(0, piece.getAllRules().size());
        // Removing the only rule leaves the expression empty, not null.
        assertEquals("", piece.getRuleExpression());
    }

    @Test
    public void aRenamedRuleKeepsItsPlaceInTheExpressionAndABadIdIsRefused() throws Exception {
        pane.addRuleByClassName(CompareVariable.class.getName());
        pane.addRuleByClassName(CompareVariable.class.getName());
        Rule second = piece.getRuleAt(1);
        JTable table = (JTable) field("rulesTable");
        // Row 1 is the second rule and column 1 holds its id; the rename rewrites that id inside
        // the expression, where the two rules are joined by &&.
        table.setRowSelectionInterval(1, 1);
        table.setValueAt("DOCS", 1, 1);
        assertEquals("DOCS", second.getRuleId());
        assertEquals(piece.getRuleAt(0).getRuleId() + " && DOCS", piece.getRuleExpression());

        // The id A&B is refused with a dialog, so answer starts first and its thread presses OK
        // while the dialog holds this one; the id and expression stay as DOCS.
        answer("OK");
        table.setValueAt("A&B", 1, 1);
        assertEquals("DOCS", second.getRuleId());
        assertTrue(piece.getRuleExpression().endsWith("&& DOCS"));
    }

    /** Presses the button of the next modal dialog shown. */
    public static void answer(final String label) {
        new Thread() {
            public void run() {
                // Up to 100 polls about 100 ms apart, so it gives up after roughly ten seconds if
                // no dialog with that button shows.
                for (int tries = 0; tries < 100; tries++) {
                    Window[] windows = Window.getWindows();
                    for (int i = 0; i < windows.length; i++) {
                        // Only dialogs that are showing are searched; other windows are skipped.
                        final AbstractButton b = windows[i] instanceof Dialog && windows[i].isShowing() ? button(windows[i], label) : null;
                        if (b != null) {
                            // The 300 ms wait comes before the click is posted.
                            pause(300); // till the dialog has heard it is shown
                            // The click is posted to the event dispatch thread, where Swing
                            // components expect to be used.
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    b.doClick();
                                }
                            });
                            return;
                        }
                    }
                    pause(100);
                }
            }
        }.start();
    }

    private static void pause(long millis) {
        try {
            // An interruption is swallowed, so a pause may end early.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Searches the container tree depth first for the first button whose text equals label
     * exactly, and returns null if there is none.
     */
    private static AbstractButton button(Container c, String label) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof AbstractButton && label.equals(((AbstractButton) children[i]).getText())) {
                return (AbstractButton) children[i];
            }
            if (children[i] instanceof Container) {
                AbstractButton b = button((Container) children[i], label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
