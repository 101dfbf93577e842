/*
 * Checks the language picker from the Translation and Voice tabs. Typing filters the list and Done
 * saves the choice. Cancel and Esc leave the saved value alone. The catalogue rules in Idiomas are
 * covered by direct calls: filtering, lookup, names, game-locale mapping and flag paths.
 */
package com.ejemplo.chatbubbles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PantallaSeleccionIdiomaTest {
    @TempDir
    Path dir;

    @Test
    void buscarElegirYListoGuardanCancelarYEscapeNo() throws Exception {
        JuegoDePrueba juego = new JuegoDePrueba(dir, "--lang", "es_es");
        juego.run("config");
        juego.clic("Translation");
        juego.clic("Target language: Espanol");
        String primera = juego.texto();
        // Ten notches down scroll Afrikaans, the first entry, out of view.
        juego.run("wheel 400 100 -10");
        assertFalse(juego.texto().contains("Afrikaans  [af]"), "the wheel scrolls the list");
        assertTrue(primera.contains("Afrikaans  [af]"));
        juego.run("type espa");
        // The current target language is marked with "> " and drawn yellow.
        assertTrue(juego.texto().contains("#FFFFFF00 > Espanol  [es]"), "the current language");
        // The filter ignores case, so "FRA" finds French and drops Spanish.
        juego.run("backspace 4", "type FRA");
        assertFalse(juego.texto().contains("Espanol  [es]"));
        juego.clic("Francais (Frances)  [fr]");
        juego.clic("Done");
        // The detection flag stays true after a manual choice, so the next start will not
        // overwrite it.
        assertTrue(juego.texto().contains("Target language: Francais (Frances)"));
        assertEquals("fr", juego.guardado().get("idiomaDestino").getAsString());
        assertTrue(juego.guardado().get("idiomaDetectadoAutomaticamente").getAsBoolean());

        // A null entry stands for leaving with Esc. In both runs Afrikaans is picked and then
        // dropped.
        for (String salir : new String[]{"Cancel", null}) {
            juego.clic("Target language: Francais (Frances)");
            juego.run("type zzz");
            // No entry matches "zzz", so no "  [code]" labels are drawn.
            assertFalse(juego.texto().contains("  ["), "nothing matches");
            juego.run("backspace 3");
            juego.clic("Afrikaans  [af]");
            if (salir != null) juego.clic(salir); else juego.run("esc");
            assertTrue(juego.texto().contains("Target language: Francais (Frances)"));
            assertEquals("fr", juego.guardado().get("idiomaDestino").getAsString());
        }

        // The same picker serves the spoken language. It writes idiomaHablado and leaves
        // idiomaDestino at "fr".
        juego.clic("Voice");
        juego.clic("Spoken language: English (Ingles)");
        juego.run("type aleman");
        juego.clic("Deutsch (Aleman)  [de]");
        juego.clic("Done");
        assertEquals("de", juego.guardado().get("idiomaHablado").getAsString());
        assertEquals("fr", juego.guardado().get("idiomaDestino").getAsString());
    }

    @Test
    void reglasDelCatalogo() {
        // Codes match regardless of case. "ZH" returns both Chinese entries, in catalogue order.
        assertEquals(List.of("zh-CN", "zh-TW"), Idiomas.filtrar("ZH").stream().map(Idiomas.Idioma::codigo).toList());
        // The query also matches the Spanish name: "aleMAN" finds German.
        assertEquals("de", Idiomas.filtrar("aleMAN").get(0).codigo());
        // The second argument limits results to the given codes. The unknown "xx" is dropped, and
        // a blank query matches all. The result follows catalogue order, not the set's.
        assertEquals(List.of("en", "es"), Idiomas.filtrar(" ", Set.of("es", "en", "xx")).stream().map(Idiomas.Idioma::codigo).toList());
        assertEquals(Idiomas.TODOS, Idiomas.filtrar(null));

        // buscar matches the whole code, ignoring case, and returns null for null.
        assertEquals("zh-CN", Idiomas.buscar("ZH-cn").codigo());
        assertNull(Idiomas.buscar(null));
        // An unknown code is its own name.
        assertEquals("Espanol", Idiomas.nombreDe("ES"));
        assertEquals("xx", Idiomas.nombreDe("xx"));

        // Accepts "-" or "_" locales. zh-HK maps to zh-TW, he_il to iw, and a three-letter code
        // like ceb is kept. An unknown locale or null gives "en".
        assertEquals("zh-TW", Idiomas.mapLocaleATraductor("zh-HK"));
        assertEquals("iw", Idiomas.mapLocaleATraductor("he_il"));
        assertEquals("ja", Idiomas.mapLocaleATraductor("ja_jp"));
        assertEquals("ceb", Idiomas.mapLocaleATraductor("ceb_ph"));
        assertEquals("en", Idiomas.mapLocaleATraductor("tlh_aa"));
        assertEquals("en", Idiomas.mapLocaleATraductor(null));

        // The path lowercases the code and turns "_" into "-". null gets the unknown flag.
        assertEquals("textures/gui/flags/zh-cn.png", Idiomas.rutaBandera("zh_CN").path());
        assertEquals(Idiomas.rutaBanderaDesconocida(), Idiomas.rutaBandera(null));
    }
}
