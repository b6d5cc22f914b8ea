package unnamed;

import java.awt.Frame;

/**
 *  Completes an exit the installer was told to make: its windows go away
 *  (the installer has ended unless it runs inside the designer).
 */
public class ExitHandler {
    public static void completeExit(Object installer) {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].dispose();
        }
    }
}
