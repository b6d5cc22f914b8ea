package com.mirebex.ia.vapp.datastructures.enums;

/**
 * Whether the user of a virtual appliance may set a product property when
 * the appliance is deployed.
 */
public enum ProductPropertyUserConfigurable {
    YES("true"), NO("false");

    private final String displayString;

    ProductPropertyUserConfigurable(String displayString) {
        this.displayString = displayString;
    }

    public String getDisplayString() {
        return displayString;
    }

    public String toString() {
        return displayString;
    }

    /** The choice shown as the string, or null. */
    public static ProductPropertyUserConfigurable fromDisplayString(String s) {
        ProductPropertyUserConfigurable[] all = values();
        for (int i = 0; i < all.length; i++) {
            if (all[i].displayString.equals(s)) {
                return all[i];
            }
        }
        return null;
    }

    public static String[] enumsToStringArray() {
        ProductPropertyUserConfigurable[] all = values();
        String[] names = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            names[i] = all[i].displayString;
        }
        return names;
    }
}
