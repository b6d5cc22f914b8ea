package unnamed;

import com.zerog.ia.installer.util.BidiUtilFactory;

import java.awt.Component;

/**
 *  Lays a component out in the direction of the installer's language.
 */
public class BidiSupport {
    public static void applyOrientation(Component c) {
        BidiUtilFactory.getInstance().applyComponentOrientation(c);
    }
}
