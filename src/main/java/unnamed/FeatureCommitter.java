package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.util.Vector;

/**
 *  Makes the features checked in the tree those of an install set, the one
 *  the install then installs.
 */
public class FeatureCommitter {
    protected InstallFeaturesTreeModel model;

    public FeatureCommitter(InstallFeaturesTreeModel model) {
        this.model = model;
    }

    /**
     *  The checked features whose rules pass.
     */
    public void commitSelection(InstallSet set) {
        commit(set, true);
    }

    public void commitSelectionWithoutRules(InstallSet set) {
        commit(set, false);
    }

    private void commit(InstallSet set, boolean runRules) {
        Installer installer = model.installer;
        set.removeAllFeatures();
        Vector selected = model.getSelectedBundles();
        for (int i = 0; i < selected.size(); i++) {
            InstallBundle feature = (InstallBundle) selected.elementAt(i);
            if (!runRules || feature.checkRulesSelf(null)) {
                set.addInstallChild(feature);
            }
        }
        installer.setSetToInstall(set);
        installer.setDonotInstallRuleonIS();
    }
}
