package com.zerog.registry;

/**
 *  The unique id of a product or component in the install registry.
 */
public class UUID {
    private String id;

    private UUID(String id) {
        this.id = id;
    }

    public static UUID generate() {
        return new UUID(java.util.UUID.randomUUID().toString());
    }

    public static UUID getInstance(String id) {
        return new UUID(id);
    }

    public boolean equals(Object o) {
        return o instanceof UUID && ((UUID) o).id.equalsIgnoreCase(id);
    }

    public int hashCode() {
        return id.toLowerCase().hashCode();
    }

    public String toString() {
        return id;
    }
}
