// Stand-in for Fabric API's event: listeners in registration order, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.Arrays;
import java.util.function.Function;

public class Event<T> {
    private final Function<T[], T> invokerFactory;
    private T[] handlers;
    private T invoker;

    Event(T[] handlers, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.handlers = handlers;
        this.invoker = invokerFactory.apply(handlers);
    }

    public final T invoker() {
        return invoker;
    }

    /**
     * Unlike Fabric's event, registering here takes no lock and lets a null listener in.
     */
    public void register(T listener) {
        handlers = Arrays.copyOf(handlers, handlers.length + 1);
        handlers[handlers.length - 1] = listener;
        invoker = invokerFactory.apply(handlers);
    }
}
