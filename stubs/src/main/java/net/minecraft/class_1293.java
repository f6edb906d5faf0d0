// Stand-in for Minecraft's class_1293 (StatusEffectInstance): not the real game, just enough for the mod to run.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int amplifier;
    private int duration;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() { return type; } // getEffectType

    public int method_5584() { return duration; } // getDuration, in ticks

    public int method_5578() { return amplifier; } // getAmplifier, 0 = level I

    /**
     * Unlike the game, -1 (infinite) ends here.
     */
    boolean tick() { return --duration > 0; } // false once run out
}
