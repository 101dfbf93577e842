// Stand-in for Minecraft's Window (class_1041), stubs/: see the README. GUI scale 1.
package net.minecraft;

public class class_1041 {
    private final int ancho, alto;

    public class_1041(int ancho, int alto) {
        this.ancho = ancho;
        this.alto = alto;
    }

    public int method_4486() {
        return ancho;
    }

    public int method_4502() {
        return alto;
    }
}
