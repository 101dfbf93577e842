// Stand-in for Minecraft's AbstractParentElement (class_362), stubs/: see the README. A click goes to
// the first child under the pointer that takes it, which gets the focus; a drag and a release go to
// the focused child; the wheel to the child under the pointer; keys to the focused child.
package net.minecraft;

import java.util.List;

public abstract class class_362 implements class_364 {
    private class_364 enfocado;
    private boolean arrastrando;

    public abstract List<? extends class_364> method_25396();

    public class_364 method_25399() {
        return enfocado;
    }

    public void method_25395(class_364 elemento) {
        if (enfocado != null && enfocado != elemento) enfocado.method_25365(false);
        if (elemento != null) elemento.method_25365(true);
        enfocado = elemento;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 hijo : List.copyOf(method_25396())) {
            if (hijo.method_25402(mouseX, mouseY, button)) {
                method_25395(hijo);
                if (button == 0) arrastrando = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        arrastrando = false;
        return method_25399() != null && method_25399().method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return method_25399() != null && arrastrando && button == 0
                && method_25399().method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        for (class_364 hijo : List.copyOf(method_25396())) {
            if (hijo.method_25405(mouseX, mouseY) && hijo.method_25401(mouseX, mouseY, amount)) return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return method_25399() != null && method_25399().method_25400(chr, modifiers);
    }
}
