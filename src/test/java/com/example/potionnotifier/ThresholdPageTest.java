/*
 * Drives the threshold settings page with clicks, retyped fields and key codes, then checks
 * ModConfig's live warning list and, through reloaded, what loading the active profile gives back.
 * Reset, Apply to all and Delete each go through a ConfirmScreen first.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ThresholdPageTest extends HostTestBase {
    /**
     * Seconds of each threshold in list order; after sorting, larger values come first, as 10
     * before 5.
     */
    private static List<Integer> seconds() {
        return ModConfig.warnings.stream().map(w -> w.seconds).toList();
    }

    /**
     * Loads the active profile again before reading, so a passing check needs the value to survive
     * loading.
     */
    private static ModConfig.WarningThreshold reloaded(int index) {
        ModConfig.loadConfigProfile(ModConfig.activeConfigName);
        return ModConfig.warnings.get(index);
    }

    @Test
    void editedSecondsAndTextAreAppliedSavedAndSorted() {
        ModConfig.addWarning(30);
        ModConfig.sortWarnings();
        openSettings();
        click("30");
        // The first number matches the length of the text being replaced: "30" has 2 characters,
        // "expires in" has 10.
        retype(2, "5");
        click("expires in");
        retype(10, "ends in");
        click("Apply");
        // The 30 s threshold, now 5, sorts behind 10, so its edited text ends up at index 1.
        assertEquals(List.of(10, 5), seconds());
        assertTrue(drawn(" ends in ") && drawn("5 sec."));
        assertTrue(output().contains("sound potionnotifier:ui_click"));
        assertEquals("ends in", reloaded(1).text);
    }

    @Test
    void boldToggleAndShadowBySliderAndByTypedNumber() {
        openSettings();
        click("Bold text");
        assertTrue(ModConfig.warnings.get(0).boldEffect && ModConfig.warnings.get(0).boldSeconds);

        clickAt("55%", 26 + 47, 2);
        assertEquals(100, reloaded(0).shadowPercent);

        // GLFW 256 is Escape, 344 is right Shift and 257 is Enter; the waits give ticks time to
        // handle each key before the next step.
        run("key 256", "wait 6", "key 344", "wait 5");
        click("100%");
        retype(3, "75");
        run("key 257", "wait 1");
        assertEquals(75, reloaded(0).shadowPercent);
        assertTrue(reloaded(0).boldEffect);
    }

    @Test
    void resetApplyToAllAndDeleteGoThroughTheConfirmDialog() {
        ModConfig.addWarning(30);
        ModConfig.sortWarnings();
        ModConfig.warnings.get(0).text = "runs out in";
        ModConfig.warnings.get(0).colorEffect = "#123456";
        openSettings();

        click("Apply to all");
        assertInstanceOf(ConfirmScreen.class, screen());
        click("No");
        assertInstanceOf(ModSettingsScreen.class, screen());
        assertEquals("expires in", ModConfig.warnings.get(1).text);
        click("Apply to all");
        click("Yes");
        assertEquals("runs out in", reloaded(1).text);
        // Apply to all also copies the colour into colorEndedEffect.
        assertEquals("#123456", ModConfig.colorEndedEffect);

        run("wait 2");
        click("Reset");
        // Escape on the dialog declines it, leaving the text unchanged.
        run("key 256", "wait 5");
        assertEquals("runs out in", ModConfig.warnings.get(0).text);
        click("Reset");
        click("Yes");
        assertEquals("expires in", reloaded(0).text);
        assertEquals(30, ModConfig.warnings.get(0).seconds);

        click("Delete");
        click("Yes");
        assertEquals(List.of(10), seconds());
    }

    @Test
    void addPageAddsAndSelectsANewThresholdAndRefusesBadOnes() {
        openSettings();
        click("+ Add");
        click("Create");
        assertEquals(List.of(15, 10), seconds());
        text("15");

        click("+ Add");
        // A duplicate 15, a 0 and the non-number "ten" are each refused, and the reload after
        // Cancel shows that none was saved.
        click("Create");
        click("15");
        retype(2, "0");
        click("Create");
        retype(1, "ten");
        click("Create");
        assertEquals(List.of(15, 10), seconds());
        click("Cancel");
        reloaded(0);
        assertEquals(List.of(15, 10), seconds());
    }

    @Test
    void escapeSavesThePageAndReturnsToWhereItWasOpened() {
        openSettings();
        click("expires in");
        retype(10, "fades in");
        // The page was opened with no screen, so Escape leads back to none while still saving the
        // edited text.
        run("key 256", "wait 6");
        assertNull(screen());
        assertTrue(output().contains("screen none"));
        assertEquals("fades in", reloaded(0).text);
    }
}
