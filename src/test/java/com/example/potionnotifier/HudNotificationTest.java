/*
 * Gives effects through host commands, waits, and inspects the notification texts in the last
 * frame: which threshold or end message appears, the colour of each part, and where the box lands
 * for each alignment and explicit position. The tests change settings directly on ModConfig's
 * statics, and a single wait is enough for the next frame to reflect them.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

class HudNotificationTest extends HostTestBase {
    @Test
    void rightShiftOpensTheSettingsScreen() {
        run("key 344", "wait 1");
        assertInstanceOf(ModSettingsScreen.class, screen());
        assertTrue(output().contains("screen ModSettingsScreen"));
    }

    @Test
    void warnsAtTheThresholdInItsColoursAndAgainAfterARefresh() {
        run("effect speed 11", "wait 22");
        class_332.DrawnText warning = text("Speed expires in 10 sec.");
        // Part 0 is the effect name and part 2 is the seconds, drawn in the default colorEffect
        // "#55FFFF" and colorSeconds "#FFFF55".
        assertEquals(0x55FFFF, warning.parts().get(0).rgb());
        assertEquals("10", warning.parts().get(2).text());
        assertEquals(0xFFFF55, warning.parts().get(2).rgb());

        // Applying the effect again with the extra argument 1 makes the same 10-second warning
        // appear again, now as "Speed 2".
        run("effect speed 11 1", "wait 22");
        assertTrue(drawn("Speed 2 expires in 10 sec."));
    }

    @Test
    void warnsOnceForEachCrossedThresholdLongestFirst() {
        // The default 10 s threshold becomes 2 and a 1 s threshold is appended; sorting keeps the
        // order [2, 1].
        ModConfig.warnings.get(0).seconds = 2;
        ModConfig.addWarning(1);
        ModConfig.sortWarnings();
        run("effect jump_boost 2.5", "wait 12");
        assertTrue(drawn("Jump Boost expires in 2 sec."));
        run("wait 21");
        assertTrue(drawn("Jump Boost expires in 1 sec."));
    }

    @Test
    void saysWhenAnEffectHasEnded() {
        ModConfig.colorEndedEffect = "#AA00AA";
        run("effect strength 1", "wait 22");
        class_332.DrawnText ended = text("Strength has ended");
        assertEquals(0xAA00AA, ended.parts().get(0).rgb());
    }

    @Test
    void aDisabledEffectGivesNeitherWarningNorEnd() {
        ModConfig.disabledEffects.add("minecraft:haste");
        ModConfig.warnings.get(0).seconds = 1;
        run("effect haste 1.5", "wait 14");
        assertFalse(drawn("Haste"));
        run("wait 14");
        assertFalse(drawn("Haste"));
    }

    @Test
    void standsWhereTheConfigurationPutsIt() {
        run("effect luck 1", "wait 22");
        class_332.DrawnText ended = text("Luck has ended");
        // The test takes the box width as 14 characters × 6 + 4 = 88 and expects the box centre, x
        // - 4 + 44, to lie within 1 of 213, and y to be 181, 59 above the bottom of the 240-high
        // screen.
        int width = "Luck has ended".length() * 6 + 4;
        assertEquals(240 - 59, ended.y());
        assertEquals(427 / 2, ended.x() - 4 + width / 2, 1);

        ModConfig.notificationAlignment = "RIGHT";
        run("wait 1");
        // With right alignment the box's right edge, x - 4 + 88, must be 425, 2 px from the screen
        // edge.
        assertEquals(427 - 2, text("Luck has ended").x() - 4 + width);

        ModConfig.notificationAlignment = "LEFT";
        ModConfig.notificationX = 30;
        ModConfig.notificationY = 50;
        run("wait 1");
        // The text sits 4 px to the right of the box's x, so notificationX 30 puts it at 34.
        assertEquals(34, text("Luck has ended").x());
        assertEquals(50, text("Luck has ended").y());
    }
}
