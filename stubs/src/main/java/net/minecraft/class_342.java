// Stand-in for Minecraft's TextFieldWidget (class_342), stubs/: see the README. Typed characters are
// added at the end, backspace removes the last one; each change calls the changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String texto = "";
    private class_2561 placeholder;
    private Consumer<String> alCambiar;

    public class_342(class_327 fuente, int x, int y, int ancho, int alto, class_2561 mensaje) {
        super(x, y, ancho, alto, mensaje);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> alCambiar) {
        this.alCambiar = alCambiar;
    }

    /**
     * No length limit is applied, unlike Minecraft, which cuts the text to a maximum length of 32
     * characters by default.
     */
    public void method_1852(String nuevo) {
        texto = nuevo;
        if (alCambiar != null) alCambiar.accept(texto);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return field_22764 && method_25405(mouseX, mouseY);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!enfocado || chr < ' ') return false;
        method_1852(texto + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!enfocado || keyCode != 259) return false; // GLFW_KEY_BACKSPACE
        if (!texto.isEmpty()) method_1852(texto.substring(0, texto.length() - 1));
        return true;
    }

    @Override
    protected void dibujar(class_332 context, int mouseX, int mouseY) {
        context.method_25294(x - 1, y - 1, x + ancho + 1, y + alto + 1, enfocado ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + ancho, y + alto, 0xFF000000);
        if (texto.isEmpty() && placeholder != null) {
            context.method_27535(null, placeholder, x + 4, y + (alto - 8) / 2, 0xFF707070);
        } else {
            context.method_27535(null, class_2561.method_43470(texto + (enfocado ? "_" : "")), x + 4, y + (alto - 8) / 2, 0xFFE0E0E0);
        }
    }
}
