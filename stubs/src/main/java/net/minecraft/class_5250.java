// Stand-in for Minecraft's MutableText (class_5250), stubs/: see the README.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String clave;
    private Integer color;
    private final List<class_2561> hermanos = new ArrayList<>();

    class_5250(String literal, String clave) {
        this.literal = literal;
        this.clave = clave;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : class_2561.traducir(clave));
        for (class_2561 h : hermanos) sb.append(h.getString());
        return sb.toString();
    }

    @Override
    public Integer color() {
        return color;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copia = new class_5250(literal, clave);
        copia.color = color;
        copia.hermanos.addAll(hermanos);
        return copia;
    }

    public class_5250 method_10852(class_2561 texto) {
        hermanos.add(texto);
        return this;
    }

    public class_5250 method_27693(String texto) {
        return method_10852(class_2561.method_43470(texto));
    }

    /**
     * Only the colour of a format is kept, so bold, italic and other formats without a colour are
     * ignored, unlike Minecraft, which adds them to the style.
     */
    public class_5250 method_27692(class_124 formato) {
        if (formato.color != null) color = formato.color;
        return this;
    }

    public class_5250 method_27695(class_124... formatos) {
        for (class_124 f : formatos) method_27692(f);
        return this;
    }
}
