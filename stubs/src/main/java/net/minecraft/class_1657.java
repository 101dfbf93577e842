// Stand-in for Minecraft's PlayerEntity (class_1657), stubs/: see the README.
package net.minecraft;

public class class_1657 {
    private final String nombre;

    public class_1657(String nombre) {
        this.nombre = nombre;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(nombre);
    }
}
