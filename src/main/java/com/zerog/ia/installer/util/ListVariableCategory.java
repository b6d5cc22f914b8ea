package com.zerog.ia.installer.util;

import java.util.ArrayList;

/**
 * A category of the designer's variable list: its name, its kind (one of the
 * ListVariables.CAT_ values) and its variables, each a {name, help text} pair.
 */
public class ListVariableCategory {
    private String name;
    private short category;
    private ArrayList children = new ArrayList();

    public ListVariableCategory(String name, short category) {
        this.name = name;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public short getCategory() {
        return category;
    }

    public void addChild(String[] variable) {
        children.add(variable);
    }

    public ArrayList getChildren() {
        return children;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    public String toString() {
        return name;
    }
}
