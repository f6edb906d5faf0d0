// Stand-in for Minecraft's class_327 (TextRenderer): not the real game, just enough for the mod to run.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9; // fontHeight

    class_327() {
    }

    /**
     * Fixed widths, unlike the game's glyphs.
     */
    public int method_1727(String text) { return text.length() * 6; } // getWidth

    /** getWidth: 6 per char, 7 per bold char */
    public int method_27525(class_2561 text) {
        int[] width = {0};
        text.method_27661().visit(class_2583.EMPTY, (part, style) -> width[0] += part.length() * charWidth(style.isBold()));
        return width[0];
    }

    static int charWidth(boolean bold) { return bold ? 7 : 6; }
}
