/*
 * Sends chat through the client chat handler into three HUD boxes, ES, EN and a disabled FR, and
 * reads the drawn text. The boxes translate through the test game's own server at
 * juego.main.url(). Drawing happens before a translation arrives, so checks poll with esperar.
 * Each box's counter "first–last / total" shows which lines are on screen. The mouse wheel scrolls
 * only the box under the pointer, and only while the chat screen is open.
 */
package com.ejemplo.chatbubbles;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistorialHudTest {
    @TempDir
    Path dir;

    /**
     * Polls up to 100 times, each a "wait 100" then a frame read, until every expected string is
     * drawn. fail's generic return lets the failure stand as the method's result.
     */
    private static String esperar(JuegoDePrueba juego, String... lineas) throws Exception {
        for (int i = 0; i < 100; i++) {
            String texto = juego.run("wait 100", "text");
            if (List.of(lineas).stream().allMatch(texto::contains)) return texto;
        }
        return fail("not drawn: " + List.of(lineas) + "\n" + juego.texto());
    }

    @Test
    void elChatLlegaACadaCuadroEnSuIdiomaYLaRuedaDesplazaSoloEseCuadro() throws Exception {
        JuegoDePrueba juego = new JuegoDePrueba(dir);
        ModConfig cfg = ModConfig.get();
        cfg.urlWebTraductor = juego.main.url();
        CuadroHistorial es = new CuadroHistorial("ES", "es");
        es.alto = 100; // 5 lines
        // The copy keeps ES's settings, including alto = 100. Only name, language and posX change,
        // so EN sits to the right at half the screen width.
        CuadroHistorial en = es.copiaConNuevoId();
        en.nombre = "EN";
        en.idioma = "en";
        en.posX = 0.5f;
        CuadroHistorial apagado = new CuadroHistorial("FR", "fr");
        apagado.posY = 0.6f;
        apagado.activado = false;
        cfg.cuadrosHistorial = new ArrayList<>(List.of(es, en, apagado));

        String texto = juego.run("chat Steve hola", "chat Alex hello", "text");
        // The first frame already shows the untranslated line, because the request runs in the
        // background.
        assertTrue(texto.contains("Steve: hola"), "the original is shown while the translation comes");
        texto = esperar(juego, "Steve: [ES] hola", "Alex: [ES] hello", "Steve: [EN] hola", "Alex: [EN] hello");
        assertFalse(texto.contains("FR [FR]"), "a disabled box is not drawn");

        String larga = "cuatro con una linea tan larga que no cabe en el cuadro";
        for (String m : List.of("uno", "dos", "tres", larga, "cinco")) juego.run("chat Steve " + m);
        esperar(juego, ("Steve: [ES] " + larga).substring(0, 53) + "…", "23 160 #FF888888 3–7 / 7", "433 160 #FF888888 3–7 / 7");

        // The wheel at (50, 100) lies over the ES box only. Three notches up stop at the oldest
        // line (1–5), while EN stays at 3–7.
        juego.run("chatscreen", "wheel 50 100 1", "wheel 50 100 1", "wheel 50 100 1");
        texto = juego.texto();
        assertTrue(texto.contains("23 160 #FF888888 1–5 / 7") && texto.contains("433 160 #FF888888 3–7 / 7"), texto);
        juego.run("wheel 50 100 -1", "wheel 50 100 -1", "wheel 50 100 -1");
        assertTrue(juego.texto().contains("23 160 #FF888888 3–7 / 7"), "down to the newest line without a jump");
        juego.run("chat Steve seis");
        // Once back at the bottom, a new message moves the box along with it, from 3–7 / 7 to 4–8
        // / 8.
        assertTrue(juego.texto().contains("23 160 #FF888888 4–8 / 8"), "the box follows the newest line again");
        juego.run("wheel 50 100 -1");
        assertTrue(juego.texto().contains("23 160 #FF888888 4–8 / 8"), "the wheel down at the bottom stays there");

        // With the translator stopped, each request fails. Translator then passes back the
        // original text. The loop waits until both boxes' callbacks have stored a result, and both
        // show "Alex: adios" as is.
        juego.run("translator stop", "chat Alex adios");
        HistorialGlobal.Entrada ultima = HistorialGlobal.ENTRADAS.get(HistorialGlobal.ENTRADAS.size() - 1);
        for (int i = 0; i < 100 && ultima.traducciones.size() < 2; i++) juego.run("wait 100");
        texto = juego.texto();
        assertTrue(texto.contains("23 138 #FFE4E9F2 Alex: adios") && texto.contains("433 138 #FFE4E9F2 Alex: adios"), texto);

        // With maxMensajes 7, only the last 7 of the 8 lines are counted. One notch up gives 2–6 /
        // 7.
        es.maxMensajes = 7;
        juego.run("wheel 50 100 1");
        assertTrue(juego.texto().contains("23 160 #FF888888 2–6 / 7"), "the wheel moves within the box's last maxMensajes lines");
    }
}
