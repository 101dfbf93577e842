// Stand-in for Minecraft's PlayerEntity (class_1657), stubs/: see the README.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
    private final UUID uuid;
    private final String nombre;

    public class_1657(UUID uuid, String nombre) {
        this.uuid = uuid;
        this.nombre = nombre;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(nombre);
    }
}
