/*
 * Shows a scrollable language list filtered by a search field and an optional set of allowed
 * codes. Typing in the field rebuilds the list entries through Idiomas.filtrar. Clicking an entry
 * updates idiomaSeleccionado, which the inner classes read and write on the outer screen. Done
 * passes the chosen code to the callback and then saves the config; cancel and Escape only return
 * to the previous screen. The list is created inside method_25426, and both the search listener
 * and the render method use it.
 */
package com.ejemplo.chatbubbles;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * Pantalla con una lista filtrable de idiomas para elegir un idioma.
 * Si se pasa un conjunto de códigos permitidos, solo se incluyen
 * esos idiomas; si es null, se muestran todos.
 */
public class PantallaSeleccionIdioma extends class_437 {

    private final class_437 pantallaAnterior;
    /**
     * Starts as the current language and may be null; then no entry is highlighted and Done passes
     * null to the callback.
     */
    private String idiomaSeleccionado;
    private final Set<String> codigosPermitidos;
    private final Consumer<String> alConfirmar;
    private ListaIdiomas lista;
    private class_342 campoBusqueda;
    private class_4185 botonListo;

    /**
     * Layout in pixels: the list runs from 48 below the top to 34 above the bottom, with 20-pixel
     * rows.
     */
    private static final int ALTO_FILA = 20;
    private static final int ALTO_SUPERIOR = 48;
    private static final int ALTO_INFERIOR = 34;

    /**
     * Constructor general. Al pulsar "Listo" llama a `alConfirmar` con el
     * código del idioma elegido y después guarda la configuración.
     */
    public PantallaSeleccionIdioma(class_437 pantallaAnterior, class_2561 titulo, String idiomaActual,
                                   Set<String> codigosPermitidos,
                                   Consumer<String> alConfirmar) {
        super(titulo);
        this.pantallaAnterior = pantallaAnterior;
        this.idiomaSeleccionado = idiomaActual;
        this.codigosPermitidos = codigosPermitidos;
        this.alConfirmar = alConfirmar;
    }

    /**
     * Constructor para el idioma destino de la configuración principal.
     */
    public PantallaSeleccionIdioma(class_437 pantallaAnterior) {
        // No code set is given, so every catalogue language is offered; confirming stores the
        // target language and sets idiomaDetectadoAutomaticamente to true.
        this(pantallaAnterior,
            class_2561.method_43471("chatbubbles.config.target_language"),
            ModConfig.get().idiomaDestino,
            null,
            codigo -> {
                ModConfig cfg = ModConfig.get();
                cfg.idiomaDestino = codigo;
                cfg.idiomaDetectadoAutomaticamente = true;
            }
        );
    }

    @Override
    protected void method_25426() {
        // Campo de búsqueda
        campoBusqueda = new class_342(
            field_22793, this.field_22789 / 2 - 100, 22, 200, 16,
            class_2561.method_43471("chatbubbles.config.search_language")
        );
        campoBusqueda.method_47404(class_2561.method_43471("chatbubbles.config.search_language"));
        // The listener reads the lista field when it runs, so it uses the list assigned below.
        campoBusqueda.method_1863(texto -> lista.actualizarFiltro(texto));
        this.method_37063(campoBusqueda);
        this.method_48265(campoBusqueda);

        // Lista de idiomas
        lista = new ListaIdiomas(this.field_22787, this.field_22789, this.field_22790,
            ALTO_SUPERIOR, this.field_22790 - ALTO_INFERIOR, ALTO_FILA);
        // An empty filter shows every allowed language and marks the current one.
        lista.actualizarFiltro("");
        this.method_25429(lista);

        // Botones inferiores
        botonListo = class_4185.method_46430(class_2561.method_43471("gui.done"), boton -> confirmar())
            .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 26, 96, 20)
            .method_46431();
        this.method_37063(botonListo);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), boton -> cancelar())
            .method_46434(this.field_22789 / 2 + 4, this.field_22790 - 26, 96, 20)
            .method_46431());
    }

    private void confirmar() {
        // The callback runs before saving, so the saved config includes its change.
        alConfirmar.accept(idiomaSeleccionado);
        ModConfig.guardar();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(pantallaAnterior);
        }
    }

    /**
     * Nothing is written, so a language clicked before cancelling is dropped.
     */
    private void cancelar() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(pantallaAnterior);
        }
    }

    @Override
    public void method_25419() {
        cancelar(); // Escape = cancelar
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context); // fondo oscurecido
        // Drawing order is list, then title, then search field, then super's widgets, so later
        // items are drawn over earlier ones.
        lista.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFFFF);
        campoBusqueda.method_25394(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; } // No pausa el juego

    // === Lista desplazable de idiomas ===
    private class ListaIdiomas extends class_4280<ListaIdiomas.Entrada> {

        ListaIdiomas(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        void actualizarFiltro(String texto) {
            // Entries are cleared and added again on every keystroke; if the chosen language is
            // filtered out, no entry is marked, but idiomaSeleccionado keeps its value and Done
            // still confirms it.
            this.method_25339(); // Limpia entradas anteriores
            List<Idiomas.Idioma> filtrados = Idiomas.filtrar(texto, codigosPermitidos);
            for (Idiomas.Idioma idioma : filtrados) {
                Entrada entrada = new Entrada(idioma);
                this.method_25321(entrada);
                if (idioma.codigo().equalsIgnoreCase(idiomaSeleccionado)) {
                    this.method_25313(entrada); // Marca como seleccionada
                }
            }
        }

        /**
         * Width is 360, or 20 less than field_22742 when that is smaller.
         */
        @Override
        public int method_25322() {
            // Ancho de la lista (centrada en la pantalla)
            return Math.min(360, field_22742 - 20);
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }

        class Entrada extends class_4280.class_4281<Entrada> {
            private final Idiomas.Idioma idioma;

            Entrada(Idiomas.Idioma idioma) {
                this.idioma = idioma;
            }

            @Override
            public class_2561 method_37006() {
                // The plain name is used as the entry's text value.
                return class_2561.method_43470(idioma.nombre());
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // A click with any button selects the entry and records its code, and returning
                // true consumes the click.
                ListaIdiomas.this.method_25313(this);
                idiomaSeleccionado = idioma.codigo();
                return true;
            }

            @Override
            public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                     int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // The match ignores case, so the chosen row is drawn in yellow as, for example, ">
                // Espanol  [es]".
                boolean esElActual = idioma.codigo().equalsIgnoreCase(idiomaSeleccionado);
                int color = esElActual ? 0xFFFFFF00 : 0xFFE4E9F2; // Amarillo = seleccionado
                String prefijo = esElActual ? "> " : "";
                context.method_27535(
                    PantallaSeleccionIdioma.this.field_22793,
                    class_2561.method_43470(prefijo + idioma.nombre() + "  [" + idioma.codigo() + "]"),
                    x + 4, y + (entryHeight - 8) / 2, color
                );
            }
        }
    }
}
