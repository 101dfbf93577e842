// Stand-in for Minecraft's Screen (class_437), stubs/: see the README. init clears the children and
// calls method_25426 each time the screen is set; Escape closes it; render draws the drawable children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;

public abstract class class_437 extends class_362 implements class_4068 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    protected class_327 field_22793; // textRenderer
    public int field_22789; // width
    public int field_22790; // height
    private final List<class_4068> dibujables = new ArrayList<>();
    private final List<class_364> hijos = new ArrayList<>();
    /** Fabric API's per-screen wheel event, made anew at each init. */
    public Event<ScreenMouseEvents.AfterMouseScroll> eventoRueda;

    protected class_437(class_2561 titulo) {
        this.field_22785 = titulo;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        dibujables.clear();
        hijos.clear();
        method_25395(null);
        eventoRueda = ScreenMouseEvents.nuevoEventoRueda();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {
    }

    @Override
    public List<? extends class_364> method_25396() {
        return hijos;
    }

    protected <T extends class_364 & class_4068> T method_37063(T widget) {
        dibujables.add(widget);
        hijos.add(widget);
        return widget;
    }

    protected <T extends class_364> T method_25429(T hijo) {
        hijos.add(hijo);
        return hijo;
    }

    protected void method_37066(class_364 hijo) {
        dibujables.remove(hijo);
        hijos.remove(hijo);
    }

    protected void method_48265(class_364 elemento) {
        method_25395(elemento);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 d : List.copyOf(dibujables)) d.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context) {
        // A flat translucent fill is drawn here, where Minecraft draws a gradient over the world
        // or a textured background.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) { // GLFW_KEY_ESCAPE
            method_25419();
            return true;
        }
        // Minecraft's Screen also moves focus with Tab and the arrow keys, but here any key but
        // Escape goes straight to the focused child.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
