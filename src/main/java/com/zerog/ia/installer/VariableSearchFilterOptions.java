/*
 * Holds two name-comparison switches, fixed when the object is built, and ten flags for which
 * parts of the project the result list shows. Only the constructor writes the switches, and no
 * method here changes any field afterwards. VariableSearchResult keeps one of these objects as its
 * display options.
 */
package com.zerog.ia.installer;

/**
 *  How the designer's variable search compares names, and the parts of the
 *  project whose results it shows.
 */
public class VariableSearchFilterOptions {
    /**
     * False compares variable names with their case, so searching for "dir" does not find $DIR$.
     */
    private boolean ignoreCase = false;
    /**
     * True finds the term inside longer names: searching for "DIR" then also finds
     * $USER_INSTALL_DIR$. False needs the whole name to match.
     */
    private boolean partialSearch = false;
    /**
     * These ten flags start true, and this class has no setter for them, so an object built here
     * shows results from every part of the project.
     */
    private boolean shouldDisplayInstallSetResults = true;
    private boolean shouldDisplayFeaturesResults = true;
    private boolean shouldDisplayComponentsResults = true;
    private boolean shouldDisplayPreInstallResults = true;
    private boolean shouldDisplayInstallActionsResults = true;
    private boolean shouldDisplayPostInstallResults = true;
    private boolean shouldDisplayPreUninstallResults = true;
    private boolean shouldDisplayUninstallActionsResults = true;
    private boolean shouldDisplayPostUninstallResults = true;
    private boolean shouldDisplayOtherDesignerElementResults = true;

    /**
     * Takes only the two comparison switches; the display flags keep their initial true.
     */
    public VariableSearchFilterOptions(boolean ignoreCase, boolean partialSearch) {
        this.ignoreCase = ignoreCase;
        this.partialSearch = partialSearch;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public boolean isPartialSearch() {
        return partialSearch;
    }

    public boolean isShouldDisplayInstallSetResults() {
        return shouldDisplayInstallSetResults;
    }

    public boolean isShouldDisplayFeaturesResults() {
        return shouldDisplayFeaturesResults;
    }

    public boolean isShouldDisplayComponentsResults() {
        return shouldDisplayComponentsResults;
    }

    public boolean isShouldDisplayPreInstallResults() {
        return shouldDisplayPreInstallResults;
    }

    public boolean isShouldDisplayInstallActionsResults() {
        return shouldDisplayInstallActionsResults;
    }

    public boolean isShouldDisplayPostInstallResults() {
        return shouldDisplayPostInstallResults;
    }

    public boolean isShouldDisplayPreUninstallResults() {
        return shouldDisplayPreUninstallResults;
    }

    public boolean isShouldDisplayUninstallActionsResults() {
        return shouldDisplayUninstallActionsResults;
    }

    public boolean isShouldDisplayPostUninstallResults() {
        return shouldDisplayPostUninstallResults;
    }

    public boolean isShouldDisplayOtherDesignerElementResults() {
        return shouldDisplayOtherDesignerElementResults;
    }
}
