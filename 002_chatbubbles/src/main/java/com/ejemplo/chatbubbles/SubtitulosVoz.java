package com.ejemplo.chatbubbles;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import edu.cmu.sphinx.api.Configuration;
import edu.cmu.sphinx.api.SpeechResult;
import edu.cmu.sphinx.api.StreamSpeechRecognizer;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Subtítulos de voz: junta el audio (PCM 48 kHz) de cada jugador por separado y, cuando deja de
 * hablar, lo transcribe con Sphinx4 y lo manda al historial.
 */
public class SubtitulosVoz {

    private static final int MUESTREO = 48000;
    /** Sin paquetes de un jugador durante este tiempo = terminó la frase. */
    private static final long SILENCIO_MS = 500;
    /** Una frase nunca pasa de ~15 s: si llega a eso se transcribe ya. */
    private static final int MAXIMO_MUESTRAS = MUESTREO * 15;

    private static final String MODELO = "resource:/edu/cmu/sphinx/models/en-us/";

    /** Audio pendiente de cada jugador. Se sincroniza sobre el propio mapa. */
    private static final Map<UUID, Frase> FRASES = new HashMap<>();

    /**
     * Un solo hilo (daemon) revisa los silencios y hace el reconocimiento, fuera del hilo del juego.
     * Así el reconocedor solo se usa desde aquí y las frases se transcriben de una en una.
     */
    private static final ScheduledExecutorService HILO = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "chatbubbles-subtitulos");
        t.setDaemon(true);
        return t;
    });

    /** Se carga la primera vez que hace falta (tarda unos segundos) y se reutiliza. */
    private static StreamSpeechRecognizer reconocedor;

    /**
     * Loggers de Sphinx4 (java.util.logging), guardados aquí para que su nivel no se pierda.
     * Sphinx escribe cientos de líneas por frase; al reconocedor ya cargado solo le dejamos los errores.
     */
    private static final Logger[] LOGS_SPHINX = {Logger.getLogger("default.config"), Logger.getLogger("edu.cmu.sphinx")};

    static {
        HILO.scheduleWithFixedDelay(SubtitulosVoz::cerrarFrasesEnSilencio, 100, 100, TimeUnit.MILLISECONDS);
    }

    private static class Frase {
        short[] muestras = new short[MUESTREO];
        int largo;
        long ultimoPaqueteMs;
    }

    /** Audio de un paquete de voz (PCM 16 bits, 48 kHz, mono) de un jugador. */
    public static void recibirAudio(UUID jugador, short[] pcm) {
        if (jugador == null || pcm == null || pcm.length == 0) return;
        short[] completa = null;
        synchronized (FRASES) {
            Frase f = FRASES.computeIfAbsent(jugador, id -> new Frase());
            if (f.largo + pcm.length > f.muestras.length) {
                f.muestras = Arrays.copyOf(f.muestras, Math.max(f.muestras.length * 2, f.largo + pcm.length));
            }
            System.arraycopy(pcm, 0, f.muestras, f.largo, pcm.length);
            f.largo += pcm.length;
            f.ultimoPaqueteMs = System.currentTimeMillis();
            // Frase demasiado larga: se transcribe lo que hay y el jugador empieza una nueva.
            if (f.largo >= MAXIMO_MUESTRAS) {
                FRASES.remove(jugador);
                completa = Arrays.copyOf(f.muestras, f.largo);
            }
        }
        if (completa != null) {
            short[] audio = completa;
            HILO.execute(() -> transcribir(jugador, audio));
        }
    }

    // Cierra (y transcribe) las frases de quien lleva medio segundo sin mandar audio.
    private static void cerrarFrasesEnSilencio() {
        long ahora = System.currentTimeMillis();
        Map<UUID, short[]> cerradas = new HashMap<>();
        synchronized (FRASES) {
            Iterator<Map.Entry<UUID, Frase>> it = FRASES.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Frase> e = it.next();
                if (ahora - e.getValue().ultimoPaqueteMs < SILENCIO_MS) continue;
                cerradas.put(e.getKey(), Arrays.copyOf(e.getValue().muestras, e.getValue().largo));
                it.remove();
            }
        }
        cerradas.forEach(SubtitulosVoz::transcribir);
    }

    // Solo se llama desde HILO.
    private static void transcribir(UUID jugador, short[] pcm48) {
        String texto;
        try {
            if (reconocedor == null) {
                Configuration config = new Configuration();
                config.setAcousticModelPath(MODELO + "en-us");
                config.setDictionaryPath(MODELO + "cmudict-en-us.dict");
                config.setLanguageModelPath(MODELO + "en-us.lm.bin");
                reconocedor = new StreamSpeechRecognizer(config);
                // Después de crearlo: al crearse, Sphinx vuelve a poner su propio nivel.
                for (Logger log : LOGS_SPHINX) log.setLevel(Level.SEVERE);
                ChatBubblesMod.LOGGER.info("[ChatBubbles] Reconocedor de voz (Sphinx4, en-us) cargado.");
            }
            reconocedor.startRecognition(new ByteArrayInputStream(a16kHz(pcm48)));
            StringBuilder sb = new StringBuilder();
            try {
                SpeechResult r;
                while ((r = reconocedor.getResult()) != null) {
                    sb.append(' ').append(r.getHypothesis());
                }
            } finally {
                reconocedor.stopRecognition();
            }
            texto = sb.toString().trim().replaceAll("\\s+", " ");
        } catch (Exception e) {
            // Se atrapa aquí para que el hilo siga revisando silencios.
            ChatBubblesMod.LOGGER.warn("[ChatBubbles] Error en el reconocimiento de voz: {}", e.toString());
            return;
        }
        String nombre = nombreDe(jugador);
        if (texto.isEmpty()) {
            ChatBubblesMod.LOGGER.info("[ChatBubbles] Sin palabras reconocidas en el audio de {}.", nombre);
            return;
        }
        ChatBubblesMod.LOGGER.info("[ChatBubbles] Voz de {}: \"{}\"", nombre, texto);
        ModConfig config = ModConfig.get();
        if (config.subtitulosEnHistorial) {
            HistorialGlobal.agregarConOrigen(nombre, texto, config.idiomaHablado);
        }
    }

    /**
     * 48 kHz -> 16 kHz (lo que espera el modelo en-us): la media de cada 3 muestras, que además
     * hace de filtro paso bajo sencillo. Sale en bytes PCM 16 bits little-endian.
     */
    private static byte[] a16kHz(short[] pcm48) {
        byte[] salida = new byte[pcm48.length / 3 * 2];
        for (int i = 0, j = 0; j < salida.length; i += 3, j += 2) {
            int media = (pcm48[i] + pcm48[i + 1] + pcm48[i + 2]) / 3;
            salida[j] = (byte) media;
            salida[j + 1] = (byte) (media >> 8);
        }
        return salida;
    }

    // Nombre del jugador en el mundo del cliente, o el texto del UUID si no está.
    private static String nombreDe(UUID uuid) {
        class_310 cliente = class_310.method_1551();
        class_638 mundo = cliente != null ? cliente.field_1687 : null;
        class_1657 jugador = mundo != null ? mundo.method_18470(uuid) : null;
        return jugador != null ? jugador.method_5477().getString() : uuid.toString();
    }
}
