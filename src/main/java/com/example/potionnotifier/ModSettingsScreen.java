/*
 * Builds and runs a two-panel settings screen that edits the static state in ModConfig: warning
 * thresholds, the ended message, disabled effects, config profiles and the GUI animation mode.
 * method_25426 throws away every input and creates only the ones the current Section needs.
 * method_25394 builds a fresh Layout each frame and draws the shell, the sidebar and the animated
 * main page. The mouse, scroll and key overrides hit-test the same Rect helpers the drawing code
 * uses, so clicks line up with what is drawn only while both sides call those helpers. Page
 * changes go through navigateTo, which calls saveCurrentTab first and then either swaps the page
 * at once through rebuildGUI or starts a page-flip transition that swaps halfway. Closing is
 * animated: requestClose saves and starts a timer, and the render pass calls reallyClose once the
 * reverse animation has almost reached zero.
 */
package com.example.potionnotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_5251;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public class ModSettingsScreen extends class_437 {
    /**
     * Each value picks one main-area page in renderMain and one click handler in method_25402.
     * THEMES and PLACEMENT are drawn by renderEmptyModule, and only PLACEMENT adds an editor
     * button there.
     */
    private enum Section { WARNING, ADD, ENDED, EFFECTS, CONFIGS, THEMES, PLACEMENT, SETTINGS }

    /**
     * Screen handed back to method_1507 by reallyClose once the closing animation ends.
     */
    private final class_437 parent;
    /**
     * Current page. Most changes go through navigateTo, but the Add cancel button and
     * tryAddWarning assign it directly and call rebuildGUI, which skips the page-flip transition.
     */
    private Section section = Section.WARNING;
    /**
     * Position in ModConfig.warnings, not a stable id. Sorting can move the edited entry, so
     * saveCurrentTab searches for it again by identity, and clampActiveWarning pulls the value
     * back into range after deletions.
     */
    private int activeWarning = 0;
    /**
     * Integer scroll positions count rows, or profile entries for configs. Click hit-testing uses
     * these integer values.
     */
    private int warningScroll = 0;
    private int effectsScroll = 0;
    private int configScroll = 0;

    /**
     * Eased copies of the integer scrolls. Each frame they move a fixed fraction of the remaining
     * distance, and the fractional part becomes a sub-row pixel offset so lists glide instead of
     * jumping.
     */
    private float warningScrollVisual = 0.0F;
    private float effectsScrollVisual = 0.0F;
    private float configScrollVisual = 0.0F;
    /**
     * NaN marks that no selected sidebar item has been drawn yet, so the first one snaps the
     * indicator into place instead of sliding it in from y 0.
     */
    private float sidebarIndicatorY = Float.NaN;
    /**
     * A value of -1 is a sentinel: animateToggle treats anything below -0.5 as "not started" and
     * returns the target at once, so a toggle does not animate when the page first opens.
     */
    private float warningBoldVisual = -1.0F;
    private float endedBoldVisual = -1.0F;
    /**
     * Set when a shadow slider track is pressed. method_25403 then follows the mouse x, and
     * method_25406 clears both flags and saves once.
     */
    private boolean draggingWarningShadow = false;
    private boolean draggingEndedShadow = false;
    /**
     * A point far outside any Rect, so pressAmount returns 0 until the first real click is
     * recorded.
     */
    private double pressX = -9999.0D;
    private double pressY = -9999.0D;
    private long pressStartedAt = 0L;
    /**
     * Starts at construction time, so the content animation also plays on the first open.
     */
    private long contentAnimationStartedAt = System.currentTimeMillis();
    /**
     * pageTransition is true while a page-flip runs. pageTransitionSwapped turns true once the
     * halfway swap to targetSection has happened.
     */
    private boolean pageTransition = false;
    private boolean pageTransitionSwapped = false;
    /**
     * Destination of a running page-flip, applied by renderPageScrollTransition when the
     * transition passes its midpoint.
     */
    private Section targetSection = Section.WARNING;
    private int targetWarning = 0;
    /**
     * Length of the whole-screen open and close animation. CONTENT_ANIMATION_TIME_MS is used only
     * for the non-flip content slide.
     */
    private static final long ANIMATION_TIME_MS = 220L;
    private static final long CONTENT_ANIMATION_TIME_MS = 180L;
    /**
     * Final, so the opening animation is always measured from when the screen object was built.
     */
    private final long animationStartedAt = System.currentTimeMillis();
    private boolean closing = false;
    private long closingStartedAt = 0L;

    /**
     * Every input is set to null in method_25426, and only the current section's inputs are
     * created again. The null checks in saveCurrentTab, renderWarning and liveWarningSeconds rely
     * on this to tell which page owns live text.
     */
    private class_342 timeField;
    private class_342 messageField;
    private class_342 addSecondsField;
    private class_342 endedTextField;
    private class_342 effectSearchField;
    private class_342 configNameField;
    private class_342 warningShadowField;
    private class_342 endedShadowField;
    /**
     * When true, the next rebuild turns the shadow percentage label into a focused editable input.
     * Clicking the slider track sets it back to false.
     */
    private boolean editingWarningShadow = false;
    private boolean editingEndedShadow = false;
    /**
     * Profile highlighted in the list, which can differ from ModConfig.activeConfigName. It falls
     * back to the active profile whenever it is null or no longer listed.
     */
    private String selectedConfigName;
    /**
     * Tooltip text and position collected while drawing, then drawn last by renderSettings so it
     * sits above the rows.
     */
    private String settingsTooltip;
    private int settingsTooltipX;
    private int settingsTooltipY;

    private String lastConfigClickName;
    private long lastConfigClickTime;
    /**
     * Create and rename modes are never both on: each button that sets one clears the other.
     * Either mode shows the name input with confirm and cancel buttons instead of the normal
     * button row.
     */
    private boolean configCreateMode;
    private boolean configRenameMode;
    /**
     * Drag-to-reorder state. It starts on any hit in the profile list and ends on left-button
     * release.
     */
    private boolean draggingConfig;
    private String draggingConfigName;
    private int draggingConfigIndex = -1;
    /**
     * Eased y for each profile name, so when the order changes each row slides to its new slot
     * instead of jumping there.
     */
    private final Map<String,Float> configItemVisualY = new HashMap<>();

    /**
     * Rebuilt by updateFilteredEffects. renderEffects and handleEffectsClick both index it with
     * the same row and column math.
     */
    private final List<EffectEntry> filteredEffects = new ArrayList<>();

    /**
     * Colours are ARGB ints with alpha in the top byte; withAlpha swaps only that byte, so any of
     * these can be reused at another opacity.
     */
    private static final int BG_TOP = 0xF20B0D16;
    private static final int BG_BOTTOM = 0xF2060710;
    private static final int PANEL = 0xE8151824;
    private static final int PANEL_SOFT = 0xD91B2030;
    private static final int CARD = 0x2BFFFFFF;
    private static final int CARD_HOVER = 0x42FFFFFF;
    private static final int STROKE = 0x32FFFFFF;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int MUTED = 0xFF9BA2B7;
    private static final int DIM = 0xFF656D82;
    private static final int DANGER = 0xFFFF586B;
    private static final int OK = 0xFF64F0A2;
    private static final int ACCENT_FALLBACK = 0xFF55FFFF;
    private static final class_2960 MODRINTH_ICON = class_2960.method_60655("potionnotifier", "textures/gui/modrinth.png");

    /**
     * Pairs the registry id string, which is what ModConfig.disabledEffects stores, with the
     * display name, which is used for searching and sorting.
     */
    private static class EffectEntry {
        final String id;
        final String name;
        EffectEntry(String id, String name) { this.id = id; this.name = name; }
    }

    /**
     * Panel geometry, recomputed by layout() whenever it is needed, so every Rect helper follows
     * the current field_22789 and field_22790.
     */
    private record Layout(int x, int y, int w, int h, int sidebarW, int mainW, int settingsW, int gap, int sidebarX, int mainX, int settingsX) {}
    /**
     * Both edges count as inside, so Rect(10, 10, 20, 20) contains (30, 30). Items that need a gap
     * between them, such as sidebar rows, leave two pixels of space.
     */
    private record Rect(int x, int y, int w, int h) {
        boolean contains(double mx, double my) { return mx >= x && mx <= x + w && my >= y && my <= y + h; }
    }

    /**
     * Keeps the screen to return to; the title comes from a translation key.
     */
    public ModSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("potionnotifier.settings.title"));
        this.parent = parent;
    }

    /**
     * Sorts the warnings and clamps activeWarning before any input reads
     * ModConfig.warnings.get(activeWarning). All inputs are nulled so stale ones from another page
     * cannot be saved, then only the current section's inputs are built. rebuildGUI and the
     * page-flip swap call this right after method_37067.
     */
    @Override
    protected void method_25426() {
        ModConfig.sortWarnings();
        clampActiveWarning();
        timeField = null;
        messageField = null;
        addSecondsField = null;
        endedTextField = null;
        effectSearchField = null;
        configNameField = null;
        warningShadowField = null;
        endedShadowField = null;

        Layout l = layout();
        if (section == Section.WARNING) initWarningFields(l);
        else if (section == Section.ADD) initAddFields(l);
        else if (section == Section.ENDED) initEndedFields(l);
        else if (section == Section.EFFECTS) initEffectsFields(l);
        else if (section == Section.CONFIGS) initConfigFields(l);
    }

    /**
     * Fits the panel inside field_22789 by field_22790 with a 12px margin when there is room, and
     * shrinks it otherwise. Example 400 by 240: w = min(470, 376) = 376; h = min(255, 216) = 216
     * is below 220, so h becomes max(190, 232) = 232; x = 12, y = 4; sidebarW = 82; mainW = 376 -
     * 82 - 6 = 288; mainX = 100.
     */
    private Layout layout() {
        int w = Math.min(470, field_22789 - 24);
        // Below 330 wide the margin drops to 4px a side with a floor of 260. At 320 wide, w goes
        // from 296 to 312.
        if (w < 330) w = Math.max(260, field_22789 - 8);
        int h = Math.min(255, field_22790 - 24);
        if (h < 220) h = Math.max(190, field_22790 - 8);
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        int gap = 6;
        // The sidebar takes 21% of the panel width, clamped to 82..96. At w = 376, 78.96 truncates
        // to 78 and is raised to 82.
        int sidebarW = Math.min(96, Math.max(82, (int)(w * 0.21F)));
        int settingsW = 0;
        int mainW = w - sidebarW - gap;
        int sidebarX = x;
        int mainX = x + sidebarW + gap;
        int settingsX = mainX + mainW + gap;
        return new Layout(x, y, w, h, sidebarW, mainW, settingsW, gap, sidebarX, mainX, settingsX);
    }

    /**
     * Builds the seconds input (4 characters) and the message input (80 characters) from the
     * active threshold. If no thresholds exist, a 10-second one is added first so the get call has
     * an entry to read.
     */
    private void initWarningFields(Layout l) {
        if (ModConfig.warnings.isEmpty()) {
            ModConfig.addWarning(10);
        }
        ModConfig.WarningThreshold w = ModConfig.warnings.get(activeWarning);
        Rect time = warningTimeRect(l);
        timeField = new class_342(this.field_22793, time.x + 7, inputTextY(time), time.w - 12, this.field_22793.field_2000, class_2561.method_43471("potionnotifier.gui.label.seconds"));
        timeField.method_1852(String.valueOf(w.seconds));
        timeField.method_1880(4);
        softenTextField(timeField);
        this.method_37063(timeField);

        Rect text = warningMessageRect(l);
        messageField = new class_342(this.field_22793, text.x + 7, inputTextY(text), text.w - 12, this.field_22793.field_2000, class_2561.method_43471("potionnotifier.gui.label.message"));
        messageField.method_1852(w.text);
        messageField.method_1880(80);
        softenTextField(messageField);
        this.method_37063(messageField);

        // Only in percent-edit mode. The listener writes each change straight into the threshold,
        // clamped to 0..100, so typing 150 stores 100; text that does not parse, such as an empty
        // field, leaves the old value. Focus is given so typing goes here at once.
        if (editingWarningShadow) {
            Rect shadowNumber = shadowNumberRect(warningShadowRect(l), w.shadowPercent);
            warningShadowField = new class_342(this.field_22793, shadowNumber.x + 3, inputTextY(shadowNumber), shadowNumber.w - 6, this.field_22793.field_2000, class_2561.method_43471("potionnotifier.gui.label.shadow"));
            warningShadowField.method_1852(String.valueOf(w.shadowPercent));
            warningShadowField.method_1880(3);
            warningShadowField.method_1863(value -> {
                try { w.shadowPercent = Math.max(0, Math.min(100, Integer.parseInt(value.trim()))); }
                catch (NumberFormatException ignored) {}
            });
            softenTextField(warningShadowField);
            this.method_37063(warningShadowField);
            warningShadowField.method_25365(true);
            this.method_25395(warningShadowField);
        }
    }

    private void initAddFields(Layout l) {
        Rect field = addSecondsRect(l);
        addSecondsField = new class_342(this.field_22793, field.x + 8, inputTextY(field), field.w - 16, this.field_22793.field_2000, class_2561.method_43471("potionnotifier.gui.label.seconds"));
        // Starts at 15 seconds; tryAddWarning accepts only 1..999 when Create is pressed.
        addSecondsField.method_1852("15");
        addSecondsField.method_1880(4);
        softenTextField(addSecondsField);
        this.method_37063(addSecondsField);
    }

    /**
     * Same pattern as the warning page, but for the ended text and endedShadowPercent. The shadow
     * input likewise writes through on every change.
     */
    private void initEndedFields(Layout l) {
        Rect field = endedTextRect(l);
        endedTextField = new class_342(this.field_22793, field.x + 7, inputTextY(field), field.w - 12, this.field_22793.field_2000, class_2561.method_43471("potionnotifier.gui.ended.end_text"));
        endedTextField.method_1852(ModConfig.textEnded);
        endedTextField.method_1880(80);
        softenTextField(endedTextField);
        this.method_37063(endedTextField);

        if (editingEndedShadow) {
            Rect shadowNumber = shadowNumberRect(endedShadowRect(l), ModConfig.endedShadowPercent);
            endedShadowField = new class_342(this.field_22793, shadowNumber.x + 3, inputTextY(shadowNumber), shadowNumber.w - 6, this.field_22793.field_2000, class_2561.method_43471("potionnotifier.gui.label.shadow"));
            endedShadowField.method_1852(String.valueOf(ModConfig.endedShadowPercent));
            endedShadowField.method_1880(3);
            endedShadowField.method_1863(value -> {
                try { ModConfig.endedShadowPercent = Math.max(0, Math.min(100, Integer.parseInt(value.trim()))); }
                catch (NumberFormatException ignored) {}
            });
            softenTextField(endedShadowField);
            this.method_37063(endedShadowField);
            endedShadowField.method_25365(true);
            this.method_25395(endedShadowField);
        }
    }

    /**
     * The text is inset 22px so the magnifier glyph drawn by renderEffects fits at the left. Each
     * change resets the scroll to the top and filters again, and the call at the end fills the
     * list before the first frame.
     */
    private void initEffectsFields(Layout l) {
        Rect search = effectsSearchRect(l);
        effectSearchField = new class_342(this.field_22793, search.x + 22, inputTextY(search), search.w - 30, this.field_22793.field_2000, class_2561.method_43471("potionnotifier.gui.search"));
        softenTextField(effectSearchField);
        effectSearchField.method_1863(text -> { effectsScroll = 0; updateFilteredEffects(); });
        this.method_37063(effectSearchField);
        updateFilteredEffects();
    }

    /**
     * Centres a line of height field_2000 inside r. If field_2000 is 9, a 20-tall rect gives r.y +
     * 5, and a rect shorter than the line clamps to r.y.
     */
    private int inputTextY(Rect r) {
        return r.y + Math.max(0, (r.h - this.field_22793.field_2000) / 2);
    }

    /**
     * The name input exists only in create or rename mode. It starts empty for create and holds
     * the selected (or active) profile name for rename, with a 40-character limit.
     */
    private void initConfigFields(Layout l) {
        List<String> configs = ModConfig.getConfigNames();
        if (selectedConfigName == null || !configs.contains(selectedConfigName)) selectedConfigName = ModConfig.activeConfigName;
        if (configCreateMode || configRenameMode) {
            Rect field = configNameRect(l);
            configNameField = new class_342(this.field_22793, field.x + 7, inputTextY(field), field.w - 12, this.field_22793.field_2000, class_2561.method_43471("potionnotifier.gui.configs.name"));
            configNameField.method_1852(configCreateMode ? "" : (selectedConfigName != null ? selectedConfigName : ModConfig.activeConfigName));
            configNameField.method_1880(40);
            softenTextField(configNameField);
            this.method_37063(configNameField);
        }
    }

    /**
     * Shared styling for every input built here. The visible box is not drawn by the input;
     * drawInput paints it under the text each frame.
     */
    private void softenTextField(class_342 field) {
        field.method_1858(false);
        field.method_1868(TEXT);
        field.method_1860(MUTED);
    }

    /**
     * Draws the gradient only when field_22787 or its field_1687 is null, in step with
     * method_25420. During opening and closing the whole panel is scaled from 0.92 to 1 about its
     * centre and slid up to 14px; at progress 0.5 that is scale 0.96 with a 7px drop.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            context.method_25296(0, 0, field_22789, field_22790, BG_TOP, BG_BOTTOM);
        }
        Layout l = layout();
        int accent = currentAccent();
        float progress = animationsDisabled() ? 1.0F : animationProgress();
        // With animations off, progress is pinned to 1 and could never fall to 0.015, so the first
        // check closes on the very next frame after requestClose.
        if ((animationsDisabled() && closing) || (closing && progress <= 0.015F)) { reallyClose(); return; }
        float scale = 0.92F + 0.08F * progress;
        float centerX = l.x + l.w / 2.0F;
        float centerY = l.y + l.h / 2.0F;

        // Translating to the centre, scaling, then translating back scales about the panel centre
        // instead of the origin. The matching pop at the end keeps later drawing unaffected.
        context.method_51448().method_22903();
        context.method_51448().method_46416(centerX, centerY + ((1.0F - progress) * 14.0F), 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        context.method_51448().method_46416(-centerX, -centerY, 0.0F);

        drawAmbient(context, l, accent);
        renderShell(context, mouseX, mouseY, l, accent);
        renderSidebar(context, mouseX, mouseY, l, accent);
        renderAnimatedContent(context, mouseX, mouseY, delta, l, accent);
        context.method_51448().method_22909();
    }

    /**
     * In page-flip mode a running transition is drawn elsewhere. Otherwise the page, and the
     * inputs drawn by super.method_25394, are limited to the main panel rectangle and, while
     * contentProgress is below 1, slid in from 12px right and 3px down and scaled from 0.975.
     * Drawing the inputs inside the same transform keeps them moving with their boxes.
     */
    private void renderAnimatedContent(class_332 context, int mouseX, int mouseY, float delta, Layout l, int accent) {
        if (pageFlipAnimation() && pageTransition) {
            renderPageScrollTransition(context, mouseX, mouseY, delta, l, accent);
            return;
        }
        float contentProgress = animationsDisabled() ? 1.0F : contentAnimationProgress();
        context.method_44379(l.mainX, l.y, l.mainX + l.mainW, l.y + l.h);
        context.method_51448().method_22903();
        if (!pageFlipAnimation() && contentProgress < 1.0F) {
            float contentScale = 0.975F + 0.025F * contentProgress;
            float contentCx = l.mainX + l.mainW / 2.0F;
            float contentCy = l.y + l.h / 2.0F;
            context.method_51448().method_46416((1.0F - contentProgress) * 12.0F, (1.0F - contentProgress) * 3.0F, 0.0F);
            context.method_51448().method_46416(contentCx, contentCy, 0.0F);
            context.method_51448().method_22905(contentScale, contentScale, 1.0F);
            context.method_51448().method_46416(-contentCx, -contentCy, 0.0F);
        }
        this.renderMain(context, mouseX, mouseY, l, accent);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22909();
        context.method_44380();
    }

    /**
     * The first half pushes the old page down by up to l.h; at t 0.5 the target page is swapped
     * in; the second half brings the new page down from above into place. With l.h 232: t 0.25
     * gives phase 0.5, eased 0.5, offset +116; t 0.75 gives -(1 - 0.5) * 232 = -116.
     */
    private void renderPageScrollTransition(class_332 context, int mouseX, int mouseY, float delta, Layout l, int accent) {
        float t = contentAnimationProgress();
        // switch to the target page halfway through the scroll
        if (t >= 0.5F && !pageTransitionSwapped) {
            this.section = targetSection;
            this.activeWarning = targetWarning;
            pageTransitionSwapped = true;
            // Calls method_37067 and method_25426 directly instead of rebuildGUI, because
            // rebuildGUI would restart contentAnimationStartedAt and reset the transition clock
            // halfway through.
            this.method_37067();
            this.method_25426();
        }
        // Cleared here, but this frame still finishes drawing at its final position, so the flip
        // ends without a blank frame.
        if (t >= 1.0F) pageTransition = false;

        context.method_44379(l.mainX, l.y, l.mainX + l.mainW, l.y + l.h);
        context.method_51448().method_22903();
        if (!pageTransitionSwapped) {
            float phase = Math.max(0.0F, Math.min(1.0F, t / 0.5F));
            float yOffset = easeInOutCubic(phase) * l.h;
            context.method_51448().method_46416(0.0F, yOffset, 0.0F);
        } else if (t < 1.0F) {
            float phase = Math.max(0.0F, Math.min(1.0F, (t - 0.5F) / 0.5F));
            float yOffset = -(1.0F - easeInOutCubic(phase)) * l.h;
            context.method_51448().method_46416(0.0F, yOffset, 0.0F);
        }
        this.renderMain(context, mouseX, mouseY, l, accent);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22909();
        if (t < 1.0F) renderVerticalScrollBlur(context, l, t);
        context.method_44380();
    }

    /**
     * The overlay strength follows sin(pi * progress): zero at both ends and strongest at the
     * swap. With flipBlurStrength 1 and progress 0.5, blurAlpha is 105. The dark wash is capped at
     * 115 alpha, and stripes repeat every 10px, drifting with progress: at 0.5, offset 14 gives a
     * start 4px into the cycle.
     */
    private void renderVerticalScrollBlur(class_332 context, Layout l, float progress) {
        int blurAlpha = (int)(Math.sin(Math.PI * progress) * Math.max(0.0F, Math.min(1.0F, ModConfig.flipBlurStrength)) * 105.0F);
        if (blurAlpha <= 0) return;
        context.method_25294(l.mainX, l.y, l.mainX + l.mainW, l.y + l.h, (Math.min(115, blurAlpha) << 24));
        int light = (Math.min(135, blurAlpha) << 24) | 0xFFFFFF;
        int dark = (Math.min(90, blurAlpha) << 24);
        int offset = Math.round(progress * 28.0F);
        for (int y = l.y - 10 + (offset % 10); y < l.y + l.h + 10; y += 10) {
            context.method_25294(l.mainX + 2, y, l.mainX + l.mainW - 2, y + 2, light);
            context.method_25294(l.mainX + 2, y + 4, l.mainX + l.mainW - 2, y + 5, dark);
        }
    }

    /**
     * Draws a translucent halo 3px larger than the panel, then the sidebar and main panels, then
     * two footer lines. The second line is trimmed to the footer width.
     */
    private void renderShell(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        fillRounded(context, l.x - 3, l.y - 3, l.w + 6, l.h + 6, 11, 0x56000000);
        drawPanel(context, l.sidebarX, l.y, l.sidebarW, l.h, 8, PANEL);
        drawPanel(context, l.mainX, l.y, l.mainW, l.h, 8, PANEL);
        if (l.settingsW > 0) drawPanel(context, l.settingsX, l.y, l.settingsW, l.h, 8, PANEL_SOFT);
        Rect footerBox = footerRect(l);
        drawText(context, "By", footerBox.x, l.y + l.h - 25, DIM, false);
        drawText(context, trim("Sample_dev", footerBox.w), footerBox.x, l.y + l.h - 14, DIM, false);
    }

    /**
     * Draws the titled threshold list, clipped to thresholdsListRect, then the Add item, the
     * modules label, the module items and the gear button. Their positions chain from the list's
     * bottom edge, so they move down as more thresholds become visible.
     */
    private void renderSidebar(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        int x = l.sidebarX + 7;
        int y = l.y + 12;
        int itemW = l.sidebarW - 14;
        drawText(context, tr("potionnotifier.gui.sidebar.thresholds"), x + 2, y, DIM, false);
        Rect list = thresholdsListRect(l);
        // Each row is 16px plus a 2px gap. The list is at most three rows tall
        // (warningVisibleRows), so visibleRows is 1..3.
        int rowH = sidebarItemHeight() + sidebarItemGap();
        int visibleRows = Math.max(1, list.h / rowH);
        clampWarningScroll(visibleRows);
        // The eased scroll covers 35% of the remaining distance each frame. clampWarningScroll
        // runs first and also bounds the eased value, so it cannot drift past the last row after
        // warnings are deleted.
        warningScrollVisual += (warningScroll - warningScrollVisual) * 0.35F;
        context.method_44379(list.x, list.y, list.x + list.w, list.y + list.h);
        // Rows are drawn from floor(visual) and shifted up by the fraction. Visual 0.5 with rowH
        // 18 gives first 0 and offset 9, and up to two extra rows are drawn so partly visible rows
        // fill the clip.
        int first = Math.max(0, (int)Math.floor(warningScrollVisual));
        float offset = (warningScrollVisual - first) * rowH;
        for (int i = first; i < ModConfig.warnings.size() && i <= first + visibleRows + 1; i++) {
            int itemY = Math.round(list.y + ((i - first) * rowH) - offset);
            Rect item = new Rect(x, itemY, itemW, sidebarItemHeight());
            boolean selected = section == Section.WARNING && activeWarning == i;
            boolean hovered = item.contains(mouseX, mouseY);
            renderSidebarItem(context, item, selected, hovered, accent, tr("potionnotifier.gui.sec_tab", ModConfig.warnings.get(i).seconds), "warn");
        }
        context.method_44380();
        // The scroll bar appears only beyond three thresholds, which is where the three-row list
        // starts to scroll. Example: list.h 54 with 5 warnings gives thumbH = 54 * 3 / 5 = 32 and
        // maxScroll 2, so the thumb moves over 22px as visual goes 0..2.
        if (ModConfig.warnings.size() > 3) {
            int trackX = list.x - 4;
            int thumbH = Math.max(8, list.h * visibleRows / Math.max(visibleRows, ModConfig.warnings.size()));
            int maxScroll = Math.max(1, ModConfig.warnings.size() - visibleRows);
            int thumbY = Math.round(list.y + (list.h - thumbH) * warningScrollVisual / maxScroll);
            fillRounded(context, trackX, list.y + 2, 1, list.h - 4, 1, 0x18FFFFFF);
            fillRounded(context, trackX - 1, thumbY, 2, thumbH, 1, withAlpha(accent, 145));
        }
        Rect add = addSidebarRect(l);
        renderSidebarItem(context, add, section == Section.ADD, add.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.add"), "new");
        y = modulesLabelY(l);
        drawText(context, tr("potionnotifier.gui.sidebar.modules"), x + 2, y, DIM, false);
        Rect ended = endedSidebarRect(l);
        renderSidebarItem(context, ended, section == Section.ENDED, ended.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.ended"), "done");
        Rect effects = effectsSidebarRect(l);
        renderSidebarItem(context, effects, section == Section.EFFECTS, effects.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.effects"), "list");
        Rect configs = configsSidebarRect(l);
        renderSidebarItem(context, configs, section == Section.CONFIGS, configs.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.configs"), "cfg");
        Rect themes = themesSidebarRect(l);
        renderSidebarItem(context, themes, section == Section.THEMES, themes.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.themes"), "theme");
        Rect placement = placementSidebarRect(l);
        renderSidebarItem(context, placement, section == Section.PLACEMENT, placement.contains(mouseX, mouseY), accent, tr("potionnotifier.gui.sidebar.placement"), "place");
        Rect settings = settingsSidebarRect(l);
        renderSettingsSidebarItem(context, settings, section == Section.SETTINGS, settings.contains(mouseX, mouseY), accent);
    }

    /**
     * A press nudges the item down by up to 1.5px. A selected item's fill alpha pulses between 52
     * and 72, plus up to 28 while pressed. One shared sidebarIndicatorY eases 28% per frame toward
     * the selected item, so the accent bar slides between rows when the selection changes.
     */
    private void renderSidebarItem(class_332 context, Rect r, boolean selected, boolean hovered, int accent, String title, String tag) {
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5F);
        Rect rr = new Rect(r.x, r.y + dy, r.w, r.h);
        if (selected) {
            int pulse = 52 + (int)(Math.sin(System.currentTimeMillis() / 180.0D) * 10.0D + 10.0D);
            fillRounded(context, rr.x, rr.y, rr.w, rr.h, 5, withAlpha(accent, pulse + (int)(28.0F * press)));
            float target = rr.y + 4.0F;
            if (Float.isNaN(sidebarIndicatorY)) sidebarIndicatorY = target;
            sidebarIndicatorY += (target - sidebarIndicatorY) * 0.28F;
            fillRounded(context, rr.x + 2, Math.round(sidebarIndicatorY), 2, rr.h - 8, 1, accent);
        } else if (hovered || press > 0.0F) {
            fillRounded(context, rr.x, rr.y, rr.w, rr.h, 5, press > 0.0F ? withAlpha(TEXT, 28) : CARD_HOVER);
        }
        int color = selected ? TEXT : 0xFFD7DBE8;
        // Titles may hold line breaks. Multi-line titles are centred as a block with at least 3px
        // top padding; single lines sit at (h - 8) / 2, which is 4px for a 16px item.
        String[] lines = title.split("\\n");
        if (lines.length > 1) {
            int startY = rr.y + Math.max(3, (rr.h - lines.length * this.field_22793.field_2000) / 2);
            for (int i = 0; i < lines.length; i++) drawText(context, lines[i], rr.x + 9, startY + i * this.field_22793.field_2000, color, false);
        } else {
            drawText(context, title, rr.x + 9, rr.y + Math.max(4, (rr.h - 8) / 2), color, false);
        }
    }

    /**
     * Small square gear button: accent fill when selected, hover fill otherwise. Hovering also
     * records a tooltip to the right of the button.
     */
    private void renderSettingsSidebarItem(class_332 context, Rect r, boolean selected, boolean hovered, int accent) {
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5F);
        int bg = selected ? withAlpha(accent, 105) : hovered ? CARD_HOVER : 0x24FFFFFF;
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 4, bg);
        if (selected || hovered) drawBorder(context, r.x, r.y + dy, r.w, r.h, 4, withAlpha(accent, selected ? 190 : 120));
        drawGearIcon(context, r.x + r.w / 2, r.y + r.h / 2 + dy, selected ? TEXT : MUTED);
        if (hovered) {
            settingsTooltip = tr("potionnotifier.gui.settings.title");
            settingsTooltipX = r.x + r.w + 5;
            settingsTooltipY = r.y;
        }
    }

    /**
     * Builds the gear from 1px-aligned fills: four teeth on the axes, four on the diagonals, a
     * body square, and a dark 3x1 hole in the middle.
     */
    private void drawGearIcon(class_332 context, int cx, int cy, int color) {
        context.method_25294(cx - 1, cy - 5, cx + 2, cy - 3, color);
        context.method_25294(cx - 1, cy + 3, cx + 2, cy + 5, color);
        context.method_25294(cx - 5, cy - 1, cx - 3, cy + 2, color);
        context.method_25294(cx + 3, cy - 1, cx + 5, cy + 2, color);
        context.method_25294(cx - 4, cy - 4, cx - 2, cy - 2, color);
        context.method_25294(cx + 2, cy - 4, cx + 4, cy - 2, color);
        context.method_25294(cx - 4, cy + 2, cx - 2, cy + 4, color);
        context.method_25294(cx + 2, cy + 2, cx + 4, cy + 4, color);
        context.method_25294(cx - 3, cy - 2, cx + 4, cy + 3, color);
        context.method_25294(cx - 1, cy, cx + 2, cy + 1, 0xFF10131D);
    }

    /**
     * A title and subtitle are worked out for every section but drawn only for EFFECTS, PLACEMENT
     * and SETTINGS. The divider sits 8px lower when a non-blank subtitle is shown. Sections
     * without a dedicated renderer fall through to renderEmptyModule.
     */
    private void renderMain(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        String title = switch (section) {
            case WARNING -> tr("potionnotifier.gui.title.warning");
            case ADD -> tr("potionnotifier.gui.title.add");
            case ENDED -> tr("potionnotifier.gui.title.ended");
            case EFFECTS -> tr("potionnotifier.gui.title.effects");
            case CONFIGS -> tr("potionnotifier.gui.title.configs");
            case THEMES -> tr("potionnotifier.gui.title.themes");
            case PLACEMENT -> tr("potionnotifier.gui.title.placement");
            case SETTINGS -> tr("potionnotifier.gui.settings.title");
        };

        String subtitle = switch (section) {
            case WARNING -> tr("potionnotifier.gui.subtitle.warning");
            case ADD -> tr("potionnotifier.gui.subtitle.add");
            case ENDED -> tr("potionnotifier.gui.subtitle.ended");
            case EFFECTS -> tr("potionnotifier.gui.subtitle.effects");
            case CONFIGS -> "";
            case THEMES -> "";
            case PLACEMENT -> tr("potionnotifier.gui.subtitle.placement");
            case SETTINGS -> tr("potionnotifier.gui.settings.links");
        };

        boolean showHeader = section == Section.EFFECTS
                || section == Section.PLACEMENT
                || section == Section.SETTINGS;
        boolean hasSubtitle = showHeader && subtitle != null && !subtitle.isBlank();

        if (showHeader) {
            drawText(context, title, l.mainX + 12, l.y + 10, TEXT, true);
            if (hasSubtitle) {
                drawText(context, subtitle, l.mainX + 12, l.y + 22, MUTED, false);
            }

            int dividerY = hasSubtitle ? l.y + 36 : l.y + 28;
            context.method_25294(l.mainX + 1, dividerY, l.mainX + l.mainW - 1, dividerY + 1, 0x22FFFFFF);
        }

        if (section == Section.WARNING) renderWarning(context, mouseX, mouseY, l, accent);
        else if (section == Section.ADD) renderAddWarning(context, mouseX, mouseY, l, accent);
        else if (section == Section.ENDED) renderEnded(context, mouseX, mouseY, l, accent);
        else if (section == Section.EFFECTS) renderEffects(context, mouseX, mouseY, l, accent);
        else if (section == Section.CONFIGS) renderConfigs(context, mouseX, mouseY, l, accent);
        else if (section == Section.SETTINGS) renderSettings(context, mouseX, mouseY, l, accent);
        else renderEmptyModule(context, mouseX, mouseY, l, accent);
    }

    /**
     * Draws the active threshold's editor: time and message boxes, three colour cards (0 effect, 1
     * text, 2 seconds, the same order handleWarningClick uses), the bold toggle, the shadow
     * slider, a live preview and the action buttons. Colours from parseHexColor are ORed with
     * 0xFF000000 so they draw fully opaque.
     */
    private void renderWarning(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        if (ModConfig.warnings.isEmpty()) return;
        ModConfig.WarningThreshold w = ModConfig.warnings.get(activeWarning);
        Rect time = warningTimeRect(l);
        Rect msg = warningMessageRect(l);
        drawText(context, tr("potionnotifier.gui.label.seconds"), time.x, time.y - 10, MUTED, false);
        drawInput(context, time, time.contains(mouseX, mouseY));
        drawText(context, tr("potionnotifier.gui.label.text"), msg.x, msg.y - 10, MUTED, false);
        drawInput(context, msg, msg.contains(mouseX, mouseY));
        String[] labels = {tr("potionnotifier.gui.label.effect"), tr("potionnotifier.gui.label.message"), tr("potionnotifier.gui.label.seconds")};
        int[] colors = {ModConfig.parseHexColor(w.colorEffect), ModConfig.parseHexColor(w.colorText), ModConfig.parseHexColor(w.colorSeconds)};
        for (int i = 0; i < 3; i++) {
            Rect c = warningColorRect(l, i);
            boolean hovered = c.contains(mouseX, mouseY);
            fillRounded(context, c.x, c.y, c.w, c.h, 6, hovered ? CARD_HOVER : CARD);
            drawBorder(context, c.x, c.y, c.w, c.h, 6, hovered ? withAlpha(0xFF000000 | colors[i], 180) : STROKE);
            drawText(context, labels[i], c.x + 7, c.y + 6, MUTED, false);
            fillRounded(context, c.x + 7, c.y + 19, c.w - 14, 8, 4, 0xFF000000 | colors[i]);
        }
        Rect bold = warningBoldRect(l);
        Rect shadow = warningShadowRect(l);
        // The toggle shows on if either bold flag is set; clicking sets both flags together.
        boolean boldText = w.boldEffect || w.boldSeconds;
        warningBoldVisual = animateToggle(warningBoldVisual, boldText);
        renderToggle(context, bold, tr("potionnotifier.gui.label.bold_text"), boldText, warningBoldVisual, mouseX, mouseY, accent);
        renderShadowSlider(context, shadow, tr("potionnotifier.gui.label.shadow"), w.shadowPercent, mouseX, mouseY, accent, editingWarningShadow);
        Rect preview = warningPreviewRect(l);
        fillRounded(context, preview.x, preview.y, preview.w, preview.h, 7, 0x1FFFFFFF);
        drawBorder(context, preview.x, preview.y, preview.w, preview.h, 7, 0x24FFFFFF);
        drawText(context, tr("potionnotifier.gui.label.preview"), preview.x + 8, preview.y + 6, MUTED, false);
        int px = preview.x + 8;
        int py = preview.y + 20;
        String effect = tr("potionnotifier.gui.example.speed");
        // The preview reads the inputs' current text, so edits show before Apply. Blank text falls
        // back to a translated default, and non-positive or unparsable seconds fall back to the
        // saved value.
        String liveMessage = messageField != null ? messageField.method_1882() : w.text;
        int liveSeconds = liveWarningSeconds(w.seconds);
        String text = " " + safeText(liveMessage, tr("potionnotifier.gui.default.warning_text")) + " ";
        String seconds = liveSeconds + " " + tr("potionnotifier.gui.sec_dot");
        // Each piece is measured with its own bold flag, because bold glyphs are wider and the
        // background must cover the real drawn width.
        int previewW = previewTextWidth(effect, w.boldEffect) + previewTextWidth(text, false) + previewTextWidth(seconds, w.boldSeconds);
        // A shadow adds a dark background shifted 3px right and 4px wider. If that would overflow
        // the preview box, the start moves left but stays at least 6px inside. Example: preview.x
        // 112, w 264, previewW 300: px = max(118, 112 + 264 - 300 - 13) = 118.
        int bgShift = w.shadowPercent > 0 ? 4 : 0;
        int bgOffset = w.shadowPercent > 0 ? 3 : 0;
        if (w.shadowPercent > 0 && px + bgOffset + previewW + bgShift + 6 > preview.x + preview.w) {
            px = Math.max(preview.x + 6, preview.x + preview.w - previewW - bgShift - bgOffset - 6);
        }
        drawPreviewBackground(context, px + bgOffset, py, previewW + bgShift, w.shadowPercent);
        // The text starts 4px into the background, and each draw call returns its width, which
        // advances px for the next piece.
        px += bgShift;
        px += drawPreviewText(context, effect, px, py, 0xFF000000 | ModConfig.parseHexColor(w.colorEffect), w.boldEffect);
        px += drawPreviewText(context, text, px, py, 0xFF000000 | ModConfig.parseHexColor(w.colorText), false);
        drawPreviewText(context, seconds, px, py, 0xFF000000 | ModConfig.parseHexColor(w.colorSeconds), w.boldSeconds);
        // Buttons are tinted with the threshold's own three colours. Delete appears only when more
        // than one threshold exists, the same guard handleWarningClick uses, so the last threshold
        // cannot be removed from here.
        renderButton(context, warningResetRect(l), tr("potionnotifier.gui.button.reset"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(w.colorEffect));
        renderButton(context, warningSaveRect(l), tr("potionnotifier.gui.button.apply"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(w.colorText));
        renderButton(context, warningApplyAllRect(l), tr("potionnotifier.gui.button.apply_all"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(w.colorSeconds));
        if (ModConfig.warnings.size() > 1) renderButton(context, warningDeleteRect(l), tr("potionnotifier.gui.button.delete"), mouseX, mouseY, DANGER);
    }

    /**
     * A fixed 82px card from l.y + 36. addSecondsRect at l.y + 91 lies inside it, and the seconds
     * label is drawn just right of that input.
     */
    private void renderAddWarning(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        int x = l.mainX + 12;
        int y = l.y + 36;
        int w = l.mainW - 24;
        fillRounded(context, x, y, w, 82, 8, CARD);
        drawBorder(context, x, y, w, 82, 8, STROKE);
        drawText(context, tr("potionnotifier.gui.add.title"), x + 10, y + 10, TEXT, true);
        drawText(context, tr("potionnotifier.gui.add.desc"), x + 10, y + 23, MUTED, false);
        Rect field = addSecondsRect(l);
        drawInput(context, field, field.contains(mouseX, mouseY));
        drawText(context, tr("potionnotifier.gui.seconds_word"), field.x + field.w + 6, field.y + 7, MUTED, false);
        renderButton(context, addConfirmRect(l), tr("potionnotifier.gui.button.create"), mouseX, mouseY, accent);
        renderButton(context, addCancelRect(l), tr("potionnotifier.gui.button.cancel"), mouseX, mouseY, 0xFF8C93A8);
    }

    /**
     * Ended-message editor with two colour cards instead of three. Its preview reads
     * ModConfig.textEnded, not the input, so typed text appears in the preview after Apply saves
     * it.
     */
    private void renderEnded(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        Rect field = endedTextRect(l);
        drawText(context, tr("potionnotifier.gui.ended.end_text"), field.x, field.y - 10, MUTED, false);
        drawInput(context, field, field.contains(mouseX, mouseY));
        Rect effect = endedEffectColorRect(l);
        Rect text = endedTextColorRect(l);
        renderColorCard(context, effect, tr("potionnotifier.gui.color.effect"), ModConfig.parseHexColor(ModConfig.colorEndedEffect), mouseX, mouseY);
        renderColorCard(context, text, tr("potionnotifier.gui.color.text"), ModConfig.parseHexColor(ModConfig.colorEndedText), mouseX, mouseY);
        endedBoldVisual = animateToggle(endedBoldVisual, ModConfig.boldEndedEffect);
        renderToggle(context, endedBoldRect(l), tr("potionnotifier.gui.label.bold_effect"), ModConfig.boldEndedEffect, endedBoldVisual, mouseX, mouseY, accent);
        renderShadowSlider(context, endedShadowRect(l), tr("potionnotifier.gui.label.shadow"), ModConfig.endedShadowPercent, mouseX, mouseY, accent, editingEndedShadow);
        Rect preview = endedPreviewRect(l);
        fillRounded(context, preview.x, preview.y, preview.w, preview.h, 7, 0x1FFFFFFF);
        drawBorder(context, preview.x, preview.y, preview.w, preview.h, 7, 0x24FFFFFF);
        drawText(context, tr("potionnotifier.gui.label.preview"), preview.x + 8, preview.y + 6, MUTED, false);
        String effectName = tr("potionnotifier.gui.example.strength");
        int px = preview.x + 8;
        int py = preview.y + 20;
        String endedPart = " " + safeText(ModConfig.textEnded, tr("potionnotifier.gui.default.ended"));
        int previewW = previewTextWidth(effectName, ModConfig.boldEndedEffect) + previewTextWidth(endedPart, false);
        int bgShift = ModConfig.endedShadowPercent > 0 ? 4 : 0;
        int bgOffset = ModConfig.endedShadowPercent > 0 ? 3 : 0;
        if (ModConfig.endedShadowPercent > 0 && px + bgOffset + previewW + bgShift + 6 > preview.x + preview.w) {
            px = Math.max(preview.x + 6, preview.x + preview.w - previewW - bgShift - bgOffset - 6);
        }
        drawPreviewBackground(context, px + bgOffset, py, previewW + bgShift, ModConfig.endedShadowPercent);
        px += bgShift;
        px += drawPreviewText(context, effectName, px, py, 0xFF000000 | ModConfig.parseHexColor(ModConfig.colorEndedEffect), ModConfig.boldEndedEffect);
        drawPreviewText(context, endedPart, px, py, 0xFF000000 | ModConfig.parseHexColor(ModConfig.colorEndedText), false);
        renderButton(context, endedResetRect(l), tr("potionnotifier.gui.button.reset"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(ModConfig.colorEndedEffect));
        renderButton(context, endedSaveRect(l), tr("potionnotifier.gui.button.apply"), mouseX, mouseY, 0xFF000000 | ModConfig.parseHexColor(ModConfig.colorEndedText));
    }

    /**
     * Draws a one- or two-column grid of effect toggles. Example: list.w 264 and list.h 118 give
     * colW = (264 - 12 - 5) / 2 = 123 and visibleRows = (118 - 12) / 24 = 4; 30 filtered effects
     * make 15 rows, so effectsScroll runs 0..11.
     */
    private void renderEffects(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        Rect search = effectsSearchRect(l);
        drawInput(context, search, search.contains(mouseX, mouseY));
        drawText(context, "\u2315", search.x + 8, search.y + 5, DIM, false);
        renderButton(context, effectsEnableAllRect(l), tr("potionnotifier.gui.button.enable_all"), mouseX, mouseY, OK);
        renderButton(context, effectsDisableAllRect(l), tr("potionnotifier.gui.button.disable_all"), mouseX, mouseY, DANGER);
        Rect list = effectsListRect(l);
        fillRounded(context, list.x, list.y, list.w, list.h, 7, 0x1BFFFFFF);
        drawBorder(context, list.x, list.y, list.w, list.h, 7, 0x22FFFFFF);
        int columns = effectsColumns(l);
        int itemH = 21;
        int itemGap = 3;
        int colW = (list.w - 12 - (columns - 1) * 5) / columns;
        int visibleRows = Math.max(1, (list.h - 12) / (itemH + itemGap));
        int totalRows = (filteredEffects.size() + columns - 1) / columns;
        clampEffectsScroll(totalRows, visibleRows);
        // Rows are laid out at the integer effectsScroll, so the grid jumps a whole row per scroll
        // step; the eased effectsScrollVisual moves only the thumb.
        for (int row = 0; row < visibleRows && row + effectsScroll < totalRows; row++) {
            int dataRow = row + effectsScroll;
            for (int col = 0; col < columns; col++) {
                int index = dataRow * columns + col;
                if (index >= filteredEffects.size()) break;
                EffectEntry entry = filteredEffects.get(index);
                int ix = list.x + 6 + col * (colW + 5);
                int iy = list.y + 6 + row * (itemH + itemGap);
                Rect item = new Rect(ix, iy, colW, itemH);
                // Enabled means the id is not in disabledEffects. The check mark and the dimmed
                // name colour both follow this flag.
                boolean enabled = !ModConfig.disabledEffects.contains(entry.id);
                boolean hovered = item.contains(mouseX, mouseY);
                fillRounded(context, ix, iy, colW, itemH, 5, hovered ? CARD_HOVER : 0x14FFFFFF);
                fillRounded(context, ix + 5, iy + 6, 9, 9, 4, enabled ? withAlpha(accent, 220) : 0xFF3A3F50);
                if (enabled) drawText(context, "\u2713", ix + 6, iy + 5, 0xFF071018, false);
                // 24px is kept for the checkbox and padding before the name is trimmed.
                String name = trim(entry.name, colW - 24);
                drawText(context, name, ix + 19, iy + 7, enabled ? TEXT : 0xFF858CA0, false);
            }
        }

        effectsScrollVisual += (effectsScroll - effectsScrollVisual) * 0.32F;
        if (totalRows > visibleRows) {
            int trackX = list.x + list.w - 5; int trackY = list.y + 8; int trackH = list.h - 16;
            fillRounded(context, trackX, trackY, 2, trackH, 1, 0x30FFFFFF);
            // Example: trackH 102, visibleRows 4, totalRows 15 gives thumbH = max(18, 27) = 27,
            // and the thumb travels 75px as the eased scroll goes 0..11.
            int thumbH = Math.max(18, trackH * visibleRows / totalRows); int thumbY = Math.round(trackY + (trackH - thumbH) * effectsScrollVisual / Math.max(1, totalRows - visibleRows));
            fillRounded(context, trackX - 1, thumbY, 4, thumbH, 2, withAlpha(accent, 190));
        }
    }

    /**
     * Profile names are fetched again each frame. The selection falls back to the active profile,
     * and configScroll is clamped before drawing. Each row's y eases toward its slot and is stored
     * per name, so drag reordering slides rows smoothly.
     */
    private void renderConfigs(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        List<String> configs = ModConfig.getConfigNames();
        if (selectedConfigName == null || !configs.contains(selectedConfigName)) selectedConfigName = ModConfig.activeConfigName;
        int x = l.mainX + 12;
        int y = l.y + 14;
        drawText(context, tr("potionnotifier.gui.configs.active") + ": " + ModConfig.activeConfigName, x, y, TEXT, true);
        Rect list = configListRect(l);
        fillRounded(context, list.x, list.y, list.w, list.h, 7, CARD);
        drawBorder(context, list.x, list.y, list.w, list.h, 7, withAlpha(accent, 65));
        int itemH = 18;
        // 18px per entry after 8px padding; the 112px list holds (112 - 8) / 18 = 5 entries, and
        // scrolling starts at the sixth profile.
        int maxItems = Math.max(1, (list.h - 8) / itemH);
        int maxScroll = Math.max(0, configs.size() - maxItems);
        if (configScroll < 0) configScroll = 0;
        if (configScroll > maxScroll) configScroll = maxScroll;
        configScrollVisual += (configScroll - configScrollVisual) * 0.35F;
        int first = Math.max(0, (int)Math.floor(configScrollVisual));
        float offset = (configScrollVisual - first) * itemH;
        context.method_44379(list.x, list.y, list.x + list.w, list.y + list.h);
        for (int i = first; i < configs.size() && i < first + maxItems + 2; i++) {
            String name = configs.get(i);
            int targetY = Math.round(list.y + 5 + ((i - first) * itemH) - offset);
            // A name seen for the first time starts at its target y, so it appears in place
            // instead of sliding in.
            float visualY = configItemVisualY.getOrDefault(name, (float)targetY);
            visualY += (targetY - visualY) * 0.32F;
            configItemVisualY.put(name, visualY);
            Rect item = new Rect(list.x + 6, Math.round(visualY), list.w - 12, 15);
            boolean selected = name.equals(selectedConfigName);
            boolean active = name.equals(ModConfig.activeConfigName);
            boolean hovered = item.contains(mouseX, mouseY);
            if (selected || hovered) fillRounded(context, item.x, item.y, item.w, item.h, 5, selected ? withAlpha(accent, 75) : CARD_HOVER);
            // The selected profile gets a fill, and the active (loaded) one gets the accent bar
            // and brighter text; the two can be different rows.
            if (active) fillRounded(context, item.x + 3, item.y + 4, 2, item.h - 8, 1, withAlpha(accent, 230));
            drawText(context, trim(name, item.w - 16), item.x + 10, item.y + 4, active ? TEXT : MUTED, false);
        }
        context.method_44380();
        if (configs.size() > maxItems) {
            int trackX = list.x + list.w - 4; int trackH = list.h - 12; int thumbH = Math.max(10, trackH * maxItems / configs.size()); int thumbY = Math.round(list.y + 6 + (trackH - thumbH) * configScrollVisual / Math.max(1, maxScroll));
            fillRounded(context, trackX, list.y + 6, 2, trackH, 1, 0x20FFFFFF); fillRounded(context, trackX - 1, thumbY, 4, thumbH, 2, withAlpha(accent, 150));
        }
        // In create or rename mode the input plus confirm and cancel buttons replace the four
        // normal buttons, and handleConfigsClick checks the same mode flags.
        if (configCreateMode || configRenameMode) {
            Rect name = configNameRect(l);
            drawInput(context, name, name.contains(mouseX, mouseY));
            renderButton(context, configCreateConfirmRect(l), configCreateMode ? tr("potionnotifier.gui.configs.create") : tr("potionnotifier.gui.configs.rename"), mouseX, mouseY, configCreateMode ? 0xFF5BA7FF : 0xFFFFB85B);
            renderButton(context, configCancelRect(l), tr("potionnotifier.gui.button.cancel"), mouseX, mouseY, 0xFF8C93A8);
        } else {
            renderButton(context, configOpenFolderRect(l), tr("potionnotifier.gui.configs.open_folder"), mouseX, mouseY, accent);
            renderButton(context, configRenameRect(l), tr("potionnotifier.gui.configs.rename"), mouseX, mouseY, 0xFFFFB85B);
            renderButton(context, configCreateRect(l), tr("potionnotifier.gui.configs.create"), mouseX, mouseY, 0xFF5BA7FF);
            renderButton(context, configDeleteRect(l), tr("potionnotifier.gui.button.delete"), mouseX, mouseY, DANGER);
        }
    }

    /**
     * Clears the tooltip first so only a row hovered this frame can set one. It then draws three
     * link rows (icon types 0, 1, 2), the animation mode button labelled by guiAnimationModeLabel,
     * and the tooltip last so it covers everything.
     */
    private void renderSettings(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        settingsTooltip = null;

        renderLinkRow(context, modrinthLinkRect(l), 0,
                tr("potionnotifier.gui.settings.modrinth"),
                Links.MODRINTH,
                mouseX, mouseY, accent, 0xFF1BD96A);

        renderLinkRow(context, discordLinkRect(l), 1,
                tr("potionnotifier.gui.settings.discord"),
                Links.DISCORD,
                mouseX, mouseY, accent, 0xFF5865F2);

        renderLinkRow(context, telegramLinkRect(l), 2,
                tr("potionnotifier.gui.settings.telegram"),
                Links.TELEGRAM,
                mouseX, mouseY, accent, 0xFF2AABEE);

        Rect anim = settingsAnimationRect(l);
        drawText(context, tr("potionnotifier.gui.settings.animations"), anim.x, anim.y - 10, MUTED, false);
        renderButton(context, anim, guiAnimationModeLabel(), mouseX, mouseY, accent);

        if (settingsTooltip != null) {
            renderTooltipBox(context, settingsTooltip, settingsTooltipX, settingsTooltipY, accent);
        }
    }

    /**
     * A hover or a fading press adds a fill and accent border, and everything shifts down with the
     * press. Hovering also underlines the label at its measured width and makes the tooltip show
     * the URL next to the cursor.
     */
    private void renderLinkRow(class_332 context, Rect r, int iconType, String label, String url,
                               int mouseX, int mouseY, int accent, int iconColor) {
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5F);

        if (hovered || press > 0.0F) {
            fillRounded(context, r.x, r.y + dy, r.w, r.h, 6,
                    hovered ? CARD_HOVER : withAlpha(TEXT, (int)(28.0F * press)));
            drawBorder(context, r.x, r.y + dy, r.w, r.h, 6, withAlpha(accent, 95));
        }

        Rect icon = new Rect(r.x + 6, r.y + 4 + dy, 16, 16);
        renderLinkIcon(context, icon, iconType, iconColor);
        int textColor = hovered ? accent : TEXT;
        drawText(context, label, r.x + 28, r.y + 8 + dy, textColor, false);
        if (hovered) {
            int w = this.field_22793.method_1727(label);
            fillRounded(context, r.x + 28, r.y + 18 + dy, w, 1, 1, withAlpha(accent, 210));
            settingsTooltip = url;
            settingsTooltipX = mouseX + 10;
            settingsTooltipY = mouseY + 10;
        }
    }

    /**
     * A white rounded square with a 1px inset coloured square forms the frame. Type 0 draws the
     * 16x16 MODRINTH_ICON texture over it; types 1 and 2 are built from white rectangle fills, and
     * any other value draws type 2.
     */
    private void renderLinkIcon(class_332 context, Rect r, int iconType, int color) {
        fillRounded(context, r.x, r.y, r.w, r.h, 5, 0xFFFFFFFF);
        fillRounded(context, r.x + 1, r.y + 1, r.w - 2, r.h - 2, 4, color);

        if (iconType == 0) {
            context.method_25290(class_1921::method_62277, MODRINTH_ICON, r.x, r.y, 0.0F, 0.0F, r.w, r.h, 16, 16);
        } else if (iconType == 1) {
            fillRounded(context, r.x + 4, r.y + 5, 8, 7, 3, 0xFFFFFFFF);
            context.method_25294(r.x + 3, r.y + 8, r.x + 5, r.y + 11, 0xFFFFFFFF);
            context.method_25294(r.x + 11, r.y + 8, r.x + 13, r.y + 11, 0xFFFFFFFF);
            fillRounded(context, r.x + 6, r.y + 8, 2, 2, 1, color);
            fillRounded(context, r.x + 9, r.y + 8, 2, 2, 1, color);
            context.method_25294(r.x + 6, r.y + 12, r.x + 10, r.y + 13, 0xFFFFFFFF);
        } else {
            context.method_25294(r.x + 3, r.y + 7, r.x + 13, r.y + 8, 0xFFFFFFFF);
            context.method_25294(r.x + 4, r.y + 8, r.x + 12, r.y + 9, 0xFFFFFFFF);
            context.method_25294(r.x + 5, r.y + 9, r.x + 11, r.y + 10, 0xFFFFFFFF);
            context.method_25294(r.x + 6, r.y + 10, r.x + 10, r.y + 11, 0xFFFFFFFF);
            context.method_25294(r.x + 8, r.y + 11, r.x + 10, r.y + 12, 0xFFFFFFFF);
            context.method_25294(r.x + 9, r.y + 12, r.x + 10, r.y + 14, 0xFFFFFFFF);
            context.method_25294(r.x + 5, r.y + 10, r.x + 6, r.y + 13, 0xFFFFFFFF);
        }
    }

    /**
     * Box width is the measured text plus 4px padding per side, at a fixed 15px height.
     */
    private void renderTooltipBox(class_332 context, String text, int x, int y, int accent) {
        int w = field_22793.method_1727(text) + 8;
        int h = 15;
        fillRounded(context, x, y, w, h, 4, 0xEE10131D);
        drawBorder(context, x, y, w, h, 4, withAlpha(accent, 110));
        drawText(context, text, x + 4, y + 4, TEXT, false);
    }

    /**
     * Placeholder card for pages without their own renderer. PLACEMENT gets a header from
     * renderMain, so its card starts at +55 instead of +43; it shows the open-editor button, which
     * handlePlacementClick hit-tests, instead of the accent bar.
     */
    private void renderEmptyModule(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        int x = l.mainX + 12;
        boolean placement = section == Section.PLACEMENT;
        int y = l.y + (placement ? 55 : 43);
        int w = l.mainW - 24;
        fillRounded(context, x, y, w, 96, 8, CARD);
        drawBorder(context, x, y, w, 96, 8, withAlpha(accent, 75));
        fillRounded(context, x + 10, y + 12, 28, 28, 10, withAlpha(accent, 55));
        drawText(context, "\u2026", x + 20, y + 21, TEXT, true);
        drawText(context, placement ? tr("potionnotifier.gui.empty.placement.title") : tr("potionnotifier.gui.empty.title"), x + 48, y + 16, TEXT, true);
        drawText(context, placement ? tr("potionnotifier.gui.empty.placement.desc") : tr("potionnotifier.gui.empty.desc"), x + 48, y + 31, MUTED, false);
        if (placement) {
            renderButton(context, placementEditorButtonRect(l), tr("potionnotifier.gui.button.open_editor"), mouseX, mouseY, accent);
        }
        if (!placement) fillRounded(context, x + 10, y + 70, w - 20, 3, 2, withAlpha(accent, 145));
    }

    private void renderSettingsPanel(class_332 context, int mouseX, int mouseY, Layout l, int accent) {
        int x = l.settingsX + 9;
        int y = l.y + 10;
        int w = l.settingsW - 18;
        drawText(context, "Инспектор", x, y, TEXT, true);
        drawText(context, "живой конфиг", x, y + 12, MUTED, false);
        y += 34;
        fillRounded(context, x, y, w, 47, 7, 0x20FFFFFF);
        drawBorder(context, x, y, w, 47, 7, 0x24FFFFFF);
        drawText(context, "Пороги", x + 8, y + 8, MUTED, false);
        drawText(context, String.valueOf(ModConfig.warnings.size()), x + 8, y + 23, TEXT, true);
        drawText(context, "Откл.: " + ModConfig.disabledEffects.size(), x + 39, y + 25, DIM, false);
        y += 57;
        fillRounded(context, x, y, w, 72, 7, withAlpha(accent, 20));
        drawBorder(context, x, y, w, 72, 7, withAlpha(accent, 65));
        drawText(context, "Выбрано", x + 8, y + 8, MUTED, false);
        if (section == Section.WARNING && !ModConfig.warnings.isEmpty()) {
            ModConfig.WarningThreshold warning = ModConfig.warnings.get(activeWarning);
            drawText(context, warning.seconds + " " + tr("potionnotifier.gui.sec_dot"), x + 8, y + 23, TEXT, true);
            drawText(context, trim(warning.text, w - 16), x + 8, y + 37, MUTED, false);
            fillRounded(context, x + 8, y + 53, w - 16, 6, 3, 0xFF000000 | ModConfig.parseHexColor(warning.colorEffect));
        } else if (section == Section.EFFECTS) {
            drawText(context, filteredEffects.size() + " " + tr("potionnotifier.gui.effects_count"), x + 8, y + 23, TEXT, true);
            drawText(context, "скролл — список", x + 8, y + 38, MUTED, false);
        } else if (section == Section.ENDED) {
            drawText(context, tr("potionnotifier.gui.sidebar.ended"), x + 8, y + 23, TEXT, true);
            drawText(context, trim(ModConfig.textEnded, w - 16), x + 8, y + 38, MUTED, false);
        } else {
            drawText(context, tr("potionnotifier.gui.title.add"), x + 8, y + 23, TEXT, true);
            drawText(context, "уникальные секунды", x + 8, y + 38, MUTED, false);
        }
        y += 84;
        drawText(context, "Подсказки", x, y, TEXT, true);
        drawText(context, "• ESC — сохранить", x, y + 15, MUTED, false);
        drawText(context, "• клик по цветам", x, y + 27, MUTED, false);
        drawText(context, "• скролл эффектов", x, y + 39, MUTED, false);
    }

    /**
     * Records where and when the press happened so pressAmount can animate whichever Rect contains
     * that point, then plays the click sound.
     */
    private void playPress(double mouseX, double mouseY) {
        pressX = mouseX;
        pressY = mouseY;
        pressStartedAt = System.currentTimeMillis();
        PotionNotifierClient.playClickSound();
    }

    /**
     * Press strength falls linearly from 1 to 0 over 170ms, and only for the Rect holding the
     * press point. 85ms after a click it returns 0.5, and a negative age (clock moved back)
     * returns 0.
     */
    private float pressAmount(Rect r) {
        long age = System.currentTimeMillis() - pressStartedAt;
        if (age < 0L || age > 170L) return 0.0F;
        if (!r.contains(pressX, pressY)) return 0.0F;
        return 1.0F - age / 170.0F;
    }

    /**
     * The press shift is Math.round(press), so the fill drops 1px only while press is at least
     * 0.5. The border stays put, and the swatch is drawn fully opaque.
     */
    private void renderColorCard(class_332 context, Rect r, String label, int rgb, int mouseX, int mouseY) {
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        fillRounded(context, r.x, r.y + Math.round(press), r.w, r.h, 6, hovered ? CARD_HOVER : CARD);
        if (press > 0.0F) fillRounded(context, r.x, r.y + Math.round(press), r.w, r.h, 6, withAlpha(TEXT, (int)(30.0F * press)));
        drawBorder(context, r.x, r.y, r.w, r.h, 6, hovered ? withAlpha(0xFF000000 | rgb, 180) : STROKE);
        drawText(context, label, r.x + 7, r.y + 6, MUTED, false);
        fillRounded(context, r.x + 7, r.y + 20, r.w - 14, 9, 4, 0xFF000000 | rgb);
    }

    /**
     * progress runs 0..1 and drives both the track colour blend and the knob's 11px slide. The
     * label brightens once progress passes 0.45, so it changes colour partway through the knob's
     * travel rather than at the end.
     */
    private void renderToggle(class_332 context, Rect r, String label, boolean enabled, float progress, int mouseX, int mouseY, int accent) {
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        int dy = Math.round(press);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, hovered ? CARD_HOVER : CARD);
        if (press > 0.0F) fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, withAlpha(TEXT, (int)(28.0F * press)));
        int bg = blendColor(0xFF3A3F50, withAlpha(accent, 190), progress);
        fillRounded(context, r.x + 6, r.y + 5 + dy, 22, 10, 5, bg);
        int knobX = r.x + 8 + Math.round(11.0F * progress);
        fillRounded(context, knobX, r.y + 6 + dy, 8, 8, 4, TEXT);
        drawText(context, label, r.x + 35, r.y + 6 + dy, enabled || progress > 0.45F ? TEXT : MUTED, false);
    }

    /**
     * The press is measured on the track only, so clicks on the label do not nudge the card.
     * Layout, left to right: label trimmed to the room before the number (min 18px), the
     * percentage (or an input box while editing), then the track. Example: track.w 70 at 40% gives
     * a 28px fill with the knob at track.x + 25.
     */
    private void renderShadowSlider(class_332 context, Rect r, String label, int percent, int mouseX, int mouseY, int accent, boolean editingNumber) {
        Rect track = shadowTrackRect(r);
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(track);
        int dy = Math.round(press);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, hovered ? CARD_HOVER : CARD);
        if (press > 0.0F) fillRounded(context, r.x, r.y + dy, r.w, r.h, 6, withAlpha(TEXT, (int)(28.0F * press)));
        int clamped = Math.max(0, Math.min(100, percent));
        Rect number = shadowNumberRect(r, clamped);
        int pctX = number.x + 3;
        drawText(context, trim(label, Math.max(18, number.x - r.x - 12)), r.x + 8, r.y + 6 + dy, TEXT, false);
        if (editingNumber) drawInput(context, number, true);
        else drawText(context, clamped + "%", pctX, r.y + 6 + dy, MUTED, false);
        int trackY = track.y + dy;
        fillRounded(context, track.x, trackY, track.w, track.h, 2, 0x503A3F50);
        int fill = Math.round(track.w * (clamped / 100.0F));
        fillRounded(context, track.x, trackY, fill, track.h, 2, withAlpha(accent, 205));
        int knobX = track.x + Math.max(0, fill - 3);
        fillRounded(context, knobX, trackY - 2, 6, 8, 3, TEXT);
    }

    /**
     * Fill alpha is 58 idle or 92 hovered, each rising with press (+30 or +35). The label is
     * centred by its measured width at a fixed 6px from the top, which suits the 19..20px buttons
     * used here.
     */
    private void renderButton(class_332 context, Rect r, String label, int mouseX, int mouseY, int color) {
        boolean hovered = r.contains(mouseX, mouseY);
        float press = pressAmount(r);
        int dy = Math.round(press * 1.5F);
        fillRounded(context, r.x, r.y + dy, r.w, r.h, 9, hovered ? withAlpha(color, 92 + (int)(35.0F * press)) : withAlpha(color, 58 + (int)(30.0F * press)));
        if (hovered || press > 0.0F) fillRounded(context, r.x + 3, r.y + r.h - 3 + dy, r.w - 6, 1, 1, withAlpha(color, 190));
        int tw = this.field_22793.method_1727(label);
        drawText(context, label, r.x + (r.w - tw) / 2, r.y + 6 + dy, TEXT, false);
    }

    /**
     * Draws only the box behind an input, brighter with an accent border on hover; the text comes
     * from the input itself via super.method_25394.
     */
    private void drawInput(class_332 context, Rect r, boolean hovered) {
        int accent = currentAccent();
        fillRounded(context, r.x, r.y, r.w, r.h, 6, hovered ? STROKE : 0x21FFFFFF);
        drawBorder(context, r.x, r.y, r.w, r.h, 6, hovered ? withAlpha(accent, 135) : 0x28FFFFFF);
    }

    /**
     * Clicks are swallowed while closing and until the opening animation reaches 0.85 (about 103ms
     * of the 220ms ease-out). Sidebar clicks are tried before the content-transition check, so
     * navigation still works mid-transition while page clicks wait. super runs before the page
     * handlers so the inputs get focus clicks first.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (closing || animationProgress() < 0.85F) return true;
        if (button == 0 && handleSidebarClick(mouseX, mouseY)) return true;
        if (contentTransitionRunning()) return true;
        if (super.method_25402(mouseX, mouseY, button)) return true;
        Layout l = layout();
        if (section == Section.SETTINGS && button == 2) return handleSettingsClick(l, mouseX, mouseY, button);
        if (button != 0) return false;
        if (section == Section.WARNING) return handleWarningClick(l, mouseX, mouseY);
        if (section == Section.ADD) return handleAddClick(l, mouseX, mouseY);
        if (section == Section.ENDED) return handleEndedClick(l, mouseX, mouseY);
        if (section == Section.EFFECTS) return handleEffectsClick(l, mouseX, mouseY);
        if (section == Section.CONFIGS) return handleConfigsClick(l, mouseX, mouseY);
        if (section == Section.PLACEMENT) return handlePlacementClick(l, mouseX, mouseY);
        if (section == Section.SETTINGS) return handleSettingsClick(l, mouseX, mouseY, button);
        return false;
    }

    /**
     * Does nothing only when the page and threshold already match and no flip is running. The
     * current tab is saved first because its inputs are discarded on rebuild. Without flip mode
     * (or with flips disabled or zero length) the swap is immediate; otherwise the target is
     * stored and the flip clock restarts.
     */
    private void navigateTo(Section newSection, int newWarning) {
        if (section == newSection && activeWarning == newWarning && !pageTransition) return;
        saveCurrentTab();
        if (!pageFlipAnimation() || animationsDisabled() || !ModConfig.flipEnabled || ModConfig.flipDurationMs <= 0) {
            section = newSection;
            activeWarning = newWarning;
            rebuildGUI();
            return;
        }
        targetSection = newSection;
        targetWarning = newWarning;
        pageTransition = true;
        pageTransitionSwapped = false;
        startContentTransition();
    }

    /**
     * The threshold row comes from the integer warningScroll. Example: list.y 28, rowH 18,
     * warningScroll 1, mouseY 50 gives idx 1 + 1 = 2. The exact item Rect is then tested, so a
     * click in the 2px gap between rows hits nothing. Every other item is a fixed Rect checked in
     * drawing order.
     */
    private boolean handleSidebarClick(double mouseX, double mouseY) {
        Layout l = layout();
        int x = l.sidebarX + 7;
        int itemW = l.sidebarW - 14;
        Rect list = thresholdsListRect(l);
        if (list.contains(mouseX, mouseY)) {
            int rowH = sidebarItemHeight() + sidebarItemGap();
            int idx = warningScroll + (int)((mouseY - list.y) / rowH);
            if (idx >= 0 && idx < ModConfig.warnings.size()) {
                Rect item = new Rect(x, list.y + (idx - warningScroll) * rowH, itemW, sidebarItemHeight());
                if (item.contains(mouseX, mouseY)) {
                    // Clicking the page that is already showing still consumes the click but plays
                    // no sound and starts no transition.
                    if (section == Section.WARNING && activeWarning == idx) return true;
                    playPress(mouseX, mouseY);
                    navigateTo(Section.WARNING, idx);
                    return true;
                }
            }
        }
        Rect add = addSidebarRect(l);
        if (add.contains(mouseX, mouseY)) {
            if (section == Section.ADD) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.ADD, activeWarning);
            return true;
        }
        if (endedSidebarRect(l).contains(mouseX, mouseY)) {
            if (section == Section.ENDED) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.ENDED, activeWarning);
            return true;
        }
        if (effectsSidebarRect(l).contains(mouseX, mouseY)) {
            if (section == Section.EFFECTS) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.EFFECTS, activeWarning);
            return true;
        }
        if (configsSidebarRect(l).contains(mouseX, mouseY)) {
            if (section == Section.CONFIGS) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.CONFIGS, activeWarning);
            return true;
        }
        if (themesSidebarRect(l).contains(mouseX, mouseY)) {
            if (section == Section.THEMES) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.THEMES, activeWarning);
            return true;
        }
        if (placementSidebarRect(l).contains(mouseX, mouseY)) {
            if (section == Section.PLACEMENT) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.PLACEMENT, activeWarning);
            return true;
        }
        if (settingsSidebarRect(l).contains(mouseX, mouseY)) {
            if (section == Section.SETTINGS) return true;
            playPress(mouseX, mouseY);
            navigateTo(Section.SETTINGS, activeWarning);
            return true;
        }
        return false;
    }

    private boolean handleWarningClick(Layout l, double mouseX, double mouseY) {
        if (ModConfig.warnings.isEmpty()) return false;
        ModConfig.WarningThreshold w = ModConfig.warnings.get(activeWarning);
        for (int i = 0; i < 3; i++) {
            if (warningColorRect(l, i).contains(mouseX, mouseY)) {
                playPress(mouseX, mouseY);
                // Saving first moves typed seconds and text into w before another screen replaces
                // this one, so they are not lost when the picker opens.
                saveCurrentTab();
                String title = i == 0 ? tr("potionnotifier.gui.color.effect") : i == 1 ? tr("potionnotifier.gui.color.text") : tr("potionnotifier.gui.color.seconds");
                String current = i == 0 ? w.colorEffect : i == 1 ? w.colorText : w.colorSeconds;
                // A copy of the loop variable that the lambda can capture; the callback uses it to
                // pick which colour field to write.
                int idx = i;
                // The callback writes into the captured threshold object, not whatever index is
                // active later. It then saves and reopens this screen.
                if (this.field_22787 != null) this.field_22787.method_1507(new ColorPickerScreen(this, title, current, chosen -> {
                    if (idx == 0) w.colorEffect = chosen;
                    else if (idx == 1) w.colorText = chosen;
                    else w.colorSeconds = chosen;
                    ModConfig.saveConfig();
                    if (this.field_22787 != null) this.field_22787.method_1507(this);
                }));
                return true;
            }
        }
        if (warningBoldRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            // If either flag is on, both turn off; if both are off, both turn on, so after a click
            // the two flags always match.
            boolean next = !(w.boldEffect || w.boldSeconds);
            w.boldEffect = next;
            w.boldSeconds = next;
            ModConfig.saveConfig();
            return true;
        }
        // Clicking the percentage switches to edit mode; rebuildGUI then creates the focused
        // warningShadowField over that spot.
        if (shadowNumberRect(warningShadowRect(l), w.shadowPercent).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            editingWarningShadow = true;
            editingEndedShadow = false;
            rebuildGUI();
            return true;
        }
        // A track click sets the value at once and starts a drag; the drag saves only on release
        // in method_25406.
        if (shadowTrackRect(warningShadowRect(l)).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            editingWarningShadow = false;
            updateWarningShadow(l, mouseX);
            draggingWarningShadow = true;
            return true;
        }
        if (warningResetRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            // The reset lambda reads activeWarning when the confirmation is accepted, and confirm
            // then sorts, clamps, saves and rebuilds.
            confirm(tr("potionnotifier.gui.confirm.reset_warning"), () -> ModConfig.resetWarningToDefault(activeWarning));
            return true;
        }
        // Apply saves and rebuilds, so the inputs are recreated from the stored and possibly
        // re-sorted values.
        if (warningSaveRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            rebuildGUI();
            return true;
        }
        if (warningApplyAllRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            // Copies every style field except seconds from the selected threshold to all other
            // thresholds. The ended module also takes its effect colour, text colour, bold flag
            // and shadow; textEnded is left alone.
            confirm(tr("potionnotifier.gui.confirm.apply_all"), () -> {
                ModConfig.WarningThreshold selected = ModConfig.warnings.get(activeWarning);
                for (int i = 0; i < ModConfig.warnings.size(); i++) {
                    if (i != activeWarning) {
                        ModConfig.WarningThreshold other = ModConfig.warnings.get(i);
                        other.text = selected.text;
                        other.colorEffect = selected.colorEffect;
                        other.colorText = selected.colorText;
                        other.colorSeconds = selected.colorSeconds;
                        other.boldEffect = selected.boldEffect;
                        other.boldSeconds = selected.boldSeconds;
                        other.shadowPercent = selected.shadowPercent;
                    }
                }
                ModConfig.colorEndedEffect = selected.colorEffect;
                ModConfig.colorEndedText = selected.colorText;
                ModConfig.boldEndedEffect = selected.boldEffect;
                ModConfig.endedShadowPercent = selected.shadowPercent;
                ModConfig.saveConfig();
            });
            return true;
        }
        // Uses the same size guard as the drawn Delete button, so an invisible button cannot be
        // clicked.
        if (ModConfig.warnings.size() > 1 && warningDeleteRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            confirm(tr("potionnotifier.gui.confirm.delete_warning"), () -> {
                ModConfig.removeWarning(activeWarning);
                clampActiveWarning();
            });
            return true;
        }
        return false;
    }

    private boolean handleAddClick(Layout l, double mouseX, double mouseY) {
        if (addConfirmRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); tryAddWarning(); return true; }
        // Cancel sets the section directly instead of calling navigateTo, so nothing is saved and
        // no flip plays.
        if (addCancelRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); section = Section.WARNING; rebuildGUI(); return true; }
        return false;
    }

    /**
     * Same order as the warning handler: colour pickers (save first, reopen this screen from the
     * callback), bold toggle, percentage edit, slider track, then Apply and Reset.
     */
    private boolean handleEndedClick(Layout l, double mouseX, double mouseY) {
        if (endedEffectColorRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            if (this.field_22787 != null) this.field_22787.method_1507(new ColorPickerScreen(this, tr("potionnotifier.gui.color.effect"), ModConfig.colorEndedEffect, chosen -> { ModConfig.colorEndedEffect = chosen; ModConfig.saveConfig(); if (this.field_22787 != null) this.field_22787.method_1507(this); }));
            return true;
        }
        if (endedTextColorRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            if (this.field_22787 != null) this.field_22787.method_1507(new ColorPickerScreen(this, tr("potionnotifier.gui.color.text"), ModConfig.colorEndedText, chosen -> { ModConfig.colorEndedText = chosen; ModConfig.saveConfig(); if (this.field_22787 != null) this.field_22787.method_1507(this); }));
            return true;
        }
        if (endedBoldRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); ModConfig.boldEndedEffect = !ModConfig.boldEndedEffect; ModConfig.saveConfig(); return true; }
        if (shadowNumberRect(endedShadowRect(l), ModConfig.endedShadowPercent).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); editingEndedShadow = true; editingWarningShadow = false; rebuildGUI(); return true; }
        if (shadowTrackRect(endedShadowRect(l)).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); editingEndedShadow = false; updateEndedShadow(l, mouseX); draggingEndedShadow = true; return true; }
        if (endedSaveRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); saveCurrentTab(); rebuildGUI(); return true; }
        if (endedResetRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); saveCurrentTab(); confirm(tr("potionnotifier.gui.confirm.reset_ended"), ModConfig::resetToEndedDefaults); return true; }
        return false;
    }

    private boolean handleConfigsClick(Layout l, double mouseX, double mouseY) {
        List<String> configs = ModConfig.getConfigNames();
        Rect list = configListRect(l);
        if (!configCreateMode && !configRenameMode && list.contains(mouseX, mouseY)) {
            // The row is counted from 5px below the list top with the integer scroll. Example:
            // list.y 38, mouseY 70, configScroll 0 gives (70 - 43) / 18 = 1, so idx 1. In create
            // or rename mode list clicks are ignored.
            int itemH = 18; int idx = configScroll + (int)((mouseY - (list.y + 5)) / itemH);
            // clicking the already selected profile loads it; any click also starts a drag to reorder
            if (idx >= 0 && idx < configs.size()) { playPress(mouseX, mouseY); String clicked = configs.get(idx); draggingConfig = true; draggingConfigName = clicked; draggingConfigIndex = idx; if (clicked.equals(selectedConfigName)) { if (ModConfig.loadConfigProfile(clicked)) { activeWarning = 0; rebuildGUI(); } } else selectedConfigName = clicked; return true; }
        }
        // The name comes from the input in create or rename mode. Otherwise the selected profile
        // name is used, which can be null.
        String typed = configNameField != null ? configNameField.method_1882() : selectedConfigName;
        if (configCreateMode || configRenameMode) {
            // Create selects whatever became active and resets activeWarning to 0 on success.
            // Rename selects the sanitised new name so the selection still matches the list.
            // Either way both modes end and the page rebuilds.
            if (configCreateConfirmRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); if (configCreateMode) { if (ModConfig.createConfigProfile(typed)) { selectedConfigName = ModConfig.activeConfigName; activeWarning = 0; } } else { String old = selectedConfigName != null ? selectedConfigName : ModConfig.activeConfigName; if (ModConfig.renameConfigProfile(old, typed)) selectedConfigName = ModConfig.sanitizeConfigName(typed); } configCreateMode = false; configRenameMode = false; rebuildGUI(); return true; }
            if (configCancelRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); configCreateMode = false; configRenameMode = false; rebuildGUI(); return true; }
            return false;
        }
        // Opens the profiles directory through class_156.method_668().method_672.
        if (configOpenFolderRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); class_156.method_668().method_672(ModConfig.getConfigsDirectory().toFile()); return true; }
        if (configRenameRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); configRenameMode = true; configCreateMode = false; rebuildGUI(); return true; }
        if (configCreateRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); configCreateMode = true; configRenameMode = false; rebuildGUI(); return true; }
        // The delete target is captured when clicked. After confirmation the selection falls back
        // to the active profile and activeWarning resets to 0.
        if (configDeleteRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); String target = selectedConfigName != null ? selectedConfigName : ModConfig.activeConfigName; confirm(tr("potionnotifier.gui.configs.confirm_delete", target), () -> { ModConfig.deleteConfigProfile(target); selectedConfigName = ModConfig.activeConfigName; activeWarning = 0; rebuildGUI(); }); return true; }
        return false;
    }

    /**
     * The link rows open their Links constants through class_156.method_668().method_670. The
     * animation button cycles the mode and restarts the content clock so the new style plays
     * straight away.
     */
    private boolean handleSettingsClick(Layout l, double mouseX, double mouseY, int button) {
        if (button != 0) return false;

        if (modrinthLinkRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            class_156.method_668().method_670(Links.MODRINTH);
            return true;
        }

        if (discordLinkRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            class_156.method_668().method_670(Links.DISCORD);
            return true;
        }

        if (telegramLinkRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            class_156.method_668().method_670(Links.TELEGRAM);
            return true;
        }

        if (settingsAnimationRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            cycleGuiAnimationMode();
            startContentTransition();
            return true;
        }

        return false;
    }

    /**
     * Saves the open tab before replacing this screen with the placement editor.
     */
    private boolean handlePlacementClick(Layout l, double mouseX, double mouseY) {
        if (placementEditorButtonRect(l).contains(mouseX, mouseY)) {
            playPress(mouseX, mouseY);
            saveCurrentTab();
            if (this.field_22787 != null) this.field_22787.method_1507(new NotificationPlacementScreen());
            return true;
        }
        return false;
    }

    private boolean handleEffectsClick(Layout l, double mouseX, double mouseY) {
        // Enable all empties the disabled set. Disable all adds every registered effect id, not
        // just the filtered ones.
        if (effectsEnableAllRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); ModConfig.disabledEffects.clear(); ModConfig.saveConfig(); return true; }
        if (effectsDisableAllRect(l).contains(mouseX, mouseY)) { playPress(mouseX, mouseY); for (class_1291 effect : class_7923.field_41174) ModConfig.disabledEffects.add(class_7923.field_41174.method_10221(effect).toString()); ModConfig.saveConfig(); return true; }
        Rect list = effectsListRect(l);
        if (!list.contains(mouseX, mouseY)) return false;
        // Mirrors renderEffects' grid math. Example with colW 123: localX 130 gives col 130 / 128
        // = 1 with inColX 2, and localY 50 gives row 50 / 24 = 2 with inRowY 2, so idx = (2 +
        // effectsScroll) * 2 + 1. Points in the 5px column gap or 3px row gap fail the inColX and
        // inRowY checks.
        int columns = effectsColumns(l); int itemH = 21; int itemGap = 3; int colW = (list.w - 12 - (columns - 1) * 5) / columns; int localY = (int)mouseY - (list.y + 6); int localX = (int)mouseX - (list.x + 6); if (localY < 0 || localX < 0) return false; int row = localY / (itemH + itemGap); int col = localX / (colW + 5); if (col >= columns) return false; int inColX = localX - col * (colW + 5); int inRowY = localY - row * (itemH + itemGap); if (inColX > colW || inRowY > itemH) return false; int idx = (row + effectsScroll) * columns + col; if (idx < 0 || idx >= filteredEffects.size()) return false;
        playPress(mouseX, mouseY);
        EffectEntry entry = filteredEffects.get(idx);
        // Toggles membership of the clicked effect's id, then saves straight away.
        if (ModConfig.disabledEffects.contains(entry.id)) ModConfig.disabledEffects.remove(entry.id); else ModConfig.disabledEffects.add(entry.id);
        ModConfig.saveConfig();
        return true;
    }

    /**
     * While a slider drag is active, mouse x keeps setting the value. A profile drag moves the
     * dragged name to the row under the cursor, clamped to the first and last positions, and saves
     * the new order each time the index changes.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        Layout l = layout();
        if (button == 0 && draggingWarningShadow) { updateWarningShadow(l, mouseX); return true; }
        if (button == 0 && draggingEndedShadow) { updateEndedShadow(l, mouseX); return true; }
        if (button == 0 && draggingConfig && draggingConfigName != null) {
            Rect list = configListRect(l);
            int itemH = 18;
            int target = configScroll + (int)((mouseY - (list.y + 5)) / itemH);
            List<String> configs = ModConfig.getConfigNames();
            if (!configs.isEmpty()) {
                target = Math.max(0, Math.min(configs.size() - 1, target));
                int current = configs.indexOf(draggingConfigName);
                if (current >= 0 && target != current) {
                    configs.remove(current);
                    configs.add(target, draggingConfigName);
                    draggingConfigIndex = target;
                    ModConfig.saveConfigOrder(configs);
                }
            }
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Ending a slider drag saves once. Ending a profile drag just clears state, since the order
     * was already saved while dragging.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && (draggingWarningShadow || draggingEndedShadow)) {
            draggingWarningShadow = false;
            draggingEndedShadow = false;
            ModConfig.saveConfig();
            return true;
        }
        if (button == 0 && draggingConfig) { draggingConfig = false; draggingConfigName = null; draggingConfigIndex = -1; return true; }
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Each wheel event moves one row by its sign, whatever the size of the step. The threshold
     * list scrolls from any page because it is always visible; the profile list clamps inline with
     * the same 18px row math as renderConfigs.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        Layout l = layout();
        if (thresholdsListRect(l).contains(mouseX, mouseY)) {
            warningScroll -= (int)Math.signum(verticalAmount);
            clampWarningScroll();
            return true;
        }
        if (section == Section.EFFECTS && effectsListRect(l).contains(mouseX, mouseY)) {
            effectsScroll -= (int)Math.signum(verticalAmount);
            clampEffectsScroll();
            return true;
        }
        if (section == Section.CONFIGS && configListRect(l).contains(mouseX, mouseY)) {
            configScroll -= (int)Math.signum(verticalAmount);
            int visible = Math.max(1, (configListRect(l).h - 8) / 18);
            int max = Math.max(0, ModConfig.getConfigNames().size() - visible);
            if (configScroll < 0) configScroll = 0;
            if (configScroll > max) configScroll = max;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape starts the animated close before super sees the key.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { requestClose(); return true; }
        boolean handled = super.method_25404(keyCode, scanCode, modifiers);
        // Enter is handled after super so the focused input processes the key first. On the Add
        // page it tries to create the threshold; elsewhere it saves the tab. Either way the key
        // counts as handled.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            if (section == Section.ADD) tryAddWarning();
            else saveCurrentTab();
            return true;
        }
        return handled;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return super.method_25400(chr, modifiers);
    }

    /**
     * Routes this close path through requestClose as well, so it also saves and animates.
     */
    @Override
    public void method_25419() { requestClose(); }

    /**
     * Repeated requests are ignored. The save happens before the closing flag is set, while inputs
     * still exist.
     */
    private void requestClose() {
        if (closing) return;
        saveCurrentTab();
        closing = true;
        closingStartedAt = System.currentTimeMillis();
    }

    private void reallyClose() {
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    /**
     * Restarting this clock replays the content slide, or, in flip mode, times the page-flip.
     */
    private void startContentTransition() { contentAnimationStartedAt = System.currentTimeMillis(); }

    /**
     * Flip mode runs linearly over flipDurationMs clamped to 0..600, which lets
     * renderPageScrollTransition apply its own easing; a zero duration or flips disabled returns
     * 1. Other modes ease out over 180ms: at 90ms, t is 0.5 and progress is 1 - 0.125 = 0.875.
     */
    private float contentAnimationProgress() {
        int duration = pageFlipAnimation() ? Math.max(0, Math.min(600, ModConfig.flipDurationMs)) : (int)CONTENT_ANIMATION_TIME_MS;
        if (duration <= 0 || (pageFlipAnimation() && !ModConfig.flipEnabled)) return 1.0F;
        float t = Math.min(1.0F, Math.max(0.0F, (System.currentTimeMillis() - contentAnimationStartedAt) / (float)duration));
        return pageFlipAnimation() ? t : 1.0F - (float)Math.pow(1.0F - t, 3.0D);
    }

    /**
     * True while content is still animating; method_25402 blocks page clicks during that time.
     * With animations off it is always false.
     */
    private boolean contentTransitionRunning() { return !animationsDisabled() && contentAnimationProgress() < 1.0F; }

    /**
     * Cubic ease-in-out. t 0.25 gives 4 * 0.015625 = 0.0625, and t 0.75 gives 1 - 0.5^3 / 2 =
     * 0.9375.
     */
    private float easeInOutCubic(float t) { t = Math.max(0.0F, Math.min(1.0F, t)); return t < 0.5F ? 4.0F * t * t * t : 1.0F - (float)Math.pow(-2.0F * t + 2.0F, 3.0D) / 2.0F; }

    /**
     * Modes are compared ignoring case. Any value other than OFF or TYPE2 behaves and is labelled
     * as TYPE1.
     */
    private boolean animationsDisabled() { return "OFF".equalsIgnoreCase(ModConfig.guiAnimationMode); }

    private boolean pageFlipAnimation() { return "TYPE2".equalsIgnoreCase(ModConfig.guiAnimationMode); }

    private String guiAnimationModeLabel() {
        if ("OFF".equalsIgnoreCase(ModConfig.guiAnimationMode)) return tr("potionnotifier.gui.settings.animations.off");
        if ("TYPE2".equalsIgnoreCase(ModConfig.guiAnimationMode)) return tr("potionnotifier.gui.settings.animations.type2");
        return tr("potionnotifier.gui.settings.animations.type1");
    }

    /**
     * Cycles OFF to TYPE1 to TYPE2 to OFF; any unrecognised value goes to OFF.
     */
    private void cycleGuiAnimationMode() {
        if ("OFF".equalsIgnoreCase(ModConfig.guiAnimationMode)) ModConfig.guiAnimationMode = "TYPE1";
        else if ("TYPE1".equalsIgnoreCase(ModConfig.guiAnimationMode)) ModConfig.guiAnimationMode = "TYPE2";
        else ModConfig.guiAnimationMode = "OFF";
        ModConfig.saveConfig();
    }

    /**
     * Ease-out over 220ms, measured from construction or from the close request. Opening at 110ms
     * gives 0.875; closing returns 1 - eased, so it falls to 0, and method_25394 closes once it is
     * at or below 0.015.
     */
    private float animationProgress() {
        long start = closing ? closingStartedAt : animationStartedAt;
        float t = Math.min(1.0F, Math.max(0.0F, (System.currentTimeMillis() - start) / (float)ANIMATION_TIME_MS));
        float eased = 1.0F - (float)Math.pow(1.0F - t, 3.0D);
        return closing ? 1.0F - eased : eased;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Base background only when field_22787 or its field_1687 is null, the same condition as
        // the gradient in method_25394.
        if (this.field_22787 == null || this.field_22787.field_1687 == null) super.method_25420(context, mouseX, mouseY, delta);
    }

    @Override public boolean method_25421() { return false; }

    /**
     * Accepts whole seconds from 1 to 999 that no existing threshold already uses; anything else,
     * including text that does not parse, is ignored. After sorting, the new threshold is found by
     * its seconds and shown on the Warning page.
     */
    private void tryAddWarning() {
        if (addSecondsField == null) return;
        try {
            int seconds = Integer.parseInt(addSecondsField.method_1882().trim());
            if (seconds <= 0 || seconds > 999) return;
            for (ModConfig.WarningThreshold warning : ModConfig.warnings) if (warning.seconds == seconds) return;
            ModConfig.addWarning(seconds);
            ModConfig.sortWarnings();
            for (int i = 0; i < ModConfig.warnings.size(); i++) if (ModConfig.warnings.get(i).seconds == seconds) { activeWarning = i; break; }
            section = Section.WARNING;
            rebuildGUI();
        } catch (NumberFormatException ignored) {}
    }

    /**
     * Only the Warning and Ended pages have inputs to save. Seconds outside 1..999 or text that
     * does not parse keep the old value. Sorting can move the edited threshold, so its new index
     * is found by identity.
     */
    private void saveCurrentTab() {
        if (section == Section.WARNING && activeWarning >= 0 && activeWarning < ModConfig.warnings.size()) {
            ModConfig.WarningThreshold w = ModConfig.warnings.get(activeWarning);
            if (timeField != null) try { int seconds = Integer.parseInt(timeField.method_1882().trim()); if (seconds > 0 && seconds <= 999) w.seconds = seconds; } catch (NumberFormatException ignored) {}
            if (messageField != null) w.text = messageField.method_1882();
            if (warningShadowField != null) try { w.shadowPercent = Math.max(0, Math.min(100, Integer.parseInt(warningShadowField.method_1882().trim()))); } catch (NumberFormatException ignored) {}
            ModConfig.sortWarnings();
            // keep the edited threshold selected after re-sorting
            for (int i = 0; i < ModConfig.warnings.size(); i++) if (ModConfig.warnings.get(i) == w) { activeWarning = i; break; }
            ModConfig.saveConfig();
        } else if (section == Section.ENDED) {
            if (endedTextField != null) ModConfig.textEnded = endedTextField.method_1882();
            if (endedShadowField != null) try { ModConfig.endedShadowPercent = Math.max(0, Math.min(100, Integer.parseInt(endedShadowField.method_1882().trim()))); } catch (NumberFormatException ignored) {}
            ModConfig.saveConfig();
        }
    }

    /**
     * The accept path runs the action, then sorts, clamps activeWarning, saves, rebuilds and
     * reopens this screen. Declining only reopens it. Without field_22787 nothing happens and the
     * action never runs.
     */
    private void confirm(String message, Runnable yes) {
        if (this.field_22787 == null) return;
        this.field_22787.method_1507(new ConfirmScreen(this, message, () -> {
            yes.run();
            ModConfig.sortWarnings();
            clampActiveWarning();
            ModConfig.saveConfig();
            if (this.field_22787 != null) {
                rebuildGUI();
                this.field_22787.method_1507(this);
            }
        }, () -> { if (this.field_22787 != null) this.field_22787.method_1507(this); }));
    }

    /**
     * Restarts the content slide, clears the registered inputs and builds those for the current
     * section.
     */
    private void rebuildGUI() {
        startContentTransition();
        this.method_37067();
        this.method_25426();
    }

    /**
     * Keeps effects whose id or display name contains the lower-cased, trimmed query; an empty
     * query keeps all. The result is sorted by name ignoring case, and the scroll is clamped again
     * because the row count may have shrunk.
     */
    private void updateFilteredEffects() {
        filteredEffects.clear();
        String query = effectSearchField != null ? effectSearchField.method_1882().toLowerCase().trim() : "";
        for (class_1291 effect : class_7923.field_41174) {
            String id = class_7923.field_41174.method_10221(effect).toString();
            String name = effect.method_5560().getString();
            if (query.isEmpty() || id.toLowerCase().contains(query) || name.toLowerCase().contains(query)) filteredEffects.add(new EffectEntry(id, name));
        }
        filteredEffects.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        clampEffectsScroll();
    }

    /**
     * The no-argument forms recompute the visible rows; 24 in the effects form is the 21px item
     * plus 3px gap from renderEffects. Clamping the eased threshold value too stops the list from
     * drawing past its end after deletions.
     */
    private void clampWarningScroll() { Rect list = thresholdsListRect(layout()); int visibleRows = Math.max(1, list.h / (sidebarItemHeight() + sidebarItemGap())); clampWarningScroll(visibleRows); }
    private void clampWarningScroll(int visibleRows) { int max = Math.max(0, ModConfig.warnings.size() - visibleRows); if (warningScroll < 0) warningScroll = 0; if (warningScroll > max) warningScroll = max; if (warningScrollVisual < 0) warningScrollVisual = 0; if (warningScrollVisual > max) warningScrollVisual = max; }
    private void clampEffectsScroll() { Layout l = layout(); Rect list = effectsListRect(l); int columns = effectsColumns(l); int visibleRows = Math.max(1, (list.h - 12) / 24); int totalRows = (filteredEffects.size() + columns - 1) / columns; clampEffectsScroll(totalRows, visibleRows); }
    private void clampEffectsScroll(int totalRows, int visibleRows) { int max = Math.max(0, totalRows - visibleRows); if (effectsScroll < 0) effectsScroll = 0; if (effectsScroll > max) effectsScroll = max; }

    /**
     * An empty list is left alone; otherwise the index is pulled into 0..size-1, so deleting the
     * last threshold selects the new last one.
     */
    private void clampActiveWarning() {
        if (ModConfig.warnings.isEmpty()) return;
        if (activeWarning < 0) activeWarning = 0;
        if (activeWarning >= ModConfig.warnings.size()) activeWarning = ModConfig.warnings.size() - 1;
    }

    /**
     * Writes the slider value and, if the percent input exists, mirrors it there so the two stay
     * in step while dragging.
     */
    private void updateWarningShadow(Layout l, double mouseX) {
        if (activeWarning >= 0 && activeWarning < ModConfig.warnings.size()) {
            ModConfig.warnings.get(activeWarning).shadowPercent = percentFromSlider(warningShadowRect(l), mouseX);
            if (warningShadowField != null) warningShadowField.method_1852(String.valueOf(ModConfig.warnings.get(activeWarning).shadowPercent));
        }
    }

    private void updateEndedShadow(Layout l, double mouseX) {
        ModConfig.endedShadowPercent = percentFromSlider(endedShadowRect(l), mouseX);
        if (endedShadowField != null) endedShadowField.method_1852(String.valueOf(ModConfig.endedShadowPercent));
    }

    /**
     * The percentage box is at least 22px or the text width plus 6, so it widens for 100%. It sits
     * 5px left of the track, 3px inset from top and bottom.
     */
    private Rect shadowNumberRect(Rect r, int percent) {
        String pct = Math.max(0, Math.min(100, percent)) + "%";
        Rect track = shadowTrackRect(r);
        int w = Math.max(22, field_22793.method_1727(pct) + 6);
        return new Rect(track.x - w - 5, r.y + 3, w, r.h - 6);
    }

    /**
     * Track width is a third of the card clamped to 42..70, placed 8px from the right edge. The
     * returned Rect is a 12px-tall hit area around the thin drawn bar. Example: r.w 141 gives
     * trackW 47.
     */
    private Rect shadowTrackRect(Rect r) {
        int trackW = Math.max(42, Math.min(70, r.w / 3));
        int trackX = r.x + r.w - trackW - 8;
        int trackY = r.y + r.h / 2 - 2;
        return new Rect(trackX, trackY - 4, trackW, 12);
    }

    /**
     * Maps mouse x onto 0..100 across the track, clamped at both ends. Track x 200 and width 50
     * with mouse at 225 gives 50.
     */
    private int percentFromSlider(Rect r, double mouseX) { Rect track = shadowTrackRect(r); double t = (mouseX - track.x) / Math.max(1.0D, track.w); return Math.max(0, Math.min(100, (int)Math.round(t * 100.0D))); }
    private int currentAccent() { return averagedThresholdAccent(); }
    /**
     * Averages each channel over every threshold's effect and seconds colours; text colours are
     * left out. Example: one threshold with effect 0xFF0000 and seconds 0x0000FF gives r 127, g 0,
     * b 127.
     */
    private int averagedThresholdAccent() { if (ModConfig.warnings == null || ModConfig.warnings.isEmpty()) return ACCENT_FALLBACK; int count = 0, r = 0, g = 0, b = 0; for (ModConfig.WarningThreshold warning : ModConfig.warnings) { int effect = ModConfig.parseHexColor(warning.colorEffect); int seconds = ModConfig.parseHexColor(warning.colorSeconds); r += (effect >> 16) & 0xFF; g += (effect >> 8) & 0xFF; b += effect & 0xFF; count++; r += (seconds >> 16) & 0xFF; g += (seconds >> 8) & 0xFF; b += seconds & 0xFF; count++; } if (count <= 0) return ACCENT_FALLBACK; return 0xFF000000 | ((r / count) << 16) | ((g / count) << 8) | (b / count); }

    /**
     * Fixed offsets from the layout origin. Each is shared by a renderer and its click handler, so
     * moving one here moves both together.
     */
    private Rect warningTimeRect(Layout l) { return new Rect(l.mainX + 12, l.y + 22, 57, 20); }
    private Rect warningMessageRect(Layout l) { return new Rect(l.mainX + 78, l.y + 22, l.mainW - 90, 20); }
    private Rect warningColorRect(Layout l, int idx) { int gap = 6; int w = (l.mainW - 24 - gap * 2) / 3; return new Rect(l.mainX + 12 + idx * (w + gap), l.y + 58, w, 36); }
    private Rect warningBoldRect(Layout l) { return new Rect(l.mainX + 12, l.y + 104, (l.mainW - 30) / 2, 20); }
    private Rect warningShadowRect(Layout l) { return new Rect(l.mainX + 18 + (l.mainW - 30) / 2, l.y + 104, (l.mainW - 30) / 2, 20); }
    private Rect warningPreviewRect(Layout l) { return new Rect(l.mainX + 12, l.y + 135, l.mainW - 24, 56); }
    private Rect warningResetRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 29, 54, 19); }
    private Rect warningSaveRect(Layout l) { return new Rect(l.mainX + 72, l.y + l.h - 29, 70, 19); }
    private Rect warningApplyAllRect(Layout l) { return new Rect(l.mainX + 148, l.y + l.h - 29, 76, 19); }
    private Rect warningDeleteRect(Layout l) { return new Rect(l.mainX + l.mainW - 68, l.y + l.h - 29, 56, 19); }
    private Rect addSecondsRect(Layout l) { return new Rect(l.mainX + 26, l.y + 91, 76, 22); }
    private Rect addConfirmRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 54, 82, 20); }
    private Rect addCancelRect(Layout l) { return new Rect(l.mainX + 101, l.y + l.h - 54, 82, 20); }
    private Rect endedTextRect(Layout l) { return new Rect(l.mainX + 12, l.y + 22, l.mainW - 24, 20); }
    private Rect endedEffectColorRect(Layout l) { return new Rect(l.mainX + 12, l.y + 58, (l.mainW - 30) / 2, 39); }
    private Rect endedTextColorRect(Layout l) { return new Rect(l.mainX + 18 + (l.mainW - 30) / 2, l.y + 58, (l.mainW - 30) / 2, 39); }
    private Rect endedBoldRect(Layout l) { return new Rect(l.mainX + 12, l.y + 108, (l.mainW - 30) / 2, 20); }
    private Rect endedShadowRect(Layout l) { return new Rect(l.mainX + 18 + (l.mainW - 30) / 2, l.y + 108, (l.mainW - 30) / 2, 20); }
    private Rect endedPreviewRect(Layout l) { return new Rect(l.mainX + 12, l.y + 139, l.mainW - 24, 56); }
    private Rect endedResetRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 29, 64, 19); }
    private Rect endedSaveRect(Layout l) { return new Rect(l.mainX + 82, l.y + l.h - 29, 76, 19); }
    private Rect placementEditorButtonRect(Layout l) { return new Rect(l.mainX + 60, l.y + 112, 132, 20); }
    private Rect configListRect(Layout l) { return new Rect(l.mainX + 12, l.y + 34, l.mainW - 24, 112); }
    private Rect configNameRect(Layout l) { return new Rect(l.mainX + 12, l.y + 154, l.mainW - 24, 20); }
    private Rect configOpenFolderRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 29, 112, 19); }
    private Rect configRenameRect(Layout l) { return new Rect(l.mainX + 130, l.y + l.h - 29, 82, 19); }
    private Rect configCreateRect(Layout l) { return new Rect(l.mainX + 218, l.y + l.h - 29, 68, 19); }
    private Rect configDeleteRect(Layout l) { return new Rect(l.mainX + 292, l.y + l.h - 29, 62, 19); }
    private Rect configCreateConfirmRect(Layout l) { return new Rect(l.mainX + 12, l.y + l.h - 40, 88, 19); }
    private Rect configCancelRect(Layout l) { return new Rect(l.mainX + 106, l.y + l.h - 40, 76, 19); }
    private Rect effectsSearchRect(Layout l) { return new Rect(l.mainX + 12, l.y + 47, l.mainW - 24, 20); }
    private Rect effectsEnableAllRect(Layout l) { return new Rect(l.mainX + 12, l.y + 75, (l.mainW - 30) / 2, 19); }
    private Rect effectsDisableAllRect(Layout l) { return new Rect(l.mainX + 18 + (l.mainW - 30) / 2, l.y + 75, (l.mainW - 30) / 2, 19); }
    private Rect effectsListRect(Layout l) { return new Rect(l.mainX + 12, l.y + 102, l.mainW - 24, l.h - 114); }
    /**
     * Two columns only when the main area is wider than 220px.
     */
    private int effectsColumns(Layout l) { return l.mainW > 220 ? 2 : 1; }
    private int sidebarItemHeight() { return 16; }
    private int sidebarItemGap() { return 2; }
    private int placementItemHeight() { return 24; }
    /**
     * One to three rows tall; with no thresholds it still reserves one row.
     */
    private int warningVisibleRows() { return Math.max(1, Math.min(3, ModConfig.warnings.size())); }
    /**
     * The list starts below the sidebar heading, and its height follows warningVisibleRows.
     */
    private Rect thresholdsListRect(Layout l) { int x = l.sidebarX + 7; int y = l.y + 24; int h = warningVisibleRows() * (sidebarItemHeight() + sidebarItemGap()); return new Rect(x, y, l.sidebarW - 14, h); }
    private int modulesBottom(Layout l) { return l.y + l.h - 24; }
    /**
     * The Add item and everything chained below it move down as the threshold list grows to three
     * rows.
     */
    private Rect addSidebarRect(Layout l) { Rect list = thresholdsListRect(l); return new Rect(l.sidebarX + 7, list.y + list.h + 4, l.sidebarW - 14, sidebarItemHeight()); }
    private int modulesLabelY(Layout l) { return addSidebarRect(l).y + sidebarItemHeight() + 12; }
    private Rect endedSidebarRect(Layout l) { return new Rect(l.sidebarX + 7, modulesLabelY(l) + 12, l.sidebarW - 14, sidebarItemHeight()); }
    private Rect effectsSidebarRect(Layout l) { Rect ended = endedSidebarRect(l); return new Rect(l.sidebarX + 7, ended.y + sidebarItemHeight() + sidebarItemGap(), l.sidebarW - 14, sidebarItemHeight()); }
    private Rect configsSidebarRect(Layout l) { Rect effects = effectsSidebarRect(l); return new Rect(l.sidebarX + 7, effects.y + sidebarItemHeight() + sidebarItemGap(), l.sidebarW - 14, sidebarItemHeight()); }
    private Rect themesSidebarRect(Layout l) { Rect configs = configsSidebarRect(l); return new Rect(l.sidebarX + 7, configs.y + sidebarItemHeight() + sidebarItemGap(), l.sidebarW - 14, sidebarItemHeight()); }
    /**
     * The taller placement item is pushed up if needed so it stays clear of the gear button at the
     * bottom.
     */
    private Rect placementSidebarRect(Layout l) { Rect themes = themesSidebarRect(l); int y = themes.y + sidebarItemHeight() + sidebarItemGap(); int maxY = settingsSidebarRect(l).y - placementItemHeight() - sidebarItemGap(); return new Rect(l.sidebarX + 7, Math.min(y, maxY), l.sidebarW - 14, placementItemHeight()); }
    /**
     * Bottom-left 14px square; footerRect starts 20px to its right.
     */
    private Rect settingsSidebarRect(Layout l) { return new Rect(l.sidebarX + 7, l.y + l.h - 22, 14, 14); }
    private Rect footerRect(Layout l) { return new Rect(l.sidebarX + 27, l.y + l.h - 27, l.sidebarW - 31, 24); }
    private Rect modrinthLinkRect(Layout l) { return new Rect(l.mainX + 14, l.y + 42, 132, 24); }
    private Rect discordLinkRect(Layout l) { return new Rect(l.mainX + 14, l.y + 70, 132, 24); }
    private Rect telegramLinkRect(Layout l) { return new Rect(l.mainX + 14, l.y + 98, 132, 24); }
    private Rect settingsAnimationRect(Layout l) { return new Rect(l.mainX + 14, l.y + 146, 128, 20); }

    private void drawPanel(class_332 context, int x, int y, int w, int h, int radius, int color) { fillRounded(context, x, y, w, h, radius, color); drawBorder(context, x, y, w, h, radius, STROKE); }
    /**
     * A soft accent pill at top right pulses with alpha between 24 and 40. A thin bar along the
     * bottom grows with animationProgress during opening and shrinks during closing.
     */
    private void drawAmbient(class_332 context, Layout l, int accent) { int pulse = (int)(Math.sin(System.currentTimeMillis() / 420.0D) * 8.0D + 12.0D); fillRounded(context, l.mainX + l.mainW - 50, l.y + 10, 46, 18, 10, withAlpha(accent, 20 + pulse)); fillRounded(context, l.mainX + 12, l.y + l.h - 11, (int)((l.mainW - 24) * animationProgress()), 2, 1, withAlpha(accent, 150)); }

    /**
     * The radius is capped at half the shorter side, and radius 0..1 draws a plain rectangle.
     * Otherwise two overlapping bands fill the middle and each corner row is inset by the circle.
     * For radius 4 the insets for rows 0..3 are 3, 1, 1, 1.
     */
    private void fillRounded(class_332 context, int x, int y, int w, int h, int radius, int color) {
        if (w <= 0 || h <= 0) return;
        radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        if (radius <= 1) { context.method_25294(x, y, x + w, y + h, color); return; }
        context.method_25294(x + radius, y, x + w - radius, y + h, color);
        context.method_25294(x, y + radius, x + w, y + h - radius, color);
        for (int i = 0; i < radius; i++) {
            double dy = radius - i - 0.5D;
            int inset = (int)Math.ceil(radius - Math.sqrt(Math.max(0.0D, radius * radius - dy * dy)));
            context.method_25294(x + inset, y + i, x + w - inset, y + i + 1, color);
            context.method_25294(x + inset, y + h - i - 1, x + w - inset, y + h - i, color);
        }
    }
    /**
     * Same corner insets as fillRounded, but draws only the edge pixel of each corner row, plus
     * four straight edges between the corners.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int radius, int color) {
        if (w <= 1 || h <= 1) return;
        radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        if (radius <= 1) { context.method_25294(x, y, x + w, y + 1, color); context.method_25294(x, y + h - 1, x + w, y + h, color); context.method_25294(x, y, x + 1, y + h, color); context.method_25294(x + w - 1, y, x + w, y + h, color); return; }
        context.method_25294(x + radius, y, x + w - radius, y + 1, color);
        context.method_25294(x + radius, y + h - 1, x + w - radius, y + h, color);
        context.method_25294(x, y + radius, x + 1, y + h - radius, color);
        context.method_25294(x + w - 1, y + radius, x + w, y + h - radius, color);
        for (int i = 0; i < radius; i++) {
            double dy = radius - i - 0.5D;
            int inset = (int)Math.ceil(radius - Math.sqrt(Math.max(0.0D, radius * radius - dy * dy)));
            context.method_25294(x + inset, y + i, x + inset + 1, y + i + 1, color);
            context.method_25294(x + w - inset - 1, y + i, x + w - inset, y + i + 1, color);
            context.method_25294(x + inset, y + h - i - 1, x + inset + 1, y + h - i, color);
            context.method_25294(x + w - inset - 1, y + h - i - 1, x + w - inset, y + h - i, color);
        }
    }
    /**
     * Keeps the low 24 colour bits and puts in the new alpha, clamped to 0..255.
     */
    private int withAlpha(int argb, int alpha) { return (Math.max(0, Math.min(255, alpha)) << 24) | (argb & 0x00FFFFFF); }
    /**
     * Moves 25% toward 0 or 1 each frame. A start value below -0.5 jumps straight to the target.
     */
    private float animateToggle(float current, boolean enabled) { float target = enabled ? 1.0F : 0.0F; if (current < -0.5F) return target; return current + (target - current) * 0.25F; }
    /**
     * Linear blend per channel; unsigned shifts read the alpha byte without sign spreading into
     * higher bits.
     */
    private int blendColor(int from, int to, float progress) { progress = Math.max(0.0F, Math.min(1.0F, progress)); int a = (int)(((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * progress); int r = (int)(((from >>> 16) & 0xFF) + (((to >>> 16) & 0xFF) - ((from >>> 16) & 0xFF)) * progress); int g = (int)(((from >>> 8) & 0xFF) + (((to >>> 8) & 0xFF) - ((from >>> 8) & 0xFF)) * progress); int b = (int)((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * progress); return (a << 24) | (r << 16) | (g << 8) | b; }
    /**
     * Seconds for the preview only: the parsed input value if it is positive, otherwise the saved
     * value. There is no 999 limit here, unlike saveCurrentTab.
     */
    private int liveWarningSeconds(int fallback) { if (timeField == null) return fallback; try { int seconds = Integer.parseInt(timeField.method_1882().trim()); return seconds > 0 ? seconds : fallback; } catch (NumberFormatException ignored) { return fallback; } }
    /**
     * Black box whose alpha scales with the shadow percent up to 180, so 50% gives 90. It pads 4px
     * sideways and 3px vertically around one line.
     */
    private void drawPreviewBackground(class_332 context, int x, int y, int width, int percent) { int alpha = Math.max(0, Math.min(180, percent * 180 / 100)); if (alpha <= 0 || width <= 0) return; int h = this.field_22793.field_2000; fillRounded(context, x - 4, y - 3, width + 8, h + 6, 4, alpha << 24); }
    /**
     * Measures text with the same bold setting it will be drawn with, which keeps the preview
     * background width right.
     */
    private int previewTextWidth(String value, boolean bold) { class_2561 styled = class_2561.method_43470(value).method_27694(style -> style.method_10982(bold)); return this.field_22793.method_27525(styled); }
    /**
     * The real colour is set in the text style from the low 24 bits, so the TEXT argument does not
     * decide the glyph colour. The returned width lets callers place the next piece.
     */
    private int drawPreviewText(class_332 context, String value, int x, int y, int color, boolean bold) { class_2561 styled = class_2561.method_43470(value).method_27694(style -> style.method_27703(class_5251.method_27717(color & 0x00FFFFFF)).method_10982(bold)); context.method_51439(this.field_22793, styled, x, y, TEXT, false); return this.field_22793.method_27525(styled); }

    /**
     * Translates a key into a plain string on every call, including once per frame during drawing.
     */
    private String tr(String key) {
        return class_2561.method_43471(key).getString();
    }

    private String tr(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }

    private void drawText(class_332 context, String text, int x, int y, int color, boolean shadow) { context.method_51433(this.field_22793, text, x, y, color, shadow); }
    /**
     * A null or whitespace-only value shows the fallback, so the previews never render empty.
     */
    private String safeText(String value, String fallback) { return value == null || value.isBlank() ? fallback : value; }
    /**
     * Drops characters from the end until the text fits maxWidth, keeping at least one. If
     * anything was cut and more than three characters remain, the last three become "...". Null
     * gives an empty string.
     */
    private String trim(String value, int maxWidth) {
        if (value == null) return "";
        String s = value;
        while (this.field_22793.method_1727(s) > maxWidth && s.length() > 1) s = s.substring(0, s.length() - 1);
        if (!s.equals(value) && s.length() > 3) s = s.substring(0, s.length() - 3) + "...";
        return s;
    }
}
