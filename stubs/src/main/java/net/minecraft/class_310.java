// Stand-in for Minecraft's class_310 (MinecraftClient): not the real game, just enough for the mod to run.
package net.minecraft;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724; // player
    public class_638 field_1687; // world
    public class_437 field_1755; // currentScreen
    public final class_327 field_1772 = new class_327(); // textRenderer
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private BufferedImage lastFrame;
    private List<class_332.DrawnText> lastTexts = List.of();

    /** Host side: the new client becomes the instance. */
    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; } // getInstance

    /** setScreen: null closes the screen */
    public void method_1507(class_437 screen) {
        // Unlike the game, the old screen gets no removed() call.
        field_1755 = screen;
        System.out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen == null) return;
        screen.field_22787 = this;
        screen.field_22789 = window.method_4486();
        screen.field_22790 = window.method_4502();
        screen.field_22793 = field_1772;
        screen.method_37067();
        screen.method_25426();
    }

    public class_1041 method_22683() { return window; } // getWindow

    public class_1144 method_1483() { return soundManager; } // getSoundManager

    /** Host side: draws a frame (the world, the HUD, the screen) and keeps it with its texts. */
    public BufferedImage renderFrame(int mouseX, int mouseY) {
        BufferedImage frame = new BufferedImage(window.framebufferWidth, window.framebufferHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(0x4A6078), 0, frame.getHeight(), new Color(0x2C3A2A)));
        g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
        g.dispose();
        class_332 context = new class_332(frame, window.scaleFactor);
        HudRenderCallback.EVENT.invoker().onHudRender(context, 1f);
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 1f);
        lastFrame = frame;
        lastTexts = List.copyOf(context.texts);
        return frame;
    }

    public BufferedImage lastFrame() { return lastFrame; } // host side, null before the first frame

    public List<class_332.DrawnText> lastTexts() { return lastTexts; } // host side
}
