// Stand-in for the web translator, stubs/: see the README. A small HTTP server on 127.0.0.1 that
// answers GET /traducir?origen=..&destino=..&texto=.. with the text marked with its target language,
// e.g. "[EN] hola". It translates nothing.
package simulado;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TraductorSimulado {
    private final HttpServer servidor;

    public TraductorSimulado(int puerto) throws IOException {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/traducir", this::responder);
        servidor.start();
    }

    /** The address to put in the config's urlWebTraductor. */
    public String url() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
    }

    public void parar() {
        servidor.stop(0);
    }

    private void responder(HttpExchange intercambio) throws IOException {
        Map<String, String> parametros = new HashMap<>();
        String consulta = intercambio.getRequestURI().getRawQuery();
        for (String par : consulta == null ? new String[0] : consulta.split("&")) {
            String[] kv = par.split("=", 2);
            parametros.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String destino = parametros.get("destino");
        String texto = parametros.get("texto");
        byte[] cuerpo = (destino == null || texto == null ? "" : "[" + destino.toUpperCase() + "] " + texto)
                .getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        intercambio.sendResponseHeaders(destino == null || texto == null ? 400 : 200, cuerpo.length);
        try (OutputStream out = intercambio.getResponseBody()) {
            out.write(cuerpo);
        }
    }
}
