// Stand-in for Minecraft's class_2583 (Style): not the real game, just enough for the mod to run.
package net.minecraft;

/** Immutable: a colour and bold, each null when unset. */
public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, null);
    final class_5251 color;
    final Boolean bold;

    private class_2583(class_5251 color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public class_2583 method_27703(class_5251 color) { return new class_2583(color, bold); } // withColor

    public class_2583 method_10982(Boolean bold) { return new class_2583(color, bold); } // withBold

    /** This style with what it leaves unset taken from the parent. */
    class_2583 inheriting(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold);
    }

    boolean isBold() { return Boolean.TRUE.equals(bold); }
}
