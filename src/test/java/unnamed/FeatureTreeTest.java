/*
 * Builds an installer with a "Tools" feature holding features A and B, shows it through a
 * ConsoleFeatureTree over an InstallFeaturesTreeModel, and toggles nodes by their index in the
 * tree: 0 is Tools, 1 is A and 2 is B. The titles show each node's state as [X], [ ] or [-] for
 * partly checked, with children indented. FeatureCommitter then copies the checked features into
 * the custom install set and makes that set the one to install.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import org.junit.Test;

/**
 *  The states of the feature tree: a parent follows its children.
 */
public class FeatureTreeTest {
    @Test
    public void aParentIsPartlyCheckedUntilAllItsChildrenAreAndTheCommitKeepsBoth() {
        Installer installer = new Installer();
        InstallBundle parent = new InstallBundle();
        parent.setBundleName("Tools");
        InstallBundle a = new InstallBundle();
        a.setBundleName("A");
        InstallBundle b = new InstallBundle();
        b.setBundleName("B");
        parent.addInstallChild(a);
        parent.addInstallChild(b);
        installer.addInstallChild(parent);
        InstallFeaturesTreeModel model = new InstallFeaturesTreeModel(installer);
        ConsoleFeatureTree tree = new ConsoleFeatureTree(model);

        tree.toggleNode(1, false);
        assertEquals("[[-] Tools,     [X] A,     [ ] B]", tree.getTitles().toString());
        tree.toggleNode(2, false);
        assertEquals(CheckState.CHECKED, tree.getNode(0).getSelectedValue());
        // a fully checked parent clears with all below it
        tree.toggleNode(0, false);
        assertEquals("[[ ] Tools,     [ ] A,     [ ] B]", tree.getTitles().toString());

        // Only B is checked now. Committing puts its parent Tools in the set as well, ahead of B
        // in tree order.
        tree.toggleNode(2, false);
        InstallSet set = installer.getCustomInstallSet();
        new FeatureCommitter(model).commitSelection(set);
        assertEquals("[Tools, B]", set.getInstallChildrenVector().toString());
        assertEquals(set, installer.getSetToInstall());
    }
}
