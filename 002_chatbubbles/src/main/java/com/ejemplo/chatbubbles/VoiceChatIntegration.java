package com.ejemplo.chatbubbles;

import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.opus.OpusDecoder;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Punto de entrada de Simple Voice Chat.
 * Recibe los paquetes de audio del micrófono y los manda a SubtitulosVoz para transcribirlos.
 */
public class VoiceChatIntegration implements VoicechatPlugin {

    /** API de Simple Voice Chat, recibida al inicializarse. Null hasta entonces. */
    private VoicechatApi api;

    /**
     * Un decodificador Opus propio por cada jugador. Opus es un códec "con memoria":
     * mantiene el estado entre paquetes.
     * Por eso cada jugador necesita su propio decodificador (si usáramos uno solo y mezcláramos
     * paquetes de varios jugadores, el estado se corrompería y el audio sonaría degradado).
     */
    private final Map<UUID, OpusDecoder> decoders = new ConcurrentHashMap<>();

    /**
     * Ventana de tiempo para no inundar el log.
     *
     * Este evento llega muchisimas veces por segundo mientras alguien habla.
     * Cada una de estas marcas guarda la ultima vez que se imprimio un tipo distinto de diagnostico,
     * y solo permite una impresion por ventana de 5 segundos.
     */
    private static final long VENTANA_LOG_MS = 5000;
    /** Ultima vez que se registro el evento crudo (confirmacion de que SVC nos llama). */
    private static volatile long ultimoLogEventoCrudoMs = 0;
    /** Ultima vez que se registro un paquete procesado (confirmacion de que decodificamos audio). */
    private static volatile long ultimoLogPaqueteMs = 0;
    /** Ultima vez que se registro el aviso de subtitulos desactivados (para no spamear la consola). */
    private static volatile long ultimoLogDesactivadoMs = 0;

    @Override
    public String getPluginId() {
        // Identificador único de nuestro "complemento" dentro de Simple Voice Chat.
        return "chatbubbles";
    }

