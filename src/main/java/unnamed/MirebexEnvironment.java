package unnamed;

import java.awt.GraphicsEnvironment;

/**
 *  What the environment the program runs in offers.
 */
public class MirebexEnvironment
{
    public static boolean isGuiAvailable()
    {
        return !GraphicsEnvironment.isHeadless();
    }
}
