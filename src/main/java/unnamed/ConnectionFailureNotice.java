package unnamed;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;

/**
 *  Tells the end user, when he goes on, that the remote server his archives
 *  were to be deployed to could not be reached with what he typed: the
 *  archives are saved for him to deploy later.
 */
public class ConnectionFailureNotice {

    public void display(boolean modal) {
        iStandardDialog dialog = DialogFactory.createStandardDialog(AAMgr.getInstance().getAAFrame(),
                IAResourceBundle.getValue("ConnectionFailureNotice.title"),
                IAResourceBundle.getValue("ConnectionFailureNotice.label"),
                IAResourceBundle.getValue("ConnectionFailureNotice.narrative"), iStandardDialog.WARNING);
        dialog.setModal(modal);
        ((java.awt.Component) dialog).setVisible(true);
    }
}
