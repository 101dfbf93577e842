// The stand-in game's main, stubs/: see the README. It plays Minecraft, Fabric Loader, Simple Voice
// Chat and Mod Menu: reads fabric.mod.json from the class path, creates the entrypoints and calls them
// as those hosts do, then runs one command a line from standard input. After each command it draws 10
// frames (the HUD callbacks, then the open screen) into an image of 854 x 480 (GUI scale 1).
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_7471;
import simulado.TraductorSimulado;
import simulado.VozSimulada;

public class Main {
    public static final int ANCHO = 854, ALTO = 480;

    public final class_310 cliente;
    private final int escala;
    private final BufferedImage imagen = new BufferedImage(ANCHO, ALTO, BufferedImage.TYPE_INT_ARGB);
    private final List<ConfigScreenFactory<?>> pantallasConfig = new ArrayList<>();
    private List<class_332.Texto> textos = List.of();
    private TraductorSimulado traductor;
    private int puertoTraductor = 8765;
    private int ratonX, ratonY;

    private Main(int escala) {
        this.escala = escala;
        this.cliente = new class_310(ANCHO / escala, ALTO / escala);
    }

    /**
     * Unlike Minecraft's main, this starts no window or game loop. It reads commands one per line
     * until end of input or a line that is just quit. An exception in one command is printed after
     * "error:", and then the next line is read.
     */
    public static void main(String[] args) throws Exception {
        Main juego = iniciar(args);
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String linea; (linea = entrada.readLine()) != null && !linea.trim().equals("quit"); ) {
            try {
                System.out.print(juego.comando(linea));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
        System.exit(0);
    }

    /**
     * Starts the game: options --gameDir DIR, --lang xx_xx, --guiScale N (the screens get 854 / N x
     * 480 / N), --translatorPort N (0: any free port).
     */
    public static Main iniciar(String... args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        // The mod's fixed translator address resolves to this machine: no run reaches out for it.
        Path hosts = Files.createTempFile("hosts", "");
        Files.writeString(hosts, "127.0.0.1 traductor.example\n");
        System.setProperty("jdk.net.hosts.file", hosts.toString());
        int escala = List.of(args).indexOf("--guiScale");
        Main juego = new Main(escala < 0 ? 1 : Integer.parseInt(args[escala + 1]));
        // Options are read in pairs, so each one needs a value. Any option other than these four
        // throws, including ones Minecraft's main accepts, such as --username.
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> FabricLoader.Cargador.directorioJuego = Path.of(args[i + 1]);
                case "--lang" -> juego.cliente.field_1690.field_1883 = args[i + 1];
                case "--translatorPort" -> juego.puertoTraductor = Integer.parseInt(args[i + 1]);
                case "--guiScale" -> { }
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        juego.traductor = new TraductorSimulado(juego.puertoTraductor);
        System.out.println("Translator stand-in at " + juego.traductor.url());
        // Entrypoints come only from fabric.mod.json files on the class path, not from a mods
        // folder as Fabric Loader reads them. Client entrypoints run first, then voice chat
        // plugins are loaded, then Mod Menu factories are collected.
        for (Object o : entrypoints("client")) ((ClientModInitializer) o).onInitializeClient();
        for (Object o : entrypoints("voicechat")) VozSimulada.cargar((VoicechatPlugin) o);
        for (Object o : entrypoints("modmenu")) juego.pantallasConfig.add(((ModMenuApi) o).getModConfigScreenFactory());
        juego.dibujar();
        return juego;
    }

    private static List<Object> entrypoints(String tipo) throws Exception {
        List<Object> creados = new ArrayList<>();
        Enumeration<URL> mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (InputStreamReader r = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(r).getAsJsonObject();
                JsonObject puntos = mod.getAsJsonObject("entrypoints");
                if (puntos == null || !puntos.has(tipo)) continue;
                for (JsonElement clase : puntos.getAsJsonArray(tipo)) {
                    creados.add(Class.forName(clase.getAsString()).getDeclaredConstructor().newInstance());
                }
            }
        }
        return creados;
    }

    public String url() {
        return traductor.url();
    }

