package com.ejemplo.chatbubbles;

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
 * Pantalla para elegir un idioma de una lista, con un campo de búsqueda que filtra la lista.
 *
 * Por defecto edita el idioma de traducción (Target language). Otros ajustes pueden
 * reutilizarla pasando su propio idioma inicial, conjunto de códigos permitidos y acción de
 * confirmación.
 */
public class PantallaSeleccionIdioma extends class_437 {
    private final class_437 pantallaAnterior;
    /**
     * Starts as the current code and changes on each click in the list. It is handed to
     * alConfirmar only on Done.
     */
    private String idiomaSeleccionado;
    // null = permitir todos los idiomas; si no, solo los códigos indicados.
    private final Set<String> codigosPermitidos;
    /**
     * Runs before ModConfig.guardar() in confirmar(), so whatever it writes is saved.
     */
    private final Consumer<String> alConfirmar;
    private ListaIdiomas lista;
    // Campo de búsqueda que filtra la lista.
    private class_342 campoBusqueda;
    private class_4185 botonListo;

    private static final int ALTO_FILA = 20;
    // La lista ocupa el alto entre la cabecera y la barra inferior.
    private static final int ALTO_SUPERIOR = 48;
    /**
     * For example, height 240 gives a list spanning y 48..206.
     */
    private static final int ALTO_INFERIOR = 34;

    /**
     * Constructor genérico (usado por la edición de la traducción y por las cajas).
     *
     * @param pantallaAnterior pantalla a la que volver al confirmar o cancelar
     * @param titulo           título a mostrar
     * @param idiomaActual     código preseleccionado
     * @param codigosPermitidos códigos a ofrecer, o null para todos
     * @param alConfirmar      acción a ejecutar con el código elegido
     */
    public PantallaSeleccionIdioma(class_437 pantallaAnterior, class_2561 titulo, String idiomaActual,
                                   Set<String> codigosPermitidos, Consumer<String> alConfirmar) {
        super(titulo);
        this.pantallaAnterior = pantallaAnterior;
        this.idiomaSeleccionado = idiomaActual;
        this.codigosPermitidos = codigosPermitidos;
        this.alConfirmar = alConfirmar;
    }

    /** Idioma de destino de la traducción, que se guarda como idioma elegido a mano. */
    public PantallaSeleccionIdioma(class_437 pantallaAnterior) {
        this(pantallaAnterior,
                class_2561.method_43471("chatbubbles.config.target_language"),
                ModConfig.get().idiomaDestino,
                null,
                codigo -> {
                    // Writes into the shared config object. The save happens in confirmar().
                    ModConfig cfg = ModConfig.get();
                    cfg.idiomaDestino = codigo;
                    cfg.idiomaDetectadoAutomaticamente = true; // no volver a auto-detectar
                });
    }

    @Override
    protected void method_25426() {
        // Buscador de idioma.
        this.campoBusqueda = new class_342(this.field_22793, this.field_22789 / 2 - 100, 22, 200, 16,
                class_2561.method_43471("chatbubbles.config.search_language"));
        this.campoBusqueda.method_47404(class_2561.method_43471("chatbubbles.config.search_language"));
        // Each text change rebuilds the entries. lista is read when the text changes, not here, so
        // creating it a few lines below is enough.
        this.campoBusqueda.method_1863(texto -> lista.actualizarFiltro(texto));
        this.method_37063(campoBusqueda);
        this.method_48265(campoBusqueda);

        this.lista = new ListaIdiomas(this.field_22787, this.field_22789, this.field_22790, ALTO_SUPERIOR,
                this.field_22790 - ALTO_INFERIOR, ALTO_FILA);
        // An empty filter shows every allowed code.
        lista.actualizarFiltro(""); // muestra todos
        this.method_25429(lista);

        this.botonListo = class_4185.method_46430(class_2561.method_43471("gui.done"), b -> confirmar())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 26, 96, 20).method_46431();
        this.method_37063(botonListo);
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), b -> cancelar())
                .method_46434(this.field_22789 / 2 + 4, this.field_22790 - 26, 96, 20).method_46431());
    }

    private void confirmar() {
        alConfirmar.accept(idiomaSeleccionado);
        ModConfig.guardar();
        if (this.field_22787 != null) this.field_22787.method_1507(pantallaAnterior);
    }

    private void cancelar() {
        // idiomaSeleccionado is dropped, so nothing is written or saved.
        if (this.field_22787 != null) this.field_22787.method_1507(pantallaAnterior);
    }

    @Override
    public void method_25419() {
        // Closing any other way counts as Cancel, unlike the box editor, which saves on close.
        cancelar();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        // The list is drawn first so the title, search field and buttons sit on top of it.
        lista.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFFFF);
        // Campo de búsqueda.
        campoBusqueda.method_25394(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta); // dibuja los botones inferiores
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Lista desplazable con los idiomas que pasan el filtro de búsqueda. */
    private class ListaIdiomas extends class_4280<ListaIdiomas.Entrada> {
        ListaIdiomas(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, height, top, bottom, itemHeight);
        }

        void actualizarFiltro(String texto) {
            this.method_25339();
            for (Idiomas.Idioma idioma : Idiomas.filtrar(texto, codigosPermitidos)) {
                Entrada entrada = new Entrada(idioma);
                this.method_25321(entrada);
                // Case-insensitive match. The current code is re-selected after every filter, so
                // the highlight survives typing while it stays in the results. If it is filtered
                // out, idiomaSeleccionado keeps its value anyway.
                if (idioma.codigo().equalsIgnoreCase(idiomaSeleccionado)) {
                    this.method_25313(entrada);
                }
            }
        }

        /**
         * Row width is capped at 360, or the list width minus 20 on narrow screens.
         */
        @Override public int method_25322() { return Math.min(360, this.field_22742 - 20); }

        @Override
        @Nullable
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
                return class_2561.method_43470(idioma.nombre());
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Clicking only selects. Nothing is applied until Done.
                ListaIdiomas.this.method_25313(this);
                PantallaSeleccionIdioma.this.idiomaSeleccionado = idioma.codigo();
                return true;
            }

            @Override
            public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                               int mouseX, int mouseY, boolean hovered, float tickDelta) {
                boolean esElActual = idioma.codigo().equalsIgnoreCase(idiomaSeleccionado);
                // The current row is yellow and prefixed with "> ".
                int color = esElActual ? 0xFFFFFF00 : 0xFFE4E9F2;
                String prefijo = esElActual ? "> " : "";
                // Bandera + texto, centrados en la altura de la fila.
                int anchoBandera = 16, altoBandera = 11;
                // Centres the 11 px flag in the 20 px row: (20 - 11) / 2 = 4 px down. The 8 px
                // text gets (20 - 8) / 2 = 6.
                int yBandera = y + (entryHeight - altoBandera) / 2;
                context.method_25290(Idiomas.rutaBandera(idioma.codigo()), x + 4, yBandera,
                        0.0f, 0.0f, anchoBandera, altoBandera, anchoBandera, altoBandera);
                context.method_27535(PantallaSeleccionIdioma.this.field_22793,
                        class_2561.method_43470(prefijo + idioma.nombre() + "  [" + idioma.codigo() + "]"),
                        x + 4 + anchoBandera + 6, y + (entryHeight - 8) / 2, color);
            }
        }

    }
}
