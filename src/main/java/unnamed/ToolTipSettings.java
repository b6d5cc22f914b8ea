package unnamed;

/**
 *  Whether the installer's controls show their component ids (LBL_1,
 *  TXTFLD_2...) as tool tips, for those who write GUI automation scripts:
 *  the system property ia.show.componentids=true turns it on.
 */
public class ToolTipSettings {
    public static boolean isShowToolTips() {
        return Boolean.getBoolean("ia.show.componentids");
    }
}
