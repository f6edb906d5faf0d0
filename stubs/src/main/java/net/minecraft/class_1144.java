// Stand-in for Minecraft's class_1144 (SoundManager): not the real game, just enough for the mod to run.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Plays nothing: prints the sound, or that its namespace's sounds.json lacks it. */
public class class_1144 {
    private final Map<String, JsonObject> soundsByNamespace = new ConcurrentHashMap<>();

    class_1144() {
    }

    public void method_4873(class_1109 sound) { // play
        class_2960 id = sound.sound.id;
        JsonObject sounds = soundsByNamespace.computeIfAbsent(id.namespace, class_1144::load);
        System.out.println((sounds.has(id.path) ? "sound " : "unknown sound ") + id);
    }

    private static JsonObject load(String namespace) {
        try (InputStream in = class_1144.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
