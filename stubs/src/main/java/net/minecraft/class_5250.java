// Stand-in for Minecraft's class_5250 (MutableText): not the real game, just enough for the mod to run.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A literal or a translation key with arguments, a style, and siblings that follow it. */
public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> lang;
    private final String literal, key;
    private final Object[] args;
    private class_2583 style = class_2583.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) { // append
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) { // setStyle
        this.style = style;
        return this;
    }

    public class_5250 method_27692(class_124 formatting) { // formatted
        style = formatting == class_124.field_1067 ? style.method_10982(true) : style.method_27703(class_5251.method_27717(formatting.rgb));
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) { // styled
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public class_2583 method_10866() { return style; }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        visit(class_2583.EMPTY, (text, style) -> out.append(text));
        return out.toString();
    }

    /** Gives each non-empty part with its effective style: what a sibling leaves unset comes from its parent. */
    void visit(class_2583 parent, BiConsumer<String, class_2583> out) {
        class_2583 effective = style.inheriting(parent);
        String own = literal != null ? literal : resolve();
        if (!own.isEmpty()) out.accept(own, effective);
        for (class_2561 sibling : siblings) sibling.method_27661().visit(effective, out);
    }

    private String resolve() {
        Matcher m = ARG.matcher(translate(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String arg = "%";
            if (m.group(2).equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                arg = i >= args.length ? m.group() : args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(arg));
        }
        return m.appendTail(out).toString();
    }

    /**
     * Keys are looked up in en_us.json files read once from the class path, not in the game's
     * chosen language; as in Minecraft, a key with no entry gives back the key itself.
     */
    private static synchronized String translate(String key) {
        if (lang == null) lang = loadLang();
        return lang.getOrDefault(key, key);
    }

    /** Every assets/<namespace>/lang/en_us.json on the class path, in one map. */
    private static Map<String, String> loadLang() {
        ClassLoader loader = class_5250.class.getClassLoader();
        TreeSet<String> namespaces = new TreeSet<>();
        Map<String, String> map = new HashMap<>();
        try {
            for (URL root : Collections.list(loader.getResources("assets"))) {
                if (root.getProtocol().equals("file")) {
                    File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
                    for (File dir : dirs == null ? new File[0] : dirs) namespaces.add(dir.getName());
                } else if (root.getProtocol().equals("jar")) {
                    ((JarURLConnection) root.openConnection()).getJarFile().stream()
                        .map(entry -> entry.getName().split("/")).filter(p -> p.length > 2 && p[0].equals("assets"))
                        .forEach(p -> namespaces.add(p[1]));
                }
            }
            for (String ns : namespaces) {
                for (URL file : Collections.list(loader.getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (Reader in = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
