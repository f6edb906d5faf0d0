/*
 * Lets the user position the on-screen potion notification by dragging a live preview of one
 * sample message, chosen from a side list. Shared state lives in ModConfig: notificationX and
 * notificationY form an anchor point whose meaning depends on notificationAlignment (left edge,
 * right edge or centre of the text). Every draw, click, drag and scroll rebuilds the sample list
 * from ModConfig, re-clamps the selection and scroll, and recomputes the preview box from the
 * selected sample's width. The position is saved when a drag ends, on the R reset, and when the
 * screen closes.
 */
package com.example.potionnotifier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import org.lwjgl.glfw.GLFW;

/**
 * The preview geometry (textShift, 6-pixel horizontal and 5-pixel vertical padding) is computed
 * separately in method_25394, moveTo and isInsideBox, so a change in one must be copied to the
 * others or hit-testing and clamping drift from what is drawn.
 */
public class NotificationPlacementScreen extends class_437 {
    private record Rect(int x, int y, int w, int h) {
        /**
         * Both edges are inclusive, so a point on the right or bottom border still counts as
         * inside.
         */
        boolean contains(double mx, double my) {
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }

    /**
     * One entry in the sample list: the label shown in the selector, the styled preview text, and
     * how strong the backing shade is.
     */
    private static class PreviewOption {
        final String label;
        final class_5250 text;
        final int backgroundPercent;
        PreviewOption(String label, class_5250 text, int backgroundPercent) {
            this.label = label;
            this.text = text;
            // Clamped to 0..100 so the alpha calculation in method_25394 never goes negative or
            // past its cap.
            this.backgroundPercent = Math.max(0, Math.min(100, backgroundPercent));
        }
    }

    private boolean dragging;
    /**
     * Offsets keep the grab point fixed relative to the anchor, so the box does not jump to the
     * cursor when a drag starts.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Index into the list from previewOptions, which is rebuilt on every use; clampSelection pulls
     * it back in range if warnings were removed since the last call.
     */
    private int selectedPreviewIndex = 0;
    /**
     * Index of the first visible row in the selector; kept between 0 and size minus
     * visibleOptions.
     */
    private int optionScroll = 0;

    public NotificationPlacementScreen() {
        super(class_2561.method_43471("potionnotifier.gui.placement.editor.title"));
    }

    /**
     * Fills in a default position if none is stored and clamps any stored one to the current
     * bounds.
     */
    @Override protected void method_25426() { ensureDefaultPosition(); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        List<PreviewOption> options = previewOptions();
        clampSelection(options);
        // Runs every frame so a change in field_22790 or field_22789, or a wider sample, re-clamps
        // the stored anchor before it is used.
        ensureDefaultPosition();
        PreviewOption option = options.get(selectedPreviewIndex);
        int anchorX = ModConfig.notificationX;
        int y = ModConfig.notificationY;
        int textW = this.field_22793.method_27525(option.text);
        int textH = this.field_22793.field_2000;
        // When a background is shown the text is pushed 4 pixels right, and that shift counts
        // toward the width used for alignment and clamping.
        int textShift = option.backgroundPercent > 0 ? 4 : 0;
        int totalW = textW + textShift;
        // The anchor becomes the text's left edge according to alignment; for example CENTER with
        // anchor 200 and width 51 gives round(174.5) = 175.
        int startX = getAlignedX(anchorX, totalW);
        int boxX = startX - 6;
        int boxY = y - 5;
        int boxW = totalW + 12;
        int boxH = textH + 10;
        // Maps 0..100 percent onto 0..190 alpha; 55 percent gives 55 * 190 / 100 = 104, shifted
        // into the top byte as the colour's alpha with black RGB.
        int bgAlpha = Math.max(0, Math.min(190, option.backgroundPercent * 190 / 100));
        if (bgAlpha > 0) {
            context.method_25294(boxX, boxY, boxX + boxW, boxY + boxH, bgAlpha << 24);
        }
        drawBox(context, boxX, boxY, boxW, boxH, 0xFF55FFFF);
        context.method_51439(this.field_22793, option.text, startX + textShift, y, 0xFFFFFFFF, false);
        renderPreviewSelector(context, mouseX, mouseY, options);
        renderHints(context);
    }

