/*
 * Keeps a fixed catalogue of translator language codes with display names, and offers lookups and
 * searches over it. A static block copies the catalogue into a map keyed by lowercase code, so the
 * list must be built before that block runs, which declaration order guarantees. buscar, nombreDe
 * and mapLocaleATraductor read that map. mapLocaleATraductor turns a game locale into a catalogue
 * code by checking an exception table, then the base language code, and otherwise falls back to
 * "en"; detectarIdiomaDelJuego feeds it the game's setting. filtrar narrows the catalogue first by
 * an optional set of allowed codes and then by a case-insensitive substring search.
 */
package com.ejemplo.chatbubbles;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_310;

/**
 * Lista completa de idiomas que se pueden elegir para traducir.
 * Cada entrada: "codigo" -> "Nombre del idioma".
 */
public class Idiomas {

    /**
     * The code keeps the casing the translator expects, as in "zh-CN", while the name is only
     * shown to the user.
     */
    public record Idioma(String codigo, String nombre) {}

    /**
     * List order is the display order, and filtrar preserves it; List.of makes the catalogue
     * immutable.
     */
    public static final List<Idioma> TODOS = List.of(
        new Idioma("af", "Afrikaans"),
        new Idioma("sq", "Shqip (Albanes)"),
        new Idioma("am", "አማርኛ (Amharico)"),
        new Idioma("ar", "العربية (Arabe)"),
        new Idioma("hy", "Հայերեն (Armenio)"),
        new Idioma("az", "Azerbaycan (Azerbaiyano)"),
        new Idioma("eu", "Euskara (Euskera)"),
        new Idioma("be", "Беларуская (Bielorruso)"),
        new Idioma("bn", "বাংলা (Bengali)"),
        new Idioma("bs", "Bosanski (Bosnio)"),
        new Idioma("bg", "Български (Bulgaro)"),
        new Idioma("ca", "Catala"),
        new Idioma("ceb", "Cebuano"),
        new Idioma("ny", "Chichewa"),
        new Idioma("zh-CN", "中文 (简体) Chino simplificado"),
        new Idioma("zh-TW", "中文 (繁體) Chino tradicional"),
        new Idioma("co", "Corsu (Corso)"),
        new Idioma("hr", "Hrvatski (Croata)"),
        new Idioma("cs", "Česky (Checo)"),
        new Idioma("da", "Dansk (Danes)"),
        new Idioma("nl", "Nederlands (Neerlandes)"),
        new Idioma("en", "English (Ingles)"),
        new Idioma("eo", "Esperanto"),
        new Idioma("et", "Eesti (Estonio)"),
        new Idioma("tl", "Filipino"),
        new Idioma("fi", "Suomi (Finlandes)"),
        new Idioma("fr", "Francais (Frances)"),
        new Idioma("fy", "Frysk (Frison)"),
        new Idioma("gl", "Galego (Gallego)"),
        new Idioma("ka", "ქართული (Georgiano)"),
        new Idioma("de", "Deutsch (Aleman)"),
        new Idioma("el", "Ελληνικά (Griego)"),
        new Idioma("gu", "ગુજરાતી (Gujarati)"),
        new Idioma("ht", "Creole haitiano"),
        new Idioma("ha", "Hausa"),
        new Idioma("haw", "ʻŌlelo Hawaiʻi"),
        new Idioma("iw", "עברית (Hebreo)"),
        new Idioma("hi", "हिन्दी (Hindi)"),
        new Idioma("hmn", "Hmong"),
        new Idioma("hu", "Magyar (Hungaro)"),
        new Idioma("is", "Islenska (Islandes)"),
        new Idioma("ig", "Igbo"),
        new Idioma("id", "Bahasa Indonesia"),
        new Idioma("ga", "Gaeilge (Irlandes)"),
        new Idioma("it", "Italiano"),
        new Idioma("ja", "日本語 (Japones)"),
        new Idioma("jw", "Basa Jawa (Javanes)"),
        new Idioma("kn", "ಕನ್ನಡ (Canares)"),
        new Idioma("kk", "Қазақ (Kazajo)"),
        new Idioma("km", "ខ្មែរ (Jemer)"),
        new Idioma("ko", "한국어 (Coreano)"),
        new Idioma("ku", "Kurdi (Kurdo)"),
        new Idioma("ky", "Кыргызча (Kirguis)"),
        new Idioma("lo", "ພາສາລາວ (Lao)"),
        new Idioma("la", "Latina"),
        new Idioma("lv", "Latviesu (Leton)"),
        new Idioma("lt", "Lietuviu (Lituano)"),
        new Idioma("lb", "Letzebuergesch (Luxemburgues)"),
        new Idioma("mk", "Македонски (Macedonio)"),
        new Idioma("mg", "Malagasy"),
        new Idioma("ms", "Bahasa Melayu (Malayo)"),
        new Idioma("ml", "മലയാളം (Malayalam)"),
        new Idioma("mt", "Malti (Maltes)"),
        new Idioma("mi", "Te Reo Maori"),
        new Idioma("mr", "मराठी (Marathi)"),
        new Idioma("mn", "Монгол (Mongol)"),
        new Idioma("my", "မြန်မာ (Birmano)"),
        new Idioma("ne", "नेपाली (Nepali)"),
        new Idioma("no", "Norsk (Noruego)"),
        new Idioma("ps", "پښتو (Pastu)"),
        new Idioma("fa", "فارسی (Persa)"),
        new Idioma("pl", "Polski (Polaco)"),
        new Idioma("pt", "Portugues"),
        new Idioma("pa", "ਪੰਜਾਬੀ (Panyabi)"),
        new Idioma("ro", "Romana (Rumano)"),
        new Idioma("ru", "Русский (Ruso)"),
        new Idioma("sm", "Samoano"),
        new Idioma("gd", "Gaidhlig (Gaelico escoces)"),
        new Idioma("sr", "Српски (Serbio)"),
        new Idioma("st", "Sesotho"),
        new Idioma("sn", "Shona"),
        new Idioma("sd", "سنڌي (Sindhi)"),
        new Idioma("si", "Sinhala (Cingales)"),
        new Idioma("sk", "Slovencina (Eslovaco)"),
        new Idioma("sl", "Slovenscina (Esloveno)"),
        new Idioma("so", "Soomaali (Somali)"),
        new Idioma("es", "Espanol"),
        new Idioma("su", "Basa Sunda (Sundanes)"),
        new Idioma("sw", "Kiswahili (Suajili)"),
        new Idioma("sv", "Svenska (Sueco)"),
        new Idioma("tg", "Тоҷикӣ (Tayiko)"),
        new Idioma("ta", "தமிழ் (Tamil)"),
        new Idioma("te", "తెలుగు (Telugu)"),
        new Idioma("th", "ไทย (Tailandes)"),
        new Idioma("tr", "Turkce (Turco)"),
        new Idioma("uk", "Українська (Ucraniano)"),
        new Idioma("ur", "اردو (Urdu)"),
        new Idioma("uz", "Ozbek (Uzbeco)"),
        new Idioma("vi", "Tieng Viet (Vietnamita)"),
        new Idioma("cy", "Cymraeg (Gales)"),
        new Idioma("xh", "isiXhosa"),
        new Idioma("yi", "ייִדיש (Yidis)"),
        new Idioma("yo", "Yoruba"),
        new Idioma("zu", "isiZulu")
    );

