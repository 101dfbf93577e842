/*
 * Checks the settings screen through JuegoDePrueba. Row buttons change values within bounds, tabs
 * switch, the theme cycles, and both "Save and close" and Esc write the file. A second instance in
 * the same directory reads the saved values back. At GUI scale 2 the panel is taller than the
 * screen: the wheel scrolls it only over the panel, not the sidebar, and dragging the scroll bar
 * scrolls it back.
 */
package com.ejemplo.chatbubbles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PantallaConfiguracionTest {
    @TempDir
    Path dir;

    /**
     * Presses the button labelled boton on the row starting with fila, veces times.
     */
    private static void pulsar(JuegoDePrueba juego, String fila, String boton, int veces) throws Exception {
        for (int i = 0; i < veces; i++) juego.clic(fila, boton);
    }

    @Test
    void losControlesCambianLaConfigYGuardarYCerrarLaEscribe() throws Exception {
        JuegoDePrueba juego = new JuegoDePrueba(dir);
        juego.run("config");
        // The active tab's label is drawn in grey #FFA0A0A0.
        assertTrue(juego.texto().contains("#FFA0A0A0 General"), "the active tab is greyed");
        juego.clic("Bubbles: ON");
        // Each row is pressed past what its default needs. Duration goes 6 plus 16 presses and
        // reads 20, then 20 presses down read 3. Bubbles per player reads 6 after 5 presses from
        // 3. Volume reads 0.00 from 0.5.
        pulsar(juego, "Duration (s)", "+", 16);
        pulsar(juego, "Max distance", "-", 5);
        pulsar(juego, "Bubbles per player", "+", 5);
        pulsar(juego, "Sound volume", "-", 7);
        String general = juego.texto();
        assertTrue(general.contains("Bubbles: OFF"));
        assertTrue(general.contains("Duration (s): 20"));
        assertTrue(general.contains("Max distance: 8"));
        assertTrue(general.contains("Bubbles per player: 6"));
        assertTrue(general.contains("Sound volume: 0.00"));
        pulsar(juego, "Duration (s)", "-", 20);
        assertTrue(juego.texto().contains("Duration (s): 3"));

        // The loop ends on Bubbles, where the theme and background opacity controls are.
        for (String pestana : new String[]{"Translation", "History", "Voice", "Credits", "Bubbles"}) {
            juego.clic(pestana);
            assertTrue(juego.texto().contains("#FFA0A0A0 " + pestana), pestana);
        }
        juego.clic("Theme: oscuro");
        assertTrue(juego.texto().contains("Theme: neon"));
        // Background opacity goes from 0.8 to 1.0 and is saved as 1.
        pulsar(juego, "Background opacity", "+", 6);
        // The screen closes, and the file now holds every change made on each tab.
        juego.clic("Save and close");

        assertTrue(juego.texto().startsWith("screen: (none)"));
        JsonObject cfg = juego.guardado();
        assertFalse(cfg.get("activado").getAsBoolean());
        assertEquals(3, cfg.get("segundosVisible").getAsInt());
        assertEquals(8, cfg.get("distanciaMaxima").getAsInt());
        assertEquals("neon", cfg.get("tema").getAsString());
        assertEquals(1f, cfg.get("opacidadFondo").getAsFloat());

        JuegoDePrueba otraVez = new JuegoDePrueba(dir);
        otraVez.run("config");
        assertTrue(otraVez.texto().contains("Bubbles: OFF"), "the next start reads it back");
    }

    @Test
    void elCicloVuelveAlPrincipioYEscapeTambienGuarda() throws Exception {
        JuegoDePrueba juego = new JuegoDePrueba(dir);
        juego.run("config");
        juego.clic("Bubbles");
        // Four presses go through oscuro, neon, retro and claro, then back to the start.
        for (String tema : new String[]{"oscuro", "neon", "retro", "claro"}) juego.clic("Theme: " + tema);
        assertTrue(juego.texto().contains("Theme: oscuro"));
        juego.clic("Voice");
        juego.clic("Voice subtitles: ON");
        // Esc saves just like "Save and close": the voice toggle is already false in the file.
        juego.run("esc");
        assertTrue(juego.texto().startsWith("screen: (none)"));
        assertFalse(juego.guardado().get("subtitulosVozActivado").getAsBoolean());
    }

    @Test
    void laRuedaYLaBarraDesplazanUnaPestanaMasAltaQueElPanel() throws Exception {
        JuegoDePrueba juego = new JuegoDePrueba(dir, "--guiScale", "2");
        juego.run("config");
        // At scale 2 the first row, "Bubbles: ON", is drawn at y 39 until the panel scrolls.
        assertTrue(juego.texto().contains(" 39 #FFFFFFFF Bubbles: ON"));
        juego.run("wheel 60 100 -3");
        assertTrue(juego.texto().contains(" 39 #FFFFFFFF Bubbles: ON"), "the wheel over the sidebar does not scroll");
        // The wheel at x 300 is over the panel. The test waits 50 before reading the frame.
        juego.run("wheel 300 100 -3", "wait 50");
        assertFalse(juego.texto().contains(" 39 #FFFFFFFF Bubbles: ON"), "the wheel over the panel scrolls");
        // Dragging the bar at x 408 from y 100 up to 30 returns the panel to the top.
        juego.run("drag 408 100 408 30");
        assertTrue(juego.texto().contains(" 39 #FFFFFFFF Bubbles: ON"), "the scroll bar drags it back");
    }
}
