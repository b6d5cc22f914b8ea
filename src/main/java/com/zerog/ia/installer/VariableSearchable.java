package com.zerog.ia.installer;

/**
 *  A part of a project that the designer's variable search looks into: it
 *  tells whether it uses a variable ($NAME$), and replaces it when asked.
 */
public interface VariableSearchable {

    /**
     *  Whether the variable searchTerm is used here; with replace, each use
     *  becomes the variable replacement.  ignoreCase compares names without
     *  case, partialSearch finds the term inside longer names.
     */
    public boolean isVariablePresentInInstallPiece(String searchTerm, boolean ignoreCase, boolean partialSearch, boolean replace, String replacement);

    /** The uses the last search found. */
    public int getVariableSearchMatchesInInstallPiece();
}
