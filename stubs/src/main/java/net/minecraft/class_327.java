// Stand-in for Minecraft's TextRenderer (class_327), stubs/: see the README. Every glyph is 6 px wide.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String texto) {
        return texto.length() * 6;
    }
}
