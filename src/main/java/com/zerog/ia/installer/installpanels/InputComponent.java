package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 *  The controls of a simple input panel, one per EntryAtom row: they take
 *  the rows' labels and default values and give back one value per row.
 */
public abstract class InputComponent extends ZGGridBagContainer {
    private List mnemonicList = null;

    public InputComponent(EntryAtom[] entries, int bidiOption) {
        this(entries, bidiOption, true);
    }

    /**
     *  With build false the subclass makes its controls itself, once its own
     *  fields are set.
     */
    public InputComponent(EntryAtom[] entries, int bidiOption, boolean build) {
        if (build) {
            createComponents(entries, bidiOption);
        }
    }

    public abstract void createComponents(EntryAtom[] entries, int bidiOption);

    public abstract void updateLabels(EntryAtom[] entries);

    public abstract void setDefaultValues(EntryAtom[] entries);

    /**
     *  Adds one value per row: a Boolean for a choice, a String for a text.
     */
    public abstract void getValues(Vector values);

    public abstract void setValues(String[] values);

    public boolean containsValue(String[] values, Object value) {
        for (int i = 0; values != null && i < values.length; i++) {
            if (values[i].equals(value)) {
                return true;
            }
        }
        return false;
    }

    public void addObjectToMnemonicList(Object object) {
        if (mnemonicList == null) {
            mnemonicList = new ArrayList();
        }
        mnemonicList.add(object);
    }

    public List getMnemonicList() {
        return mnemonicList;
    }
}
