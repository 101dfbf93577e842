// Stand-in for Minecraft's Text (class_2561), stubs/: see the README. Translation keys are looked up
// in the minecraft and chatbubbles en_us.json lang files on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public interface class_2561 {

    String getString();

    /** The color its own formatting sets, or null. */
    Integer color();

    class_5250 method_27661();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null);
    }

    static class_5250 method_43471(String clave) {
        return new class_5250(null, clave);
    }

    static String traducir(String clave) {
        return Idioma.TEXTOS.getOrDefault(clave, clave);
    }

    final class Idioma {
        /**
         * Only the en_us files are loaded, whatever language the game options name, unlike
         * Minecraft, which loads the chosen language over en_us.
         */
        static final Map<String, String> TEXTOS = cargar();

        private static Map<String, String> cargar() {
            Map<String, String> textos = new HashMap<>();
            try {
                for (String ns : new String[]{"minecraft", "chatbubbles"}) {
                    Enumeration<URL> urls = class_2561.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (InputStreamReader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                            o.entrySet().forEach(e -> textos.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return textos;
        }
    }
}
