/*
 * Walks an XMLElement tree in pre-order, returning one element per next() call, with one-element
 * look-ahead and an option to skip the current element's subtree. current holds the last element
 * returned, and next caches the answer from peekNext until next() consumes it. The walk never
 * leaves the subtree under root.
 */
package com.zerog.ia.project.file.base.jelly;

import unnamed.XMLElement;

public class XMLIterator {
    private XMLElement root;
    private XMLElement current;
    private boolean skipChildren;
    private XMLElement marker;
    private XMLElement next;

    public XMLIterator(XMLElement xmlElement) {
        this(xmlElement, true);
    }

    /**
     * With skipRootTag true, current stays null, so the first next() returns root itself. With
     * false, root counts as already visited and the walk begins at its first child.
     */
    public XMLIterator(XMLElement xmlElement, boolean skipRootTag) {
        this.root = xmlElement;
        if (!skipRootTag)
            current = xmlElement;
    }

    public boolean hasNext() {
        return peekNext() != null;
    }

    public XMLElement current() {
        return current;
    }

    public XMLElement peekNext() {
        if (next == null) {
            // Caches the look-ahead so repeated peeks do not walk the tree again; next() clears
            // the cache.
            next = getNext(current, skipChildren);
            return next;
        }

        return next;
    }

    public void skipChildren() {
        skipChildren = true;
    }

    public XMLElement next() {
        current = getNext(current, skipChildren);
        // The skip request applies to one step only.
        skipChildren = false;
        next = null;
        return current;
    }

    public void remove() {
        throw new UnsupportedOperationException("Remove operation is not supported.");
    }

    private XMLElement getNextSameLevel(XMLElement element) {
        if (element == root)
            return null;

        // The sibling position comes from indexOf in the parent's child list, so the next sibling
        // is the element that follows the first list entry equal to this one.
        int index = element.getParent().getChildren().indexOf(element);

        if (index < element.getParent().getChildren().size() - 1) {
            return (XMLElement) element.getParent().getChildren().get(index + 1);
        } else {
            return null;
        }
    }

    private XMLElement getNext(XMLElement xmlElement, boolean skipChildren) {
        if (current == null) {
            return root;
        }

        if (current.isLeaf() || skipChildren) {
            XMLElement oneLevelUp = getNextSameLevel(xmlElement);
            if (oneLevelUp == null) {
                // climb up until an ancestor has a following sibling or the root is reached
                while (true) {

                    if (oneLevelUp != null)
                        break;

                    if (xmlElement == root)
                        return null;

                    xmlElement = xmlElement.getParent();
                    oneLevelUp = getNextSameLevel(xmlElement);
                }
            }

            return oneLevelUp;

        } else {
            // Without skipping, the walk descends to the first child. Otherwise it moves to the
            // next sibling, climbing through parents until one has a following sibling, and
            // returns null once root is reached, for example after the last leaf.
            return (XMLElement) current.getChildren().get(0);
        }
    }
}
