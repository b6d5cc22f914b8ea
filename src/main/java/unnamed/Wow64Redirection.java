/*
 * Turns off WOW64 file-system redirection through the static disable call and restores it through
 * revert on the instance, only for WOW64 processes on Windows outside pure-Java mode. disable
 * stores the state token from the native call in a static field that revert passes back, so
 * disable must run before revert; on other platforms, or when the call fails, the stored state is
 * -1.
 */
package unnamed;

import com.zerog.ia.platform.Sys;
import com.zerog.util.ZGUtil;
import com.zerog.util.nativelib.win32.Win32Exception;
import com.zerog.util.nativelib.win32.WindowsFileServicesWrapper;

public class Wow64Redirection {
    private static int savedState;
    
    /**
     * savedState is still 0 when this runs, so the first instance carries 0 until disable is
     * called.
     */
    private static Wow64Redirection instance = new Wow64Redirection(savedState); 
    
    public static void disable() {
        int state = -1;
        if (ZGUtil.WIN32 && !ZGUtil.getRunningPure() && Sys.isRunningWow64()) {
            try {
                state = WindowsFileServicesWrapper.disableWow64FsRedirection();
            } catch (Win32Exception w) {
                w.printStackTrace();
            }                       
        }
        savedState = state;
        // A new instance replaces the shared one, but every instance reads the same static
        // savedState.
        instance = new Wow64Redirection(savedState);
    }
    
    public void revert() {
        if (ZGUtil.WIN32 && !ZGUtil.getRunningPure() && Sys.isRunningWow64()) {
            try {
                WindowsFileServicesWrapper.revertWow64FsRedirection(savedState);
            } catch (Win32Exception w) {
                w.printStackTrace();
            }                       
        }        
    }
    
    private Wow64Redirection(int savedState) {
        // The constructor writes the static field, so creating any instance overwrites the saved
        // state with its argument.
        Wow64Redirection.savedState = savedState;
    }
    
    public static Wow64Redirection getInstance() {
        return instance;
    }    
}
