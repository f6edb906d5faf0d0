// Stand-in for Minecraft's class_156 (Util): not the real game, just enough for the mod to run.
package net.minecraft;

import java.io.File;

public final class class_156 {
    private static final class_158 OS = new class_158();

    private class_156() {
    }

    public static class_158 method_668() { return OS; } // getOperatingSystem

    /** OperatingSystem: says what it would open, opens nothing. */
    public static final class class_158 {
        public void method_670(String url) { System.out.println("open " + url); }

        public void method_672(File file) { System.out.println("open " + file.getPath()); }
    }
}
