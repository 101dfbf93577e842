package com.ejemplo.chatbubbles;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Pantalla completa de configuración, organizada por pestañas.
 */
public class PantallaConfiguracion extends class_437 {

    private final class_437 pantallaAnterior;

    /**
     * Pestañas en el orden en que se muestran en la barra lateral. "Historial"
     * va DESPUÉS de Traducción y ANTES de Voz, y aloja el botón de gestionar
     * cuadros. "Créditos" queda al final.
     */
    private enum Pestana {
        GENERAL("chatbubbles.config.tab.general"),
        BURBUJAS("chatbubbles.config.tab.bubbles"),
        TRADUCCION("chatbubbles.config.tab.translation"),
        HISTORIAL("chatbubbles.config.tab.history"),
        VOZ("chatbubbles.config.tab.voice"),
        CREDITOS("chatbubbles.config.tab.credits");

        final String clave;

        Pestana(String clave) {
            this.clave = clave;
        }
    }

    /** URL fija del traductor que se muestra en las pestañas Traducción y Créditos. */
    private static final String URL_FIJA = "https://traductor.example/";

    /** Pestaña activa actualmente (resaltada en la barra lateral). */
    private Pestana pestanaActual = Pestana.GENERAL;

    /** Botones del sidebar, uno por pestaña (se guarda referencia para resaltar). */
    private final List<class_4185> botonesPestana = new ArrayList<>();

    /** Botón fijo inferior "Guardar y cerrar". */
    private class_4185 botonCerrar;

    /** Etiquetas numéricas dibujadas manualmente ("Etiqueta: valor"), con su Y base. */
    private final List<FilaNumerica> filasNumericas = new ArrayList<>();

    /** Widgets con scroll: cada uno guarda su Y base (sin desplazamiento). */
    private final List<WidgetBase> widgetsBase = new ArrayList<>();

    /** Botones con bandera junto al texto: cada uno guarda su supplier de código. */
    private final List<BotonConBandera> botonesConBandera = new ArrayList<>();

    // --- Scroll ---
    /**
     * Desplazamiento vertical actual (lo que se usa para dibujar). Va
     * interpolado hacia {@link #scrollObjetivo} en cada frame para que el
     * scroll se sienta con fluidez en vez de dar "saltitos" de golpe.
     */
    private double scrollY = 0;
    /** Valor hacia el que {@link #scrollY} se acerca paso a paso (lo fija la rueda). */
    private double scrollObjetivo = 0;
    private int contenidoAlto = 0;
    private boolean arrastrandoBarra = false;

    // --- Maquetación ---
    /** Margen superior del área de contenido. */
    private static final int MARGEN_SUPERIOR = 34;
    /** Margen inferior reservado para el botón fijo "Guardar y cerrar". */
    private static final int MARGEN_INFERIOR = 34;
    /** Ancho de la barra de scroll. */
    private static final int ANCHO_BARRA = 6;
    /** Ancho de la barra lateral izquierda de pestañas. */
    private static final int ANCHO_SIDEBAR = 108;
    /** Separación entre la barra lateral y el panel de contenido. */
    private static final int SEPARACION_SIDEBAR_PANEL = 10;
    /** Altura estándar de cada control. */
    private static final int ALTO_WIDGET = 18;
    /** Separación vertical entre controles consecutivos. */
    private static final int SEPARACION = 5;

    // --- Colores ---
    private static final int COLOR_FONDO_OVERLAY = 0xE0101018;
    private static final int COLOR_PANEL = 0xFF0A0A10;
    private static final int COLOR_PANEL_BORDE = 0xFF2A2A38;
    private static final int COLOR_SIDEBAR = 0xFF13131C;
    private static final int COLOR_TITULO = 0xFFFFFFFF;
    private static final int COLOR_TEXTO = 0xFFE4E9F2;
    /** Color del texto "Probar traductor" (y el enlace publicitario de Créditos). */
    private static final int COLOR_TEXTO_LINK = 0xFF7FD4FF;

    // --- Geometría del panel de contenido, válida durante el frame actual ---
    private int panelX;
    private int panelAncho;
    private int contenidoCentroX;

    /** Opacidad global de la pantalla (0.0 invisible -> 1.0 opaca), para el fundido de entrada. */
    private float alphaMenu = 0f;
    /** Velocidad del fundido de entrada, por fotograma (limitada por la velocidad de render). */
    private static final float VELOCIDAD_FADE = 0.10f;
    /** Si ya se instanciaron los widgets de la pestaña actual (difiere su creación hasta que el fundido esté cerca/completo). */
    private boolean widgetsAgregados = false;