    // Mapa rápido codigo -> idioma
    private static final Map<String, Idioma> POR_CODIGO = new LinkedHashMap<>();
    static {
        // Keys are lowercased so lookups ignore case ("zh-CN" is stored under "zh-cn"), but the
        // stored Idioma keeps its original casing; if two entries shared a code ignoring case, the
        // later one would replace the earlier.
        for (Idioma i : TODOS) POR_CODIGO.put(i.codigo().toLowerCase(), i);
    }

    /**
     * Null yields null instead of throwing, and an unknown code also yields null; "ZH-cn" finds
     * the zh-CN entry.
     */
    public static Idioma buscar(String codigo) {
        if (codigo == null) return null;
        return POR_CODIGO.get(codigo.toLowerCase());
    }

    /**
     * Falls back to the code itself, so an unknown "xx" is shown as "xx" and null stays null.
     */
    public static String nombreDe(String codigo) {
        Idioma i = buscar(codigo);
        return i != null ? i.nombre() : codigo;
    }

    // Códigos de Minecraft que NO coinciden directamente con los del traductor
    private static final Map<String, String> EXCEPCIONES = Map.ofEntries(
        Map.entry("zh_cn", "zh-CN"),
        Map.entry("zh_tw", "zh-TW"),
        Map.entry("zh_hk", "zh-TW"),
        Map.entry("pt_br", "pt"),
        Map.entry("pt_pt", "pt"),
        Map.entry("nb_no", "no"),
        Map.entry("nn_no", "no"),
        Map.entry("he_il", "iw"),
        Map.entry("fil_ph", "tl"),
        Map.entry("es_es", "es"),
        Map.entry("es_mx", "es"),
        Map.entry("es_ar", "es"),
        Map.entry("es_uy", "es"),
        Map.entry("es_ve", "es"),
        Map.entry("en_us", "en"),
        Map.entry("en_gb", "en"),
        Map.entry("en_au", "en"),
        Map.entry("en_ca", "en"),
        Map.entry("fr_fr", "fr"),
        Map.entry("fr_ca", "fr"),
        Map.entry("de_de", "de"),
        Map.entry("de_at", "de"),
        Map.entry("de_ch", "de"),
        Map.entry("sr_sp", "sr"),
        Map.entry("cy_gb", "cy")
    );

