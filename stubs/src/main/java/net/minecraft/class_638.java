// Stand-in for Minecraft's ClientWorld (class_638), stubs/: see the README. Holds the players only.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_638 {
    private final Map<UUID, class_1657> jugadores = new ConcurrentHashMap<>();

    /** Adds (or finds) the player NAME, with the UUID an offline server gives that name. */
    public UUID agregarJugador(String nombre) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + nombre).getBytes(StandardCharsets.UTF_8));
        jugadores.putIfAbsent(uuid, new class_1657(nombre));
        return uuid;
    }

    public class_1657 method_18470(UUID uuid) {
        return jugadores.get(uuid);
    }
}