    /** Etiqueta numérica con su valor reactivo y posición base. */
    private record FilaNumerica(class_2561 etiqueta, Supplier<String> valor, int baseY) {
    }

    /** Widget (o conjunto añadido) con su Y base, para el scroll por pestaña. */
    private record WidgetBase(class_339 widget, int baseY) {
    }

    /** Botón que muestra una bandera del idioma a la izquierda de su texto. */
    private record BotonConBandera(class_4185 boton, Supplier<String> codigoIdioma) {
    }

    /** Opciones del modo "Mostrar". */
    private static final String[] MODOS_MOSTRAR = {"ambos", "traduccion", "original"};
    private static final String[] TEMAS = {"oscuro", "neon", "retro", "claro"};
    private static final String[] ESTILOS = {"clasico", "pixel", "redondeado", "minimal", "retro"};

    public PantallaConfiguracion(class_437 pantallaAnterior) {
        super(class_2561.method_43471("chatbubbles.config.title"));
        this.pantallaAnterior = pantallaAnterior;
    }

    /**
     * Every list and the scroll and fade state are reset before the sidebar is added again.
     * Without the clears, a repeated call would stack duplicate tab buttons and stale rows.
     */
    @Override
    protected void method_25426() {
        filasNumericas.clear();
        widgetsBase.clear();
        botonesPestana.clear();
        botonesConBandera.clear();
        scrollY = 0;
        scrollObjetivo = 0;
        alphaMenu = 0f; // Reinicia el fundido de entrada en cada apertura de la pantalla.
        widgetsAgregados = false; // Los widgets se instancian al llegar a cierta opacidad (ver render).

        // Geometría derivada del tamaño real de la ventana.
        panelX = 14 + ANCHO_SIDEBAR + SEPARACION_SIDEBAR_PANEL;
        panelAncho = this.field_22789 - panelX - 14;
        contenidoCentroX = panelX + panelAncho / 2;

        // Barra lateral izquierda: un botón por pestaña (fijos, no se desplazan).
        construirSidebar();
        // Los widgets de la pestaña NO se crean aquí sino al llegar a cierta
        // opacidad en el fundido de entrada (ver render()), para que aparezcan de
        // golpe.
    }

    /** Construye la barra lateral de pestañas y el botón fijo "Guardar y cerrar". */
    private void construirSidebar() {
        int x = 14;
        int y = MARGEN_SUPERIOR;
        int ancho = ANCHO_SIDEBAR;
        int alto = 20;
        for (Pestana p : Pestana.values()) {
            class_4185 boton = class_4185.method_46430(
                            class_2561.method_43471(p.clave),
                            b -> irAPestana(p))
                    .method_46434(x, y, ancho, alto)
                    .method_46431();
            this.method_37063(boton);
            botonesPestana.add(boton);
            // Tabs are 24 px apart starting at 34, so the six buttons occupy 34 to 174.
            y += alto + 4;
        }

        // Botón fijo inferior.
        this.botonCerrar = class_4185.method_46430(
                        class_2561.method_43471("chatbubbles.config.save_close"),
                        b -> guardarYCerrar())
                .method_46434(x, this.field_22790 - MARGEN_INFERIOR + 6, ancho, alto)
                .method_46431();
        this.method_37063(this.botonCerrar);
    }

    /** Cambia a otra pestaña: reconstruye el área de contenido y resalta su botón. */
    private void irAPestana(Pestana nueva) {
        // Ignores a click on the active tab only once its content exists, so the scroll position
        // is not reset for nothing. Before the fade adds the widgets, even the current tab falls
        // through, and only pestanaActual is recorded.
        if (nueva == pestanaActual && widgetsAgregados) return;
        pestanaActual = nueva;
        // While the fade is still under 70 %, nothing is rebuilt here. render builds whichever tab
        // is current when it crosses the threshold, so a click during the fade is not lost.
        if (widgetsAgregados) {
            reconstruirContenido();
        }
        // Si aún no se agregaron (animación a mitad), el render los instanciará con la pestaña nueva.
    }

