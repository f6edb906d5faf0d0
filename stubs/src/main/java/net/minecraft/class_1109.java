// Stand-in for Minecraft's class_1109 (PositionedSoundInstance): not the real game, just enough for the mod to run.
package net.minecraft;

public class class_1109 {
    final class_3414 sound;
    final float pitch;

    private class_1109(class_3414 sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound, pitch); } // master
}
