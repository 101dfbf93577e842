/*
 * Drives the history-box manager and editor through JuegoDePrueba, using clicks, drags and typing.
 * Each test then checks both the text drawn in the last frame and the saved chatbubbles.json in a
 * fresh @TempDir. Every test starts from abrirGestor, which opens config, then the History tab,
 * then the manager. The manager's button reads "Manage boxes (1)" because a new config holds one
 * default box. The tests cover adding, disabling and deleting boxes, the editor's bounded controls
 * and drags, and where the resize handle is grabbed at GUI scale 2.
 */
package com.ejemplo.chatbubbles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CuadrosHistorialTest {
    @TempDir
    Path dir;

    /**
     * escala becomes --guiScale. At 1 the screen is 854 x 480, as the posX and posY fractions
     * below show. At 2 it is 427 x 240.
     */
    private JuegoDePrueba abrirGestor(int escala) throws Exception {
        JuegoDePrueba juego = new JuegoDePrueba(dir, "--lang", "en_us", "--guiScale", String.valueOf(escala));
        juego.run("config");
        juego.clic("History");
        juego.clic("Manage boxes (1)");
        return juego;
    }

    /**
     * Reads box i from the saved file, not from memory, so each assertion proves the change was
     * written to disk. The index follows list order.
     */
    private JsonObject cuadro(JuegoDePrueba juego, int i) throws Exception {
        return juego.guardado().getAsJsonArray("cuadrosHistorial").get(i).getAsJsonObject();
    }

    @Test
    void elGestorAgregaBorraYGuardaLaLista() throws Exception {
        JuegoDePrueba juego = abrirGestor(1);
        // Adding a box opens its editor at once. The new box is already saved with default name
        // "Historial 2", language en (the game runs with --lang en_us) and posX 0.05.
        juego.clic("Add box");
        assertTrue(juego.texto().startsWith("screen: Edit history box"));
        assertEquals("Historial 2", cuadro(juego, 1).get("nombre").getAsString());
        assertEquals("en", cuadro(juego, 1).get("idioma").getAsString());
        assertEquals(0.05f, cuadro(juego, 1).get("posX").getAsFloat(), 1e-6);
        juego.run("esc");
        // Esc left the editor, so this clicks the new box's row in the manager to open its editor
        // again.
        juego.clic("Historial 2 [EN]");
        juego.clic("Enabled: ON");
        juego.clic("Done");
        assertTrue(juego.texto().contains("Historial 2 [EN] (OFF)"));

        // The two-argument clic searches the last-drawn strings first. So it finds the manager's
        // row "Historial [ES]" rather than the HUD title with the same text, then clicks the ✖ on
        // that row.
        juego.clic("Historial [ES]", "\u2716");
        // Deleting saves immediately, with no Done press, so the file already holds a single box.
        JsonArray cuadros = juego.guardado().getAsJsonArray("cuadrosHistorial");
        assertEquals(1, cuadros.size());
        // The remaining row is now drawn at y 46, moved up into the freed place.
        assertTrue(juego.texto().contains(" 46 #FFFFFFFF Historial 2 [EN] (OFF)"), "the rows close up");
        juego.clic("Historial 2 [EN] (OFF)", "\u2716");
        assertTrue(juego.texto().contains("No boxes yet: add one."));
        juego.clic("Done");
        assertTrue(juego.texto().contains("Manage boxes (0)"));
    }

    @Test
    void elEditorMueveRedimensionaAjustaYGuarda() throws Exception {
        JuegoDePrueba juego = abrirGestor(1);
        juego.clic("Historial [ES]");
        assertTrue(juego.texto().contains("No messages yet."), "the preview's empty hint");
        // Turns auto-scroll off; the saved autoScroll=false below confirms it.
        juego.clic("Auto-scroll: ON");
        // The clicks at y 455 hit the editor's bottom control bar. Each run presses far more times
        // than the range needs, so the drawn values are the ends: opacity 100% and 0%, max
        // messages 300 and 5.
        for (int i = 0; i < 6; i++) juego.run("click 145 455");
        assertTrue(juego.texto().contains("Opacity: 100%"));
        for (int i = 0; i < 25; i++) juego.run("click 15 455");
        for (int i = 0; i < 60; i++) juego.run("click 335 455");
        assertTrue(juego.texto().contains("Max messages: 300"));
        for (int i = 0; i < 70; i++) juego.run("click 205 455");
        String texto = juego.texto();
        assertTrue(texto.contains("Opacity: 0%") && texto.contains("Max messages: 5"), texto);

        // The box's own language picker sets the box's idioma to de. The final assertion shows the
        // global idiomaDestino stays en.
        juego.clic("Language: Espanol");
        juego.run("type deutsch");
        juego.clic("Deutsch (Aleman)  [de]");
        juego.clic("Done");
        assertTrue(juego.texto().contains("Language: Deutsch (Aleman)"));

        // The box stands at (17, 72), 280 x 220: its corner handle, dragged up and left, stops at
        // the minimum size; then the box, dragged far down, stays above the control bar.
        juego.run("drag 293 288 0 0");
        // Moves the box by (200, 360). x goes 17 → 217, saved as 217/854. y would reach 432 but
        // stops at 328, saved as 328/480, so the 90 px box stays above the bar. The first drag
        // left the box at the minimum 160 x 90.
        juego.run("drag 100 100 300 460");
        juego.clic("Done");
        assertTrue(juego.texto().startsWith("screen: History boxes"));
        JsonObject c = cuadro(juego, 0);
        assertEquals(217f / 854, c.get("posX").getAsFloat(), 1e-6);
        assertEquals(328f / 480, c.get("posY").getAsFloat(), 1e-6);
        assertEquals(160, c.get("ancho").getAsInt());
        assertEquals(90, c.get("alto").getAsInt());
        assertEquals(5, c.get("maxMensajes").getAsInt());
        assertEquals(0f, c.get("opacidadFondo").getAsFloat());
        assertEquals("de", c.get("idioma").getAsString());
        assertEquals(false, c.get("autoScroll").getAsBoolean());
        assertEquals("en", juego.guardado().get("idiomaDestino").getAsString());
    }

    @Test
    void laManijaSeTomaDondeSeDibujaCuandoElCuadroNoCabe() throws Exception {
        // At GUI scale 2 (427 x 240) the 220 px box at (8, 36) is drawn 142 px tall above the
        // control bar, so its handle is seen at (278..288, 168..178).
        JuegoDePrueba juego = abrirGestor(2);
        // At this scale the stored corner would be at 36 + 220 = 256, below the 240 px screen. The
        // drag therefore starts at the drawn handle.
        juego.clic("Historial [ES]");
        // The new size is the pointer minus the box origin: width 200 − 8 = 192, height 150 − 36 =
        // 114. posY stays 36/240 = 0.15.
        juego.run("drag 283 173 200 150");
        juego.clic("Done");
        assertEquals(0.15f, cuadro(juego, 0).get("posY").getAsFloat(), 1e-6);
        assertEquals(192, cuadro(juego, 0).get("ancho").getAsInt());
        assertEquals(114, cuadro(juego, 0).get("alto").getAsInt());
    }
}
