// Stand-in for Minecraft's class_746 (ClientPlayerEntity): not the real game, just enough for the mod to run.
package net.minecraft;

import java.util.*;

public class class_746 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public Collection<class_1293> method_6026() { return Collections.unmodifiableCollection(effects.values()); } // getStatusEffects

    /** Host side: gives an effect, replacing one of the same type. */
    public void addEffect(class_1293 effect) { effects.put(effect.method_5579(), effect); }

    /** Host side: each effect loses a tick and goes when none is left. */
    public void tickEffects() { effects.values().removeIf(effect -> !effect.tick()); }
}
