/*
 * Checks whether the first program argument is an automation flag and, if so, installs the
 * automation hooks and strips that flag before the rest of the program sees the arguments.
 */
package unnamed;

public class AutomationArgs {

    public static String[] handleArgs(String[] originals) {

        String[] strippedArgs = originals;

        if (isAutomationArg(originals)) {

            // For {"-gui_auto:9000", "-x"} the port is 9000 and {"-x"} is returned; a non-numeric
            // suffix throws NumberFormatException before any hook is installed.
            int port = parsePort(originals);

            WindowActivationHook.install(new WindowAutomationListener(port));
            ComponentShownHook.install(new ComponentAutomationListener(port));
            // The parsed port is used only by the two event senders; the instruction server
            // listens on the fixed port 8575.
            new AutomationServer().start2(8575);

            strippedArgs = stripAutomationArg(originals);
        }
        return strippedArgs;
    }

    private static boolean isAutomationArg(String[] args) {
        return args.length > 0 && args[0].startsWith("-gui_auto:");
    }

    private static int parsePort(String[] args) {
        return Integer.parseInt(args[0].substring("-gui_auto:".length()));
    }

    private static String[] stripAutomationArg(String[] args) {
        String[] strippedArgs = new String[args.length - 1];
        System.arraycopy(args, 1, strippedArgs, 0, strippedArgs.length);
        return strippedArgs;
    }
}
