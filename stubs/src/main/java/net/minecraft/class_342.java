// Stand-in for Minecraft's class_342 (TextFieldWidget): not the real game, just enough for the mod to run.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 implements class_437.Child {
    private final class_327 textRenderer;
    private final int x, y, width, height;
    private final class_2561 message;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    private boolean drawsBackground = true, focused;
    private int editableColor = 0xE0E0E0, uneditableColor = 0x707070;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_1863(Consumer<String> listener) { this.listener = listener; } // setChangedListener

    public String method_1882() { return text; } // getText

    public void method_1852(String value) { // setText, cut to the max length
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        changed();
    }

    public void method_1880(int length) { // setMaxLength
        maxLength = length;
        if (text.length() > length) method_1852(text);
    }

    public void method_1858(boolean value) { drawsBackground = value; } // setDrawsBackground

    public void method_1868(int color) { editableColor = color; } // setEditableColor

    public void method_1860(int color) { uneditableColor = color; } // setUneditableColor

    @Override
    public void method_25365(boolean value) { focused = value; }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean inside = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        if (inside) focused = true;
        return inside;
    }

    /** Backspace (259) removes the last char */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, and it always removes the last character; Minecraft's text
        // field also keeps a cursor, deletes at it, and handles Delete, arrow, selection and
        // clipboard keys.
        if (!focused || keyCode != 259) return false;
        if (!text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
            changed();
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!focused || Character.isISOControl(chr)) return false;
        if (text.length() < maxLength) {
            text += chr;
            changed();
        }
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) {
            context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            context.method_25294(x, y, x + width, y + height, 0xFF000000);
        }
        // Text is drawn from the left edge with no scrolling or clipping, while Minecraft's field
        // scrolls to keep the cursor in view.
        int end = context.method_51433(textRenderer, text, x, y, 0xFF000000 | editableColor, true);
        if (focused) context.method_51433(textRenderer, "_", end, y, 0xFF000000 | editableColor, true);
    }

    private void changed() {
        if (listener != null) listener.accept(text);
    }
}
