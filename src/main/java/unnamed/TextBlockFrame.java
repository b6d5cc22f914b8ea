package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

/**
 *  A block of text in the font and colour of the installer's frame, with
 *  the component id automation finds it by.
 */
public class TextBlockFrame extends InstallTextPanel implements TextBlockControl {
    public TextBlockFrame(String text, InstallFrameConfigurator configurator, String id) {
        super(configurator, InstallerTheme.getTextFont());
        setText(text);
        setName(id);
    }
}
