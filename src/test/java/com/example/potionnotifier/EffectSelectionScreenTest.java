/*
 * Opens the effect list with no parent and checks that typed text filters the drawn names and that
 * the buttons edit ModConfig.disabledEffects. Clicking an effect adds its id, one button empties
 * the set and the other fills it with 39 ids, and going back leaves no screen because the parent
 * is null.
 */
package com.example.potionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import host.HostExample;
import org.junit.jupiter.api.Test;

class EffectSelectionScreenTest extends HostTestBase {
    @Test
    void searchesSelectsAllDeselectsAllTogglesOneAndGoesBack() {
        HostExample.client().method_1507(new EffectSelectionScreen(null));
        run("click 100 30", "type night", "wait 1");
        assertTrue(drawn("Night Vision"));
        assertFalse(drawn("Speed"));
        click("Night Vision");
        assertEquals(Set.of("minecraft:night_vision"), ModConfig.disabledEffects);
        click("Выбрать все");
        assertTrue(ModConfig.disabledEffects.isEmpty());
        click("Снять все");
        assertEquals(39, ModConfig.disabledEffects.size());
        click("Назад");
        assertNull(screen());
    }
}