    @Override
    public void initialize(VoicechatApi api) {
        this.api = api;
        // DIAGNOSTICO (confirma si Simple Voice Chat encuentra y carga este complemento).
        ChatBubblesMod.LOGGER.info("[ChatBubbles] VoiceChatIntegration.initialize() recibido de Simple Voice Chat.");
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        // Escuchamos este evento SOLO en el cliente; en el servidor no se registra nada de audio.
        //
        // net.fabricmc.loader.api.FabricLoader indica si estamos del lado del cliente.
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) {
            ChatBubblesMod.LOGGER.info("[ChatBubbles] VoiceChatIntegration cargado en el servidor: no se registra nada de audio (correcto).");
            // On the server the listener is never registered, so alRecibirAudio never runs and the
            // decoder map stays empty.
            return;
        }
        registration.registerEvent(MicrophonePacketEvent.class, this::alRecibirAudio);
        ChatBubblesMod.LOGGER.info("[ChatBubbles] VoiceChatIntegration: suscrito al evento de microfono (cliente), esperando audio...");
    }

    /**
     * Se ejecuta cada vez que llega un paquete de audio del micrófono de algún jugador.
     *
     * Flujo: paquete Opus (comprimido) -> PCM (sin comprimir) -> se envía
     * a SubtitulosVoz para ser transcrito.
     */
    private void alRecibirAudio(MicrophonePacketEvent event) {
        // DIAGNOSTICO (confirma que SVC nos esta llamando). Imprime maximo 1 vez
        // cada 5 segundos mientras alguien siga hablando, sin importar cuantos paquetes lleguen.
        long ahora = System.currentTimeMillis();
        // Every stamp starts at 0, so the first packet always logs. With a last log at 8000 ms and
        // a packet at 12000 ms, the gap is 4000, which is not over 5000, so nothing is printed.
        // Each of the three stamps has its own 5 s window.
        if (ahora - ultimoLogEventoCrudoMs > VENTANA_LOG_MS) {
            ultimoLogEventoCrudoMs = ahora;
            ChatBubblesMod.LOGGER.info("[ChatBubbles] DIAGNOSTICO: evento de microfono crudo de Simple Voice Chat llegando a nuestro plugin (se repite mientras hables, max. 1 vez cada {} ms).", VENTANA_LOG_MS);
        }
        // The catch covers decoding and the hand-off to SubtitulosVoz, so any exception loses only
        // the current packet.
        try {
            // Si el jugador apago los subtitulos de voz desde el menu del mod, no hacemos ni el
            // trabajo de decodificar ni mandamos audio al reconocimiento.
            if (!ModConfig.get().subtitulosVozActivado || api == null) {
                // DIAGNOSTICO (por que no sale texto): si ESTO se imprime, el audio esta llegando
                // pero los subtitulos estan apagados. Se limita a 1 aviso cada 5 segundos para no
                // llenar la consola de mensajes.
                if (ahora - ultimoLogDesactivadoMs > VENTANA_LOG_MS) {
                    ultimoLogDesactivadoMs = ahora;
                    ChatBubblesMod.LOGGER.info("[ChatBubbles] Esta llegando audio de Simple Voice Chat, pero los subtitulos de voz estan DESACTIVADOS en el menu del mod.");
                }
                // Returning here, before the map lookup, means that while subtitles are off no new
                // decoders are created. Decoders already in the map are kept.
                return;
            }

            // UUID del jugador dueño del micrófono (sirve para mantener un
            // decodificador Opus aparte para cada jugador).
            UUID jugador = obtenerUuidDelEmisor(event);
            // Bytes del audio en formato Opus (comprimido).
            byte[] opus = event.getPacket().getOpusEncodedData();
            // Packets are dropped before the decoder lookup, so a sender with no UUID or an empty
            // payload never causes a decoder to be created.
            if (jugador == null || opus == null || opus.length == 0) return;

            // Each player UUID gets exactly one decoder, and it is reused for every later packet
            // so the Opus state stays per speaker. If createDecoder returns null,
            // ConcurrentHashMap stores no entry, so the next packet tries to create one again.
            OpusDecoder decoder = decoders.computeIfAbsent(jugador, id -> api.createDecoder());
            if (decoder == null || decoder.isClosed()) return;

            // Descomprimir Opus -> PCM (formato sin comprimir), se usa para el
            // reconocimiento de voz.
            short[] pcm = decoder.decode(opus);

            // DIAGNOSTICO (confirma que logramos decodificar y se lo enviamos al reconocedor). El
            // mensaje de arriba dice que nos "llamaron", este confirma que el paso siguiente
            // (decode) TAMBIEN funciono. Max. 1 vez cada 5 segundos.
            if (ahora - ultimoLogPaqueteMs > VENTANA_LOG_MS) {
                ultimoLogPaqueteMs = ahora;
                ChatBubblesMod.LOGGER.info("[ChatBubbles] Recibiendo audio de {} y mandandolo al reconocedor de voz.", jugador);
            }

            // PCM is passed together with the same UUID that keys the decoder, so each speaker's
            // audio stays separate downstream.
            SubtitulosVoz.recibirAudio(jugador, pcm);
        } catch (Exception e) {
            // Un fallo al decodificar un solo paquete no debe tirar abajo nada más; simplemente
            // descartamos ese paquete.
            ChatBubblesMod.LOGGER.warn("[ChatBubbles] Error leyendo audio de Simple Voice Chat: {}", e.toString());
        }
    }

    /**
     * El evento de Simple Voice Chat nos da la "conexión" de voz del jugador que emite el audio.
     * De ahí se saca el jugador (de ahí el UUID).
     */
    private UUID obtenerUuidDelEmisor(MicrophonePacketEvent event) {
        VoicechatConnection conexion = event.getSenderConnection();
        // If getPlayer() returns null, the NullPointerException is caught in alRecibirAudio and
        // that packet is dropped.
        return conexion != null ? conexion.getPlayer().getUuid() : null;
    }
}
