// Stand-in for Minecraft's class_2561 (Text): not the real game, just enough for the mod to run.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String string) { return new class_5250(string, null, new Object[0]); } // literal

    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); } // translatable

    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args.clone()); } // with %s args

    static class_5250 method_43473() { return method_43470(""); } // empty

    class_2583 method_10866(); // getStyle

    class_5250 method_27661(); // copy

    String getString(); // the plain text, translations resolved, siblings included
}
