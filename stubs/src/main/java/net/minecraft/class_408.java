// Stand-in for Minecraft's ChatScreen (class_408), stubs/: see the README. Draws the input line only.
package net.minecraft;

public class class_408 extends class_437 {
    private final String textoInicial;

    public class_408(String textoInicial) {
        super(class_2561.method_43470("Chat screen"));
        this.textoInicial = textoInicial;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(2, field_22790 - 14, field_22789 - 2, field_22790 - 2, 0x80000000);
        context.method_27535(field_22793, class_2561.method_43470(textoInicial + "_"), 4, field_22790 - 12, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