    /** Runs one command and returns what it printed. */
    public String comando(String linea) throws Exception {
        String[] p = linea.trim().split("\\s+");
        class_437 pantalla = cliente.field_1755;
        StringBuilder salida = new StringBuilder();
        switch (p[0]) {
            case "chat" -> {
                String nombre = p[1];
                String[] partes = linea.trim().split("\\s+", 3);
                String texto = partes.length > 2 ? partes[2] : "";
                UUID uuid = cliente.field_1687.agregarJugador(nombre);
                ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(
                        class_2561.method_43470("<" + nombre + "> " + texto),
                        new class_7471(class_2561.method_43470(texto)), new GameProfile(uuid, nombre),
                        new class_2556.class_7602(class_2561.method_43470(nombre)), Instant.now());
            }
            case "voz" -> VozSimulada.hablar(cliente.field_1687.agregarJugador(p[1]), Path.of(p[2]));
            case "config" -> {
                for (ConfigScreenFactory<?> f : pantallasConfig) cliente.method_1507(f.create(pantalla));
            }
            case "chatscreen" -> cliente.method_1507(new class_408(""));
            case "click", "drag", "wheel", "type", "backspace", "esc" -> {
                if (pantalla == null) return "no screen is open\n";
                entrada(pantalla, p);
            }
            case "wait" -> Thread.sleep(Long.parseLong(p[1]));
            case "translator" -> {
                if (p[1].equals("stop")) traductor.parar();
                else traductor = new TraductorSimulado(puertoTraductor);
            }
            case "text" -> {
                salida.append("screen: ").append(pantalla == null ? "(none)" : pantalla.method_25440().getString()).append('\n');
                for (class_332.Texto t : textos) {
                    salida.append(String.format("%d %d #%08X %s%n", t.x(), t.y(), t.color(), t.texto()));
                }
            }
            case "shot" -> ImageIO.write(imagen, "png", new File(p[1]));
            default -> salida.append("unknown command: ").append(p[0]).append('\n');
        }
        dibujar();
        return salida.toString();
    }

    /** Mouse and keyboard, sent to the open screen as Minecraft sends them. */
    private void entrada(class_437 pantalla, String[] p) {
        switch (p[0]) {
            case "click" -> {
                mover(p[1], p[2]);
                pantalla.method_25402(ratonX, ratonY, 0);
                pantalla.method_25406(ratonX, ratonY, 0);
            }
            case "drag" -> {
                mover(p[1], p[2]);
                pantalla.method_25402(ratonX, ratonY, 0);
                int x1 = ratonX, y1 = ratonY, x2 = Integer.parseInt(p[3]), y2 = Integer.parseInt(p[4]);
                for (int i = 1; i <= 10; i++) {
                    int x = x1 + (x2 - x1) * i / 10, y = y1 + (y2 - y1) * i / 10;
                    pantalla.method_25403(x, y, 0, x - ratonX, y - ratonY);
                    ratonX = x;
                    ratonY = y;
                }
                pantalla.method_25406(ratonX, ratonY, 0);
            }
            case "wheel" -> {
                mover(p[1], p[2]);
                double cantidad = Double.parseDouble(p[3]);
                pantalla.method_25401(ratonX, ratonY, cantidad);
                ScreenMouseEvents.afterMouseScroll(pantalla).invoker().afterMouseScroll(pantalla, ratonX, ratonY, 0, cantidad);
            }
            case "type" -> {
                String texto = String.join(" ", List.of(p).subList(1, p.length));
                for (char c : texto.toCharArray()) pantalla.method_25400(c, 0);
            }
            case "backspace" -> {
                for (int i = 0; i < (p.length > 1 ? Integer.parseInt(p[1]) : 1); i++) pantalla.method_25404(259, 14, 0);
            }
            default -> pantalla.method_25404(256, 1, 0);
        }
    }

    private void mover(String x, String y) {
        ratonX = Integer.parseInt(x);
        ratonY = Integer.parseInt(y);
    }

    private void dibujar() {
        // Frames are drawn only after each command, ten at a time, rather than continuously as in
        // Minecraft, and textos keeps only the last frame's texts.
        for (int i = 0; i < 10; i++) {
            class_332 context = new class_332(imagen, escala);
            context.method_25294(0, 0, ANCHO / escala, ALTO / escala, 0xFF5C7A4A);
            HudRenderCallback.EVENT.invoker().onHudRender(context, 0f);
            if (cliente.field_1755 != null) cliente.field_1755.method_25394(context, ratonX, ratonY, 0f);
            textos = context.textos;
        }
    }
}
