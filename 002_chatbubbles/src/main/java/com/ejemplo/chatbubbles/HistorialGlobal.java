package com.ejemplo.chatbubbles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Historial GLOBAL de todos los mensajes.
 * - Se guarda en el ORIGINAL, junto con su idioma de origen.
 * - Cada cuadro traduce solo desde ese idioma original hacia su propio idioma.
 */
public class HistorialGlobal {

    /**
     * Upper bound on stored entries. When it is exceeded, the oldest entries are dropped first,
     * whatever each box's maxMensajes is.
     */
    private static final int MAXIMO_GLOBAL = 500;

    public static class Entrada {
        public final String jugador;
        public final String original;
        public final String idiomaOrigen;
        public final long tiempo;
        // idioma destino -> traducción ya lista. ConcurrentHashMap porque la
        // escribe el callback de la traducción asíncrona y la lee el render a la vez.
        public final Map<String, String> traducciones = new ConcurrentHashMap<>();

        Entrada(String jugador, String original, String idiomaOrigen) {
            this.jugador = jugador;
            this.original = original;
            // A null or blank origin is stored as "auto", so idiomaOrigen is never null.
            this.idiomaOrigen = (idiomaOrigen == null || idiomaOrigen.isBlank()) ? "auto" : idiomaOrigen;
            this.tiempo = System.currentTimeMillis();
        }
    }

    // SINCRONIZADA: se accede desde varios hilos (chat y render).
    public static final List<Entrada> ENTRADAS = new ArrayList<>();

    // Ruta con idioma origen desconocido.
    public static void agregar(String jugador, String original, String traduccionYaLista) {
        Entrada e = agregarEntrada(jugador, original, "auto");
        // Si ya viene con traducción, la guardamos al menos para el idioma configurado.
        if (traduccionYaLista != null && !traduccionYaLista.isBlank()) {
            // The key is lowercased like the keys in asegurarTraduccion, so boxes using the
            // configured language find it and send no request.
            e.traducciones.put(ModConfig.get().idiomaDestino.toLowerCase(), traduccionYaLista);
        }
        pedirTraduccionesParaCuadrosActivos(e);
    }

    // Ruta principal: el original del chat con su idioma origen conocido.
    public static Entrada agregarConOrigen(String jugador, String original, String idiomaOrigen) {
        Entrada e = agregarEntrada(jugador, original, idiomaOrigen);
        pedirTraduccionesParaCuadrosActivos(e);
        return e;
    }

    private static Entrada agregarEntrada(String jugador, String original, String idiomaOrigen) {
        Entrada e = new Entrada(jugador, original, idiomaOrigen);
        // Trimming happens under the same lock as the add, so a reader holding the lock never sees
        // more than MAXIMO_GLOBAL entries.
        synchronized (ENTRADAS) {
            ENTRADAS.add(e);
            while (ENTRADAS.size() > MAXIMO_GLOBAL) ENTRADAS.remove(0);
        }
        return e;
    }

    private static void pedirTraduccionesParaCuadrosActivos(Entrada e) {
        for (CuadroHistorial cuadro : ModConfig.get().cuadrosHistorial) {
            if (!cuadro.activado) continue;
            asegurarTraduccion(e, cuadro.idioma);
        }
    }

    // Pide (una sola vez por par) la traducción de la entrada al idioma dado.
    // El cache por clave hace que muchos cuadros con el mismo idioma compartan
    // el mismo resultado y no envíen peticiones repetidas.
    public static void asegurarTraduccion(Entrada e, String idiomaDestino) {
        if (idiomaDestino == null || idiomaDestino.isBlank()) return;
        String clave = idiomaDestino.toLowerCase();
        if (e.traducciones.containsKey(clave)) return;
        // If origin and target are the same language, the original is cached as the "translation"
        // and nothing is sent.
        if (Translator.mismoIdioma(e.idiomaOrigen, idiomaDestino)) {
            e.traducciones.put(clave, e.original);
            return;
        }
        // The key stays absent until the callback stores the result, and the original is shown
        // meanwhile.
        Translator.traducirAsync(e.original, e.idiomaOrigen, idiomaDestino,
                traduccion -> e.traducciones.put(clave, traduccion));
    }

    // Devuelve lo que este cuadro debe mostrar: su traducción si ya está, o el
    // original mientras llega (y la pide si faltaba).
    private static String traduccionPara(Entrada e, CuadroHistorial cuadro) {
        // cuadro.idioma must not be null here, because toLowerCase is called on it directly.
        String clave = cuadro.idioma.toLowerCase();
        String t = e.traducciones.get(clave);
        if (t != null) return t;
        asegurarTraduccion(e, cuadro.idioma);
        return e.original;
    }

    public static void limpiar() {
        synchronized (ENTRADAS) { ENTRADAS.clear(); }
        // Clearing scroll makes every box start again from its default: the bottom if autoScroll
        // is on, otherwise the top.
        SCROLL_POR_CUADRO.clear();
    }

    // ---------- Dibujado ----------

    // Scroll POR CUADRO: cada cuadro recuerda su propia posición. Clave = id del cuadro.
    private static final Map<String, Integer> SCROLL_POR_CUADRO = new ConcurrentHashMap<>();

    public static void scroll(CuadroHistorial cuadro, int delta, int visibles) {
        int total;
        // Counted over the box's maxMensajes window, the same entries that dibujarCaja shows.
        synchronized (ENTRADAS) { total = Math.min(ENTRADAS.size(), Math.max(1, cuadro.maxMensajes)); }
        int maximo = Math.max(0, total - visibles);
        // The sentinel Integer.MAX_VALUE (following the bottom) counts as the last position, so
        // adding delta cannot overflow. For example, total 30 and visibles 10 allow 0..20.
        int actual = Math.min(SCROLL_POR_CUADRO.getOrDefault(cuadro.id, 0), maximo);
        int nuevo = Math.max(0, Math.min(maximo, actual + delta));
        SCROLL_POR_CUADRO.put(cuadro.id, nuevo);
    }

