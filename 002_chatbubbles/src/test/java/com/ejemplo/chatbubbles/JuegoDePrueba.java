package com.ejemplo.chatbubbles;

import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.main.Main;

/** Plays the stand-in game as a user would: commands, then what was drawn and what was saved. */
final class JuegoDePrueba {
    final Main main;
    final Path dir;

    JuegoDePrueba(Path dir, String... opciones) throws Exception {
        this.dir = dir;
        List<String> args = new ArrayList<>(List.of("--gameDir", dir.toString(), "--translatorPort", "0"));
        args.addAll(List.of(opciones));
        main = Main.iniciar(args.toArray(String[]::new));
    }

    String run(String... comandos) throws Exception {
        StringBuilder salida = new StringBuilder();
        for (String c : comandos) salida.append(main.comando(c));
        return salida.toString();
    }

    /** The screen's title and every string drawn in the last frame: "x y #color text". */
    String texto() throws Exception {
        return run("text");
    }

    /** Clicks the first string drawn that is etiqueta (a button's label). */
    void clic(String etiqueta) throws Exception {
        clic(etiqueta, etiqueta);
    }

    /**
     * Clicks the string boton drawn on the same row as the string that starts with fila, the last
     * drawn first: the open screen is drawn over the HUD.
     */
    void clic(String fila, String boton) throws Exception {
        List<String> lineas = new ArrayList<>(List.of(texto().split("\n")));
        Collections.reverse(lineas);
        for (String l : lineas) {
            String[] f = l.split(" ", 4);
            if (f.length < 4 || !f[3].startsWith(fila)) continue;
            for (String m : lineas) {
                String[] b = m.split(" ", 4);
                if (b.length == 4 && b[3].equals(boton) && Math.abs(Integer.parseInt(b[1]) - Integer.parseInt(f[1])) <= 1) {
                    run("click " + (Integer.parseInt(b[0]) + 2) + " " + (Integer.parseInt(b[1]) + 2));
                    return;
                }
            }
        }
        fail("not drawn: " + boton + " beside " + fila);
    }

    JsonObject guardado() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/chatbubbles.json"))).getAsJsonObject();
    }
}
