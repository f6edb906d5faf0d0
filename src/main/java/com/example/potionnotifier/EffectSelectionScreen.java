/*
 * Lets the user switch effects on and off by keeping their identifiers in
 * ModConfig.disabledEffects, which is saved after every change. Initialisation builds the search
 * field and buttons and fills filteredEffects from every class_1291 in class_7923.field_41174; the
 * search field's listener refilters and resets scrollOffset. Rendering, clicking and scrolling
 * each recompute the same grid geometry, so a change to one must be copied to the others. The grid
 * has rows of ITEM_HEIGHT from y 80 down to 40 px above the bottom, and two 150 px cells 155 px
 * apart. An entry counts as enabled when its id is absent from the disabled set.
 */
package com.example.potionnotifier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class EffectSelectionScreen extends class_437 {
    private final class_437 parent;
    private class_342 searchField;
    /**
     * Index of the first data row shown, counted in rows rather than pixels. The scroll handler
     * clamps it, and it resets to 0 whenever the search text changes.
     */
    private int scrollOffset = 0;
    /**
     * Entries matching the current search, sorted by display name and rebuilt in place by
     * updateFilteredEffects.
     */
    private List<EffectEntry> filteredEffects = new ArrayList<>();

    private static final int ITEM_HEIGHT = 22;
    private static final int COLUMNS = 2;

    /**
     * Snapshot of a registry id string and its translated name, taken at filter time.
     */
    private static class EffectEntry {
        final String id;
        final String name;

        EffectEntry(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public EffectSelectionScreen(class_437 parent) {
        super(class_2561.method_43470("Выбор эффектов"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int topY = 25;

        this.searchField = new class_342(this.field_22793, centerX - 150, topY, 300, 20, class_2561.method_43470("Поиск"));
        // Every text change resets scrolling to the top before refiltering, so the offset cannot
        // point past a shorter list.
        this.searchField.method_1863(text -> {
            this.scrollOffset = 0;
            updateFilteredEffects();
        });
        this.method_37063(searchField);

        // Enabling all clears the whole disabled set, not just the filtered entries.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Выбрать все"), button -> {
            ModConfig.disabledEffects.clear();
            ModConfig.saveConfig();
        }).method_46434(centerX - 150, topY + 28, 145, 20).method_46431());

        // Adds the filtered ids and then the id of every registry entry, so the whole registry
        // ends up disabled regardless of the search.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Снять все"), button -> {
            for (EffectEntry entry : filteredEffects) {
                ModConfig.disabledEffects.add(entry.id);
            }
            for (class_1291 effect : class_7923.field_41174) {
                String id = class_7923.field_41174.method_10221(effect).toString();
                ModConfig.disabledEffects.add(id);
            }
            ModConfig.saveConfig();
        }).method_46434(centerX + 5, topY + 28, 145, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), button -> {
            this.method_25419();
        }).method_46434(centerX - 50, this.field_22790 - 30, 100, 20).method_46431());

        // Fills the list for the newly created search field.
        updateFilteredEffects();
    }

    private void updateFilteredEffects() {
        filteredEffects.clear();
        // Matching ignores case on both the translated name and the id, and leading or trailing
        // spaces in the query are dropped. An empty query, or a search field not yet created,
        // keeps every entry.
        String query = searchField != null ? searchField.method_1882().toLowerCase().trim() : "";

        for (class_1291 effect : class_7923.field_41174) {
            String id = class_7923.field_41174.method_10221(effect).toString();
            String name = effect.method_5560().getString();

            if (query.isEmpty() || name.toLowerCase().contains(query) || id.toLowerCase().contains(query)) {
                filteredEffects.add(new EffectEntry(id, name));
            }
        }

        // Grid order follows the display name, ignoring case, rather than registry order.
        filteredEffects.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int topY = 80;
        int bottomY = this.field_22790 - 40;
        int listHeight = bottomY - topY;
        int visibleRows = listHeight / ITEM_HEIGHT;
        // Ceiling division: 7 entries in 2 columns give (7 + 1) / 2 = 4 rows. On a 240 px tall
        // screen the list runs from 80 to 200, so visibleRows = 120 / 22 = 5.
        int totalRows = (filteredEffects.size() + COLUMNS - 1) / COLUMNS;

        // Draw list background
        context.method_25294(centerX - 160, topY - 5, centerX + 160, bottomY + 5, 0x80000000);

        // Render rows
        for (int row = 0; row < visibleRows && (row + scrollOffset) < totalRows; row++) {
            // The loop stops at the visible row count or the last data row, whichever comes first;
            // scrollOffset maps a screen row to a list row.
            int dataRow = row + scrollOffset;
            for (int col = 0; col < COLUMNS; col++) {
                int idx = dataRow * COLUMNS + col;
                // The last row holds only one entry when the count is odd.
                if (idx >= filteredEffects.size()) break;

                EffectEntry entry = filteredEffects.get(idx);

                boolean enabled = !ModConfig.disabledEffects.contains(entry.id);

                int x = centerX - 150 + col * 155;
                int y = topY + row * ITEM_HEIGHT;

                // Hover effect
                boolean hovered = mouseX >= x && mouseX < x + 150 && mouseY >= y && mouseY < y + ITEM_HEIGHT;
                if (hovered) {
                    context.method_25294(x, y, x + 150, y + ITEM_HEIGHT, 0x40FFFFFF);
                }

                // Checkbox
                int checkX = x + 2;
                int checkY = y + 4;
                // The checkbox is a light 12 px square with a dark 10 px interior; an enabled
                // entry gets a green 6 px mark in the middle.
                context.method_25294(checkX, checkY, checkX + 12, checkY + 12, 0xFFAAAAAA);
                context.method_25294(checkX + 1, checkY + 1, checkX + 11, checkY + 11, 0xFF222222);

                if (enabled) {
                    context.method_25294(checkX + 3, checkY + 3, checkX + 9, checkY + 9, 0xFF55FF55);
                }

                // Effect Name (trim if too long)
                String displayName = entry.name;
                int maxTextWidth = 130;
                // Names are cut one character at a time until they fit 130 px, keeping at least
                // three characters, so they fit between the text start at x + 16 and the cell
                // edge. The ellipsis is added only when something was cut.
                while (this.field_22793.method_1727(displayName) > maxTextWidth && displayName.length() > 3) {
                    displayName = displayName.substring(0, displayName.length() - 1);
                }
                if (!displayName.equals(entry.name)) displayName += "...";

                int textColor = enabled ? 0xFFFFFFFF : 0xFF888888;
                context.method_51433(this.field_22793, displayName, x + 16, y + 6, textColor, false);
            }
        }

        // Scrollbar
        if (totalRows > visibleRows) {
            // Drawn only when rows overflow, which also keeps totalRows - visibleRows above zero
            // for the division below. The thumb is proportional but at least 20 px: 20 rows, 5
            // visible and a 120 px track give a 30 px thumb. At the maximum offset of 15 the thumb
            // sits at topY + 90, touching bottomY.
            int scrollbarX = centerX + 162;
            int scrollbarHeight = bottomY - topY;
            int thumbHeight = Math.max(20, scrollbarHeight * visibleRows / totalRows);
            int thumbY = topY + (scrollbarHeight - thumbHeight) * scrollOffset / (totalRows - visibleRows);

            context.method_25294(scrollbarX, topY, scrollbarX + 4, bottomY, 0xFF333333);
            context.method_25294(scrollbarX, thumbY, scrollbarX + 4, thumbY + thumbHeight, 0xFFAAAAAA);
        }
        
        // Title
        String title = "Выбор эффектов";
        // Centred horizontally at y 10, above the search field at y 25.
        int titleWidth = this.field_22793.method_1727(title);
        context.method_51433(this.field_22793, title, centerX - titleWidth / 2, 10, 0xFFFFFFFF, true);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Repeats the render layout to find the cell under the cursor. A hit toggles that id in
        // the disabled set, saves, and consumes the click. Clicks elsewhere fall through, so the
        // widgets added at initialisation still receive them.
        if (button == 0) {
            int centerX = this.field_22789 / 2;
            int topY = 80;
            int bottomY = this.field_22790 - 40;
            int listHeight = bottomY - topY;
            int visibleRows = listHeight / ITEM_HEIGHT;
            
            for (int row = 0; row < visibleRows && (row + scrollOffset) < (filteredEffects.size() + COLUMNS - 1) / COLUMNS; row++) {
                int dataRow = row + scrollOffset;
                for (int col = 0; col < COLUMNS; col++) {
                    int idx = dataRow * COLUMNS + col;
                    if (idx >= filteredEffects.size()) break;

                    int x = centerX - 150 + col * 155;
                    int y = topY + row * ITEM_HEIGHT;

                    if (mouseX >= x && mouseX < x + 150 && mouseY >= y && mouseY < y + ITEM_HEIGHT) {
                        EffectEntry entry = filteredEffects.get(idx);
                        if (ModConfig.disabledEffects.contains(entry.id)) {
                            ModConfig.disabledEffects.remove(entry.id);
                        } else {
                            ModConfig.disabledEffects.add(entry.id);
                        }
                        ModConfig.saveConfig();
                        return true;
                    }
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // verticalAmount is truncated to an int and subtracted, so one positive step of 1 moves
        // the view one row toward the top, and amounts below 1 move nothing. The result is clamped
        // to 0..maxScroll, and the event is always reported as handled.
        int totalRows = (filteredEffects.size() + COLUMNS - 1) / COLUMNS;
        int topY = 80;
        int bottomY = this.field_22790 - 40;
        int visibleRows = (bottomY - topY) / ITEM_HEIGHT;
        int maxScroll = Math.max(0, totalRows - visibleRows);

        scrollOffset -= (int) verticalAmount;
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        return true;
    }

    @Override
    public void method_25419() {
        // Switches back to the screen that opened this one, when field_22787 is set.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