    public static void dibujarTodos(class_332 context) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn while either is null.
        if (mc == null || mc.field_1772 == null) return;

        for (CuadroHistorial cuadro : ModConfig.get().cuadrosHistorial) {
            if (!cuadro.activado) continue;
            // posX and posY are fractions of the returned dimensions. For example, 0.02 × 960 =
            // 19.2, which truncates to x = 19.
            int x = (int) (mc.method_22683().method_4486() * cuadro.posX);
            int y = (int) (mc.method_22683().method_4502() * cuadro.posY);
            dibujarCaja(context, cuadro, x, y, cuadro.ancho, cuadro.alto, false);
        }
    }

    // Vista previa dentro de la pantalla de configuración, en coordenadas
    // absolutas en vez de posX/posY relativos.
    public static void dibujarVistaPrevia(class_332 context, CuadroHistorial cuadro, int x, int y, int ancho, int alto) {
        dibujarCaja(context, cuadro, x, y, ancho, alto, true);
    }

    private static void dibujarCaja(class_332 context, CuadroHistorial cuadro, int x, int y, int ancho, int alto, boolean vistaPrevia) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1772 == null) return;

        // Opacity is clamped to 0..1 and becomes the alpha byte over black. For example, 0.78 ×
        // 255 = 198.9, which rounds to 199.
        int alfaFondo = Math.round(Math.max(0f, Math.min(1f, cuadro.opacidadFondo)) * 255f);
        int fondo = (alfaFondo << 24);
        int borde = 0xFF2A2A38;

        context.method_25294(x, y, x + ancho, y + alto, fondo);
        // The four one-pixel strips drawn next form the frame over the background.
        context.method_25294(x, y, x + ancho, y + 1, borde);
        context.method_25294(x, y + alto - 1, x + ancho, y + alto, borde);
        context.method_25294(x, y, x + 1, y + alto, borde);
        context.method_25294(x + ancho - 1, y, x + ancho, y + alto, borde);

        String etiquetaIdioma = " [" + cuadro.idioma.toUpperCase() + "]";
        context.method_27535(mc.field_1772,
                class_2561.method_43470(cuadro.nombre).method_27695(class_124.field_1075, class_124.field_1067)
                        .method_10852(class_2561.method_43470(etiquetaIdioma).method_27692(class_124.field_1080)),
                x + 6, y + 4, 0xFF7FD4FF);

        int yInicio = y + 18;
        // The title takes 18 px, the footer 12 px, and each line 12 px. With alto 220: 220 − 12 −
        // 18 = 190 px, so 15 lines. At least one line is always shown.
        int altoDisponible = (y + alto - 12) - yInicio;
        int visibles = Math.max(1, altoDisponible / 12);

        // Snapshot rápida para no iterar sobre la lista en vivo mientras llega chat.
        List<Entrada> copia;
        synchronized (ENTRADAS) { copia = new ArrayList<>(ENTRADAS); }

        if (copia.isEmpty()) {
            if (vistaPrevia) {
                context.method_27535(mc.field_1772, class_2561.method_43471("chatbubbles.config.history_edit_empty").method_27692(class_124.field_1080), x + 6, yInicio, 0x999999);
            }
            return;
        }

        // Only the last maxMensajes entries are shown, and at least 1. For example, 500 entries
        // with max 50 gives desde = 450.
        int desde = Math.max(0, copia.size() - Math.max(1, cuadro.maxMensajes));
        List<Entrada> visiblesTotales = copia.subList(desde, copia.size());
        // Integer.MAX_VALUE means "follow the bottom". A box with no stored position starts there
        // when autoScroll is on, otherwise at the top.
        int scroll = SCROLL_POR_CUADRO.getOrDefault(cuadro.id, cuadro.autoScroll ? Integer.MAX_VALUE : 0);
        if (scroll == Integer.MAX_VALUE || scroll >= Math.max(0, visiblesTotales.size() - visibles)) {
            scroll = Math.max(0, visiblesTotales.size() - visibles);
            // With autoScroll on, scrolling to or past the end stores the sentinel again, so the
            // box keeps following new messages.
            if (cuadro.autoScroll) SCROLL_POR_CUADRO.put(cuadro.id, Integer.MAX_VALUE);
        }

        // Recorte simple por caracteres (en vez de width real).
        // Dibujamos SOLO el scroll actual; si hay más, mostramos un pie
        // para que el usuario sepa que puede desplazarse y ver el resto.
        int anchoUtilCaracteres = Math.max(10, (ancho - 12) / 5);
        int yTexto = yInicio;
        int fin = Math.min(visiblesTotales.size(), scroll + visibles);
        for (int i = scroll; i < fin; i++) {
            Entrada e = visiblesTotales.get(i);
            String traduccion = traduccionPara(e, cuadro);
            String linea = e.jugador + ": " + traduccion;
            if (linea.length() > anchoUtilCaracteres) {
                linea = linea.substring(0, anchoUtilCaracteres) + "…";
            }
            context.method_27535(mc.field_1772, class_2561.method_43470(linea), x + 6, yTexto, 0xE4E9F2);
            yTexto += 12;
        }

        if (visiblesTotales.size() > visibles) {
            // The range is 1-based, e.g. "6–20 / 50".
            String scrollTxt = (scroll + 1) + "–" + fin + " / " + visiblesTotales.size();
            context.method_27535(mc.field_1772, class_2561.method_43470(scrollTxt), x + 6, y + alto - 12, 0x888888);
        }
    }
}
