/*
 * Lets the user drag the history box around the screen or resize it from a corner handle, drawing
 * a preview with a highlighted border. Each drag step writes straight into the shared ModConfig
 * object, and the config is saved only on closing, through the done button or method_25419. A
 * mouse press picks the mode, with the handle taking priority over the body; drag events update
 * position or size; release clears both modes. Position is stored as a fraction of screen width
 * and height, size in pixels.
 */
package com.ejemplo.chatbubbles;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Pantalla para mover la caja del historial. Muestra una vista previa del
 * historial y permite arrastrarlo libremente por la pantalla o redimensionarlo
 * con una manija en su esquina. La posicion se guarda de forma relativa
 * (proporcion 0.0-1.0) para adaptarse a cualquier resolucion; el tamano se
 * guarda en pixeles.
 */
public class PantallaEditarHistorial extends class_437 {

    /**
     * Size limits for resizing; the screen-edge limit is applied afterwards and takes precedence
     * over these minimums.
     */
    private static final int ANCHO_MIN = 160;
    private static final int ALTO_MIN = 90;
    private static final int ANCHO_MAX = 700;
    private static final int ALTO_MAX = 500;
    // Tamano del area de la manija para redimensionar (esquina inferior derecha)
    private static final int MANIJA = 10;

    private final class_437 pantallaAnterior;

    /**
     * Set by a primary-button press and cleared on any release; during a drag the resize check
     * runs first.
     */
    private boolean arrastrando = false;
    private boolean redimensionando = false;
    /**
     * Distance from the click to the box's top-left corner, kept so the box does not jump to the
     * cursor while dragged.
     */
    private double offsetX = 0;
    private double offsetY = 0;

    public PantallaEditarHistorial(class_437 pantallaAnterior) {
        super(class_2561.method_43471("chatbubbles.config.history_edit_title"));
        this.pantallaAnterior = pantallaAnterior;
    }

    @Override
    protected void method_25426() {
        class_4185 botonListo = class_4185.method_46430(
            class_2561.method_43471("chatbubbles.config.done"),
            boton -> cerrar()
        )
        .method_46434(this.field_22789 / 2 - 60, this.field_22790 - 30, 120, 20)
        .method_46431();
        this.method_37063(botonListo);
    }

    private void cerrar() {
        // Saving happens here because drags only change the config in memory.
        ModConfig.guardar();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(pantallaAnterior);
        }
    }

    private int cajaX() {
        // Converts the stored fraction to pixels, truncating: a screen width of 800 with
        // historialPosX 0.25 gives 200.
        return (int) (this.field_22789 * ModConfig.get().historialPosX);
    }

    private int cajaY() {
        return (int) (this.field_22790 * ModConfig.get().historialPosY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context); // fondo oscurecido

        ModConfig cfg = ModConfig.get();
        int x = cajaX();
        int y = cajaY();
        int ancho = cfg.historialAncho;
        int alto = cfg.historialAlto;

        // Vista previa del historial, con borde resaltado en el contorno
        HistorialGlobal.dibujarVistaPrevia(context, x, y, ancho, alto);
        // The border sits one pixel outside the box on every side, drawn as four one-pixel
        // rectangles.
        int colorResalte = 0xFF7FD4FF;
        context.method_25294(x - 1, y - 1, x + ancho + 1, y, colorResalte);
        context.method_25294(x - 1, y + alto, x + ancho + 1, y + alto + 1, colorResalte);
        context.method_25294(x - 1, y - 1, x, y + alto + 1, colorResalte);
        context.method_25294(x + ancho, y - 1, x + ancho + 1, y + alto + 1, colorResalte);

        // Manija para redimensionar (esquina inferior derecha)
        context.method_25294(x + ancho - MANIJA, y + alto - MANIJA, x + ancho, y + alto, 0xFFFFFFFF);
        // The inner rectangle is inset 2 pixels, leaving a white frame; the whole square matches
        // the area tested in method_25402.
        context.method_25294(x + ancho - MANIJA + 2, y + alto - MANIJA + 2, x + ancho - 2, y + alto - 2, colorResalte);

        // Texto de instrucciones centrado arriba
        context.method_27534(this.field_22793,
            class_2561.method_43471("chatbubbles.config.history_edit_hint").method_27692(class_124.field_1054),
            this.field_22789 / 2, 12, 0xFFFFFF);

        // Calling super last draws the done button above the preview.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 starts a drag or resize; other buttons go straight to super.
        if (button == 0) {
            ModConfig cfg = ModConfig.get();
            int x = cajaX();
            int y = cajaY();
            int ancho = cfg.historialAncho;
            int alto = cfg.historialAlto;

            // Bounds are inclusive, and the handle lies inside the box, so it must be tested
            // before the body.
            boolean enManija = mouseX >= x + ancho - MANIJA && mouseX <= x + ancho
                && mouseY >= y + alto - MANIJA && mouseY <= y + alto;

            if (enManija) {
                redimensionando = true;
                return true;
            }

            boolean dentro = mouseX >= x && mouseX <= x + ancho && mouseY >= y && mouseY <= y + alto;
            if (dentro) {
                arrastrando = true;
                offsetX = mouseX - x;
                offsetY = mouseY - y;
                return true;
            }
        }
        // Clicks outside the box reach super, which lets the done button receive them.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        ModConfig cfg = ModConfig.get();
        if (redimensionando) {
            int x = cajaX();
            int y = cajaY();
            // Size is measured from the box's top-left corner to the cursor and clamped: with x
            // 100, a cursor at 150 gives 160 and a cursor at 900 gives 700.
            int nuevoAncho = (int) Math.max(ANCHO_MIN, Math.min(ANCHO_MAX, mouseX - x));
            int nuevoAlto = (int) Math.max(ALTO_MIN, Math.min(ALTO_MAX, mouseY - y));
            // Que no se salga de la pantalla
            nuevoAncho = Math.min(nuevoAncho, this.field_22789 - x);
            // Keeps the box inside the screen: with a screen width of 800 and x 700, width is
            // capped at 100, below ANCHO_MIN.
            nuevoAlto = Math.min(nuevoAlto, this.field_22790 - y);
            cfg.historialAncho = nuevoAncho;
            cfg.historialAlto = nuevoAlto;
            return true;
        }
        if (arrastrando) {
            // The top-left corner is clamped so the whole box stays on screen: screen width 800,
            // box width 300, cursor minus offset 650 gives 500.
            int nuevoX = (int) Math.max(0, Math.min(this.field_22789 - cfg.historialAncho, mouseX - offsetX));
            int nuevoY = (int) Math.max(0, Math.min(this.field_22790 - cfg.historialAlto, mouseY - offsetY));
            // Guarda la posicion como proporcion relativa a la pantalla
            cfg.historialPosX = this.field_22789 <= 0 ? 0f : (float) nuevoX / this.field_22789;
            // Stored as a fraction, for example 500 / 800 = 0.625; a zero screen size stores 0
            // instead of dividing.
            cfg.historialPosY = this.field_22790 <= 0 ? 0f : (float) nuevoY / this.field_22790;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release ends both modes.
        arrastrando = false;
        redimensionando = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Al salir (Escape) se guarda igual que con "Listo"
        cerrar();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
