package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.registry.UUID;

import java.util.Vector;

/**
 *  The installed features of a product as the uninstaller offers them (those
 *  its record holds something of): a check means uninstall, or
 *  (checkMeansUninstall not set) keep.
 */
public class UninstallFeaturesTreeModel extends InstallFeaturesTreeModel {
    private Vector installed;
    private boolean checkMeansUninstall;

    public UninstallFeaturesTreeModel(InstallRegistry registry, UUID product, String productPath, boolean checkMeansUninstall) {
        super(Uninstaller.getInstance().getInstaller());
        this.installed = Uninstaller.getInstance().getInstalledFeatures();
        this.checkMeansUninstall = checkMeansUninstall;
        Vector nodes = getAllNodes();
        for (int i = 0; i < nodes.size(); i++) {
            CheckBoxTreeNode node = (CheckBoxTreeNode) nodes.elementAt(i);
            if (isLeaf(node)) {
                setChecked(node, !checkMeansUninstall && isInstalled(node));
            }
        }
    }

    private boolean isInstalled(CheckBoxTreeNode node) {
        return installed.contains(node.getUserObject());
    }

    /**
     *  The installed features the user chose to remove.
     */
    public Vector getFeaturesToUninstall() {
        Vector remove = new Vector();
        Vector nodes = getAllNodes();
        for (int i = 0; i < nodes.size(); i++) {
            CheckBoxTreeNode node = (CheckBoxTreeNode) nodes.elementAt(i);
            if (isLeaf(node) && isInstalled(node) && node.getSelectedValue().isSelected() == checkMeansUninstall) {
                remove.addElement(node.getUserObject());
            }
        }
        return remove;
    }

    public void commitSelection(Uninstaller uninstaller) {
        uninstaller.setFeaturesToUninstall(getFeaturesToUninstall());
    }

    public void commitUninstall(Uninstaller uninstaller) {
        commitSelection(uninstaller);
    }

    /**
     *  $FEATURE_UNINSTALL_LIST$: the short names of the features to remove.
     */
    public void setSelectionVariables() {
        Vector remove = getFeaturesToUninstall();
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < remove.size(); i++) {
            names.append(i > 0 ? "," : "").append(((InstallBundle) remove.elementAt(i)).getShortName());
        }
        VariableManager.getInstance().setVariable("$FEATURE_UNINSTALL_LIST$", names.toString());
    }

    /**
     *  The choice of the panel (on Next): the variables, and the features the
     *  uninstaller is to remove.
     */
    public void recordUninstallInfo() {
        setSelectionVariables();
        commitSelection(Uninstaller.getInstance());
    }
}
