package com.zerog.registry;

/**
 *  A unique id of a product or component, as the product registry keeps it
 *  (its string form is the usual 8-4-4-4-12 hex form).
 */
public class UUID {
    private final String value;

    private UUID(String value) {
        this.value = value;
    }

    /** A new random id. */
    public static UUID generate() {
        return new UUID(java.util.UUID.randomUUID().toString().toUpperCase());
    }

    public String toString() {
        return value;
    }

    public boolean equals(Object o) {
        return o instanceof UUID && ((UUID) o).value.equalsIgnoreCase(value);
    }

    public int hashCode() {
        return value.toUpperCase().hashCode();
    }
}