    /** Quita el contenido actual (widgets de la pestaña) y construye el de la pestaña activa. */
    private void reconstruirContenido() {
        // Only widgets in widgetsBase are removed. Sidebar tab buttons and the close button were
        // never added to it, so they survive every tab change.
        for (WidgetBase wb : widgetsBase) {
            this.method_37066(wb.widget()); // quitar de la lista de la pantalla
        }
        widgetsBase.clear();
        filasNumericas.clear();
        botonesConBandera.clear();
        // Every tab switch starts the new content scrolled to the top.
        scrollY = 0;
        scrollObjetivo = 0;

        construirContenidoPestana();
        actualizarResaltadoPestanas();
    }

    /** Marca visualmente la pestaña activa (botón en "activo", no clickeable de nuevo). */
    private void actualizarResaltadoPestanas() {
        Pestana[] valores = Pestana.values();
        // Button i is paired with Pestana.values()[i]. This only holds because construirSidebar
        // adds the buttons in that same enum order, so reordering the enum keeps both sides in
        // step. The double bound keeps the loop in range if the two lengths ever differ.
        for (int i = 0; i < botonesPestana.size() && i < valores.length; i++) {
            boolean activa = valores[i] == pestanaActual;
            // Desactiva (= gris/marcado) el botón de la pestaña activa.
            botonesPestana.get(i).field_22763 = !activa;
        }
    }

