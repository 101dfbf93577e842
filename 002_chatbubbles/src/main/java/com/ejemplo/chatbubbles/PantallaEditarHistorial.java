package com.ejemplo.chatbubbles;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Editor de un cuadro del historial: controles en la franja inferior y una vista previa
 * viva del cuadro.
 *
 * El cuadro se mueve arrastrándolo desde la vista previa y se ajusta el tamaño con la
 * esquina inferior derecha; la posición y el tamaño se guardan en la config al cerrar.
 */
public class PantallaEditarHistorial extends class_437 {
    /**
     * Limits for resizing with the handle. ALTO_MIN is also the floor for the drawn height, even
     * when less room remains below the box.
     */
    private static final int ANCHO_MIN = 160, ALTO_MIN = 90;
    private static final int ANCHO_MAX = 700, ALTO_MAX = 500;
    /**
     * Side of the square resize handle in the bottom-right corner, in pixels. Drawing and
     * hit-testing both use it.
     */
    private static final int MANIJA = 10;
    // Alto de cada una de las dos filas de la barra de controles inferior; la vista previa no debe meterse ahí.
    private static final int ALTO_BARRA_CONTROLES = 26;

    private final class_437 pantallaAnterior;
    /**
     * Every button and drag writes straight into this object. ModConfig.guardar() in cerrar() is
     * what persists the changes.
     */
    private final CuadroHistorial cuadro; // instancia LIVE de la lista de la config
    private boolean arrastrando = false;
    private boolean redimensionando = false;
    /**
     * Grab point inside the box, so the box keeps its place under the cursor instead of jumping
     * its corner to it while dragging.
     */
    private double offsetX = 0, offsetY = 0;

    // Botones de la franja inferior.
    private class_4185 botonOpacidadMenos, botonOpacidadMas;
    private class_4185 botonMaxMenos, botonMaxMas;
    private class_4185 botonIdioma, botonActivado, botonAutoScroll;

    public PantallaEditarHistorial(class_437 pantallaAnterior, CuadroHistorial cuadro) {
        super(class_2561.method_43471("chatbubbles.config.history_edit_title"));
        this.pantallaAnterior = pantallaAnterior;
        this.cuadro = cuadro;
    }

    @Override
    protected void method_25426() {
        // Controles de la franja inferior.
        int y = this.field_22790 - 56, x = 10;

        this.botonActivado = class_4185.method_46430(textoActivado(), b -> {
            cuadro.activado = !cuadro.activado;
            b.method_25355(textoActivado());
        }).method_46434(x, y, 110, 20).method_46431();
        this.method_37063(botonActivado);

        this.botonAutoScroll = class_4185.method_46430(textoAutoScroll(), b -> {
            cuadro.autoScroll = !cuadro.autoScroll;
            b.method_25355(textoAutoScroll());
        }).method_46434(x + 114, y, 110, 20).method_46431();
        this.method_37063(botonAutoScroll);

        this.botonIdioma = class_4185.method_46430(textoIdioma(), b -> {
            if (this.field_22787 != null) {
                // No allowed-code set is passed, so every language is offered. The confirm action
                // writes only this box's language.
                this.field_22787.method_1507(new PantallaSeleccionIdioma(this,
                        class_2561.method_43471("chatbubbles.config.box_language"),
                        cuadro.idioma, null, c -> cuadro.idioma = c));
            }
        }).method_46434(x + 228, y, 150, 20).method_46431();
        this.method_37063(botonIdioma);

        int y2 = y + 24;
        this.botonOpacidadMenos = class_4185.method_46430(class_2561.method_43470("-"),
                b -> cuadro.opacidadFondo = Math.max(0.0f, cuadro.opacidadFondo - 0.05f))
                .method_46434(x, y2, 20, 20).method_46431();
        this.method_37063(botonOpacidadMenos);
        this.botonOpacidadMas = class_4185.method_46430(class_2561.method_43470("+"),
                b -> cuadro.opacidadFondo = Math.min(1.0f, cuadro.opacidadFondo + 0.05f))
                .method_46434(x + 130, y2, 20, 20).method_46431();
        this.method_37063(botonOpacidadMas);

        this.botonMaxMenos = class_4185.method_46430(class_2561.method_43470("-"), b -> {
            // Steps of 5. Starting from a multiple of 5, the value stays within 5..300; for
            // example, 295 plus one step gives 300, and the next step does nothing.
            if (cuadro.maxMensajes > 5) cuadro.maxMensajes -= 5;
        }).method_46434(x + 190, y2, 20, 20).method_46431();
        this.method_37063(botonMaxMenos);
        this.botonMaxMas = class_4185.method_46430(class_2561.method_43470("+"), b -> {
            if (cuadro.maxMensajes < 300) cuadro.maxMensajes += 5;
        }).method_46434(x + 320, y2, 20, 20).method_46431();
        this.method_37063(botonMaxMas);

        class_4185 botonListo = class_4185.method_46430(
                        class_2561.method_43471("chatbubbles.config.done"), b -> cerrar())
                .method_46434(this.field_22789 - 106, this.field_22790 - 30, 96, 20).method_46431();
        this.method_37063(botonListo);
    }