    private void renderPreviewSelector(class_332 context, int mouseX, int mouseY, List<PreviewOption> options) {
        Rect panel = selectorPanelRect(options);
        int accent = 0xFF55FFFF;
        context.method_25294(panel.x, panel.y, panel.x + panel.w, panel.y + panel.h, 0xAA10131D);
        drawPlainBox(context, panel.x, panel.y, panel.w, panel.h, 0x8855FFFF);
        context.method_51439(this.field_22793, class_2561.method_43471("potionnotifier.gui.placement.editor.samples"), panel.x + 7, panel.y + 6, 0xFFFFFFFF, false);
        int itemH = 18;
        int listY = panel.y + 20;
        int visible = visibleOptions(options);
        // Scroll is re-clamped here too, since the option count can shrink between frames.
        int maxScroll = Math.max(0, options.size() - visible);
        if (optionScroll < 0) optionScroll = 0;
        if (optionScroll > maxScroll) optionScroll = maxScroll;
        // The bounds cover exactly the visible rows; the matching method_44380 call follows the
        // loop.
        context.method_44379(panel.x + 2, listY, panel.x + panel.w - 2, listY + visible * itemH);
        for (int i = optionScroll; i < options.size() && i < optionScroll + visible; i++) {
            PreviewOption option = options.get(i);
            // Rows are laid out relative to optionScroll, so the first visible option always sits
            // at listY.
            int itemY = listY + (i - optionScroll) * itemH;
            Rect item = new Rect(panel.x + 5, itemY + 2, panel.w - 10, 15);
            boolean selected = i == selectedPreviewIndex;
            boolean hovered = item.contains(mouseX, mouseY);
            if (selected || hovered) context.method_25294(item.x, item.y, item.x + item.w, item.y + item.h, selected ? 0x773B0D91 : 0x33FFFFFF);
            if (selected) context.method_25294(item.x + 2, item.y + 3, item.x + 4, item.y + item.h - 3, accent);
            // The label width leaves 8 pixels of left indent plus room on the right for the
            // scrollbar.
            context.method_51433(this.field_22793, trim(option.label, item.w - 14), item.x + 8, item.y + 4, selected ? 0xFFFFFFFF : 0xFFB7BED3, false);
        }
        context.method_44380();
        if (options.size() > visible) {
            int trackX = panel.x + panel.w - 5;
            int trackY = listY + 2;
            int trackH = visible * itemH - 4;
            // Thumb length is proportional to the visible share, at least 10; with 10 options and
            // 8 visible, trackH is 8 * 18 - 4 = 140 and the thumb is 140 * 8 / 10 = 112.
            int thumbH = Math.max(10, trackH * visible / options.size());
            // Thumb travel spans trackH - thumbH; continuing the example with maxScroll 2 and
            // optionScroll 1, the thumb sits 28 * 1 / 2 = 14 below trackY. Math.max guards against
            // division by zero.
            int thumbY = trackY + (trackH - thumbH) * optionScroll / Math.max(1, maxScroll);
            context.method_25294(trackX, trackY, trackX + 1, trackY + trackH, 0x44FFFFFF);
            context.method_25294(trackX - 1, thumbY, trackX + 2, thumbY + thumbH, 0xAA55FFFF);
        }
    }

