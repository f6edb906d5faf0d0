/*
 * Draws a modal yes/no card over the screen it was opened from and routes the answer to one of two
 * callbacks. Each frame recomputes the card rectangle from the current screen size, and the mouse
 * handler recomputes the same geometry, so yesRect and noRect serve both drawing and hit-testing.
 * A cubic ease-out measured from construction time scales and slides the card in. playPress
 * records the last click point and time so renderButton can sink and brighten the button under it
 * for ANIMATION_TIME_MS. The static drawing helpers are package-visible for reuse.
 */
package com.example.potionnotifier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class ConfirmScreen extends class_437 {
    private final class_437 previousScreen;
    private final String message;
    private final Runnable onYes;
    private final Runnable onNo;

    private static final int ACCENT = 0xFF55FFFF;
    private static final int DANGER = 0xFFFF586B;
    /**
     * Duration of both the open animation and the button press fade.
     */
    private static final long ANIMATION_TIME_MS = 170L;

    /**
     * Hit box in screen coordinates; contains includes all four edges, so a point exactly on x + w
     * or y + h still counts.
     */
    private record Rect(int x, int y, int w, int h) {
        boolean contains(double mx, double my) {
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }

    /**
     * Start of the open animation, fixed when the screen object is created rather than when it is
     * first drawn.
     */
    private final long animationStartedAt = System.currentTimeMillis();

    /**
     * A far off-screen point, so no button contains the press point before the first click;
     * pressStartedAt of 0 likewise gives pressAmount an age far beyond the animation time.
     */
    private double pressX = -9999;
    private double pressY = -9999;
    private long pressStartedAt = 0L;

    public ConfirmScreen(class_437 previousScreen, String message, Runnable onYes, Runnable onNo) {
        super(class_2561.method_43471("potionnotifier.gui.confirm.title"));
        this.previousScreen = previousScreen;
        this.message = message;
        this.onYes = onYes;
        this.onNo = onNo;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The underlying screen is redrawn with the mouse far outside the window so none of its
        // widgets show a hover state; the dark gradient is painted only when there is no previous
        // screen and no field_22787 or field_22787.field_1687.
        if (previousScreen != null) previousScreen.method_25394(context, -10000, -10000, delta);
        else if (field_22787 == null || field_22787.field_1687 == null)
            context.method_25296(0, 0, field_22789, field_22790, 0xD9090B13, 0xEE05060B);

        // The card is 290 wide but shrinks to keep 16 px on each side: a 400-wide window gives w =
        // 290 and x = 55, while a 250-wide one gives w = 218 and x = 16.
        int w = Math.min(290, field_22789 - 32);
        int h = 118;
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;

        // Translate to the card centre, scale, then translate back so the card grows around its
        // own centre. Progress 0 gives scale 0.88 and an 8 px downward offset; progress 1 gives
        // scale 1 and no offset. The pop at the end of the method must stay paired with this push.
        float progress = animationProgress();
        float scale = 0.88f + 0.12f * progress;
        float cx = x + w / 2f;
        float cy = y + h / 2f;
        context.method_51448().method_22903();
        context.method_51448().method_46416(cx, cy + (1f - progress) * 8f, 0);
        context.method_51448().method_22905(scale, scale, 1f);
        context.method_51448().method_46416(-cx, -cy, 0);

        // A translucent rounded rectangle 4 px outside the card acts as a shadow and is drawn
        // before the card body and border.
        fillRounded(context, x - 4, y - 4, w + 8, h + 8, 13, 0x52000000);
        fillRounded(context, x, y, w, h, 10, 0xEF151925);
        drawBorder(context, x, y, w, h, 10, 0x38FFFFFF);

        // Icon badge: a 30 px tile tinted with DANGER at alpha 52, with the glyph drawn near its
        // centre.
        fillRounded(context, x + 12, y + 12, 30, 30, 10, withAlpha(DANGER, 52));
        context.method_51433(field_22793, "!", x + 24, y + 22, 0xFFFFFFFF, true);
        context.method_51433(field_22793, tr("potionnotifier.gui.confirm.title"), x + 52, y + 14, 0xFFFFFFFF, true);
        // The message starts at x + 52, so limiting it to w - 64 leaves a 12 px right margin
        // inside the card.
        context.method_51433(field_22793, trim(message, w - 64), x + 52, y + 28, 0xFFABB2C6, false);

        renderButton(context, yesRect(x, y, w), tr("potionnotifier.gui.confirm.yes"), mouseX, mouseY, DANGER);
        renderButton(context, noRect(x, y, w), tr("potionnotifier.gui.confirm.no"), mouseX, mouseY, ACCENT);
        context.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here. The card geometry is recomputed exactly as in rendering,
        // without the animation scale, so hit-testing uses the final resting rectangles. A hit
        // records the press, plays the click sound and runs the matching callback; anything else
        // goes to the inherited handler.
        if (button == 0) {
            int w = Math.min(290, field_22789 - 32);
            int h = 118;
            int x = (field_22789 - w) / 2;
            int y = (field_22790 - h) / 2;
            if (yesRect(x, y, w).contains(mouseX, mouseY)) {
                playPress(mouseX, mouseY);
                onYes.run();
                return true;
            }
            if (noRect(x, y, w).contains(mouseX, mouseY)) {
                playPress(mouseX, mouseY);
                onNo.run();
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape answers no and Enter or keypad Enter answers yes, without the click sound or
        // press animation that a mouse click produces.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            onNo.run();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            onYes.run();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Closing switches back to the screen this dialog was opened over, which may be null.
        if (field_22787 != null) field_22787.method_1507(previousScreen);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The inherited background is drawn only when there is no field_22787 or no
        // field_22787.field_1687; otherwise the previous screen redrawn in the render method shows
        // through.
        if (field_22787 == null || field_22787.field_1687 == null) super.method_25420(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Cubic ease-out of the elapsed fraction t, clamped to 0..1: at 85 ms, t = 0.5 gives 1 - 0.125
     * = 0.875, so most of the motion happens early.
     */
    private float animationProgress() {
        float t = Math.min(1f, Math.max(0f, (System.currentTimeMillis() - animationStartedAt) / (float) ANIMATION_TIME_MS));
        return 1f - (float) Math.pow(1f - t, 3.0);
    }

    private String tr(String key) {
        return class_2561.method_43471(key).getString();
    }

    /**
     * The two buttons split the width minus 48 px of margins and gap. With w = 290 each button is
     * 121 wide: yes spans x + 18 to x + 139 and no spans x + 151 to x + 272. That leaves a 12 px
     * gap between them and 18 px on both sides.
     */
    private Rect yesRect(int x, int y, int w) {
        return new Rect(x + 18, y + 78, (w - 48) / 2, 22);
    }

    private Rect noRect(int x, int y, int w) {
        return new Rect(x + 30 + (w - 48) / 2, y + 78, (w - 48) / 2, 22);
    }

    /**
     * A fresh press sinks the button by round(1.5) = 2 px and raises the fill alpha by up to 30
     * when hovered or 25 otherwise, over base alphas of 82 and 48. The label is centred
     * horizontally and sits 7 px below the top.
     */
    private void renderButton(class_332 context, Rect r, String label, int mouseX, int mouseY, int color) {
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5f);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 7, hovered ? withAlpha(color, 82 + (int) (30f * press)) : withAlpha(color, 48 + (int) (25f * press)));
        drawBorder(context, r.x, r.y + dy, r.w, r.h, 7, hovered ? withAlpha(color, 190) : withAlpha(color, 100));
        int tw = field_22793.method_1727(label);
        context.method_51433(field_22793, label, r.x + (r.w - tw) / 2, r.y + 7 + dy, 0xFFFFFFFF, false);
    }

    private void playPress(double mouseX, double mouseY) {
        pressX = mouseX;
        pressY = mouseY;
        pressStartedAt = System.currentTimeMillis();
        PotionNotifierClient.playClickSound();
    }

    /**
     * Linear fade from 1 at the moment of a press to 0 after ANIMATION_TIME_MS. It applies only to
     * the rectangle containing the recorded press point, and a clock that went backwards yields 0.
     */
    private float pressAmount(Rect r) {
        long age = System.currentTimeMillis() - pressStartedAt;
        if (age < 0 || age > ANIMATION_TIME_MS || !r.contains(pressX, pressY)) return 0f;
        return 1f - age / (float) ANIMATION_TIME_MS;
    }

    /**
     * Outlines a rounded rectangle one pixel thick. The radius is clamped to half the shorter
     * side, a radius of 0 or 1 falls back to four straight edges, and a width or height of 1 or
     * less draws nothing.
     */
    static void drawBorder(class_332 context, int x, int y, int w, int h, int radius, int color) {
        if (w <= 1 || h <= 1) return;
        radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        if (radius <= 1) {
            context.method_25294(x, y, x + w, y + 1, color);
            context.method_25294(x, y + h - 1, x + w, y + h, color);
            context.method_25294(x, y, x + 1, y + h, color);
            context.method_25294(x + w - 1, y, x + w, y + h, color);
            return;
        }
        context.method_25294(x + radius, y, x + w - radius, y + 1, color);
        context.method_25294(x + radius, y + h - 1, x + w - radius, y + h, color);
        context.method_25294(x, y + radius, x + 1, y + h - radius, color);
        context.method_25294(x + w - 1, y + radius, x + w, y + h - radius, color);
        // For each of the first radius rows, inset is how far the arc sits from the side at that
        // row's pixel centre, mirrored into all four corners. With radius 10, row 0 has dy = 9.5
        // and inset = ceil(10 - 3.12) = 7, while row 9 has dy = 0.5 and inset 1.
        for (int i = 0; i < radius; i++) {
            double dy = radius - i - 0.5;
            int inset = (int) Math.ceil(radius - Math.sqrt(Math.max(0.0, radius * radius - dy * dy)));
            context.method_25294(x + inset, y + i, x + inset + 1, y + i + 1, color);
            context.method_25294(x + w - inset - 1, y + i, x + w - inset, y + i + 1, color);
            context.method_25294(x + inset, y + h - i - 1, x + inset + 1, y + h - i, color);
            context.method_25294(x + w - inset - 1, y + h - i - 1, x + w - inset, y + h - i, color);
        }
    }

    /**
     * Fills a cross of two rectangles, one full height between the corner columns and one full
     * width between the corner rows. It then adds per-row strips narrowed by the same arc inset as
     * drawBorder to round the corners.
     */
    static void fillRounded(class_332 context, int x, int y, int w, int h, int radius, int color) {
        radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        if (radius <= 1) {
            context.method_25294(x, y, x + w, y + h, color);
            return;
        }
        context.method_25294(x + radius, y, x + w - radius, y + h, color);
        context.method_25294(x, y + radius, x + w, y + h - radius, color);
        for (int i = 0; i < radius; i++) {
            double dy = radius - i - 0.5;
            int inset = (int) Math.ceil(radius - Math.sqrt(Math.max(0.0, radius * radius - dy * dy)));
            context.method_25294(x + inset, y + i, x + w - inset, y + i + 1, color);
            context.method_25294(x + inset, y + h - i - 1, x + w - inset, y + h - i, color);
        }
    }

    /**
     * Replaces the top byte of an ARGB colour after clamping alpha to 0..255; withAlpha(DANGER,
     * 52) gives 0x34FF586B.
     */
    static int withAlpha(int argb, int alpha) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (argb & 0x00FFFFFF);
    }

    /**
     * Drops characters from the end until the text fits maxWidth or one character is left. If
     * anything was dropped and more than three characters remain, the last three are swapped for
     * an ellipsis; null becomes an empty string.
     */
    private String trim(String value, int maxWidth) {
        String s = value == null ? "" : value;
        while (field_22793.method_1727(s) > maxWidth && s.length() > 1) s = s.substring(0, s.length() - 1);
        if (!s.equals(value) && s.length() > 3) s = s.substring(0, s.length() - 3) + "...";
        return s;
    }
}
