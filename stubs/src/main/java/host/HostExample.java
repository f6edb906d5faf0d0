// Host example: stands in for the game and the Fabric loader, driving the mod's client from text commands.
package host;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.List;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.*;

public final class HostExample {
    private static final String USAGE = "usage: effect <id> <seconds> [amplifier] | wait <ticks> | key <code> | type <text>"
        + " | click <x> <y> [button] | drag|release <x> <y> | scroll <x> <y> <amount> | shot <file.png> | quit";
    private static class_310 client;
    private static double mouseX, mouseY;

    private HostExample() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && run(line); line = in.readLine()) {
        }
    }

    /** Once: creates the client in a world with a player, and runs the client entrypoints of fabric.mod.json. */
    public static synchronized void start() {
        System.setProperty("java.awt.headless", "true");
        if (client != null) return;
        client = new class_310();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        JsonObject mod;
        try (InputStream in = HostExample.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("no fabric.mod.json on the class path");
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has("client")) return;
        for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start entrypoint " + name, e);
            }
        }
    }

    public static class_310 client() { return client; }

    public static List<class_332.DrawnText> lastTexts() { return client.lastTexts(); } // of the last frame

    /** Runs one command, false for quit. Mistyped commands are reported; what the mod throws goes on up. */
    public static boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        String rest = line.trim().substring(w[0].length()).trim();
        if (w[0].isEmpty()) return true;
        if (line.trim().equals("quit")) return false;
        double[] n;
        try {
            n = arguments(w, rest);
        } catch (IllegalArgumentException e) {
            System.out.println("bad command: " + line);
            System.out.println(USAGE);
            return true;
        }
        class_437 screen = client.field_1755;
        switch (w[0]) {
            case "effect" -> {
                class_1291 effect = class_7923.field_41174.get(class_2960.parse(w[1]));
                if (effect == null) System.out.println("unknown effect " + w[1]);
                else client.field_1724.addEffect(new class_1293(new class_6880<>(effect), (int) Math.round(n[2] * 20), (int) n[3]));
            }
            case "wait" -> {
                for (int i = 0; i < n[1]; i++) tick();
            }
            case "key" -> {
                if (screen == null) class_304.press((int) n[1]);
                else screen.method_25404((int) n[1], 0, 0);
            }
            case "type" -> {
                for (char c : rest.toCharArray()) if (client.field_1755 != null) client.field_1755.method_25400(c, 0);
            }
            case "shot" -> shot(new File(rest));
            default -> mouse(w[0], screen, n[1], n[2], n[3]);
        }
        return true;
    }

    /** Checks the arguments against the command's pattern (N a number, n an optional one, s a word, t text); numbers at their index. */
    private static double[] arguments(String[] w, String rest) {
        String pattern = switch (w[0]) {
            case "effect" -> "sNn";
            case "wait", "key" -> "N";
            case "click" -> "NNn";
            case "drag", "release" -> "NN";
            case "scroll" -> "NNN";
            case "type", "shot" -> "t";
            default -> throw new IllegalArgumentException("unknown command " + w[0]);
        };
        if (pattern.equals("t")) {
            if (rest.isEmpty()) throw new IllegalArgumentException("nothing given");
            return null;
        }
        int required = pattern.replaceAll("[a-z]", "").length() + pattern.replaceAll("[^s]", "").length();
        if (w.length - 1 < required || w.length - 1 > pattern.length()) throw new IllegalArgumentException("wrong number of arguments");
        double[] n = new double[4];
        for (int i = 1; i < w.length; i++) if (pattern.charAt(i - 1) != 's') n[i] = Double.parseDouble(w[i]);
        return n;
    }

    /** click (the 3rd number is the button), drag, release, scroll (the 3rd number is the amount) */
    private static void mouse(String action, class_437 screen, double x, double y, double third) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (screen == null) return;
        switch (action) {
            case "click" -> screen.method_25402(x, y, (int) third);
            case "drag" -> screen.method_25403(x, y, 0, dx, dy);
            case "release" -> screen.method_25406(x, y, 0);
            default -> screen.method_25401(x, y, 0, third);
        }
    }

    private static void tick() {
        try {
            // Sleeping 50 ms matches the game's 20 ticks a second, but a tick here only counts
            // down the player's effects and fires the end-tick event, far less than the game's
            // client tick.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (client.field_1724 != null) client.field_1724.tickEffects();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        // Unlike the game, which renders frames apart from ticks, one frame is drawn per tick, so
        // lastTexts reflects the latest tick.
        client.renderFrame((int) Math.floor(mouseX), (int) Math.floor(mouseY));
    }

    private static void shot(File file) {
        if (client.lastFrame() == null) client.renderFrame((int) Math.floor(mouseX), (int) Math.floor(mouseY));
        File dir = file.getAbsoluteFile().getParentFile();
        try {
            if (dir != null) dir.mkdirs();
            ImageIO.write(client.lastFrame(), "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (class_332.DrawnText text : client.lastTexts()) System.out.println("text \"" + text.text() + "\" at " + text.x() + "," + text.y());
    }
}
