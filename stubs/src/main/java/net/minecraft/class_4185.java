// Stand-in for Minecraft's ButtonWidget (class_4185) and its builder, stubs/: see the README. An
// inactive button is drawn grey and does not run its action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 accion;

    protected class_4185(int x, int y, int ancho, int alto, class_2561 mensaje, class_4241 accion) {
        super(x, y, ancho, alto, mensaje);
        this.accion = accion;
    }

    public static class_7840 method_46430(class_2561 mensaje, class_4241 accion) {
        return new class_7840(mensaje, accion);
    }

    @Override
    protected void method_25348(double mouseX, double mouseY) {
        accion.method_25306(this);
    }

    @Override
    protected void dibujar(class_332 context, int mouseX, int mouseY) {
        boolean encima = field_22763 && method_25405(mouseX, mouseY);
        context.method_25294(x, y, x + ancho, y + alto, encima ? 0xFFFFFFFF : 0xFF000000);
        context.method_25294(x + 1, y + 1, x + ancho - 1, y + alto - 1, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_27534(null, method_25369(), x + ancho / 2, y + (alto - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /** ButtonWidget.PressAction. */
    public interface class_4241 {
        void method_25306(class_4185 boton);
    }

    /** ButtonWidget.Builder. */
    public static class class_7840 {
        private final class_2561 mensaje;
        private final class_4241 accion;
        /**
         * Unlike Minecraft's builder, this one offers no way to set a tooltip.
         */
        private int x, y, ancho = 150, alto = 20;

        class_7840(class_2561 mensaje, class_4241 accion) {
            this.mensaje = mensaje;
            this.accion = accion;
        }

        public class_7840 method_46434(int x, int y, int ancho, int alto) {
            this.x = x;
            this.y = y;
            this.ancho = ancho;
            this.alto = alto;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, ancho, alto, mensaje, accion);
        }
    }
}
