package com.zerog.ia.installer.util;

import unnamed.CheckState;

/**
 * What a FakeNdTree shows: its nodes (install pieces) as a tree of first
 * children and next siblings, the columns of each row, and whether a node is
 * checked.
 */
public interface FakeNdTreeProvider {
    Object getFirstRootNode();

    Object getNextSiblingOfNode(Object node);

    Object getFirstChildOfNode(Object node);

    int getColCount();

    int getColWidth(int column);

    String getNodeText(Object node, int column);

    CheckState getNodeSelected(Object node);
}
