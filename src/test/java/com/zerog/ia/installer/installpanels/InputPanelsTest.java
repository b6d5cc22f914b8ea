/*
 * Builds the wizard's input panels directly from their actions, answers them by setting Swing
 * fields, and checks okToContinueProxy and the variables it writes. setUp registers a fresh
 * Installer and initializes the panel with a code proxy. all walks the component tree so fields
 * can be found by type and position. Before a call that should be refused, dismissAlert is started
 * so a helper thread presses OK on the alert. One test shows a panel inside the wizard frame to
 * check layout and scrolling, and the last runs an install to see a billboard image on the
 * progress panel.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.GetPassword;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.HTMLPanelAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.iGetUserInput;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.GridLayoutImpl;
import unnamed.I18NAccessImpl;
import unnamed.InstallTextPanel;
import unnamed.InstallerFrame;
import unnamed.InstallerControlImpl;
import unnamed.MD5Digest;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;

/**
 *  The wizard's input panels: values land in the variables, a mandatory
 *  field left empty and a wrong password are refused.
 */
public class InputPanelsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A fresh Installer is registered for every panel. initializeUIProxy then builds the
     * components the tests look up afterwards.
     */
    private static CustomCodePanelProxy setUp(ZGInstallPanelProxy panel) {
        Installer installer = new Installer();
        LifeCycleManager.setInstaller(installer);
        CustomCodePanelProxy proxy = new CustomCodePanelProxy(installer, new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), new InstallerControlImpl(installer));
        panel.initializeUIProxy(proxy);
        return proxy;
    }

    /**
     * Searches depth-first in component order, so elementAt indices follow layout order. A match
     * that is itself a container is searched too. Results are appended to found, which is also
     * returned.
     */
    static Vector all(Container c, Class type, Vector found) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.addElement(k);
            }
            if (k instanceof Container) {
                all((Container) k, type, found);
            }
        }
        return found;
    }

    /** Clicks OK on the alert a refusal shows. */
    private static void dismissAlert() {
        // Started before the call under test, this thread polls separately so OK can be pressed
        // while that call waits on the alert.
        new Thread() {
            public void run() {
                // Up to 100 polls 100 ms apart, about ten seconds, then it gives up silently.
                for (int tries = 0; tries < 100; tries++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof Dialog && w.isShowing()) {
                            for (Object b : all(w, AbstractButton.class, new Vector())) {
                                final AbstractButton button = (AbstractButton) b;
                                if (!"OK".equals(button.getText())) {
                                    continue;
                                }
                                EventQueue.invokeLater(new Runnable() {
                                    public void run() {
                                        button.doClick();
                                    }
                                });
                                // Each call clicks only once, so a second alert would need another
                                // dismissAlert.
                                return;
                            }
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
    }

    /**
     * labels and variables are parallel arrays, and each label becomes one component bound to the
     * variable at the same index.
     */
    private static GUIGroupData group(int type, boolean mandatory, String[] labels, String[] variables) {
        GUIGroupData g = new GUIGroupData();
        g.setCaption("Group");
        g.setComponentType(type);
        g.setMandatory(mandatory);
        Vector v = new Vector();
        for (int i = 0; i < labels.length; i++) {
            GUIComponentData d = new GUIComponentData();
            d.setLabel(labels[i]);
            d.setVariableName(variables[i]);
            v.addElement(d);
        }
        g.setComponents(v);
        return g;
    }

    private static String var(String name) {
        return String.valueOf(VariableManager.getInstance().getVariable(name));
    }

    @Test
    public void advancedInputRefusesAnEmptyMandatoryFieldAndWritesTheGroupsVariables() throws Exception {
        GetUserInput action = new GetUserInput();
        Vector groups = new Vector();
        // The mandatory text field starts empty, so the first Next must be refused.
        groups.addElement(group(GUIGroupData.TEXT_FIELD, true, new String[]{"Host:"}, new String[]{"$GUI_HOST$"}));
        groups.addElement(group(GUIGroupData.CHECK_BOXES, false, new String[]{"Server", "Client"}, new String[]{"$GUI_SERVER$", "$GUI_CLIENT$"}));
        groups.addElement(group(GUIGroupData.LIST, false, new String[]{"English", "French"}, new String[]{"$GUI_EN$", "$GUI_FR$"}));
        action.setGuiGroups(groups);
        GetUserInputPanel panel = new GetUserInputPanel(action);
        setUp(panel);
        dismissAlert();
        assertFalse(panel.okToContinueProxy());

        ((JTextField) all((Container) panel.getPanel(), JTextField.class, new Vector()).elementAt(0)).setText("db.example.org");
        ((JCheckBox) all((Container) panel.getPanel(), JCheckBox.class, new Vector()).elementAt(1)).setSelected(true);
        ((JList) all((Container) panel.getPanel(), JList.class, new Vector()).elementAt(0)).setSelectedIndex(1);
        // After the test types a host, checks the second box (Client) and selects the second list
        // row (French), Next passes. Unchosen entries are written as "0" and chosen ones as "1".
        assertTrue(panel.okToContinueProxy());
        assertEquals("db.example.org", var("GUI_HOST"));
        assertEquals("0", var("GUI_SERVER"));
        assertEquals("1", var("GUI_CLIENT"));
        assertEquals("0", var("GUI_EN"));
        assertEquals("1", var("GUI_FR"));
    }

    @Test
    public void withAPromptEveryGroupCanBeReachedAndTheMandatoryRadioGroupGoesOnOnceAnswered() throws Exception {
        GetUserInput action = new GetUserInput();
        // one line at the frame's width, two at the panel's
        action.setPrompt("Choose the parts to install and the edition your licence covers; all can be changed later.");
        Vector groups = new Vector();
        // Four checkbox groups, with variables S0/C0 to S3/C3, push the last group out of view.
        for (int i = 0; i < 4; i++) {
            groups.addElement(group(GUIGroupData.CHECK_BOXES, false, new String[]{"Server", "Client"}, new String[]{"$S" + i + "$", "$C" + i + "$"}));
        }
        // The mandatory radio group comes last, so it can only be answered after scrolling.
        groups.addElement(group(GUIGroupData.RADIO_BUTTONS, true, new String[]{"Basic", "Enterprise"}, new String[]{"$ED_1$", "$ED_2$"}));
        action.setGuiGroups(groups);
        action.setInstaller(new Installer());
        GetUserInputPanel panel = new GetUserInputPanel(action);
        setUp(panel);
        // the wizard's frame, its list of steps beside the panel
        InstallerFrame frame = new InstallerFrame(action.getInstaller(), new Vector(Arrays.asList("Options")));
        frame.showPanel((Component) panel.getPanel(), "Options", -1);
        frame.setVisible(true);
        // Layout happens on the event thread after the frame is shown, so the test waits for it
        // before measuring.
        settle();
        // the prompt takes the height of its text and shows all of it
        InstallTextPanel prompt = (InstallTextPanel) all(frame, InstallTextPanel.class, new Vector()).elementAt(0);
        JTextArea text = prompt.getTextArea().getTextArea();
        // A visible height at least the preferred height means no line of the prompt is clipped.
        assertTrue(text.getVisibleRect().height >= text.getPreferredSize().height);
        // The prompt must also be shorter than its text plus two text lines, so it is not
        // stretched to fill the panel.
        assertTrue(prompt.getHeight() < text.getPreferredSize().height + 2 * text.getFontMetrics(text.getFont()).getHeight());
        // the groups scroll down to the last one
        AbstractButton enterprise = (AbstractButton) all(frame, JRadioButton.class, new Vector()).elementAt(1);
        // The groups sit in a GridLayoutImpl, which is used here as the JScrollPane around them.
        JScrollBar bar = ((JScrollPane) SwingUtilities.getAncestorOfClass(GridLayoutImpl.class, enterprise)).getVerticalScrollBar();
        // A showing scroll bar confirms that the groups overflow.
        assertTrue(bar.isShowing());
        bar.setValue(bar.getMaximum());
        settle();
        // After scrolling to the bottom, the Enterprise button must be fully visible.
        assertEquals(enterprise.getHeight(), enterprise.getVisibleRect().height);
        enterprise.doClick();
        // With the mandatory radio group answered, Next passes and the second option's variable is
        // "1".
        assertTrue(panel.okToContinueProxy());
        assertEquals("1", var("ED_2"));
        frame.dispose();
    }

    /** Lets the frame lay out (and lay out again) what it shows. */
    private static void settle() throws Exception {
        // Each of five rounds sleeps 100 ms, then runs an empty invokeAndWait, which returns only
        // after events queued before it are handled. Repeating covers layout that queues further
        // layout.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(() -> { });
        }
    }

    @Test
    public void theSimpleFormWritesEachRowAndTheList() throws Exception {
        CreateDialog action = new CreateDialog();
        action.setInputMethod(iGetUserInput.MULTIPLE_CHOICE);
        action.setVariableName("$PARTS$");
        Vector rows = new Vector();
        String[] labels = {"Docs", "Samples"};
        for (int i = 0; i < labels.length; i++) {
            EntryAtom a = new EntryAtom();
            a.setLabel(labels[i]);
            // Only the second row, Samples, starts selected.
            a.setDefaultSelected(i == 1);
            rows.addElement(a);
        }
        action.setEntryAtoms(rows);
        CreateDialogPanel panel = new CreateDialogPanel(action);
        setUp(panel);
        // Accepted with the defaults as they stand. The list quotes each row, with "" for the
        // unselected Docs, the chosen label sits under _2, and each row gets a 0/1 flag.
        assertTrue(panel.okToContinueProxy());
        assertEquals("\"\",\"Samples\"", var("PARTS"));
        assertEquals("Samples", var("PARTS_2"));
        assertEquals("0", var("PARTS_BOOLEAN_1"));
        assertEquals("1", var("PARTS_BOOLEAN_2"));
    }

    @Test
    public void theWizardRefusesAWrongPassword() throws Exception {
        GetPassword action = new GetPassword();
        Vector digests = new Vector();
        // There is a single digest, so a match reports index 1.
        digests.addElement(new MD5Digest("sesame").getHexDigest());
        action.setPasswordsList(digests);
        GetPasswordInstallPanel panel = new GetPasswordInstallPanel(action);
        setUp(panel);
        // The first text field found is the password entry.
        JTextField field = (JTextField) all((Container) panel.getPanel(), JTextField.class, new Vector()).elementAt(0);
        field.setText("guess");
        // The wrong password shows an alert, which the thread started here closes.
        dismissAlert();
        assertFalse(panel.okToContinueProxy());
        field.setText("sesame");
        assertTrue(panel.okToContinueProxy());
        // The plain password is stored, not its digest.
        assertEquals("sesame", var("USER_PASSWORD"));
        assertEquals("1", var("MATCHING_PASSWORD_INDEX"));
    }

    @Test
    public void theHtmlFormsFieldsGoToVariables() throws Exception {
        File page = tmp.newFile("form.html");
        // The form holds a text input with a value, a checked checkbox, and a select whose second
        // option is selected.
        Files.write(page.toPath(), ("<html><body><form><input type=\"text\" name=\"HTML_COLOUR\" value=\"green\">"
            + "<input type=\"checkbox\" name=\"HTML_NEWS\" value=\"yes\" checked>"
            + "<select name=\"HTML_SIZE\"><option value=\"s\">S</option><option value=\"l\" selected>L</option></select>"
            + "</form></body></html>").getBytes());
        HTMLPanelAction action = new HTMLPanelAction();
        action.setMessagePath(page.getPath());
        // With this set, each form field's name becomes the variable it is written to.
        action.setReadVariablesFromForm(true);
        HTMLInstallPanel panel = new HTMLInstallPanel(action);
        setUp(panel);
        // The page loads after setup returns, so okToContinueProxy is called up to 50 times, 100
        // ms apart, until the form's values land.
        for (int tries = 0; tries < 50 && VariableManager.getInstance().getVariable("HTML_COLOUR") == null; tries++) {
            Thread.sleep(100);
            panel.okToContinueProxy();
        }
        assertEquals("green", var("HTML_COLOUR"));
        // A checked box gives its value attribute, and a select gives the selected option's value
        // rather than its label.
        assertEquals("yes", var("HTML_NEWS"));
        assertEquals("l", var("HTML_SIZE"));
    }

    @Test
    public void theBillboardOfThePieceInstallingIsShown() throws Exception {
        File image = tmp.newFile("board.png");
        // The image is 40 by 20, and its width later shows that this image is the one displayed.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        File source = tmp.newFile("a.txt");
        // The install destination variable points at a temporary folder.
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", tmp.newFolder("dest").getPath());
        Installer installer = new Installer();
        Billboard board = new Billboard();
        board.setImagePath(image.getPath());
        installer.addVisualChild(board);
        InstallFile file = new InstallFile();
        file.setSourcePath(source.getPath());
        // The file is a child of the billboard, so installing it should bring that billboard up.
        board.addVisualChild(file);
        ProgressActionPanel progress = new ProgressActionPanel(installer);
        progress.initializeUIProxy(null);
        // The install runs on the test thread. The empty invokeAndWait that follows lets updates
        // already queued on the event thread finish before the panel is read.
        installer.install();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        BillboardImagePanel shown = (BillboardImagePanel) all((Container) progress.getPanel(), BillboardImagePanel.class, new Vector()).elementAt(0);
        assertNotNull(shown.image);
        // A width of 40 shows the panel holds the image written above.
        assertEquals(40, shown.image.getWidth(null));
    }
}
