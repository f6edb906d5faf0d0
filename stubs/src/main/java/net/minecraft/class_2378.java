// Stand-in for Minecraft's class_2378 (Registry): not the real game, just enough for the mod to run.
package net.minecraft;

import java.util.*;

public final class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    class_2378() {
    }

    void register(class_2960 id, T value) {
        byId.put(id, value);
        ids.put(value, id);
    }

    public class_2960 method_10221(T value) { return ids.get(value); } // getId, null if not registered

    /** Host side: the entry under the id, null if none. */
    public T get(class_2960 id) { return byId.get(id); }

    @Override
    public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
