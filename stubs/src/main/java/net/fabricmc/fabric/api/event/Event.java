// Stand-in for Fabric API's Event: not the real Fabric, just enough for the mod to run.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** invokerFactory gets the live listener list and returns a callback that calls them all in order. */
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(Collections.unmodifiableList(listeners));
    }

    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public T invoker() {
        return invoker;
    }
}
