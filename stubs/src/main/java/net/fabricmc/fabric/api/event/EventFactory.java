// Stand-in for Fabric API's EventFactory, stubs/: see the README.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Event<T> createArrayBacked(Class<? super T> tipo, Function<T[], T> fabricaInvocador) {
        return new Event<>() {
            private T[] oyentes = (T[]) Array.newInstance(tipo, 0);

            {
                invoker = fabricaInvocador.apply(oyentes);
            }

            @Override
            public synchronized void register(T oyente) {
                T[] nuevos = java.util.Arrays.copyOf(oyentes, oyentes.length + 1);
                nuevos[oyentes.length] = oyente;
                oyentes = nuevos;
                invoker = fabricaInvocador.apply(oyentes);
            }
        };
    }
}
