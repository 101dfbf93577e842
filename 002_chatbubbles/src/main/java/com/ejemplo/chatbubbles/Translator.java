package com.ejemplo.chatbubbles;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Traducción con el traductor web (ModConfig.urlWebTraductor), fuera del hilo del juego.
 * Si el servicio falla o no responde, el callback recibe el texto original.
 */
public class Translator {
    private static final HttpClient CLIENTE = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
    // Textos con una petición en curso, por par de idiomas: el render pide la traducción cada frame.
    private static final Set<String> EN_CURSO = ConcurrentHashMap.newKeySet();

    public static boolean mismoIdioma(String a, String b) {
        return a != null && b != null && !a.equalsIgnoreCase("auto") && !b.equalsIgnoreCase("auto")
                && a.equalsIgnoreCase(b);
    }

    public static void traducirAsync(String texto, String origen, String destino, Consumer<String> alTerminar) {
        String clave = origen + "|" + destino + "|" + texto;
        if (!EN_CURSO.add(clave)) return;
        try {
            URI uri = URI.create(ModConfig.get().urlWebTraductor + "traducir?origen=" + codificar(origen)
                    + "&destino=" + codificar(destino) + "&texto=" + codificar(texto));
            CLIENTE.sendAsync(HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(10)).GET().build(),
                            HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
                    .whenComplete((respuesta, error) -> terminar(clave, texto, destino, alTerminar,
                            error == null && respuesta.statusCode() == 200 ? respuesta.body() : null,
                            error != null ? error.toString() : "HTTP " + respuesta.statusCode()));
        } catch (Exception e) {
            terminar(clave, texto, destino, alTerminar, null, e.toString());
        }
    }

    private static void terminar(String clave, String original, String destino, Consumer<String> alTerminar,
                                 String traduccion, String fallo) {
        try {
            if (traduccion == null) {
                ChatBubblesMod.LOGGER.warn("[ChatBubbles] No se pudo traducir a {}: {}", destino, fallo);
            }
            alTerminar.accept(traduccion != null ? traduccion : original);
        } finally {
            // Se libera después del callback, para que el render no vuelva a pedirla mientras tanto.
            EN_CURSO.remove(clave);
        }
    }

    private static String codificar(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
