// Stand-in for Minecraft's class_2960 (Identifier): not the real game, just enough for the mod to run.
package net.minecraft;

public final class class_2960 {
    final String namespace, path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * Unchecked, unlike Minecraft, which throws on invalid characters.
     */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); } // of

    /** Host side: "namespace:path", or "path" in minecraft. */
    public static class_2960 parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path); }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
