/*
 * Starts the host once per test class and copies everything printed to System.out into OUT so that
 * tests can search it. Before each test it resets the screen, the profiles and the captured
 * output. The helpers find texts in the host's last drawn frame and click relative to where those
 * texts were drawn, so tests follow the layout instead of fixed coordinates.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import host.HostExample;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Runs the mod in the host example, as a player would: key presses, clicks, typing and ticks. */
abstract class HostTestBase {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    @BeforeAll
    static void startHost() {
        PrintStream console = System.out;
        // Each byte goes both to OUT and to the original console, so output stays visible while it
        // is captured.
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { OUT.write(b); console.write(b); }
        }, true));
        HostExample.start();
    }

    /** No screen, a fresh default profile, the output so far forgotten. */
    @BeforeEach
    void freshState() {
        HostExample.client().method_1507(null);
        // Deleting every saved profile in turn also deletes the active one, which loads another
        // profile or, at the end, starts a fresh default.
        for (String name : ModConfig.getConfigNames()) ModConfig.deleteConfigProfile(name);
        OUT.reset();
    }

    static void run(String... commands) {
        for (String command : commands) HostExample.run(command);
    }

    static String output() {
        return OUT.toString(StandardCharsets.UTF_8);
    }

    static class_437 screen() {
        return HostExample.client().field_1755;
    }

    static class_332.DrawnText text(String value) {
        for (class_332.DrawnText t : HostExample.lastTexts()) if (t.text().equals(value)) return t;
        // fail never returns normally. Its message lists every text in the last frame so the
        // failure shows what was drawn instead.
        return fail("\"" + value + "\" is not drawn; drawn: " + HostExample.lastTexts().stream().map(class_332.DrawnText::text).toList());
    }

    static boolean drawn(String part) {
        return HostExample.lastTexts().stream().anyMatch(t -> t.text().contains(part));
    }

    /** Clicks the given offset from where a text is drawn, then lets the screen's animations settle. */
    static void clickAt(String value, int dx, int dy) {
        class_332.DrawnText t = text(value);
        // Presses and releases at the same point, then waits 5 so that animations finish before
        // the next lookup.
        run("click " + (t.x() + dx) + " " + (t.y() + dy), "release " + (t.x() + dx) + " " + (t.y() + dy), "wait 5");
    }

    static void click(String value) {
        // The offset (2, 3) lands just inside the top-left of the text.
        clickAt(value, 2, 3);
    }

    static void openSettings() {
        run("key 344", "wait 5");
    }

    static void retype(int erase, String text) {
        // Presses key 259 once for each count in erase; an empty text types nothing.
        for (int i = 0; i < erase; i++) run("key 259");
        if (!text.isEmpty()) run("type " + text);
    }
}
