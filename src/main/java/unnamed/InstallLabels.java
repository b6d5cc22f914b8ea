/*
 * Rebuilds an installer's install or uninstall step labels from its pre- and post-action trees,
 * renumbering label slots and reusing each action's old slot where it is still free. The public
 * reset methods snapshot the old order, clear the live label and order vectors, and call
 * rebuildLabels. That method walks the pre actions, inserts the progress label, walks the post
 * actions, records resource keys through the saver and stamps the final label count onto every
 * panel action. The static lastTitle is shared by every step of one rebuild, and each reset clears
 * it first.
 */
package unnamed;

import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InstallLabels {
    /**
     * Text of the most recently added label; assignLabelForAction compares each title against it
     * so consecutive panels with the same title share one label.
     */
    private static String lastTitle = "";

    /**
     * Resets the install labels based on the new install labels order.
     */
    public static void resetInstallLabels(Installer installer) {
        lastTitle = "";
        // The clone keeps the old order for lookups, because the live order vector is cleared
        // below and refilled as labels are added.
        Vector labelsOrder = (Vector) installer.getInstallLabelsOrder().clone();
        Vector labels = installer.getInstallLabels();
        Vector newLabelsOrder = installer.getInstallLabelsOrder();
        labels.clear();
        newLabelsOrder.clear();
        rebuildLabels(installer, labelsOrder, labels, newLabelsOrder, installer.getPreInstallActions(), installer.getPostInstallActions(), false);
    }

    /**
     * Rebuilds the labels based on the existing labels...
     */
    private static void
    rebuildLabels(Installer installer, Vector labelsOrder, Vector labels, Vector newLabelsOrder, Vector preActions, Vector postActions, boolean forUninstall) {
        String installingKey = "InstallProgressUI.installingStr";
        int installingIndex = forUninstall ? installer.getUninstallProgressLabelIndex() : installer.getInstallProgressLabelIndex();
        Hashtable labelKeyHash = new Hashtable();
        int progress =
                forUninstall ? installer.getUninstallProgressLabelOption() : installer.getInstallProgressLabelOption();
        ExternalPropertySaver saver = (ExternalPropertySaver) installer.getExternalPropertySaver();
        saver.clearResourceKeyRedirection();


        // Holds old slot strings that actions still refer to; it is passed as usedLabels so
        // nextFreeLabelIndex never hands out a reserved slot, and addLabel appends each slot it
        // takes.
        Vector preLabels = collectActionLabels(labelsOrder, preActions);

        // The old progress slot is reserved only under option 2 and only when its index falls
        // inside the old order.
        if (progress == 2 &&
                installingIndex < labelsOrder.size() &&
                installingIndex >= 0) {
            preLabels.add(labelsOrder.elementAt(installingIndex));
        }

        preLabels.addAll(collectActionLabels(labelsOrder, postActions));
        assignActionLabels(labels, labelsOrder, newLabelsOrder, labelKeyHash, preActions,
                preLabels);
        installingIndex =
                forUninstall ? installer.getUninstallProgressLabelIndex() : installer.getInstallProgressLabelIndex();
        // Option 3 sends the progress label to a fresh slot instead of its old one.
        if (progress == 3) installingIndex = -1;

        // Placing the progress label here, after all pre actions and before any post action, makes
        // its position in the new order mark the install step.
        addLabel(labels, labelsOrder, newLabelsOrder, labelKeyHash, IAResourceBundle.getValue(installingKey), installingKey, installingIndex, preLabels);
        if (forUninstall) {
            installer.setUninstallProgressLabelOption(2);
            // The label just added is the last entry of the new order, so size minus one is its
            // index.
            installer.setUninstallProgressLabelIndex(newLabelsOrder.size() - 1);
        } else {
            installer.setInstallProgressLabelOption(2);
            installer.setInstallProgressLabelIndex(newLabelsOrder.size() - 1);
        }

        assignActionLabels(labels, labelsOrder, newLabelsOrder, labelKeyHash, postActions,
                preLabels);

        // Key prefix example: "Installer." + reference ID + ".installLabels.", to which
        // saveLabelKeys appends the slot number.
        saveLabelKeys(labelKeyHash, "Installer." + installer.getReferenceID() + (forUninstall ? ".uninstallLabels." : ".installLabels."), saver);

        // Both action trees get the same final count of labels in the new order.
        setLabelSizes(preActions, newLabelsOrder.size());
        setLabelSizes(postActions, newLabelsOrder.size());
    }

    public static void resetUninstallLabels(Installer installer) {
        lastTitle = "";
        Vector labelsOrder = (Vector) installer.getUninstallLabelsOrder().clone();
        Vector labels = installer.getUninstallLabels();
        Vector newLabelsOrder = installer.getUninstallLabelsOrder();
        labels.clear();
        newLabelsOrder.clear();
        rebuildLabels(installer, labelsOrder, labels, newLabelsOrder, installer.getPreUninstallActions(), installer.getPostUninstallActions(), true);

        // replace the install label with the uninstall label
        String installStr = IAResourceBundle.getValue("Designer.Customizer.InstallFrameCustomSettingsPanel.installLabel");
        // Runs after the rebuild, so it swaps the install text in the freshly built uninstall
        // labels.
        int index = installer.getUninstallLabels().indexOf(installStr);
        if (index != -1) {
            installer.getUninstallLabels().set(index, IAResourceBundle.getValue("UnInstallerFrame.labelStr1"));
        }

    }

    /**
     * Recurses into action groups, except BuildTimeMergeModule, and keeps only panel actions with
     * label option 2 whose raw index lies inside the old order.
     */
    private static Vector collectActionLabels(Vector labelsOrder, Vector actions) {
        Vector result = new Vector();
        if (actions == null) return result;
        for (int i = 0; i < actions.size(); i++) {
            Object obj = actions.elementAt(i);

            if (obj instanceof InstallPanelAction) {
                InstallPanelAction action = (InstallPanelAction) obj;
                if (action.getLabelOption() == 2) {
                    int lblIndex = action.getRawLabelIndex();
                    if (lblIndex >= 0 && lblIndex < labelsOrder.size())
                        result.add(labelsOrder.elementAt(lblIndex));
                }
            } else if (obj instanceof ActionGroup && !(obj instanceof BuildTimeMergeModule))
                result.addAll(collectActionLabels(labelsOrder, ((ActionGroup) obj).getVisualChildrenVector()));
        }
        return result;
    }

    public static void saveLabelKeys(Hashtable labelKeyHash, String keyPrefix, ExternalPropertySaver saver) {
        String labelIndexKey;
        String newKey;
        Enumeration labelIndices = labelKeyHash.keys();
        while (labelIndices.hasMoreElements()) {
            labelIndexKey = (String) labelIndices.nextElement();
            // Single-digit slots are zero-padded: slot "3" becomes prefix + "03", while "12"
            // becomes prefix + "12".
            newKey = keyPrefix + (labelIndexKey.length() < 2 ? "0" : "") + labelIndexKey;
            saver.addResourceKeyReference(newKey,
                    (String) labelKeyHash.get(labelIndexKey));
        }
    }

    private static void assignActionLabels(Vector labels, Vector labelsOrder, Vector newLabelsOrder, Hashtable labelKeyHash, Vector actions, Vector usedLabels) {
        if (actions == null) return;
        for (int i = 0; i < actions.size(); i++) {
            Object obj = actions.elementAt(i);
            if (obj instanceof InstallPanelAction)
                assignLabelForAction(labels, labelsOrder, newLabelsOrder, labelKeyHash, (InstallPanelAction) obj, usedLabels);
            else if (obj instanceof ActionGroup && !(obj instanceof BuildTimeMergeModule)) {
                assignActionLabels(labels, labelsOrder, newLabelsOrder, labelKeyHash, ((ActionGroup) obj).getVisualChildrenVector(), usedLabels);
            }
        }
    }

    /**
     * Returns the smallest non-negative integer whose decimal string is absent from usedLabels;
     * for {"0","1","3"} it returns 2.
     */
    private static int nextFreeLabelIndex(Vector usedLabels) {
        int i = 0;
        String iStr = "" + i;
        while (usedLabels.contains(iStr)) {
            i++;
            iStr = "" + i;
        }
        return i;
    }

    private static void assignLabelForAction(Vector labels, Vector labelsOrder, Vector newLabelsOrder, Hashtable labelKeyHash, InstallPanelAction action, Vector usedLabels) {
        // A null or blank title gives the action option 3 and adds no label, leaving its label
        // index unchanged.
        if (action.getTitle() == null || action.getTitle().trim().equals("")) {
            action.setLabelOption(3);
        } else {
            int labelIndex;
            // When the title equals the previous label's title, no label is added and the action
            // points at that previous label.
            if (!lastTitle.equals(action.getTitle())) {
                labelIndex = action.getRawLabelIndex();
                // Option 3 forces a fresh slot by passing an out-of-range index to addLabel.
                if (action.getLabelOption() == 3) labelIndex = -1;
                addLabel(labels, labelsOrder, newLabelsOrder, labelKeyHash, action.getTitle(), action.getTitleKey(), labelIndex, usedLabels);
            }
            action.setLabelOption(2);
            action.setLabelIndex(newLabelsOrder.size() - 1);
        }
    }

    /**
     * Reuses the old slot named by labelsOrder[labelIndex] unless the new order already holds it.
     * With labelsOrder ["4","1"] and labelIndex 0, newIndex is 4, or the next free slot if "4" is
     * taken.
     */
    private static void addLabel(Vector labels, Vector labelsOrder, Vector newLabelsOrder, Hashtable labelKeyHash, String action, String key, int labelIndex, Vector usedLabels) {
        lastTitle = action;
        int newIndex;
        if (labelIndex >= 0 && labelIndex < labelsOrder.size()) {

            String oldLabelIndex = (String) labelsOrder.elementAt(labelIndex);
            newIndex = Integer.parseInt(oldLabelIndex);
            if (newLabelsOrder.contains(oldLabelIndex)) {
                newIndex = nextFreeLabelIndex(usedLabels);
            }
        } else {
            newIndex = nextFreeLabelIndex(usedLabels);
        }
        // Pads with empty strings until the vector reaches the slot; for size 2 and newIndex 4,
        // two blanks are added and the label goes in at index 4.
        while (newIndex > labels.size())
            labels.add(""); //add empty strings to expand the size of the Vector

        // Removing the entry first makes the insert below replace that slot instead of shifting
        // later labels.
        if (newIndex < labels.size())
            labels.removeElementAt(newIndex);
        
        labels.insertElementAt(action, newIndex);     // insert this label
        newLabelsOrder.add("" + newIndex);         // insert this label index
        usedLabels.add("" + newIndex);
        // The key is stored under the decimal slot string that saveLabelKeys later pads and
        // prefixes.
        labelKeyHash.put(newIndex + "", key);

    }

    /**
     * Walks the same tree as collectActionLabels, so every panel action, nested ones included,
     * receives the size.
     */
    private static void setLabelSizes(Vector actions, int size) {
        if (actions == null) return;
        for (int i = 0; i < actions.size(); i++) {
            Object obj = actions.elementAt(i);
            if (obj instanceof InstallPanelAction) ((InstallPanelAction) obj).setLabelSize(size);
            else if (obj instanceof ActionGroup && !(obj instanceof BuildTimeMergeModule)) {
                setLabelSizes(((ActionGroup) obj).getVisualChildrenVector(), size);
            }
        }
    }
}
