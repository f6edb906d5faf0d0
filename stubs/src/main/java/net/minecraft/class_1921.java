// Stand-in for Minecraft's class_1921 (RenderLayer): not the real game, just enough for the mod to run.
package net.minecraft;

public final class class_1921 {
    final class_2960 texture;

    private class_1921(class_2960 texture) { this.texture = texture; }

    public static class_1921 method_62277(class_2960 texture) { return new class_1921(texture); } // getGuiTextured
}
