package unnamed;

import com.zerog.util.ZGUtil;

/**
 *  Which labels the wizard's buttons are sized for: Mac OS X wizards use
 *  their platform's words (Continue, Quit).
 */
public class ButtonLabels {
    public static boolean useAlternateLabels() {
        return ZGUtil.MACOSX;
    }
}