    private class_2561 textoActivado() {
        return class_2561.method_43471("chatbubbles.config.box_enabled").method_27693(": ")
                .method_10852(class_2561.method_43471(cuadro.activado ? "options.on" : "options.off"));
    }

    private class_2561 textoAutoScroll() {
        return class_2561.method_43471("chatbubbles.config.history_autoscroll").method_27693(": ")
                .method_10852(class_2561.method_43471(cuadro.autoScroll ? "options.on" : "options.off"));
    }

    private class_2561 textoIdioma() {
        return class_2561.method_43471("chatbubbles.config.box_language").method_27693(": ")
                .method_10852(class_2561.method_43470(Idiomas.nombreDe(cuadro.idioma)));
    }

    private void cerrar() {
        ModConfig.guardar();
        if (this.field_22787 != null) this.field_22787.method_1507(pantallaAnterior);
    }

    /**
     * posX and posY are fractions of the screen size, so the box keeps its relative place across
     * window sizes. For example, posX 0.25 on an 854-wide screen gives x 213.
     */
    private int cajaX() { return (int) (this.field_22789 * cuadro.posX); }
    private int cajaY() { return (int) (this.field_22790 * cuadro.posY); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);

        int x = cajaX(), y = cajaY();
        int ancho = cuadro.ancho;
        // El alto real se acota a la zona de vista previa (por encima de la barra de
        // controles) para que el cuadro no entre en la franja inferior ni tape los botones.
        // Si es más pequeño que la config, solo se degrada el dibujado; el valor guardado no cambia.
        int alto = cuadro.alto;
        // Lowest y the preview may reach: two control rows plus a 10 px margin. For example,
        // height 480 gives 480 - 52 - 10 = 418.
        int limiteInferior = this.field_22790 - 2 * ALTO_BARRA_CONTROLES - 10;
        if (y + alto > limiteInferior) {
            alto = Math.max(ALTO_MIN, limiteInferior - y);
        }

        // Vista previa del cuadro.
        HistorialGlobal.dibujarVistaPrevia(context, cuadro, x, y, ancho, alto);

        // Resaltado para indicar que se puede mover y redimensionar.
        int resalte = 0xFF7FD4FF;
        // Four 1 px lines drawn just outside the box as an outline.
        context.method_25294(x - 1, y - 1, x + ancho + 1, y, resalte);
        context.method_25294(x - 1, y + alto, x + ancho + 1, y + alto + 1, resalte);
        context.method_25294(x - 1, y - 1, x, y + alto + 1, resalte);
        context.method_25294(x + ancho, y - 1, x + ancho + 1, y + alto + 1, resalte);
        // Manijita de redimensionado (esquina inferior derecha).
        context.method_25294(x + ancho - MANIJA, y + alto - MANIJA, x + ancho, y + alto, 0xFFFFFFFF);
        // Inset 2 px so a white rim stays around the handle.
        context.method_25294(x + ancho - MANIJA + 2, y + alto - MANIJA + 2, x + ancho - 2, y + alto - 2, resalte);

