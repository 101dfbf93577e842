// Stand-in for Simple Voice Chat itself, stubs/: see the README. Loads the voice chat plugins as
// Simple Voice Chat does (initialize, then registerEvents), gives them Opus decoders (Concentus,
// 48 kHz mono) and turns a WAV into the microphone packets of one player.
package simulado;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.opus.OpusDecoder;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;
import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

public class VozSimulada {
    public static final int MUESTREO = 48000;
    /** 20 ms at 48 kHz. */
    public static final int MUESTRAS_POR_TRAMA = 960;

    private static final List<Consumer<MicrophonePacketEvent>> OYENTES = new CopyOnWriteArrayList<>();

    private static final VoicechatApi API = () -> new Decodificador();

    private static final EventRegistration REGISTRO = new EventRegistration() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> void registerEvent(Class<T> clase, Consumer<T> oyente) {
            // Only microphone packets happen in the stand-in game.
            if (clase == MicrophonePacketEvent.class) OYENTES.add((Consumer<MicrophonePacketEvent>) oyente);
        }
    };

    public static void cargar(VoicechatPlugin plugin) {
        plugin.initialize(API);
        plugin.registerEvents(REGISTRO);
    }

    /** Hands one event to every registered listener, on the calling thread. */
    public static void entregar(MicrophonePacketEvent evento) {
        for (Consumer<MicrophonePacketEvent> oyente : OYENTES) oyente.accept(evento);
    }

    /** A microphone packet event; a null player means no sender connection. */
    public static MicrophonePacketEvent paquete(UUID jugador, byte[] opus) {
        MicrophonePacket datos = () -> opus;
        VoicechatConnection conexion = jugador == null ? null : () -> () -> jugador;
        return new MicrophonePacketEvent() {
            @Override
            public MicrophonePacket getPacket() {
                return datos;
            }

            @Override
            public VoicechatConnection getSenderConnection() {
                return conexion;
            }
        };
    }

    /**
     * The player talks: the WAV (48 kHz mono 16-bit) is read now, then sent as one Opus packet
     * every 20 ms from a background thread. Returns at once.
     */
    public static void hablar(UUID jugador, Path wav) throws IOException {
        short[] pcm = leerWav(wav);
        Thread hilo = new Thread(() -> enviar(jugador, pcm), "voz-" + jugador);
        hilo.setDaemon(true);
        hilo.start();
    }

    private static void enviar(UUID jugador, short[] pcm) {
        try {
            OpusEncoder codificador = new OpusEncoder(MUESTREO, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            short[] trama = new short[MUESTRAS_POR_TRAMA];
            byte[] salida = new byte[1500];
            long inicio = System.nanoTime();
            for (int i = 0, n = 0; i < pcm.length; i += MUESTRAS_POR_TRAMA, n++) {
                // The last frame is padded with silence.
                Arrays.fill(trama, (short) 0);
                System.arraycopy(pcm, i, trama, 0, Math.min(MUESTRAS_POR_TRAMA, pcm.length - i));
                int largo = codificador.encode(trama, 0, MUESTRAS_POR_TRAMA, salida, 0, salida.length);
                long espera = inicio + n * 20_000_000L - System.nanoTime();
                if (espera > 0) Thread.sleep(espera / 1_000_000, (int) (espera % 1_000_000));
                entregar(paquete(jugador, Arrays.copyOf(salida, largo)));
            }
        } catch (OpusException | InterruptedException e) {
            System.err.println("voice stand-in: " + e);
        }
    }

    private static short[] leerWav(Path wav) throws IOException {
        try (AudioInputStream entrada = AudioSystem.getAudioInputStream(wav.toFile())) {
            AudioFormat f = entrada.getFormat();
            if (f.getSampleRate() != MUESTREO || f.getChannels() != 1 || f.getSampleSizeInBits() != 16
                    || f.getEncoding() != AudioFormat.Encoding.PCM_SIGNED || f.isBigEndian()) {
                throw new IOException(wav + ": not a 48 kHz mono 16-bit PCM WAV (" + f + ")");
            }
            byte[] bytes = entrada.readAllBytes();
            short[] pcm = new short[bytes.length / 2];
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
            return pcm;
        } catch (UnsupportedAudioFileException e) {
            throw new IOException(wav + ": " + e.getMessage(), e);
        }
    }

    /** Simple Voice Chat's decoder, handing on to Concentus (48 kHz mono). */
    private static class Decodificador implements OpusDecoder {
        private final io.github.jaredmdobson.concentus.OpusDecoder concentus;

        Decodificador() {
            try {
                concentus = new io.github.jaredmdobson.concentus.OpusDecoder(MUESTREO, 1);
            } catch (OpusException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public short[] decode(byte[] datos) {
            // Up to 120 ms per packet, as Opus allows.
            short[] pcm = new short[MUESTREO * 120 / 1000];
            try {
                int n = concentus.decode(datos, 0, datos == null ? 0 : datos.length, pcm, 0, pcm.length, false);
                return Arrays.copyOf(pcm, n);
            } catch (OpusException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public boolean isClosed() {
            return false;
        }
    }
}
