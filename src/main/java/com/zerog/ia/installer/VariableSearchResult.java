/*
 * Collects the matches of one search in ten Vectors, one per part of the project. It also carries
 * the display options it was built with and a status that starts at SEARCHING until a caller sets
 * DONE. Getters hand out the live Vectors, not copies. Setters swap in a new Vector, while
 * addMatchingInstallPhaseActions appends to the existing one. getTotalMatches reads whatever
 * Vectors are held at the time of the call.
 */
package com.zerog.ia.installer;

import java.util.Vector;

/**
 *  What a variable search found: the pieces (and other parts of the project,
 *  as stand-in pieces) that use the variable, by the part of the designer
 *  they are shown in.
 */
public class VariableSearchResult {
    /**
     * The two status values; setSearchStatus takes any short and does not check it against these.
     */
    public static final short SEARCHING = 0;
    public static final short DONE = 1;

    private VariableSearchFilterOptions displayOptions;
    private short searchStatus = SEARCHING;
    /**
     * Each list starts empty rather than null, so getTotalMatches works before any list is filled.
     * Every element must be a VariableSearchable, because getTotalMatches casts each one.
     */
    private Vector matchingPreInstallActions = new Vector();
    private Vector matchingPostInstallActions = new Vector();
    private Vector matchingPreUninstallActions = new Vector();
    private Vector matchingPostUninstallActions = new Vector();
    private Vector matchingFeatures = new Vector();
    private Vector matchingInstallSets = new Vector();
    private Vector matchingComponents = new Vector();
    private Vector matchingInstallPhaseActions = new Vector();
    private Vector matchingUninstallPhaseActions = new Vector();
    private Vector matchingOthers = new Vector();

    public VariableSearchResult(VariableSearchFilterOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public VariableSearchFilterOptions getDisplayOptions() {
        return displayOptions;
    }

    public short getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(short searchStatus) {
        this.searchStatus = searchStatus;
    }

    /**
     * Appends to the current list; duplicates are kept, and each copy counts again in
     * getTotalMatches.
     */
    public void addMatchingInstallPhaseActions(Vector v) {
        matchingInstallPhaseActions.addAll(v);
    }

    /** The uses found in all the results. */
    public int getTotalMatches() {
        // Built on each call from the current references, so lists replaced through the setters
        // are counted. A list set to null would make the size() call below fail.
        Vector[] all = {matchingPreInstallActions, matchingPostInstallActions, matchingPreUninstallActions, matchingPostUninstallActions, matchingFeatures, matchingInstallSets, matchingComponents, matchingInstallPhaseActions, matchingUninstallPhaseActions, matchingOthers};
        int total = 0;
        for (int i = 0; i < all.length; i++) {
            for (int j = 0; j < all[i].size(); j++) {
                // Sums the use counts of the pieces, not the number of pieces. For example, two
                // components with 3 and 1 uses give 4. A non-VariableSearchable element throws
                // ClassCastException here.
                total += ((VariableSearchable) all[i].elementAt(j)).getVariableSearchMatchesInInstallPiece();
            }
        }
        return total;
    }

    public Vector getMatchingPreInstallActions() {
        return matchingPreInstallActions;
    }

    /**
     * Replaces the reference: a Vector fetched earlier is no longer the one that getTotalMatches
     * reads.
     */
    public void setMatchingPreInstallActions(Vector v) {
        matchingPreInstallActions = v;
    }

    public Vector getMatchingPostInstallActions() {
        return matchingPostInstallActions;
    }

    public void setMatchingPostInstallActions(Vector v) {
        matchingPostInstallActions = v;
    }

    public Vector getMatchingPreUninstallActions() {
        return matchingPreUninstallActions;
    }

    public void setMatchingPreUninstallActions(Vector v) {
        matchingPreUninstallActions = v;
    }

    public Vector getMatchingPostUninstallActions() {
        return matchingPostUninstallActions;
    }

    public void setMatchingPostUninstallActions(Vector v) {
        matchingPostUninstallActions = v;
    }

    public Vector getMatchingFeatures() {
        return matchingFeatures;
    }

    public void setMatchingFeatures(Vector v) {
        matchingFeatures = v;
    }

    public Vector getMatchingInstallSets() {
        return matchingInstallSets;
    }

    public void setMatchingInstallSets(Vector v) {
        matchingInstallSets = v;
    }

    public Vector getMatchingComponents() {
        return matchingComponents;
    }

    public void setMatchingComponents(Vector v) {
        matchingComponents = v;
    }

    /**
     * Returns the held Vector itself, so a caller that adds to it changes the total.
     */
    public Vector getMatchingInstallPhaseActions() {
        return matchingInstallPhaseActions;
    }

    public void setMatchingInstallPhaseActions(Vector v) {
        matchingInstallPhaseActions = v;
    }

    public Vector getMatchingUninstallPhaseActions() {
        return matchingUninstallPhaseActions;
    }

    public void setMatchingUninstallPhaseActions(Vector v) {
        matchingUninstallPhaseActions = v;
    }

    public Vector getMatchingOthers() {
        return matchingOthers;
    }

    public void setMatchingOthers(Vector v) {
        matchingOthers = v;
    }
}
