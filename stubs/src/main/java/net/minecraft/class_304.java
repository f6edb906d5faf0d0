// Stand-in for Minecraft's class_304 (KeyBinding): not the real game, just enough for the mod to run.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> REGISTERED = new CopyOnWriteArrayList<>();
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** wasPressed: true once for each press not yet taken */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Host side (for KeyBindingHelper): the binding gets the key presses from now on. */
    public static class_304 register(class_304 binding) {
        REGISTERED.add(binding);
        return binding;
    }

    /** Host side: a press of a GLFW key code counts for every registered binding with that code. */
    public static void press(int code) {
        // All bindings on a code count; the game reaches one.
        for (class_304 binding : REGISTERED) if (binding.code == code) binding.timesPressed++;
    }
}
