package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Color;

/**
 *  Makes the installer's frame for the designer's preview of the install panels.
 */
public class InstallFrameFactory {

    /** The background of the panels of the frames made last. */
    public static Color defaultColor = null;

    public static InstallerFrame createTextBlockWithId(String title, InstallFrameConfigurator configurator, String frameId) {
        InstallerFrame frame = new InstallerFrame(title, configurator);
        frame.setName(frameId);
        return frame;
    }
}
