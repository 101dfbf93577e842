package com.ejemplo.chatbubbles;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuración del mod, guardada como JSON (chatbubbles.json) en la carpeta de config de Fabric.
 * Las pantallas leen y escriben estos campos directamente y llaman a guardar().
 */
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig instancia;

    // --- General ---
    public boolean activado = true;
    public int segundosVisible = 6;
    public int distanciaMaxima = 32;
    public int maxBurbujasPorJugador = 3;
    public boolean verAtravesDeParedes = false;
    public boolean mostrarMiPropiaBurbuja = true;
    public boolean sonidoActivado = true;
    public float volumenSonido = 0.5f;

    // --- Burbujas ---
    public String tema = "oscuro";
    public String estiloBurbuja = "clasico";
    public boolean colorPorJugador = true;
    public float oscurecerFondo = 0.3f;
    public float opacidadFondo = 0.8f;

    // --- Traducción ---
    public boolean traducir = true;
    public String mostrar = "ambos";
    public String idiomaDestino = "en";
    // false hasta que se detecta el idioma del juego (o se elige uno a mano).
    public boolean idiomaDetectadoAutomaticamente = false;
    public String urlWebTraductor = "https://traductor.example/";

    // --- Historial ---
    public List<CuadroHistorial> cuadrosHistorial = new ArrayList<>(List.of(new CuadroHistorial()));

    // --- Voz ---
    public boolean subtitulosVozActivado = true;
    public String idiomaHablado = "en";
    public boolean subtitulosEnBurbuja = true;
    public boolean subtitulosEnHistorial = true;

    public static ModConfig get() {
        if (instancia == null) cargar();
        return instancia;
    }

    private static Path archivo() {
        return FabricLoader.getInstance().getConfigDir().resolve("chatbubbles.json");
    }

    /** Lee la config; si falta o no se puede leer, quedan los valores por defecto. */
    public static void cargar() {
        ModConfig leida = null;
        if (Files.exists(archivo())) {
            try (Reader r = Files.newBufferedReader(archivo(), StandardCharsets.UTF_8)) {
                leida = GSON.fromJson(r, ModConfig.class);
            } catch (Exception e) {
                ChatBubblesMod.LOGGER.warn("[ChatBubbles] No se pudo leer {}: {}", archivo(), e.toString());
            }
        }
        instancia = leida != null ? leida : new ModConfig();
        // El idioma del juego se toma una sola vez; después manda el elegido a mano.
        if (!instancia.idiomaDetectadoAutomaticamente) {
            instancia.idiomaDestino = Idiomas.detectarIdiomaDelJuego();
            instancia.idiomaDetectadoAutomaticamente = true;
            guardar();
        }
    }

    public static void guardar() {
        try {
            Files.createDirectories(archivo().getParent());
            Files.writeString(archivo(), GSON.toJson(get()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ChatBubblesMod.LOGGER.warn("[ChatBubbles] No se pudo guardar {}: {}", archivo(), e.toString());
        }
    }

    public static void aplicarTema(String tema) {
        get().tema = tema;
    }
}
