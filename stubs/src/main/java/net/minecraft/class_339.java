// Stand-in for Minecraft's ClickableWidget (class_339), stubs/: see the README.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    protected int x, y, ancho, alto;
    private class_2561 mensaje;
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    protected boolean enfocado;

    protected class_339(int x, int y, int ancho, int alto, class_2561 mensaje) {
        this.x = x;
        this.y = y;
        this.ancho = ancho;
        this.alto = alto;
        this.mensaje = mensaje;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // No hovered state is worked out here, unlike Minecraft, which sets it from the mouse
        // position on each render.
        if (field_22764) dibujar(context, mouseX, mouseY);
    }

    protected abstract void dibujar(class_332 context, int mouseX, int mouseY);

    protected void method_25348(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No click sound is played here, unlike Minecraft, which plays one before calling the
        // click handler.
        if (field_22763 && field_22764 && button == 0 && method_25405(mouseX, mouseY)) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + ancho && mouseY < y + alto;
    }

    @Override
    public void method_25365(boolean focused) {
        enfocado = focused;
    }

    public void method_25355(class_2561 mensaje) {
        this.mensaje = mensaje;
    }

    public class_2561 method_25369() {
        return mensaje;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25364() {
        return alto;
    }
}
