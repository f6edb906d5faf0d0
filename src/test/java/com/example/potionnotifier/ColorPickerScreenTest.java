/*
 * Drives the colour picker through the host as a player would, and checks each result after
 * reloading the active profile from disk, so a value counts only if it was saved. It covers a
 * swatch click, a typed value confirmed by a key press, and escape, cancel and an invalid value,
 * all of which must leave the colour as it was.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

class ColorPickerScreenTest extends HostTestBase {
    /**
     * loadConfigProfile replaces the statics with the file's contents, which discards unsaved
     * edits.
     */
    private static ModConfig.WarningThreshold reloaded() {
        ModConfig.loadConfigProfile(ModConfig.activeConfigName);
        return ModConfig.warnings.get(0);
    }

    @Test
    void aChosenSwatchOrTypedHexChangesTheThresholdsColourAndSavesIt() {
        openSettings();
        click("Effect");
        assertInstanceOf(ColorPickerScreen.class, screen());
        // The title is drawn at the panel's 12, 12. With a 260-wide panel the swatches step 30 px,
        // so offsets 125 and 25 land on swatch 4, "#FF5555".
        clickAt("Effect color", 4 * 30 + 5, 25);
        assertInstanceOf(ModSettingsScreen.class, screen());
        assertEquals("#FF5555", reloaded().colorEffect);

        click("Message");
        // Erases seven characters, the length of a stored "#RRGGBB", before typing; validHex turns
        // "12ab34" into "#12AB34".
        retype(7, "12ab34");
        run("key 257", "wait 1");
        assertInstanceOf(ModSettingsScreen.class, screen());
        assertEquals("#12AB34", reloaded().colorText);
    }

    @Test
    void escapeCancelAndAnUnreadableHexLeaveTheColourAsItWas() {
        openSettings();
        click("Effect");
        run("type 000", "key 256", "wait 5");
        assertInstanceOf(ModSettingsScreen.class, screen());

        click("Effect");
        retype(7, "#12zz45");
        click("Apply");
        assertInstanceOf(ColorPickerScreen.class, screen());
        click("Cancel");
        assertInstanceOf(ModSettingsScreen.class, screen());
        // "#55FFFF" is the colorEffect set by getDefaultWarning.
        assertEquals("#55FFFF", reloaded().colorEffect);
    }
}
