/*
 * Builds the installer's start windows under a display and checks three of them. The language
 * dialog lists a subset of the given locales by their own names and confirms the chosen one on
 * Enter. The help dialog decodes escapes and entities in its heading and body, and the media panel
 * factory returns a splash window with a progress panel at least as wide as its image.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 *  The windows of the installer's start: the splash, the language choice
 *  and the help (run under Xvfb).
 */
public class StartWindowsTest {

    /**
     * Searches depth first for the first component of the given type; when a subtree holds a
     * match, that subtree is searched a second time to return it.
     */
    private static Component find(Container c, Class type) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                return children[i];
            }
            if (children[i] instanceof Container && find((Container) children[i], type) != null) {
                return find((Container) children[i], type);
            }
        }
        return null;
    }

    @Test
    public void theLanguagesOfTheSystemsGroupAreOfferedByNameAndTheChosenOneIsTaken() {
        Locale system = Locale.getDefault();
        // The default locale is set to English and restored in finally, so later tests see the
        // system's default again.
        Locale.setDefault(Locale.ENGLISH);
        try {
            LanguageDialog dialog = new LanguageDialog(null, new Locale[]{new Locale("fi"), Locale.FRENCH, Locale.ENGLISH, Locale.JAPANESE}, null);
            Choice languages = (Choice) find(dialog, Choice.class);
            // Four locales are offered but three items are listed, with English selected and
            // Finnish shown by its own name, Suomi, third.
            assertEquals(3, languages.getItemCount());
            assertEquals("English", languages.getSelectedItem());
            assertEquals("Suomi", languages.getItem(2));
            // Item 1 is French here; Enter confirms it, and the dialog reports the French locale.
            languages.select(1);
            dialog.keyPressed(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            assertTrue(dialog.isConfirmed());
            assertEquals(Locale.FRENCH, dialog.getSelectedLocale());
            dialog.dispose();
        } finally {
            Locale.setDefault(system);
        }
    }

    @Test
    public void theHelpShowsItsTextDecodedAndTheSplashItsImageAndProgress() {
        // An installer is set on the LifeCycleManager before the help dialog is made.
        LifeCycleManager.setInstaller(new Installer());
        HelpDialog help = new HelpDialog(null, false, true);
        // The heading and body carry literal backslash-u escapes and an HTML entity, and the
        // assertions expect both decoded.
        help.setHeading("Caf\\u00e9 help");
        help.setBody("Fish &amp; chips \\u00e0 la carte");
        assertEquals("Caf\u00e9 help", help.getTitle());
        assertEquals("Fish & chips \u00e0 la carte", ((JTextArea) find(help, JTextArea.class)).getText());
        help.dispose();

        Image image = new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB);
        FrameHost splash = MediaPanelFactory.createMediaPanelSimple("", image, true, false, null, 0, "Dialog", 12, 0, "", false, "true", 0);
        // The result is checked by type: a splash window whose content panel offers progress and
        // whose window is at least as wide as the 300 pixel image.
        assertTrue(splash instanceof MirebexSplashWindow);
        assertTrue(splash.getContentPanel() instanceof ProgressBarAccess);
        assertTrue(((MirebexSplashWindow) splash).getWindow().getWidth() >= 300);
        splash.dispose();
    }
}
