/*
 * Shows a modal colour chooser over a parent screen, with a 16-colour palette, a text field for a
 * six-digit hex value with a live preview, and apply and cancel buttons. Every hit area is
 * recomputed from panelRect on each draw and each click, so what is drawn and what is clicked stay
 * in step at any screen size. A chosen colour leaves only through onChosen, in "#RRGGBB" form.
 * Choosing does not close the screen itself; any screen change after a choice is up to onChosen,
 * while cancel hands parent to field_22787.method_1507.
 */
package com.example.potionnotifier;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class ColorPickerScreen extends class_437 {
    /**
     * Drawn behind the panel on every frame and handed back on cancel; when it is null, nothing is
     * drawn behind.
     */
    private final class_437 parent;
    private final String title;
    /**
     * Serves as the field's initial text, as the preview whenever the typed text is invalid, and
     * as the palette entry that keeps a white border; it does not follow what the user types.
     */
    private final String currentHex;
    /**
     * Receives either a palette entry or the upper-cased result of validHex, both as "#RRGGBB".
     */
    private final Consumer<String> onChosen;
    /**
     * Stays null until method_25426 runs, and validHex treats that as empty input.
     */
    private class_342 hexField;

    private static final int ACCENT = 0xFF55FFFF;
    private static final String[] PALETTE = {
        "#FFFFFF", "#AAAAAA", "#555555", "#000000", "#FF5555", "#AA0000", "#FFAA00", "#FFFF55",
        "#55FF55", "#00AA00", "#55FFFF", "#00AAAA", "#5555FF", "#0000AA", "#FF55FF", "#AA00AA"
    };

    /**
     * Both edges are inclusive, so a rect of width w accepts w + 1 pixel columns.
     */
    private record Rect(int x, int y, int w, int h) {
        boolean contains(double mx, double my) {
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }

    public ColorPickerScreen(class_437 parent, String title, String currentHex, Consumer<String> onChosen) {
        super(class_2561.method_43470(title));
        this.parent = parent;
        this.title = title;
        this.currentHex = currentHex;
        this.onChosen = onChosen;
    }

    @Override
    protected void method_25426() {
        Rect field = hexRect();
        // The text widget sits 7 px inside the hex box and is 12 px narrower than it; it takes
        // field_2000 as its height and is offset down by half of what the box height exceeds that.
        hexField = new class_342(field_22793, field.x + 7, field.y + (field.h - field_22793.field_2000) / 2, field.w - 12, field_22793.field_2000, class_2561.method_43470("#RRGGBB"));
        hexField.method_1880(7);
        // A null currentHex starts the field empty, and validHex rejects an empty field.
        hexField.method_1852(currentHex == null ? "" : currentHex);
        hexField.method_1858(false);
        method_37063(hexField);
        method_25395(hexField);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The pointer is passed far off-screen so that the parent's pointer-dependent drawing does
        // not react to the real pointer behind the panel.
        if (parent != null) parent.method_25394(context, -10000, -10000, delta);
        Rect p = panelRect();
        String typed = validHex();
        ConfirmScreen.fillRounded(context, p.x - 4, p.y - 4, p.w + 8, p.h + 8, 13, 0x52000000);
        ConfirmScreen.fillRounded(context, p.x, p.y, p.w, p.h, 10, 0xEF151925);
        ConfirmScreen.drawBorder(context, p.x, p.y, p.w, p.h, 10, 0x38FFFFFF);
        context.method_51433(field_22793, title, p.x + 12, p.y + 12, 0xFFFFFFFF, true);

        Rect current = new Rect(p.x + p.w - 52, p.y + 9, 40, 14);
        // The preview switches to the typed value as soon as it is valid. parseHexColor yields
        // only 24 bits, so OR-ing 0xFF000000 makes the colour opaque; an unparsable currentHex
        // previews as white.
        ConfirmScreen.fillRounded(context, current.x, current.y, current.w, current.h, 5, 0xFF000000 | ModConfig.parseHexColor(typed != null ? typed : currentHex));
        ConfirmScreen.drawBorder(context, current.x, current.y, current.w, current.h, 5, 0x66FFFFFF);

        for (int i = 0; i < PALETTE.length; i++) {
            Rect s = swatchRect(i);
            ConfirmScreen.fillRounded(context, s.x, s.y, s.w, s.h, 4, 0xFF000000 | ModConfig.parseHexColor(PALETTE[i]));
            // The border shows on hover, or when the entry equals the initial currentHex ignoring
            // case, so "#ff5555" highlights "#FF5555".
            if (s.contains(mouseX, mouseY) || PALETTE[i].equalsIgnoreCase(currentHex)) ConfirmScreen.drawBorder(context, s.x - 1, s.y - 1, s.w + 2, s.h + 2, 5, 0xFFFFFFFF);
        }

        Rect field = hexRect();
        ConfirmScreen.fillRounded(context, field.x, field.y, field.w, field.h, 6, 0x22FFFFFF);
        // The border turns red while the text fails validHex, which is the same check that makes
        // apply do nothing.
        ConfirmScreen.drawBorder(context, field.x, field.y, field.w, field.h, 6, typed != null ? ConfirmScreen.withAlpha(ACCENT, 135) : 0xFFFF586B);
        hexField.method_25394(context, mouseX, mouseY, delta);

        renderButton(context, applyRect(), class_2561.method_43471("potionnotifier.gui.button.apply").getString(), mouseX, mouseY, ACCENT);
        renderButton(context, cancelRect(), class_2561.method_43471("potionnotifier.gui.button.cancel").getString(), mouseX, mouseY, 0xFF8C92A8);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here. Swatches are tested before the buttons, and a swatch
        // click bypasses the text field entirely; any click outside these areas falls through to
        // super.
        if (button == 0) {
            for (int i = 0; i < PALETTE.length; i++) {
                if (swatchRect(i).contains(mouseX, mouseY)) {
                    PotionNotifierClient.playClickSound();
                    onChosen.accept(PALETTE[i]);
                    return true;
                }
            }
            if (applyRect().contains(mouseX, mouseY)) {
                PotionNotifierClient.playClickSound();
                apply();
                return true;
            }
            if (cancelRect().contains(mouseX, mouseY)) {
                PotionNotifierClient.playClickSound();
                method_25419();
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Both Enter keys apply from anywhere on the screen. They are consumed even when the text
        // is invalid, so super never receives them.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            apply();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // When field_22787 is null, cancelling does nothing.
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    // Невалидный hex не применяется: поле подсвечивается красным
    private void apply() {
        String hex = validHex();
        if (hex != null) onChosen.accept(hex);
    }

    private String validHex() {
        // Example: " 12ab34 " trims to "12ab34", matches the pattern and becomes "#12AB34";
        // "#12zz45" fails the pattern and gives null.
        String text = hexField == null ? "" : hexField.method_1882().trim();
        if (!ModConfig.HEX_COLOR.matcher(text).matches()) return null;
        return "#" + text.replace("#", "").toUpperCase(Locale.ROOT);
    }

    private Rect panelRect() {
        // On a 427-wide screen w is 260. On narrower screens the panel shrinks to keep 16 px on
        // each side, while the height stays 146 and the panel stays centred.
        int w = Math.min(260, field_22789 - 32);
        int h = 146;
        return new Rect((field_22789 - w) / 2, (field_22790 - h) / 2, w, h);
    }

    private Rect swatchRect(int i) {
        Rect p = panelRect();
        // Eight swatches fit per row, with seven 6 px gaps inside 12 px margins. For w = 260, size
        // = (260 - 24 - 42) / 8 = 24, so columns step 30 px: index 4 starts at p.x + 132, and the
        // two rows start at p.y + 32 and p.y + 54.
        int size = (p.w - 24 - 7 * 6) / 8;
        return new Rect(p.x + 12 + (i % 8) * (size + 6), p.y + 32 + (i / 8) * 22, size, 16);
    }

    private Rect hexRect() {
        Rect p = panelRect();
        // The box width stays 100 px whatever the panel width.
        return new Rect(p.x + 12, p.y + 80, 100, 20);
    }

    private Rect applyRect() {
        Rect p = panelRect();
        // Each button is (w - 48) / 2 wide. For w = 260 that is 106 px: apply starts at p.x + 18
        // and cancel at p.x + 136, leaving 12 px between them and 18 px on the right.
        return new Rect(p.x + 18, p.y + p.h - 34, (p.w - 48) / 2, 22);
    }

    private Rect cancelRect() {
        Rect p = panelRect();
        return new Rect(p.x + 30 + (p.w - 48) / 2, p.y + p.h - 34, (p.w - 48) / 2, 22);
    }

    private void renderButton(class_332 context, Rect r, String label, int mouseX, int mouseY, int color) {
        boolean hovered = r.contains(mouseX, mouseY);
        // Hover raises the fill alpha from 48 to 82 and the border alpha from 100 to 190. The
        // label x is r.x plus half of what r.w exceeds method_1727(label) by.
        ConfirmScreen.fillRounded(context, r.x, r.y, r.w, r.h, 7, ConfirmScreen.withAlpha(color, hovered ? 82 : 48));
        ConfirmScreen.drawBorder(context, r.x, r.y, r.w, r.h, 7, ConfirmScreen.withAlpha(color, hovered ? 190 : 100));
        context.method_51433(field_22793, label, r.x + (r.w - field_22793.method_1727(label)) / 2, r.y + 7, 0xFFFFFFFF, false);
    }
}
