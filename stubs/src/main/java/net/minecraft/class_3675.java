// Stand-in for Minecraft's class_3675 (InputUtil): not the real game, just enough for the mod to run.
package net.minecraft;

public class class_3675 {
    private class_3675() {
    }

    /** InputUtil.Type */
    public enum class_307 {
        field_1668 // KEYSYM
    }
}
