package com.mirebex.ia.vapp.datastructures.enums;

/**
 * The types a product property of a virtual appliance may have (the types of
 * an OVF product section property).
 */
public enum ProductPropertyType {
    uint8("uint8"), sint8("sint8"), uint16("uint16"), sint16("sint16"), uint32("uint32"), sint32("sint32"),
    uint64("uint64"), sint64("sint64"), string("string"), bool("boolean"), real32("real32"), real64("real64");

    private final String displayString;

    ProductPropertyType(String displayString) {
        this.displayString = displayString;
    }

    public String getDisplayString() {
        return displayString;
    }

    public String toString() {
        return displayString;
    }

    /** The type shown as the string, or null. */
    public static ProductPropertyType fromDisplayString(String s) {
        ProductPropertyType[] all = values();
        for (int i = 0; i < all.length; i++) {
            if (all[i].displayString.equals(s)) {
                return all[i];
            }
        }
        return null;
    }

    public static String[] enumsToStringArray() {
        ProductPropertyType[] all = values();
        String[] names = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            names[i] = all[i].displayString;
        }
        return names;
    }
}
