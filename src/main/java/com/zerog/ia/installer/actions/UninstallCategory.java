/*
 * Gives a group of uninstall pieces a name chosen by the designer, which replaces the default
 * visual name once it is set; only that name is saved.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.util.IAResourceBundle;

/**
 *  A named group of the Uninstall phase: the uninstall pieces under it are
 *  its visual children.
 */
public class UninstallCategory extends InstallPiece {
    private String categoryName = "";

    static {
        ClassInfoManager.registerClassInfo(UninstallCategory.class, IAResourceBundle.getValue("Designer.Action.UninstallCategory.visualName"), null);
    }

    public static String[] getSerializableProperties() {
        return new String[] { "categoryName" };
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getVisualNameSelf() {
        // An empty name falls back to the inherited visual name, so "" shows the default and
        // "Cleanup" shows Cleanup; the name must not be null, since length() is called on it.
        return categoryName.length() > 0 ? categoryName : super.getVisualNameSelf();
    }
}
