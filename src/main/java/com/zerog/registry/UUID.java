package com.zerog.registry;

/**
 *  A universally unique identifier: the id of a product or of a component
 *  in the product registry.
 */
public class UUID {
    private String value;

    private UUID(String value) {
        this.value = value;
    }

    /**
     *  A new, random identifier.
     */
    public static UUID generate() {
        return new UUID(java.util.UUID.randomUUID().toString());
    }

    public boolean equals(Object other) {
        return other instanceof UUID && ((UUID) other).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }
}
