package unnamed;

import com.zerog.ia.installer.util.BidiUtilFactory;

/**
 *  Makes the text labels of the installer's screens, aligned to the side
 *  the installer's language starts from.
 */
public class LabelFactory {
    public static TextLabel createStatusLabel(String text) {
        boolean leftToRight = BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight();
        return new TextLabel(text, leftToRight ? 0 : 2);
    }
}
