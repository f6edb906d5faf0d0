// Stand-in for Minecraft's class_4185 (ButtonWidget): not the real game, just enough for the mod to run.
package net.minecraft;

public class class_4185 implements class_437.Child {
    /** PressAction */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    private final class_2561 message;
    private final class_4241 action;
    private final int x, y, width, height;

    private class_4185(class_2561 message, class_4241 action, int x, int y, int width, int height) {
        this.message = message;
        this.action = action;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) { return new class_7840(message, action); } // builder

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !inside(mouseX, mouseY)) return false;
        // The press action runs at once with no click sound, whereas Minecraft's button plays one
        // when pressed.
        action.onPress(this);
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = inside(mouseX, mouseY);
        // Drawn as a flat framed box rather than Minecraft's button texture.
        context.method_25294(x, y, x + width, y + height, hovered ? 0xFFFFFFFF : 0xFF000000);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, hovered ? 0xFF8A8A8A : 0xFF6A6A6A);
        class_327 font = class_310.method_1551().field_1772;
        context.method_51439(font, message, x + (width - font.method_27525(message)) / 2, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private int x, y, width = 150, height = 20;

        private class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        public class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(message, action, x, y, width, height); } // build
    }
}
