// Stand-in for Minecraft's class_1291 (StatusEffect): not the real game, just enough for the mod to run.
package net.minecraft;

public final class class_1291 {
    class_1291() {
    }

    /** getName: translatable "effect.<namespace>.<path>" of its registry id */
    public class_2561 method_5560() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return class_2561.method_43471("effect." + id.namespace + "." + id.path);
    }
}
