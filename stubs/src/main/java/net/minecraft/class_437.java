// Stand-in for Minecraft's class_437 (Screen): not the real game, just enough for the mod to run.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    /** A widget of a screen (Minecraft's Element and Drawable in one). */
    public interface Child {
        void method_25394(class_332 context, int mouseX, int mouseY, float delta); // render

        boolean method_25402(double mouseX, double mouseY, int button); // mouseClicked: true if taken

        default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; } // keyPressed

        default boolean method_25400(char chr, int modifiers) { return false; } // charTyped

        default void method_25365(boolean focused) { } // setFocused
    }

    private final class_2561 title;
    private final List<Child> children = new ArrayList<>();
    private Child focused;
    protected class_310 field_22787;
    protected int field_22789, field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) { this.title = title; }

    protected void method_25426() { } // init

    /** render: the background, then the children */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (Child child : List.copyOf(children)) child.method_25394(context, mouseX, mouseY, delta);
    }

    /** renderBackground */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    /** mouseClicked: the first child that takes it becomes focused */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (Child child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; } // mouseDragged

    public boolean method_25406(double mouseX, double mouseY, int button) { return false; } // mouseReleased

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; } // mouseScrolled

    /** keyPressed: Escape closes, other keys go to the focused child */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; Minecraft's Screen first asks whether it should close on
        // Escape, and also moves focus with Tab.
        if (keyCode != 256) return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
        method_25419();
        return true;
    }

    public boolean method_25400(char chr, int modifiers) { return focused != null && focused.method_25400(chr, modifiers); } // charTyped

    public void method_25419() { field_22787.method_1507(null); } // close

    public boolean method_25421() { return true; } // shouldPause

    protected <T extends Child> T method_37063(T child) { // addDrawableChild
        children.add(child);
        return child;
    }

    protected void method_37067() { // clearChildren
        children.clear();
        focused = null;
    }

    public void method_25395(Child child) { // setFocused
        if (focused != null && focused != child) focused.method_25365(false);
        focused = child;
        if (child != null) child.method_25365(true);
    }
}