    /**
     * Convierte un código de idioma de Minecraft (ej: "es_es", "zh_cn", "en_us")
     * al código que entienden los traductores (ej: "es", "zh-CN", "en").
     */
    public static String mapLocaleATraductor(String localeMinecraft) {
        // Missing or blank input maps to English.
        if (localeMinecraft == null || localeMinecraft.isBlank()) return "en";

        // Lowercasing and turning hyphens into underscores makes "ZH-CN", "zh-cn" and "zh_CN" all
        // become "zh_cn", the form of every exception key.
        String normalizado = localeMinecraft.toLowerCase().replace('-', '_');

        // Caso especial específico
        String directo = EXCEPCIONES.get(normalizado);
        // Exception values are returned as written, with catalogue casing: "pt_br" gives "pt",
        // "he_il" gives "iw", "zh_hk" gives "zh-TW".
        if (directo != null) return directo;

        // Caso general: se queda con el código de idioma base
        String base = normalizado.contains("_")
            ? normalizado.substring(0, normalizado.indexOf('_'))
            : normalizado;

        // The base is the part before the first underscore: "it_it" gives "it", which exists;
        // "zh_sg" gives "zh", which is not a catalogue key, so it falls through to "en".
        if (POR_CODIGO.containsKey(base)) return base;

        // No existe directamente: fallback al inglés
        return "en";
    }

    /**
     * Detecta el idioma destino recomendado según el idioma configurado en el juego.
     * Si no se puede obtener, devuelve inglés.
     */
    public static String detectarIdiomaDelJuego() {
        // Any exception while reading the game settings gives "en"; a null object along the chain
        // passes null on, which also ends as "en".
        try {
            class_310 mc = class_310.method_1551();
            String locale = (mc != null && mc.field_1690 != null)
                ? mc.field_1690.field_1883
                : null;
            // A game locale of "es_mx" comes back as "es" through the exception table.
            return mapLocaleATraductor(locale);
        } catch (Exception e) {
            return "en";
        }
    }

    /**
     * Filtra la lista según un texto de búsqueda (busca en código y nombre).
     */
    public static List<Idioma> filtrar(String textoBusqueda) {
        // A null set means no restriction by code.
        return filtrar(textoBusqueda, null);
    }

    /**
     * Filtra la lista según la búsqueda y los códigos permitidos.
     * @param textoBusqueda texto para buscar (puede ser null/vacío para no filtrar)
     * @param codigosPermitidos si es null, se muestran todos los idiomas; si no,
     *        solo los que tengan un código presente en este conjunto
     */
    public static List<Idioma> filtrar(String textoBusqueda, Set<String> codigosPermitidos) {
        List<Idioma> base = TODOS;
        if (codigosPermitidos != null) {
            List<Idioma> filtrados = new ArrayList<>();
            for (Idioma i : TODOS) {
                // Membership uses exact case, so the set must hold "zh-CN", not "zh-cn"; an empty
                // set yields an empty list.
                if (codigosPermitidos.contains(i.codigo())) filtrados.add(i);
            }
            base = filtrados;
        }

        // A blank query returns the code-filtered list unchanged.
        if (textoBusqueda == null || textoBusqueda.isBlank()) return base;
        // The query matches as a substring of either the code or the name, both lowercased: "ruso"
        // finds "Русский (Ruso)", and "es" matches many entries through their names.
        String q = textoBusqueda.toLowerCase();
        List<Idioma> resultado = new ArrayList<>();
        for (Idioma i : base) {
            if (i.codigo().toLowerCase().contains(q) || i.nombre().toLowerCase().contains(q)) {
                resultado.add(i);
            }
        }
        return resultado;
    }
}
