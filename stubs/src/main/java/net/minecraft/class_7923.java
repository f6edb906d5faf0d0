// Stand-in for Minecraft's class_7923 (Registries): not the real game, just enough for the mod to run.
package net.minecraft;

public final class class_7923 {
    /**
     * Only the status effect registry exists here, unlike Minecraft's Registries, which holds
     * many.
     */
    public static final class_2378<class_1291> field_41174 = new class_2378<>();

    static {
        String[] ids = {"speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health",
            "instant_damage", "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance",
            "water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness", "poison",
            "wither", "health_boost", "absorption", "saturation", "glowing", "levitation", "luck", "unluck",
            "slow_falling", "conduit_power", "dolphins_grace", "bad_omen", "hero_of_the_village", "darkness",
            "trial_omen", "raid_omen", "wind_charged", "weaving", "oozing", "infested"};
        for (String id : ids) field_41174.register(class_2960.method_60655("minecraft", id), new class_1291());
    }

    private class_7923() {
    }
}
