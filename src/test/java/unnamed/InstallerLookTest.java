/*
 * Sets a look on a new project's frame configurator and checks it in three places: the designer's
 * preview frame, a runtime InstallerFrame built from the saved and reloaded project, and a
 * hover-coloured button. find() walks component trees to reach the labels being checked. Beans
 * design time is a static setting, so the test that sets it clears it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 *  The look chosen in the designer (font, colour, background image) shows in
 *  its preview and, after the project is saved, in the installer's frame
 *  (run under Xvfb).
 */
public class InstallerLookTest {

    /**
     * Depth-first search returning the first component of the type. A child is checked before its
     * subtree, and a matching subtree is searched twice: once to test it, once to return the
     * result.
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
    public void theLookChosenShowsInThePreviewAndInTheSavedInstallersFrame() throws Exception {
        File image = File.createTempFile("background", ".png");
        image.deleteOnExit();
        // An 8 by 8 image of solid green, so any pixel the background covers reads green.
        BufferedImage green = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = green.createGraphics();
        g.setColor(Color.green);
        g.fillRect(0, 0, 8, 8);
        ImageIO.write(green, "png", image);

        Installer project = ProjectManager.newProject();
        InstallFrameConfigurator look = project.getInstallFrameConfigurator();
        look.setUseSystemFontColorRGB(false);
        // With the system font colour turned off, this colour applies to panel text.
        look.setFontColorRGB(new Color(200, 0, 0).getRGB());
        look.setFontSize(19);
        // The colour of the current step in the step list.
        look.setChooseCurrentFontColorIntValue(Color.blue.getRGB());
        look.setUseBackgroundImage(true);
        // Path and name are set apart, and the path keeps its trailing separator.
        look.setBackgroundImagePath(image.getParent() + File.separator);
        look.setBackgroundImageName(image.getName());

        // The preview's first MultiLineLabel must carry the chosen font size and colour.
        Component preview = find(InstallFramePreviewPanel.createPreviewFrame(project, new JPanel()).getContentPane(), MultiLineLabel.class);
        assertEquals(19, preview.getFont().getSize());
        assertEquals(new Color(200, 0, 0), preview.getForeground());

        File file = File.createTempFile("look", ".iap_xml");
        file.deleteOnExit();
        ProjectManager.saveProject(file, project);
        Installer loaded = ProjectManager.loadProject(null, file, false, false);
        Vector steps = new Vector();
        steps.addElement("Welcome");
        // A runtime frame from the reloaded project, with one step named "Welcome".
        InstallerFrame frame = new InstallerFrame(loaded, steps);
        JPanel panel = new JPanel();
        JLabel text = new JLabel("text");
        // Text given the theme's font and colour after the frame is built must show the reloaded
        // look.
        text.setFont(InstallerTheme.getTextFont());
        text.setForeground(ThemeColors.getTextColor());
        panel.add(text);
        frame.showPanel(panel, "Title", -1);
        assertEquals(19, text.getFont().getSize());
        assertEquals(new Color(200, 0, 0), text.getForeground());
        Container content = (Container) frame.getContentPane();
        // The first label in the step list panel.
        JLabel step = (JLabel) find((Container) find(content, StepListPanel.class), JLabel.class);
        // Selecting step 0 makes it current, so it takes the current-step colour.
        frame.selectPanel(frame, 0);
        assertEquals("Welcome", step.getText());
        assertEquals(Color.blue, step.getForeground());
        // The content is sized and painted off screen; pixel (3, 3) lies inside the 8 by 8 corner
        // of the background image.
        content.setSize(600, 400);
        BufferedImage shot = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        content.paint(shot.getGraphics());
        assertEquals(Color.green.getRGB(), shot.getRGB(3, 3));
        frame.dispose();
    }

    @Test
    public void theDesignersPreviewShowsThePanelsTextColour() throws Exception {
        Installer project = ProjectManager.newProject();
        InstallFrameConfigurator look = project.getInstallFrameConfigurator();
        // a project the automation API made has no title font
        look.setTitleTextFontName(null);
        look.setUseSystemFontColorRGB(false);
        look.setFontColorRGB(new Color(0, 120, 0).getRGB());
        Beans.setDesignTime(true);
        try {
            InstallFramePreviewPanel preview = new InstallFramePreviewPanel(InstallFramePreviewPanel.createPreviewFrame(project, new JPanel()), project, null);
            Component text = find(preview, MultiLineLabel.class);
            // Painting at a real size is the step that must not fail.
            text.setSize(200, 50);
            text.paint(new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB).getGraphics());
            assertEquals(new Color(0, 120, 0), text.getForeground());
        } finally {
            // Design time is reset even if an assertion fails, so later tests run as at runtime.
            Beans.setDesignTime(false);
        }
    }

    @Test
    public void aButtonColouredOnHoverKeepsOneListenerHoweverOftenItChanges() {
        InstallFrameConfigurator look = ProjectManager.newProject().getInstallFrameConfigurator();
        // Turns on colouring on hover, which the button handles through a mouse listener.
        look.setRuntimePanelHoverButtonBehavior(1);
        InstallerButton button = new InstallerButton("Next");
        int listeners = button.getMouseListeners().length;
        // each change of the button's state applies the look again
        for (int i = 0; i < 3; i++) {
            button.applyConfigurator(look);
        }
        // Three applications add exactly one listener in total.
        assertEquals(listeners + 1, button.getMouseListeners().length);
    }
}