    /** Construye los controles de la pestaña actual según su sección. */
    private void construirContenidoPestana() {
        ModConfig cfg = ModConfig.get();
        int y = 0;
        int centroX = contenidoCentroX;
        int anchoBtn = Math.min(220, panelAncho - 40);
        int alto = ALTO_WIDGET;

        switch (pestanaActual) {
            case GENERAL -> {
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.bubbles_active",
                        () -> cfg.activado, v -> cfg.activado = v);
                y = agregarNumericaBotones(y, centroX, alto, "chatbubbles.config.duration",
                        () -> String.valueOf(cfg.segundosVisible),
                        () -> { if (cfg.segundosVisible > 3) cfg.segundosVisible--; },
                        () -> { if (cfg.segundosVisible < 20) cfg.segundosVisible++; });
                y = agregarNumericaBotones(y, centroX, alto, "chatbubbles.config.max_distance",
                        () -> String.valueOf(cfg.distanciaMaxima),
                        () -> { if (cfg.distanciaMaxima > 8) cfg.distanciaMaxima -= 8; },
                        () -> { if (cfg.distanciaMaxima < 128) cfg.distanciaMaxima += 8; });
                y = agregarNumericaBotones(y, centroX, alto, "chatbubbles.config.max_bubbles",
                        () -> String.valueOf(cfg.maxBurbujasPorJugador),
                        () -> { if (cfg.maxBurbujasPorJugador > 1) cfg.maxBurbujasPorJugador--; },
                        () -> { if (cfg.maxBurbujasPorJugador < 6) cfg.maxBurbujasPorJugador++; });
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.see_through_walls",
                        () -> cfg.verAtravesDeParedes, v -> cfg.verAtravesDeParedes = v);
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.show_own_bubble",
                        () -> cfg.mostrarMiPropiaBurbuja, v -> cfg.mostrarMiPropiaBurbuja = v);
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.pop_sound",
                        () -> cfg.sonidoActivado, v -> cfg.sonidoActivado = v);
                y = agregarNumericaBotones(y, centroX, alto, "chatbubbles.config.sound_volume",
                        () -> String.format("%.2f", cfg.volumenSonido),
                        () -> cfg.volumenSonido = Math.max(0f, cfg.volumenSonido - 0.1f),
                        () -> cfg.volumenSonido = Math.min(1f, cfg.volumenSonido + 0.1f));
            }
            case BURBUJAS -> {
                y = agregarCiclo(y, centroX, anchoBtn, alto, "chatbubbles.config.theme", TEMAS,
                        () -> cfg.tema, ModConfig::aplicarTema);
                y = agregarCiclo(y, centroX, anchoBtn, alto, "chatbubbles.config.bubble_style", ESTILOS,
                        () -> cfg.estiloBurbuja, v -> cfg.estiloBurbuja = v);
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.per_player_colors",
                        () -> cfg.colorPorJugador, v -> cfg.colorPorJugador = v);
                y = agregarNumericaBotones(y, centroX, alto, "chatbubbles.config.darken_background",
                        () -> String.format("%.2f", cfg.oscurecerFondo),
                        () -> cfg.oscurecerFondo = Math.max(0f, cfg.oscurecerFondo - 0.1f),
                        () -> cfg.oscurecerFondo = Math.min(1f, cfg.oscurecerFondo + 0.1f));
                y = agregarNumericaBotones(y, centroX, alto, "chatbubbles.config.background_opacity",
                        () -> String.format("%.2f", cfg.opacidadFondo),
                        () -> cfg.opacidadFondo = Math.max(0f, cfg.opacidadFondo - 0.05f),
                        () -> cfg.opacidadFondo = Math.min(1f, cfg.opacidadFondo + 0.05f));
            }
            case TRADUCCION -> {
                // Ajustes de la traducción (toggle, modo Mostrar, idioma destino)
                // y, debajo, el enlace "Probar traductor" con su URL debajo.
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.auto_translate",
                        () -> cfg.traducir, v -> cfg.traducir = v);
                y = agregarCiclo(y, centroX, anchoBtn, alto, "chatbubbles.config.show", MODOS_MOSTRAR,
                        () -> cfg.mostrar, v -> cfg.mostrar = v);
                y = agregarBotonIdioma(y, centroX, anchoBtn, alto);

                // "Probar traductor" con la URL debajo (estilo publicidad/anuncio).
                // Deja 10 px de hueco blanco entre los ajustes de arriba y esto.
                y += 10;
                y = agregarEtiquetaCentro(y, "chatbubbles.config.probar_translator", COLOR_TEXTO_LINK);
                y = agregarEtiquetaCentro(y, null, COLOR_TEXTO_LINK, URL_FIJA);
            }
            case HISTORIAL -> {
                // Texto explicativo traducible + un único botón que abre el gestor
                // de cuadros guardados.
                y = agregarEtiquetaCentro(y, "chatbubbles.config.history_boxes_hint", COLOR_TEXTO);
                // Pequeño aire extra antes del botón, para que no quede pegado al texto.
                y += 6;
                class_4185 administrar = class_4185.method_46430(
                                class_2561.method_43471("chatbubbles.config.manage_boxes")
                                        .method_27693(" (" + cfg.cuadrosHistorial.size() + ")"),
                                b -> {
                                    if (this.field_22787 != null) {
                                        this.field_22787.method_1507(new PantallaGestionHistorial(this));
                                    }
                                })
                        .method_46434(centroX - anchoBtn / 2, y, anchoBtn, alto)
                        .method_46431();
                this.method_37063(administrar);
                widgetsBase.add(new WidgetBase(administrar, y));
                y += alto + SEPARACION;
            }
            case VOZ -> {
                // Idioma hablado en VC: activar subtítulos + qué idioma se habla.
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.voice_subtitles_on",
                        () -> cfg.subtitulosVozActivado, v -> cfg.subtitulosVozActivado = v);
                y = agregarBotonIdiomaHablado(y, centroX, anchoBtn, alto);
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.subtitles_bubble",
                        () -> cfg.subtitulosEnBurbuja, v -> cfg.subtitulosEnBurbuja = v);
                y = agregarBooleano(y, centroX, anchoBtn, alto, "chatbubbles.config.subtitles_history",
                        () -> cfg.subtitulosEnHistorial, v -> cfg.subtitulosEnHistorial = v);
            }
            case CREDITOS -> {
                // Información + publicidad del traductor: nombre del mod, autor,
                // agradecimiento y el enlace al traductor con su URL debajo.
                y = agregarEtiquetaCentro(y, null, COLOR_TITULO, "ChatBubbles");
                y += 4;
                y = agregarEtiquetaCentro(y, "chatbubbles.config.credits_made_by", COLOR_TEXTO);
                y = agregarEtiquetaCentro(y, null, 0xFFFFD37F, "Equipo Aurora");
                y += 12;
                y = agregarEtiquetaCentro(y, "chatbubbles.config.credits_thanks", COLOR_TEXTO);
                // Espacio (parte en blanco) entre el agradecimiento y el enlace del
                // traductor publicitado de abajo.
                y += 10;
                y = agregarEtiquetaCentro(y, "chatbubbles.config.probar_translator", COLOR_TEXTO_LINK);
                y = agregarEtiquetaCentro(y, null, COLOR_TEXTO_LINK, URL_FIJA);
            }
        }
        // The final y includes the trailing gap of the last control and sets how far the panel can
        // scroll.
        contenidoAlto = y;
        // Helpers place widgets at their base Y, measured from 0 at the top of the content. This
        // call applies the MARGEN_SUPERIOR - scrollY offset. Without it, widgets would sit near
        // the top of the window until the next scroll movement, because render only repositions
        // while scrollY is still moving.
        reposicionarWidgets();
    }

    /** Etiqueta centrada dibujada manualmente. */
    private int agregarEtiquetaCentro(int y, String clave, int color) {
        return agregarEtiquetaCentro(y, clave, color, null);
    }

    /** Etiqueta centrada; si {@code clave} es nula se usa {@code literal} tal cual (sin traducir). */
    private int agregarEtiquetaCentro(int y, String clave, int color, String literal) {
        class_2561 texto = clave != null
                ? class_2561.method_43471(clave)
                : class_2561.method_43470(literal == null ? "" : literal);
        // Plain text rows reuse FilaNumerica with an empty value so render prints only the label.
        // They are not widgets, so they scroll through the render offset rather than
        // reposicionarWidgets. Each row uses 12 px.
        filasNumericas.add(new FilaNumerica(texto, () -> "", y));
        return y + 12;
    }

    /** Toggle booleano; el texto refleja el estado y se actualiza al pulsar. */
    private int agregarBooleano(int y, int centroX, int ancho, int alto, String clave,
                                Supplier<Boolean> leer, Consumer<Boolean> escribir) {
        class_4185 boton = class_4185.method_46430(
                        textoBooleano(clave, leer.get()),
                        b -> {
                            // State is re-read from the config on each click, so the toggle stays
                            // correct even if the value changed elsewhere after the button was
                            // built.
                            boolean nuevo = !leer.get();
                            escribir.accept(nuevo);
                            b.method_25355(textoBooleano(clave, nuevo));
                        })
                .method_46434(centroX - ancho / 2, y, ancho, alto)
                .method_46431();
        this.method_37063(boton);
        widgetsBase.add(new WidgetBase(boton, y));
        return y + alto + SEPARACION;
    }

    /** Control que cicla por una lista: {@code Tema: Retro} -> click -> siguiente. */
    private int agregarCiclo(int y, int centroX, int ancho, int alto, String clave,
                             String[] valores, Supplier<String> leer, Consumer<String> escribir) {
        class_4185 boton = class_4185.method_46430(
                        textoCiclo(clave, leer.get()),
                        b -> {
                            // The current value is read fresh on each click rather than captured
                            // at build time. If it is not in the list (or is null), the index
                            // stays 0 and the result is valores[1]. Example: an unknown theme goes
                            // to "neon", and "claro" wraps around to "oscuro".
                            String siguiente = siguienteValor(valores, leer.get());
                            escribir.accept(siguiente);
                            b.method_25355(textoCiclo(clave, siguiente));
                        })
                .method_46434(centroX - ancho / 2, y, ancho, alto)
                .method_46431();
        this.method_37063(boton);
        widgetsBase.add(new WidgetBase(boton, y));
        return y + alto + SEPARACION;
    }

    /**
     * Botón de "Idioma destino" que muestra el idioma seleccionado con su
     * bandera; al pulsarlo abre la pantalla de selección de idioma.
     */
    private int agregarBotonIdioma(int y, int centroX, int ancho, int alto) {
        class_4185 boton = class_4185.method_46430(
                        textoIdiomaActual(),
                        b -> {
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(new PantallaSeleccionIdioma(this));
                            }
                        })
                .method_46434(centroX - ancho / 2, y, ancho, alto)
                .method_46431();
        this.method_37063(boton);
        widgetsBase.add(new WidgetBase(boton, y));
        // La bandera se dibuja en el borde izquierdo del botón durante el render.
        botonesConBandera.add(new BotonConBandera(boton, () -> ModConfig.get().idiomaDestino));
        return y + alto + SEPARACION;
    }

    /** Texto del botón de idioma: "Idioma destino: Español". */
    private class_2561 textoIdiomaActual() {
        String nombre = Idiomas.nombreDe(ModConfig.get().idiomaDestino);
        return class_2561.method_43471("chatbubbles.config.target_language")
                .method_27693(": ")
                .method_10852(class_2561.method_43470(nombre));
    }

    /**
     * Botón del idioma HABLADO por el usuario (para la transcripción de voz).
     * Al pulsarlo abre la selección de idioma en modo "hablado".
     */
    private int agregarBotonIdiomaHablado(int y, int centroX, int ancho, int alto) {
        class_4185 boton = class_4185.method_46430(
                        textoIdiomaHabladoActual(),
                        b -> {
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(new PantallaSeleccionIdioma(this,
                                        class_2561.method_43471("chatbubbles.config.spoken_language"),
                                        ModConfig.get().idiomaHablado,
                                        null,
                                        codigo -> ModConfig.get().idiomaHablado = codigo));
                            }
                        })
                .method_46434(centroX - ancho / 2, y, ancho, alto)
                .method_46431();
        this.method_37063(boton);
        widgetsBase.add(new WidgetBase(boton, y));
        botonesConBandera.add(new BotonConBandera(boton, () -> ModConfig.get().idiomaHablado));
        return y + alto + SEPARACION;
    }

    /** Texto del botón de idioma hablado: "Idioma hablado: Español". */
    private class_2561 textoIdiomaHabladoActual() {
        String nombre = Idiomas.nombreDe(ModConfig.get().idiomaHablado);
        return class_2561.method_43471("chatbubbles.config.spoken_language")
                .method_27693(": ")
                .method_10852(class_2561.method_43470(nombre));
    }

    /** Control numérico con [-] [+] y etiqueta "Nombre: valor" dibujada encima. */
    private int agregarNumericaBotones(int y, int centroX, int alto, String clave,
                                       Supplier<String> valor, Runnable restar, Runnable sumar) {
        // Label and buttons share base Y. render draws the label 5 px lower, centered between [-]
        // at centroX-100 and [+] at centroX+82. With 18 px each, the row spans exactly 200 px.
        filasNumericas.add(new FilaNumerica(class_2561.method_43471(clave), valor, y));
        int anchoBoton = 18;
        class_4185 menos = class_4185.method_46430(class_2561.method_43470("-"), b -> restar.run())
                .method_46434(centroX - 100, y, anchoBoton, alto).method_46431();
        class_4185 mas = class_4185.method_46430(class_2561.method_43470("+"), b -> sumar.run())
                .method_46434(centroX + 82, y, anchoBoton, alto).method_46431();
        this.method_37063(menos);
        this.method_37063(mas);
        widgetsBase.add(new WidgetBase(menos, y));
        widgetsBase.add(new WidgetBase(mas, y));
        return y + alto + SEPARACION;
    }

    private class_2561 textoBooleano(String clave, boolean valor) {
        return class_2561.method_43471(clave)
                .method_27693(": ")
                .method_10852(class_2561.method_43471(valor ? "options.on" : "options.off"));
    }

    private class_2561 textoCiclo(String clave, String valor) {
        return class_2561.method_43471(clave)
                .method_27693(": ")
                .method_10852(class_2561.method_43470(valor));
    }

    /** Devuelve el siguiente valor en {@code valores} respecto a {@code actual} (circular). */
    private String siguienteValor(String[] valores, String actual) {
        int indice = 0;
        for (int i = 0; i < valores.length; i++) {
            if (valores[i].equals(actual)) {
                indice = i;
                break;
            }
        }
        return valores[(indice + 1) % valores.length];
    }

    /** Alto visible del área de contenido (entre el título y el botón inferior). */
    private int getViewportAlto() {
        return this.field_22790 - MARGEN_SUPERIOR - MARGEN_INFERIOR;
    }

    private int getScrollMax() {
        return Math.max(0, contenidoAlto - getViewportAlto());
    }

    private void reposicionarWidgets() {
        // Example: with scrollY 40.6 the offset is 34 - 40 = -6, so a widget with base 0 is drawn
        // at -6 and clipped by the panel.
        int desplazamiento = MARGEN_SUPERIOR - (int) scrollY;
        for (WidgetBase wb : widgetsBase) {
            wb.widget().method_46419(wb.baseY() + desplazamiento);
        }
    }

    private void guardarYCerrar() {
        ModConfig cfg = ModConfig.get();

        // La URL del traductor es FIJA; se vuelve a fijar antes de guardar.
        cfg.urlWebTraductor = URL_FIJA;

        ModConfig.guardar();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(pantallaAnterior);
        }
    }

    /** Aplica la opacidad global (fundido) al argb dado. */
    private int conAlpha(int color, float alpha) {
        // Only the alpha channel is scaled, truncated by the int cast, and RGB is kept. Example:
        // overlay alpha 0xE0 (224) at 0.5 becomes 112 (0x70).
        int canal = (int) (((color >> 24) & 0xFF) * alpha);
        return (canal << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fundido de entrada: sube por fotograma (suave y a prueba de tirones) hasta 1.
        if (alphaMenu < 1f) {
            // The step is per frame, not per unit of time. The fade therefore finishes sooner at
            // higher frame rates, in about ten frames from 0.
            alphaMenu = Math.min(1f, alphaMenu + VELOCIDAD_FADE);
        }
        // Al llegar al 70 % del fundido se agregan TODOS los controles de la pestaña de golpe.
        if (!widgetsAgregados && alphaMenu >= 0.70f) {
            widgetsAgregados = true;
            construirContenidoPestana();
            actualizarResaltadoPestanas();
        }

        // Draw order matters: the overlay is painted over the standard background and everything
        // else goes on top of both.
        this.method_25420(context);
        context.method_25294(0, 0, this.field_22789, this.field_22790, conAlpha(COLOR_FONDO_OVERLAY, alphaMenu));

        // Avanzar el scroll suave hacia el objetivo (interpolación exponencial por
        // frame): da el efecto "deslizado" sin retrasarse detrás de la rueda.
        if (Math.abs(scrollY - scrollObjetivo) > 0.5) {
            // Each frame closes 25 % of the remaining gap. A gap of 100 px becomes 75, then 56.25,
            // and so on, and it snaps exactly once it is within 0.5 px.
            scrollY += (scrollObjetivo - scrollY) * 0.25;
            reposicionarWidgets();
        } else {
            scrollY = scrollObjetivo;
        }
        // This is computed after the scroll update, so the labels drawn below use the same offset
        // as the widgets that were just repositioned.
        int desplazamiento = MARGEN_SUPERIOR - (int) scrollY;
        int viewportAlto = getViewportAlto();
        int scrollMax = getScrollMax();

        // Fondo de la barra lateral y panel de contenido a su derecha, con altura
        // acotada entre el título y el botón fijo (todo con la opacidad del frame).
        context.method_25294(12, MARGEN_SUPERIOR - 2, 124, this.field_22790 - MARGEN_INFERIOR + 30, conAlpha(COLOR_SIDEBAR, alphaMenu));
        context.method_25294(panelX, MARGEN_SUPERIOR, panelX + panelAncho, MARGEN_SUPERIOR + viewportAlto, conAlpha(COLOR_PANEL, alphaMenu));
        context.method_25294(panelX, MARGEN_SUPERIOR, panelX + panelAncho, MARGEN_SUPERIOR + 1, conAlpha(COLOR_PANEL_BORDE, alphaMenu));
        context.method_25294(panelX, MARGEN_SUPERIOR + viewportAlto - 1, panelX + panelAncho, MARGEN_SUPERIOR + viewportAlto, conAlpha(COLOR_PANEL_BORDE, alphaMenu));
        context.method_25294(panelX, MARGEN_SUPERIOR, panelX + 1, MARGEN_SUPERIOR + viewportAlto, conAlpha(COLOR_PANEL_BORDE, alphaMenu));
        context.method_25294(panelX + panelAncho - 1, MARGEN_SUPERIOR, panelX + panelAncho, MARGEN_SUPERIOR + viewportAlto, conAlpha(COLOR_PANEL_BORDE, alphaMenu));

        // Título
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, conAlpha(COLOR_TITULO, alphaMenu));

        // Recorte del panel para el contenido desplazable
        context.method_44379(panelX, MARGEN_SUPERIOR, panelX + panelAncho, MARGEN_SUPERIOR + viewportAlto);

        // Etiquetas "Nombre: valor" de los controles numéricos
        for (FilaNumerica fila : filasNumericas) {
            // The value suppliers run every frame, so "Label: value" updates as soon as [-] or [+]
            // is pressed. The numeric buttons never need relabeling. An empty suffix draws the
            // label alone, which is how plain text rows are shown.
            String sufijo = fila.valor().get();
            class_2561 texto = sufijo.isEmpty()
                    ? fila.etiqueta()
                    : fila.etiqueta().method_27661().method_27693(": ").method_10852(class_2561.method_43470(sufijo));
            // Shifting text 5 px down roughly centers it in the 18 px row of its controls.
            context.method_27534(this.field_22793, texto, contenidoCentroX,
                    fila.baseY() + desplazamiento + 5, conAlpha(COLOR_TEXTO, alphaMenu));
        }

        // Controles con scroll, dibujados dentro del recorte del panel.
        for (WidgetBase wb : widgetsBase) {
            // This render never calls the superclass render, so every widget is drawn by hand.
            // Content widgets are drawn inside the panel clip, and the sidebar and close button
            // after it. Any widget added without also being drawn here stays invisible.
            wb.widget().method_25394(context, mouseX, mouseY, delta);
        }

        // Banderas a la izquierda del texto en los botones de idioma (destino y hablado).
        for (BotonConBandera bcb : botonesConBandera) {
            class_4185 b = bcb.boton();
            int bx = b.method_46426() + 6;
            // The 12x8 flag is centered vertically. On an 18 px button it sits 5 px below the top,
            // 6 px in from the left edge.
            int by = b.method_46427() + (b.method_25364() - 8) / 2;
            context.method_25290(Idiomas.rutaBandera(bcb.codigoIdioma().get()),
                    bx, by, 0f, 0f, 12, 8, 12, 8);
        }

        // Fin del recorte: a partir de acá el contenido fijo (sidebar y botón).
        context.method_44380();

        // Botón fijo y barra lateral (por encima de todo, sin desplazar)
        for (class_4185 boton : botonesPestana) {
            boton.method_25394(context, mouseX, mouseY, delta);
        }
        if (this.botonCerrar != null) {
            this.botonCerrar.method_25394(context, mouseX, mouseY, delta);
        }

        // Barra de scroll (manual, visible solo si hay contenido que desplazar)
        if (scrollMax > 0) {
            int barraX = panelX + panelAncho - ANCHO_BARRA - 2;
            // Thumb height is proportional to the visible share of content, with a minimum of 20
            // px. Example: viewport 200 and content 400 give 100. contenidoAlto is always positive
            // here because scrollMax > 0.
            int barraAlto = Math.max(20, (int) ((float) viewportAlto / contenidoAlto * viewportAlto));
            // Example: scrollMax 200, scrollY 100, and a free track of 100 px place the thumb at
            // 34 + 50.
            int barraY = MARGEN_SUPERIOR + (int) ((float) scrollY / scrollMax * (viewportAlto - barraAlto));
            context.method_25294(barraX, MARGEN_SUPERIOR, barraX + ANCHO_BARRA, MARGEN_SUPERIOR + viewportAlto, conAlpha(0x60000000, alphaMenu));
            context.method_25294(barraX, barraY, barraX + ANCHO_BARRA, barraY + barraAlto, conAlpha(0xFFAAAAAA, alphaMenu));
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Only scrolls when the pointer is at or right of the panel, so the wheel over the sidebar
        // goes to the superclass. Each unit moves the target 20 px, with a positive amount
        // scrolling up, clamped to 0..scrollMax.
        if (getScrollMax() > 0 && mouseX >= panelX) {
            // Paso de rueda GRANDE, sobre el objetivo; el render interpola suave
            // hacia él para que se sienta más fluido.
            scrollObjetivo = Math.max(0, Math.min(getScrollMax(), scrollObjetivo - amount * 20));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Content widgets scrolled past the panel are clipped, so a click above or below the panel
        // does not reach them.
        if (mouseX >= panelX && (mouseY < MARGEN_SUPERIOR || mouseY >= MARGEN_SUPERIOR + getViewportAlto())) return false;
        // A click on the track only starts dragging. The position changes on the first drag event,
        // not on the click.
        if (button == 0 && getScrollMax() > 0) {
            int barraX = panelX + panelAncho - ANCHO_BARRA - 2;
            if (mouseX >= barraX && mouseX <= barraX + ANCHO_BARRA
                    && mouseY >= MARGEN_SUPERIOR && mouseY <= MARGEN_SUPERIOR + getViewportAlto()) {
                arrastrandoBarra = true;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (arrastrandoBarra && getScrollMax() > 0) {
            int viewportAlto = getViewportAlto();
            // Mouse Y is mapped linearly over the whole viewport: the top gives 0 and the bottom
            // gives scrollMax. Positions outside the viewport are clamped, and the grab point
            // inside the thumb is not taken into account.
            double proporcion = (mouseY - MARGEN_SUPERIOR) / viewportAlto;
            // La barra fija el objetivo; el render lo persigue con interpolación.
            scrollObjetivo = Math.max(0, Math.min(getScrollMax(), proporcion * getScrollMax()));
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release ends a drag, so a drag cannot stay stuck if a different button is
        // released.
        arrastrandoBarra = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Closing by this route also saves and returns to pantallaAnterior, the same as the
        // "Guardar y cerrar" button.
        guardarYCerrar();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
