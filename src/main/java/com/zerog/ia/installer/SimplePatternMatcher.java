package com.zerog.ia.installer;

import java.util.Vector;

import unnamed.WildcardMatcher;

/**
 * Decides which files of a folder a set of include and exclude patterns
 * takes: a file is taken when it matches an include pattern (or there is
 * none) and no exclude pattern.  Patterns are wildcards ('*' any text, '?'
 * one character) over the file's path below the folder, written with '/'.
 */
public class SimplePatternMatcher {
    private Vector includePatterns = new Vector();
    private Vector excludePatterns = new Vector();

    /** The patterns: PatternAtoms or Strings. */
    public void setIncludePatterns(Vector patterns) {
        this.includePatterns = patternsOf(patterns);
    }

    public void setExcludePatterns(Vector patterns) {
        this.excludePatterns = patternsOf(patterns);
    }

    private static Vector patternsOf(Vector patterns) {
        Vector result = new Vector();
        for (int i = 0; patterns != null && i < patterns.size(); i++) {
            Object p = patterns.elementAt(i);
            String s = p instanceof PatternAtom ? ((PatternAtom) p).getPattern() : (String) p;
            if (s != null && s.trim().length() > 0) {
                result.addElement(s.trim().replace('\\', '/'));
            }
        }
        return result;
    }

    /** Whether the file at this path (below the folder, with '/') is taken. */
    public boolean matches(String relativePath) {
        String path = relativePath.replace('\\', '/');
        return (this.includePatterns.isEmpty() || matchesAny(this.includePatterns, path)) && !matchesAny(this.excludePatterns, path);
    }

    private static boolean matchesAny(Vector patterns, String path) {
        for (int i = 0; i < patterns.size(); i++) {
            if (WildcardMatcher.matches((String) patterns.elementAt(i), path)) {
                return true;
            }
        }
        return false;
    }
}