    private void renderHints(class_332 context) {
        String hint1 = class_2561.method_43471("potionnotifier.gui.placement.editor.hint1").getString();
        String hint2 = class_2561.method_43471("potionnotifier.gui.placement.editor.hint2").getString();
        // Box width follows the wider of the two translated hint lines, so it adapts to each
        // language.
        int hintW = Math.max(this.field_22793.method_1727(hint1), this.field_22793.method_1727(hint2));
        int hx = 8, hy = 8, hw = hintW + 12, hh = 32;
        context.method_25294(hx, hy, hx + hw, hy + hh, 0x9910131D);
        drawPlainBox(context, hx, hy, hw, hh, 0xAA55FFFF);
        context.method_51433(this.field_22793, hint1, hx + 6, hy + 6, 0xFFFFFFFF, false);
        context.method_51433(this.field_22793, hint2, hx + 6, hy + 18, 0xFFB7BED3, false);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            List<PreviewOption> options = previewOptions();
            Rect selector = selectorPanelRect(options);
            int itemH = 18;
            int listY = selector.y + 20;
            int visible = visibleOptions(options);
            // Only the row area is hit-tested here; clicks on the panel title fall through to the
            // drag check and the superclass.
            if (mouseX >= selector.x && mouseX <= selector.x + selector.w && mouseY >= listY && mouseY <= listY + visible * itemH) {
                // Row index comes from the vertical offset; 40 pixels below listY is row 40 / 18 =
                // 2, plus optionScroll.
                int index = optionScroll + (int)((mouseY - listY) / itemH);
                // Re-clamping after a selection change matters because the new sample may be
                // wider, and the anchor must keep it on screen.
                if (index >= 0 && index < options.size()) { PotionNotifierClient.playClickSound(); selectedPreviewIndex = index; ensureDefaultPosition(); return true; }
            }
            ensureDefaultPosition();
            if (isInsideBox(mouseX, mouseY)) {
                dragging = true;
                // Offsets are taken from the anchor, not the box corner, so moveTo receives an
                // anchor directly.
                dragOffsetX = (int) mouseX - ModConfig.notificationX;
                dragOffsetY = (int) mouseY - ModConfig.notificationY;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0 && dragging) {
            // moveTo clamps the result, so dragging past a screen edge pins the preview at that
            // edge.
            moveTo((int) mouseX - dragOffsetX, (int) mouseY - dragOffsetY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Saving happens once on release instead of on every drag step.
     */
    @Override public boolean method_25406(double mouseX, double mouseY, int button) { if (button == 0 && dragging) { dragging = false; ModConfig.saveConfig(); return true; } return super.method_25406(mouseX, mouseY, button); }
    /**
     * Moves exactly one row per wheel event regardless of magnitude; a positive verticalAmount
     * scrolls toward the top of the list.
     */
    @Override public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { List<PreviewOption> options = previewOptions(); Rect selector = selectorPanelRect(options); if (selector.contains(mouseX, mouseY)) { optionScroll -= (int) Math.signum(verticalAmount); int max = Math.max(0, options.size() - visibleOptions(options)); if (optionScroll < 0) optionScroll = 0; if (optionScroll > max) optionScroll = max; return true; } return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount); }
    // Escape closes the editor, R resets the notification to its default position
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) { if (keyCode == GLFW.GLFW_KEY_ESCAPE) { this.method_25419(); return true; } if (keyCode == GLFW.GLFW_KEY_R) { ModConfig.notificationX = -1; ModConfig.notificationY = -1; ensureDefaultPosition(); ModConfig.saveConfig(); return true; } return super.method_25404(keyCode, scanCode, modifiers); }
    /**
     * Saves before leaving so a position set with R or by dragging is never lost on close.
     */
    @Override public void method_25419() { ModConfig.saveConfig(); if (this.field_22787 != null) this.field_22787.method_1507(null); }
    // Only draw the default background outside a world so the game stays visible behind the preview
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { if (this.field_22787 == null || this.field_22787.field_1687 == null) super.method_25420(context, mouseX, mouseY, delta); }
    @Override public boolean method_25421() { return false; }

    /**
     * Builds one sample per warning threshold in sorted order, then one for the ended message, so
     * the ended entry is always last.
     */
    private List<PreviewOption> previewOptions() {
        List<PreviewOption> options = new ArrayList<>();
        ModConfig.sortWarnings();
        // Each threshold's shadowPercent becomes the sample's background strength.
        for (ModConfig.WarningThreshold warning : ModConfig.warnings) options.add(new PreviewOption(class_2561.method_43469("potionnotifier.gui.sec_tab", warning.seconds).getString(), warningText(warning), warning.shadowPercent));
        options.add(new PreviewOption(class_2561.method_43471("potionnotifier.gui.sidebar.ended").getString(), endedText(), ModConfig.endedShadowPercent));
        if (options.isEmpty()) options.add(new PreviewOption("10", warningText(ModConfig.getDefaultWarning()), 55));
        return options;
    }

    private class_5250 warningText(ModConfig.WarningThreshold warning) {
        // Each threshold's three segments (effect name, its text, the seconds) keep their own
        // colour and bold flag.
        class_5250 effect = styled(class_2561.method_43471("potionnotifier.gui.example.speed").getString(), ModConfig.parseHexColor(warning.colorEffect), warning.boldEffect);
        class_5250 middle = styled(" " + warning.text + " ", ModConfig.parseHexColor(warning.colorText), false);
        class_5250 seconds = styled(warning.seconds + " " + class_2561.method_43471("potionnotifier.gui.sec_dot").getString(), ModConfig.parseHexColor(warning.colorSeconds), warning.boldSeconds);
        return class_2561.method_43473().method_10852(effect).method_10852(middle).method_10852(seconds);
    }

    private class_5250 endedText() {
        class_5250 effect = styled(class_2561.method_43471("potionnotifier.gui.example.strength").getString(), ModConfig.parseHexColor(ModConfig.colorEndedEffect), ModConfig.boldEndedEffect);
        // The ended text takes its colour from ModConfig but is never bold.
        class_5250 ended = styled(" " + ModConfig.textEnded, ModConfig.parseHexColor(ModConfig.colorEndedText), false);
        return class_2561.method_43473().method_10852(effect).method_10852(ended);
    }
    /**
     * Sets both the colour and the bold flag on a literal text component built from value.
     */
    private class_5250 styled(String value, int rgb, boolean bold) { return class_2561.method_43470(value).method_27694(style -> style.method_27703(class_5251.method_27717(rgb)).method_10982(bold)); }
    /**
     * A negative coordinate means no stored position; the default places the anchor by alignment
     * and 59 pixels above the bottom of field_22790 (at least 2), after which moveTo clamps it.
     */
    private void ensureDefaultPosition() { List<PreviewOption> options = previewOptions(); clampSelection(options); if (ModConfig.notificationX < 0 || ModConfig.notificationY < 0) { ModConfig.notificationX = defaultAnchorX(); ModConfig.notificationY = Math.max(2, this.field_22790 - 59); } moveTo(ModConfig.notificationX, ModConfig.notificationY); }
    /**
     * Clamps an anchor so the whole selected sample stays inside a 6-pixel margin; y runs from 6
     * to field_22790 - textH - 6.
     */
    private void moveTo(int x, int y) { List<PreviewOption> options = previewOptions(); clampSelection(options); PreviewOption option = options.get(selectedPreviewIndex); int textW = this.field_22793.method_27525(option.text); int textH = this.field_22793.field_2000; int textShift = option.backgroundPercent > 0 ? 4 : 0; int totalW = textW + textShift; ModConfig.notificationX = clampAnchorX(x, totalW); ModConfig.notificationY = Math.max(6, Math.min(this.field_22790 - textH - 6, y)); }
    /**
     * Uses the same box as method_25394, including padding, so a grab on the border starts a drag.
     */
    private boolean isInsideBox(double mouseX, double mouseY) { List<PreviewOption> options = previewOptions(); clampSelection(options); PreviewOption option = options.get(selectedPreviewIndex); int textW = this.field_22793.method_27525(option.text); int textH = this.field_22793.field_2000; int textShift = option.backgroundPercent > 0 ? 4 : 0; int totalW = textW + textShift; int boxX = getAlignedX(ModConfig.notificationX, totalW) - 6; int boxY = ModConfig.notificationY - 5; int boxW = totalW + 12; int boxH = textH + 10; return mouseX >= boxX && mouseX <= boxX + boxW && mouseY >= boxY && mouseY <= boxY + boxH; }
    /**
     * A null or unrecognised alignment is treated as CENTER, matching getAlignedX and
     * clampAnchorX.
     */
    private int defaultAnchorX() { String alignment = ModConfig.notificationAlignment == null ? "CENTER" : ModConfig.notificationAlignment; if (alignment.equalsIgnoreCase("LEFT")) return 6; if (alignment.equalsIgnoreCase("RIGHT")) return this.field_22789 - 6; return field_22789 / 2; }
    private int getAlignedX(int anchorX, int totalW) { String alignment = ModConfig.notificationAlignment == null ? "CENTER" : ModConfig.notificationAlignment; if (alignment.equalsIgnoreCase("LEFT")) return anchorX; if (alignment.equalsIgnoreCase("RIGHT")) return anchorX - totalW; return Math.round(anchorX - totalW / 2.0f); }
    /**
     * For CENTER, half the width is rounded, so with field_22789 320 and width 51 the anchor stays
     * between 32 and 288.
     */
    private int clampAnchorX(int anchorX, int totalW) { String alignment = ModConfig.notificationAlignment == null ? "CENTER" : ModConfig.notificationAlignment; if (alignment.equalsIgnoreCase("LEFT")) return Math.max(6, Math.min(this.field_22789 - totalW - 6, anchorX)); if (alignment.equalsIgnoreCase("RIGHT")) return Math.max(totalW + 6, Math.min(this.field_22789 - 6, anchorX)); int half = Math.round(totalW / 2.0f); return Math.max(half + 6, Math.min(this.field_22789 - half - 6, anchorX)); }
    /**
     * Scroll is always capped; only when the selection itself had to be corrected is the list
     * scrolled so the corrected row becomes visible.
     */
    private void clampSelection(List<PreviewOption> options) { int selected = selectedPreviewIndex; if (selectedPreviewIndex < 0) selectedPreviewIndex = 0; if (selectedPreviewIndex >= options.size()) selectedPreviewIndex = options.size() - 1; int max = Math.max(0, options.size() - visibleOptions(options)); if (optionScroll > max) optionScroll = max; if (selected == selectedPreviewIndex) return; if (selectedPreviewIndex < optionScroll) optionScroll = selectedPreviewIndex; if (selectedPreviewIndex >= optionScroll + visibleOptions(options)) optionScroll = Math.max(0, selectedPreviewIndex - visibleOptions(options) + 1); }
    /**
     * The panel is vertically centred in field_22790 but never above 44, which keeps it below the
     * hint box.
     */
    private Rect selectorPanelRect(List<PreviewOption> options) { int visible = visibleOptions(options); int w = 112; int h = 28 + visible * 18; int x = 8; int y = Math.max(44, (this.field_22790 - h) / 2); return new Rect(x, y, w, h); }
    /**
     * Between 1 and 8 rows are shown; more options turn on scrolling and the scrollbar.
     */
    private int visibleOptions(List<PreviewOption> options) { return Math.max(1, Math.min(8, options.size())); }
    /**
     * Drops characters until the label fits, then, if anything was cut and more than three
     * characters remain, swaps the last three for an ellipsis.
     */
    private String trim(String value, int maxWidth) { if (value == null) return ""; String s = value; while (this.field_22793.method_1727(s) > maxWidth && s.length() > 1) s = s.substring(0, s.length() - 1); if (!s.equals(value) && s.length() > 3) s = s.substring(0, s.length() - 3) + "..."; return s; }
    /**
     * Passes four strips one pixel thick along the edges, leaving the inside untouched.
     */
    private void drawPlainBox(class_332 context, int x, int y, int w, int h, int color) { context.method_25294(x, y, x + w, y + 1, color); context.method_25294(x, y + h - 1, x + w, y + h, color); context.method_25294(x, y, x + 1, y + h, color); context.method_25294(x + w - 1, y, x + w, y + h, color); }
    /**
     * Adds to the plain outline eight strips two pixels thick that form 11-pixel L-shaped corner
     * marks just outside each corner of the box.
     */
    private void drawBox(class_332 context, int x, int y, int w, int h, int color) { context.method_25294(x, y, x + w, y + 1, color); context.method_25294(x, y + h - 1, x + w, y + h, color); context.method_25294(x, y, x + 1, y + h, color); context.method_25294(x + w - 1, y, x + w, y + h, color); int c = 0xAAFFFFFF; context.method_25294(x - 2, y - 2, x + 9, y, c); context.method_25294(x - 2, y - 2, x, y + 9, c); context.method_25294(x + w - 9, y - 2, x + w + 2, y, c); context.method_25294(x + w, y - 2, x + w + 2, y + 9, c); context.method_25294(x - 2, y + h, x + 9, y + h + 2, c); context.method_25294(x - 2, y + h - 9, x, y + h + 2, c); context.method_25294(x + w - 9, y + h, x + w + 2, y + h + 2, c); context.method_25294(x + w, y + h - 9, x + w + 2, y + h + 2, c); }
}
