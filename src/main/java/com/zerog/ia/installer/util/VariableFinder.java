package com.zerog.ia.installer.util;

import java.util.Vector;

import unnamed.IAVariableStringResolver;

/**
 *  Finds the next variable in a string among those of several resolvers.
 */
public class VariableFinder {
    private Vector resolvers;
    private int[] position;
    private IAVariableStringResolver resolver;

    public VariableFinder(Vector resolvers) {
        this.resolvers = resolvers;
    }

    public boolean findNextVariable(String s, int from) {
        position = null;
        resolver = null;
        for (int i = 0; i < resolvers.size(); i++) {
            IAVariableStringResolver r = (IAVariableStringResolver) resolvers.elementAt(i);
            int[] found = r.find(s, from);
            // where two variables start at the same place, the longer start pattern ($L{ rather than $) names it
            if (found != null && (position == null || found[0] < position[0]
                    || (found[0] == position[0] && r.getVariableStartPattern().length() > resolver.getVariableStartPattern().length()))) {
                position = found;
                resolver = r;
            }
        }
        return position != null;
    }

    public int[] getVariablePosition() {
        return position;
    }

    public IAVariableStringResolver getVariableResolver() {
        return resolver;
    }
}
