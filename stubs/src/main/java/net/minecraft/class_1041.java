// Stand-in for Minecraft's class_1041 (Window): not the real game, just enough for the mod to run.
package net.minecraft;

public final class class_1041 {
    /**
     * Never resizes, unlike the game.
     */
    final int framebufferWidth = 854, framebufferHeight = 480, scaleFactor = 2;

    class_1041() {
    }

    public int method_4486() { return framebufferWidth / scaleFactor; } // getScaledWidth

    public int method_4502() { return framebufferHeight / scaleFactor; } // getScaledHeight
}
