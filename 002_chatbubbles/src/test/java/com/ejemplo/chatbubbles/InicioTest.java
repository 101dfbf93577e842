/*
 * Checks startup and config loading. A first start with --lang es_es detects "es", sets the
 * detection flag and saves both. The HUD draws the default box, and the "config" command opens the
 * settings screen. A missing or malformed file falls back to defaults. Values saved earlier
 * survive a restart under another game language, including the target language chosen by hand.
 */
package com.ejemplo.chatbubbles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.loader.api.FabricLoader;

class InicioTest {
    @TempDir
    Path dir;

    @Test
    void elModArrancaConLaConfigElHudYLaEntradaDeModMenu() throws Exception {
        JuegoDePrueba juego = new JuegoDePrueba(dir, "--lang", "es_es");
        assertEquals("es", juego.guardado().get("idiomaDestino").getAsString());
        assertTrue(juego.guardado().get("idiomaDetectadoAutomaticamente").getAsBoolean());
        assertTrue(juego.texto().contains("Historial [ES]"), "the HUD draws the default box");
        assertTrue(juego.run("config", "text").startsWith("screen: ChatBubbles Settings"));
    }

    @Test
    void unArchivoQueFaltaOEstaRotoDaLosValoresPorDefecto() throws Exception {
        // Sets the game directory directly, so cargar runs without starting the game. That first
        // load saves the file after language detection, which also creates the config folder the
        // next write needs.
        FabricLoader.Cargador.directorioJuego = dir;
        ModConfig.cargar();
        assertEquals(6, ModConfig.get().segundosVisible);
        assertEquals(1, ModConfig.get().cuadrosHistorial.size());
        // Gson throws on this malformed JSON and cargar catches it. The result is a fresh config,
        // so segundosVisible is 6, not 9.
        Files.writeString(dir.resolve("config/chatbubbles.json"), "{\"segundosVisible\": 9, roto");
        ModConfig.cargar();
        assertEquals(6, ModConfig.get().segundosVisible);
        assertEquals(1, ModConfig.get().cuadrosHistorial.size());
    }

    @Test
    void loGuardadoSeLeeAlArrancarYElIdiomaElegidoNoSeReemplaza() throws Exception {
        new JuegoDePrueba(dir, "--lang", "es_es");
        ModConfig.get().idiomaDestino = "fr";
        ModConfig.get().segundosVisible = 12;
        ModConfig.guardar();
        // The saved flag is already true, so the de_de language is not detected and "fr" stays.
        new JuegoDePrueba(dir, "--lang", "de_de");
        assertEquals("fr", ModConfig.get().idiomaDestino);
        assertEquals(12, ModConfig.get().segundosVisible);
    }
}
