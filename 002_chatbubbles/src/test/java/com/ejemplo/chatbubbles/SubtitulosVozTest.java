package com.ejemplo.chatbubbles;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import net.minecraft.client.main.Main;
import simulado.VozSimulada;

/** Subtítulos de voz: paquetes de micrófono de Simple Voice Chat -> líneas del historial. */
class SubtitulosVozTest {

    @TempDir
    static Path dirJuego;
    static Main juego;
    static String wav;

    @BeforeAll
    static void iniciar() throws Exception {
        juego = Main.iniciar("--gameDir", dirJuego.toString(), "--translatorPort", "0");
        ModConfig.get().urlWebTraductor = juego.url();
        wav = Path.of(SubtitulosVozTest.class.getResource("/voz/one_two_three.wav").toURI()).toString();
    }

    @Test
    void laVozDeUnJugadorLlegaAlHistorial() throws Exception {
        juego.comando("voz Steve " + wav);
        HistorialGlobal.Entrada e = esperarLineaDe("Steve");
        assertEquals(ModConfig.get().idiomaHablado, e.idiomaOrigen);
        assertFalse(e.original.isBlank());
        // La caja por defecto (es) la muestra traducida desde el idioma hablado.
        for (int i = 0; i < 100 && !e.traducciones.containsKey("es"); i++) Thread.sleep(100);
        assertEquals("[ES] " + e.original, e.traducciones.get("es"));
    }

    @Test
    void audioApagadoSinEmisorOSinDatosSeDescarta() throws Exception {
        int antes = entradas().size();
        // Se guardan los paquetes de Alex para reenviarlos luego sin emisor.
        List<MicrophonePacketEvent> deAlex = new CopyOnWriteArrayList<>();
        VozSimulada.cargar(new VoicechatPlugin() {
            @Override
            public String getPluginId() {
                return "prueba";
            }

            @Override
            public void registerEvents(EventRegistration r) {
                r.registerEvent(MicrophonePacketEvent.class, deAlex::add);
            }
        });

        // Subtítulos de voz apagados: lo que dice Alex no se transcribe.
        ModConfig.get().subtitulosVozActivado = false;
        juego.comando("voz Alex " + wav);
        Thread.sleep(3000);
        ModConfig.get().subtitulosVozActivado = true;

        // Paquetes sin emisor, o de Carl sin datos.
        UUID carl = juego.cliente.field_1687.agregarJugador("Carl");
        for (MicrophonePacketEvent e : deAlex) {
            VozSimulada.entregar(VozSimulada.paquete(null, e.getPacket().getOpusEncodedData()));
        }
        VozSimulada.entregar(VozSimulada.paquete(carl, new byte[0]));
        VozSimulada.entregar(VozSimulada.paquete(carl, null));

        // Bob habla después: si algo de lo anterior se hubiera transcrito, estaría antes que él.
        juego.comando("voz Bob " + wav);
        esperarLineaDe("Bob");
        List<HistorialGlobal.Entrada> nuevas = entradas().subList(antes, entradas().size());
        assertTrue(nuevas.stream().allMatch(e -> e.jugador.equals("Bob")), "solo Bob: " + nuevas.size());
    }

    static List<HistorialGlobal.Entrada> entradas() {
        synchronized (HistorialGlobal.ENTRADAS) {
            return new ArrayList<>(HistorialGlobal.ENTRADAS);
        }
    }

    static HistorialGlobal.Entrada esperarLineaDe(String jugador) throws InterruptedException {
        for (long fin = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < fin; Thread.sleep(200)) {
            for (HistorialGlobal.Entrada e : entradas()) {
                if (e.jugador.equals(jugador)) return e;
            }
        }
        return fail("ninguna línea de " + jugador + " en 60 s");
    }
}
