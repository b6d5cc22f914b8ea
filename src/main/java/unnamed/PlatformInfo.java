package unnamed;

import com.zerog.util.ZGUtil;

/**
 *  What this platform offers a command: a terminal it can run in (an xterm
 *  on Unix, the Terminal on macOS).
 */
public class PlatformInfo {

    /** A Unix with X: a command can run in an xterm. */
    public static final boolean terminalPlatform = ZGUtil.UNIX && !ZGUtil.MACOSX && !ZGUtil.UNIX_OS400;

    /** macOS: a command can run in the Terminal. */
    public static final boolean otherTerminalPlatform = ZGUtil.MACOSX;

    /** Whether commands are started another way than by ExecPU's default (no platform here needs one). */
    public static boolean useAlternateExec = false;
}
