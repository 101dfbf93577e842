// Stand-in for Minecraft's EntryListWidget (class_350), stubs/: see the README. Entries stand in rows
// of the item height from the top (4 px in), scrolled by the wheel half a row a notch; a click on a
// row reaches that entry.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068 {
    protected int field_22742; // width
    protected int field_19085; // top
    protected int field_19086; // bottom
    protected final int field_22741; // itemHeight
    private final List<E> entradas = new ArrayList<>();
    private E seleccionada;
    private double scroll;

    /**
     * The client and height arguments are ignored here; Minecraft's list keeps both.
     */
    protected class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22742 = width;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
    }

    @Override
    public List<E> method_25396() {
        return entradas;
    }

    protected void method_25339() {
        entradas.clear();
        seleccionada = null;
    }

    protected int method_25321(E entrada) {
        entradas.add(entrada);
        return entradas.size() - 1;
    }

    public void method_25313(E entrada) {
        seleccionada = entrada;
    }

    public E method_25336() {
        return seleccionada;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25342() {
        return field_22742 / 2 - method_25322() / 2 + 2;
    }

    /**
     * No header height is added to the row top here, unlike Minecraft's list, which can show a
     * header.
     */
    protected int method_25337(int indice) {
        return field_19085 + 4 - (int) scroll + indice * field_22741;
    }

    private int scrollMaximo() {
        return Math.max(0, entradas.size() * field_22741 - (field_19086 - field_19085 - 4));
    }

    protected E method_25308(double x, double y) {
        int fila = (int) Math.floor(y - field_19085 + scroll - 4);
        int indice = fila / field_22741;
        boolean enFila = x >= method_25342() - 2 && x <= method_25342() + method_25322() - 2;
        return enFila && fila >= 0 && y >= field_19085 && y <= field_19086 && indice < entradas.size() ? entradas.get(indice) : null;
    }

    @Override
    public boolean method_25405(double x, double y) {
        return y >= field_19085 && y <= field_19086 && x >= 0 && x <= field_22742;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        E entrada = method_25308(mouseX, mouseY);
        if (button == 0 && entrada != null && entrada.method_25402(mouseX, mouseY, button)) {
            method_25395(entrada);
            return true;
        }
        return button == 0 && method_25405(mouseX, mouseY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        scroll = Math.max(0, Math.min(scrollMaximo(), scroll - amount * field_22741 / 2.0));
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        scroll = Math.min(scroll, scrollMaximo());
        context.method_25294(0, field_19085, field_22742, field_19086, 0xFF202020);
        context.method_44379(0, field_19085, field_22742, field_19086);
        for (int i = 0; i < entradas.size(); i++) {
            int y = method_25337(i);
            if (y + field_22741 < field_19085 || y > field_19086) continue;
            E e = entradas.get(i);
            int x = method_25342();
            if (e == seleccionada) {
                context.method_25294(x - 2, y - 2, x + method_25322() - 2, y + field_22741 - 2, 0xFF808080);
                context.method_25294(x - 1, y - 1, x + method_25322() - 3, y + field_22741 - 3, 0xFF000000);
            }
            boolean encima = method_25308(mouseX, mouseY) == e;
            e.method_25343(context, i, y, x, method_25322(), field_22741 - 4, mouseX, mouseY, encima, delta);
        }
        context.method_44380();
    }

    /** EntryListWidget.Entry. */
    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
