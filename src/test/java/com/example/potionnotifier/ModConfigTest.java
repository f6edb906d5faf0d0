/*
 * Checks profile handling on real files. It tests that settings survive a new game process, the
 * name rules for create and rename, what deleting the active or the last profile leaves behind,
 * and that an unreadable profile is neither loaded nor rewritten. Each test starts from the fresh
 * default prepared by HostTestBase.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModConfigTest extends HostTestBase {
    /**
     * The JSON is cut off inside the warnings array, so Gson cannot parse it and read returns
     * null.
     */
    private static final String TRUNCATED = "{ \"textEnded\": \"gone\", \"warnings\": [";

    @Test
    void savedSettingsSurviveARestartOfTheGameAndAnUnreadableActiveProfileIsSkippedAndKept() throws Exception {
        // Setup: raid gets thresholds [10, 30] saved. Creating broken makes it active and records
        // that in profiles.json. Deleting the inactive default only rewrites the order, which is
        // then set to [broken, raid], and broken is corrupted on disk.
        ModConfig.createConfigProfile("raid");
        ModConfig.addWarning(30);
        ModConfig.createConfigProfile("broken");
        ModConfig.deleteConfigProfile("default");
        ModConfig.saveConfigOrder(List.of("broken", "raid"));
        Files.writeString(ModConfig.getConfigsDirectory().resolve("broken.json"), TRUNCATED);
        // A second JVM on the same class path runs host.HostExample, so ModConfig's static block
        // runs afresh: loading the active broken fails, getConfigNames tries broken and then raid,
        // and raid loads, which puts "30 sec." on the settings screen.
        Process game = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "host.HostExample").redirectErrorStream(true).start();
        // The commands are fed on stdin, and closing the stream ends the input.
        game.getOutputStream().write("key 344\nwait 5\nshot restart.png\nquit\n".getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), output);
        assertTrue(output.contains("screen ModSettingsScreen") && output.contains("text \"30 sec.\""), System.getProperty("java.class.path") + output);
        // The failed load restores the old settings without writing, so broken.json still holds
        // exactly what was written.
        assertEquals(TRUNCATED, Files.readString(ModConfig.getConfigsDirectory().resolve("broken.json")));
    }

    @Test
    void profilesRefuseBlankTakenAndMissingNames() {
        // "  " sanitizes to "", "default" already exists, and " pvp/arena " becomes the active
        // "pvp_arena"; a 60-character name is cut to 40.
        assertFalse(ModConfig.createConfigProfile("  "));
        assertFalse(ModConfig.createConfigProfile("default"));
        assertTrue(ModConfig.createConfigProfile(" pvp/arena "));
        assertEquals("pvp_arena", ModConfig.activeConfigName);
        assertEquals(40, ModConfig.sanitizeConfigName("x".repeat(60)).length());

        assertFalse(ModConfig.renameConfigProfile("pvp_arena", "default"));
        assertFalse(ModConfig.renameConfigProfile("pvp_arena", ""));
        assertFalse(ModConfig.renameConfigProfile("nope", "other"));
        assertTrue(ModConfig.renameConfigProfile("pvp_arena", "arena"));
        assertEquals("arena", ModConfig.activeConfigName);
        assertFalse(ModConfig.loadConfigProfile("pvp_arena"));
        // Renaming replaces the entry in place in the order ["default", "pvp_arena"], which gives
        // [default, arena].
        assertEquals(List.of("default", "arena"), ModConfig.getConfigNames());
    }

    @Test
    void deletingTheActiveProfileActivatesAnotherAndTheLastLeavesAFreshDefault() {
        ModConfig.textEnded = "gone";
        ModConfig.saveConfig();
        ModConfig.createConfigProfile("second");
        // second was active, so deleting it loads default again, which brings back textEnded
        // "gone".
        ModConfig.deleteConfigProfile("second");
        assertEquals("default", ModConfig.activeConfigName);
        assertEquals("gone", ModConfig.textEnded);

        // No profile remains, so startFresh writes a new default with textEnded "has ended" and a
        // single 10 s threshold.
        ModConfig.deleteConfigProfile("default");
        assertEquals(List.of("default"), ModConfig.getConfigNames());
        assertEquals("has ended", ModConfig.textEnded);
        assertEquals(List.of(10), ModConfig.warnings.stream().map(w -> w.seconds).toList());
    }

    @Test
    void anUnreadableProfileIsNeitherLoadedNorOverwritten() throws IOException {
        ModConfig.createConfigProfile("broken");
        Path broken = ModConfig.getConfigsDirectory().resolve("broken.json");
        Files.writeString(broken, TRUNCATED);
        ModConfig.loadConfigProfile("default");
        ModConfig.textEnded = "changed";
        ModConfig.saveConfig();
        // The failed load restores the snapshot, so the saved "changed" text and the active
        // default remain, and the broken file is not rewritten.
        assertFalse(ModConfig.loadConfigProfile("broken"));
        assertEquals("default", ModConfig.activeConfigName);
        assertEquals("changed", ModConfig.textEnded);
        assertEquals(TRUNCATED, Files.readString(broken));
    }

    @Test
    void hexColoursParseAndAnythingElseFallsBackToWhite() {
        assertEquals(0x12AB34, ModConfig.parseHexColor("#12ab34"));
        assertEquals(0x12AB34, ModConfig.parseHexColor("12AB34"));
        // Five digits fail the pattern and fall back to white.
        assertEquals(0xFFFFFF, ModConfig.parseHexColor("#12AB3"));
        assertEquals(0xFFFFFF, ModConfig.parseHexColor(null));
    }
}
