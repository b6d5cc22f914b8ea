package unnamed;

/**
 *  Whether the installer's widgets show their automation ids (LBL_1,
 *  TXTFLD_1...) as tool tips: when it runs with full debug output
 *  (lax.debug.all).
 */
public class ToolTipSettings {
    public static boolean isShowToolTips() {
        return DebugLog.debugLevel >= 3;
    }
}
