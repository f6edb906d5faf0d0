/*
 * Walks through the settings screen's pages by clicking labels, typing and pressing keys, then
 * checks ModConfig after a reload from the active profile file, so only saved changes pass. It
 * covers the ended-message page, the effect filter, profile management including drag reordering
 * and deletion, the placement editor, and the link buttons and the animation mode cycle.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

class SettingsPagesTest extends HostTestBase {
    /**
     * Replaces the statics with the active profile on disk, which loses unsaved edits.
     */
    private static void reload() {
        ModConfig.loadConfigProfile(ModConfig.activeConfigName);
    }

    @Test
    void endedPageEditsTextBoldAndShadowAndResetsThroughTheDialog() {
        openSettings();
        click("Ended");
        click("has ended");
        // "has ended" has nine characters, so all of them are erased before typing "is over".
        retype(9, "is over");
        click("Bold effect");
        clickAt("55%", 26, 2);
        click("Apply");
        // Only what Apply saved survives the reload: the text, bold set to true and shadow set to
        // 0.
        reload();
        assertEquals("is over", ModConfig.textEnded);
        assertTrue(ModConfig.boldEndedEffect);
        assertEquals(0, ModConfig.endedShadowPercent);

        click("Reset");
        // Confirming the dialog restores the values set by resetToEndedDefaults.
        click("Yes");
        reload();
        assertEquals("has ended", ModConfig.textEnded);
        assertFalse(ModConfig.boldEndedEffect);
    }

    @Test
    void effectsPageSearchesAndTogglesWatchedEffects() {
        openSettings();
        click("Effects");
        clickAt("\u2315", 30, 2);
        run("type speed", "wait 2");
        assertTrue(drawn("Speed"));
        assertFalse(drawn("Haste"));
        click("Speed");
        // With a single id, List.copyOf gives a one-item list in a fixed order.
        assertEquals(List.of("minecraft:speed"), List.copyOf(ModConfig.disabledEffects));
        click("Enable all");
        assertTrue(ModConfig.disabledEffects.isEmpty());
        click("Disable all");
        reload();
        // The reload shows that disabling all 39 ids was saved.
        assertEquals(39, ModConfig.disabledEffects.size());
    }

    @Test
    void configsPageCreatesLoadsRenamesReordersDeletesAndOpensTheFolder() {
        openSettings();
        click("Configs");
        click("Create");
        clickAt("Active: default", 10, 145);
        run("type pvp");
        click("Create");
        // Creating a profile through the page makes pvp active, as createConfigProfile does.
        assertEquals("pvp", ModConfig.activeConfigName);

        click("default");
        click("default");
        // After two clicks on its entry, default is active again.
        assertEquals("default", ModConfig.activeConfigName);

        click("Rename");
        clickAt("Active: default", 10, 145);
        retype(7, "main");
        click("Rename");
        // Renaming the active default to main keeps its place at the front of the order.
        assertEquals(List.of("main", "pvp"), ModConfig.getConfigNames());
        assertEquals("main", ModConfig.activeConfigName);

        class_332.DrawnText pvp = text("pvp");
        class_332.DrawnText main = text("main");
        // Pressing on pvp, dragging onto main and releasing changes the saved order to [pvp,
        // main].
        run("click " + (pvp.x() + 2) + " " + (pvp.y() + 3), "drag " + (main.x() + 2) + " " + (main.y() + 2), "release " + (main.x() + 2) + " " + (main.y() + 2), "wait 5");
        assertEquals(List.of("pvp", "main"), ModConfig.getConfigNames());

        click("Delete");
        assertTrue(drawn("Delete config \"pvp\"?"));
        click("Yes");
        // After confirming, only main remains.
        assertEquals(List.of("main"), ModConfig.getConfigNames());

        click("Open folder");
        // The host is expected to print "open" followed by the configs folder.
        assertTrue(output().contains("open " + ModConfig.getConfigsDirectory().toFile()));
    }

    @Test
    void placementEditorDragsResetsAndSavesAndThemesShowItsEmptyCard() {
        openSettings();
        click("Themes");
        assertTrue(drawn("Coming soon"));
        click("Placement");
        click("Open editor");
        assertInstanceOf(NotificationPlacementScreen.class, screen());
        // Opening the editor replaces the -1 defaults with the actual position, 213 and 181.
        assertEquals(427 / 2, ModConfig.notificationX);
        assertEquals(240 - 59, ModConfig.notificationY);

        class_332.DrawnText sample = text("Speed expires in 10 sec.");
        // Dragging 40 px left and 60 px up saves the position as 173, 121.
        run("click " + (sample.x() + 20) + " " + (sample.y() + 3), "drag " + (sample.x() - 20) + " " + (sample.y() - 57), "release " + (sample.x() - 20) + " " + (sample.y() - 57), "wait 1");
        reload();
        assertEquals(427 / 2 - 40, ModConfig.notificationX);
        assertEquals(240 - 59 - 60, ModConfig.notificationY);

        run("key 82", "wait 1");
        // Pressing key 82 puts Y back at 181.
        assertEquals(240 - 59, ModConfig.notificationY);
        ModConfig.notificationY = 100;
        // Closing the editor saves, so the direct edit to 100 survives the reload.
        run("key 256", "wait 1");
        assertNull(screen());
        reload();
        assertEquals(100, ModConfig.notificationY);
    }

    @Test
    void settingsPageOpensEachLinkAndCyclesTheAnimationMode() {
        openSettings();
        clickAt("By", -13, 9);
        click("Modrinth");
        click("Discord");
        click("Telegram");
        // Each link button must print "open" plus its Links constant and a newline.
        for (String link : List.of(Links.MODRINTH, Links.DISCORD, Links.TELEGRAM)) assertTrue(output().contains("open " + link + "\n"));

        // The mode cycles from the default TYPE1 to TYPE2, then OFF, then back to TYPE1, and the
        // reload shows that the last step was saved.
        click("Smooth");
        assertEquals("TYPE2", ModConfig.guiAnimationMode);
        run("wait 5");
        click("Page flip");
        assertEquals("OFF", ModConfig.guiAnimationMode);
        click("Off");
        reload();
        assertEquals("TYPE1", ModConfig.guiAnimationMode);
    }
}