        context.method_27534(this.field_22793,
                class_2561.method_43471("chatbubbles.config.history_edit_hint").method_27692(class_124.field_1054),
                this.field_22789 / 2, 12, 0xFFFFFF);

        // Buttons are drawn here, after the preview, so they stay on top of it. The value labels
        // come afterwards.
        super.method_25394(context, mouseX, mouseY, delta);

        // Valor actual entre los botones - y + de cada ajuste: "Etiqueta: valor".
        int yLabelRow = this.field_22790 - 32;
        context.method_27535(this.field_22793,
                class_2561.method_43471("chatbubbles.config.box_opacity")
                        .method_27693(": " + Math.round(cuadro.opacidadFondo * 100) + "%"),
                34, yLabelRow, 0xE4E9F2);
        context.method_27535(this.field_22793,
                class_2561.method_43471("chatbubbles.config.box_max_messages")
                        .method_27693(": " + cuadro.maxMensajes),
                216, yLabelRow, 0xE4E9F2);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int x = cajaX(), y = cajaY();
            // Uses the height as drawn in method_25394, clamped above the control bar, so the
            // handle is hit where it is seen.
            int ancho = cuadro.ancho, alto = cuadro.alto;
            int limiteInferior = this.field_22790 - 2 * ALTO_BARRA_CONTROLES - 10;
            if (y + alto > limiteInferior) alto = Math.max(ALTO_MIN, limiteInferior - y);
            // The handle is checked first because it lies inside the box and would otherwise start
            // a move.
            boolean enManija = mouseX >= x + ancho - MANIJA && mouseX <= x + ancho
                    && mouseY >= y + alto - MANIJA && mouseY <= y + alto;
            if (enManija) {
                redimensionando = true;
                return true;
            }
            boolean dentro = mouseX >= x && mouseX <= x + ancho
                    && mouseY >= y && mouseY <= y + alto;
            if (dentro) {
                arrastrando = true;
                offsetX = mouseX - x;
                offsetY = mouseY - y;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // La vista previa no puede invadir la franja de la barra de controles.
        int limiteInferior = this.field_22790 - 2 * ALTO_BARRA_CONTROLES - 10;
        if (redimensionando) {
            int x = cajaX(), y = cajaY();
            // Size comes from the cursor relative to the top-left corner. It is clamped to the
            // min/max limits first, then to the space left on screen.
            int nuevoAncho = (int) Math.max(ANCHO_MIN, Math.min(ANCHO_MAX, mouseX - x));
            int nuevoAlto = (int) Math.max(ALTO_MIN, Math.min(ALTO_MAX, mouseY - y));
            // No dejar que el cuadro se salga de la pantalla ni se clave bajo la barra.
            nuevoAncho = Math.min(nuevoAncho, this.field_22789 - x);
            nuevoAlto = Math.min(nuevoAlto, limiteInferior - y);
            cuadro.ancho = nuevoAncho;
            // Re-applying ALTO_MIN takes priority over the bar limit, so the height never drops
            // below 90 even when that crosses limiteInferior.
            cuadro.alto = Math.max(ALTO_MIN, nuevoAlto);
            return true;
        }
        if (arrastrando) {
            // Keeps the whole box between the left/top edges and the right edge/bar limit. For
            // example, on an 854-wide screen a 300-wide box can take x 0..554.
            int nuevoX = (int) Math.max(0, Math.min(this.field_22789 - cuadro.ancho, mouseX - offsetX));
            int nuevoY = (int) Math.max(0, Math.min(limiteInferior - cuadro.alto, mouseY - offsetY));
            // Converted back to fractions. The guard avoids dividing by zero while the screen has
            // no size.
            cuadro.posX = this.field_22789 <= 0 ? 0 : (float) nuevoX / this.field_22789;
            cuadro.posY = this.field_22790 <= 0 ? 0 : (float) nuevoY / this.field_22790;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A release of any button ends both modes.
        arrastrando = false;
        redimensionando = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Leaving the screen this way also saves, the same as pressing Done.
        cerrar();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
