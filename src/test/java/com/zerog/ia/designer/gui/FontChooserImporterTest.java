/*
 * Drives the font chooser dialog through its real Swing components. The first test checks that
 * importing a TrueType file copies it into the designer's font folder under its family name, adds
 * that family to the default font names, and lets it be chosen. The second test checks that a size
 * chosen for such a font is kept. The find and waitFor helpers search the showing windows'
 * component trees, polling, so the test can act on a dialog that another thread opened and is
 * blocked in. Both tests are skipped when the font file is absent.
 */
package com.zerog.ia.designer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.SelectionList;

/** A .ttf imported in the font chooser is kept in the designer's fonts and chosen. */
public class FontChooserImporterTest {
    /**
     * A TrueType file at a fixed system path; its family name is read from the file itself rather
     * than assumed.
     */
    private static final File TTF = new File("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf");

    /**
     * Depth-first search of c's descendants for the first component of the given type. When text
     * is non-null, the component must also be an AbstractButton whose label equals text. A match
     * inside a nested container is searched for twice, once to test and once to return it.
     */
    static Component find(Container c, Class type, String text) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (text == null || k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))) {
                return k;
            }
            if (k instanceof Container && find((Container) k, type, text) != null) {
                return find((Container) k, type, text);
            }
        }
        return null;
    }

    /**
     * Polls every 100 ms, up to 300 times (about 30 seconds), across all showing windows. If
     * nothing turns up it fails with an AssertionError naming the type and text.
     */
    static Component waitFor(Class type, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                Component c = w.isShowing() ? find(w, type, text) : null;
                if (c != null) {
                    return c;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    @Test
    public void anImportedFontIsKeptAndChosen() throws Exception {
        assumeTrue(TTF.isFile());
        // createTempFile, then delete, then mkdirs turns a unique name into an empty folder, which
        // is then set as user.dir.
        File home = File.createTempFile("fonts", "");
        home.delete();
        home.mkdirs();
        System.setProperty("user.dir", home.getPath());
        final FontChooserImporter importer = new FontChooserImporter(new JPanel(), false, new Font("SansSerif", Font.PLAIN, 12), Color.black);
        final boolean[] accepted = new boolean[1];
        // executeDialog is run on its own thread so this thread can click through the dialog; the
        // one-element array carries its result back.
        Thread shower = new Thread() {
            public void run() {
                accepted[0] = importer.executeDialog();
            }
        };
        shower.start();
        final AbstractButton importButton = (AbstractButton) waitFor(AbstractButton.class, "Import Font...");
        // The click opens a file chooser, so it is posted with invokeLater instead of waited for,
        // and the chooser is then found by polling.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                importButton.doClick();
            }
        });
        final JFileChooser chooser = (JFileChooser) waitFor(JFileChooser.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(TTF);
                chooser.approveSelection();
            }
        });
        // The expected file name is the font name read from the same TTF, trimmed, plus .ttf.
        String family = Font.createFont(Font.TRUETYPE_FONT, TTF).getName().trim();
        File kept = new File(FontChooserImporter.IA_FONT_DIR, family + ".ttf");
        // The copy may land after approveSelection returns, so the file is polled for up to about
        // 30 seconds.
        for (int i = 0; i < 300 && !kept.isFile(); i++) {
            Thread.sleep(100);
        }
        // On failure the message lists what the font folder holds.
        assertTrue(kept + " " + Arrays.toString(new File(FontChooserImporter.IA_FONT_DIR).list()), kept.isFile());
        assertTrue(Arrays.asList(FontChooserImporter.getDefaultFontNames()).contains(family));
        final String chosen = family;
        final Container window = importButton.getTopLevelAncestor();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The first SelectionList found in the dialog's window is taken as the family
                // list, and the imported family is selected in it.
                SelectionList families = (SelectionList) find(window, SelectionList.class, null);
                families.setSelectedIndex(Arrays.asList(families.getItems()).indexOf(chosen));
            }
        });
        final AbstractButton ok = (AbstractButton) waitFor(AbstractButton.class, "OK");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ok.doClick();
            }
        });
        // After OK the dialog thread should finish; accepted is read once it has joined or ten
        // seconds have passed.
        shower.join(10000);
        assertTrue(accepted[0]);
        assertEquals(family, importer.getChosenFont().getName());
    }

    @Test
    public void aSizeChosenForAnImportedFontIsKept() throws Exception {
        assumeTrue(TTF.isFile());
        final String family = Font.createFont(Font.TRUETYPE_FONT, TTF).getName().trim();
        // The font file is placed in the font folder directly, with no import, before the chooser
        // is built; the family is then looked up in its list.
        new File(FontChooserImporter.IA_FONT_DIR).mkdirs();
        Files.copy(TTF.toPath(), new File(FontChooserImporter.IA_FONT_DIR, family + ".ttf").toPath(), StandardCopyOption.REPLACE_EXISTING);
        final FontChooserImporter importer = new FontChooserImporter(new JPanel(), false, new Font("SansSerif", Font.PLAIN, 12), Color.black);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SelectionList families = (SelectionList) find(importer, SelectionList.class, null);
                families.setSelectedIndex(Arrays.asList(families.getItems()).indexOf(family));
                // The size list is taken as the last component of the family list's parent.
                SelectionList sizes = (SelectionList) families.getParent().getComponent(families.getParent().getComponentCount() - 1);
                sizes.setSelectedIndex(Arrays.asList(sizes.getItems()).indexOf("24"));
            }
        });
        assertEquals(family, importer.getChosenFont().getName());
        // Choosing 24 after the family must yield a font of that family at size 24.
        assertEquals(24, importer.getChosenFont().getSize());
    }
}
