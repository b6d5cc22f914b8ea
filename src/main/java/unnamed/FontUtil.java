package unnamed;

import com.zerog.util.ZGUtil;

import java.awt.Font;

/**
 *  Fonts of the installer's screens on a high-DPI display.
 */
public class FontUtil {

    /**
     *  The font scaled to the display's DPI where the VM does not scale it.
     */
    public static Font adjustFont(Font font) {
        if (ZGUtil.hasHighDPISettings() && !ZGUtil.isHighDPIWithJava9AndAbove()) {
            return font.deriveFont((float) ZGUtil.getDPIScaleSize(font.getSize()));
        }
        return font;
    }
}
