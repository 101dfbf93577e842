// Stand-in for Minecraft's MinecraftClient (class_310), stubs/: see the README.
package net.minecraft;

public class class_310 {
    private static class_310 instancia;

    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_638 field_1687 = new class_638();
    public class_437 field_1755;
    private final class_1041 ventana;

    public class_310(int ancho, int alto) {
        this.ventana = new class_1041(ancho, alto);
        instancia = this;
    }

    public static class_310 method_1551() {
        return instancia;
    }

    public class_1041 method_22683() {
        return ventana;
    }

    /**
     * The old screen gets no removed call here, unlike Minecraft, which calls it before switching.
     */
    public void method_1507(class_437 pantalla) {
        field_1755 = pantalla;
        if (pantalla != null) pantalla.method_25423(this, ventana.method_4486(), ventana.method_4502());
    }
}
