// Stand-in for Minecraft's DrawContext (class_332), stubs/: see the README. Paints into an image and
// records each string drawn (inside the scissor) with its position and color.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class class_332 {
    /** A string as drawn: text, top-left corner and ARGB color. */
    public record Texto(String texto, int x, int y, int color) {
    }

    private static final Font FUENTE = new Font(Font.MONOSPACED, Font.PLAIN, 10);
    private static final Map<class_2960, BufferedImage> TEXTURAS = new ConcurrentHashMap<>();
    private static final BufferedImage TEXTURA_FALTANTE = texturaFaltante();

    private final Graphics2D g;
    private final Deque<Rectangle> recortes = new ArrayDeque<>();
    public final List<Texto> textos = new ArrayList<>();

    public class_332(BufferedImage imagen, int escala) {
        this.g = imagen.createGraphics();
        g.scale(escala, escala);
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(FUENTE);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_27535(class_327 fuente, class_2561 texto, int x, int y, int color) {
        String s = texto.getString();
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (texto.color() != null) color = (color & 0xFF000000) | texto.color();
        Rectangle recorte = recortes.peek();
        if (recorte == null || recorte.intersects(x, y, s.length() * 6, 9)) textos.add(new Texto(s, x, y, color));
        g.setColor(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
        g.drawString(s, x + 1, y + 9);
        g.setColor(new Color(color, true));
        g.drawString(s, x, y + 8);
        // Every character counts as 6 px wide in the scissor test and in this return value, unlike
        // Minecraft, whose glyphs differ in width.
        return x + s.length() * 6;
    }

    public void method_27534(class_327 fuente, class_2561 texto, int centroX, int y, int color) {
        method_27535(fuente, texto, centroX - texto.getString().length() * 3, y, color);
    }

    /**
     * The u, v and texture size arguments are ignored and the whole image is stretched into the
     * box, unlike Minecraft, which draws only the region starting at u, v of a texture of the
     * given size.
     */
    public void method_25290(class_2960 textura, int x, int y, float u, float v, int ancho, int alto, int anchoTextura, int altoTextura) {
        g.drawImage(TEXTURAS.computeIfAbsent(textura, class_332::cargarTextura), x, y, ancho, alto, null);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        if (!recortes.isEmpty()) r = r.intersection(recortes.peek());
        recortes.push(r);
        g.setClip(r);
    }

    public void method_44380() {
        recortes.pop();
        g.setClip(recortes.peek());
    }

    private static BufferedImage cargarTextura(class_2960 id) {
        try (InputStream in = class_332.class.getClassLoader().getResourceAsStream("assets/" + id.namespace() + "/" + id.path())) {
            BufferedImage imagen = in == null ? null : ImageIO.read(in);
            return imagen != null ? imagen : TEXTURA_FALTANTE;
        } catch (Exception e) {
            return TEXTURA_FALTANTE;
        }
    }

    /** Drawn as Minecraft draws a missing texture: magenta and black squares. */
    private static BufferedImage texturaFaltante() {
        BufferedImage imagen = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) imagen.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
        }
        return imagen;
    }
}
