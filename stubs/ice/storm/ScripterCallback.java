/*
 * Stand-in for ICEbrowser (ICEsoft's ice.storm), which can't be had: what a
 * page's scripts ask of the program showing it (alerts, errors, limits).
 */
package ice.storm;

public interface ScripterCallback {
    public boolean allowScriptClose(Viewport viewport, boolean flag);

    public long getMaxScriptRunningTime();

    public boolean interruptLongRunningScript(Viewport viewport, long runningTime);

    public void reportScriptError(Viewport viewport, boolean isWarning, String message, String sourceName, int lineNumber, String lineSource, int columnNumber);

    public void scriptAlert(Viewport viewport, String message);

    public boolean scriptConfirm(Viewport viewport, String message);

    public void scriptPrint(Viewport viewport);

    public String scriptPrompt(Viewport viewport, String message, String defaultValue);
}
