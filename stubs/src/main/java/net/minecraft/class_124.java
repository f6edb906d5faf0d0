// Stand-in for Minecraft's class_124 (Formatting): not the real game, just enough for the mod to run.
package net.minecraft;

public enum class_124 {
    field_1067(-1),      // BOLD
    field_1068(0xFFFFFF); // WHITE

    final int rgb;

    class_124(int rgb) {
        this.rgb = rgb;
    }
}
