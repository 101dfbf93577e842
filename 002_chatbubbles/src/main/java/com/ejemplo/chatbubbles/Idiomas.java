package com.ejemplo.chatbubbles;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Catalogo de idiomas disponibles para traducir.
 * (codigo, nombre en castellano)
 */
public class Idiomas {

    /**
     * Codes keep their catalog case, e.g. "zh-CN", which matters for exact comparisons such as the
     * one in filtrar.
     */
    public record Idioma(String codigo, String nombre) {}

    /**
     * List.of gives an immutable list, and its order is the order callers of filtrar receive
     * results in.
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
        new Idioma("el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac (Griego)"),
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
        new Idioma("tg", "\u0422\u043e\u04b7\u0438\u043a\u04e3 (Tayiko)"),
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
        new Idioma("yi", "\u05d9\u05d9\u05b4\u05d3\u05d9\u05e9 (Yidis)"),
        new Idioma("yo", "Yoruba"),
        new Idioma("zu", "isiZulu")
    );

    /**
     * Keyed by lowercased code so lookups ignore case. LinkedHashMap keeps catalog order. If two
     * entries shared a lowercase code, the later one would overwrite the earlier.
     */
    private static final Map<String, Idioma> POR_CODIGO = new LinkedHashMap<>();
    static {
        for (Idioma i : TODOS) {
            // Lowercasing turns "zh-CN" into the key "zh-cn". A lowercased locale prefix can
            // therefore match it, while the original mixed-case code cannot.
            POR_CODIGO.put(i.codigo().toLowerCase(), i);
        }
    }

    /** Busca un idioma por su codigo exacto (case-insensitive). */
    public static Idioma buscar(String codigo) {
        // A null code returns null rather than throwing inside toLowerCase.
        if (codigo == null) return null;
        return POR_CODIGO.get(codigo.toLowerCase());
    }

    /** Devuelve solo el nombre del idioma, o el codigo si no se encuentra. */
    public static String nombreDe(String codigo) {
        Idioma i = buscar(codigo);
        // An unknown or null code is echoed back unchanged, so a caller may receive null from a
        // null input.
        return i != null ? i.nombre() : codigo;
    }

    /**
     * Locales de Minecraft que se traducen directamente a un codigo concreto
     * (por ejemplo, chino simplificado/tradicional).
     */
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
     * Convierte un locale de Minecraft (ej. "es_es", "en_us") al codigo del
     * traductor mas parecido. Devuelve "en" si no se encuentra.
     */
    public static String mapLocaleATraductor(String localeMinecraft) {
        // Null, empty or whitespace-only input goes straight to "en" without touching either
        // table.
        if (localeMinecraft == null || localeMinecraft.isBlank()) return "en";
        // Folding '-' into '_' lets "zh-CN" and "zh_cn" both reach the exception key "zh_cn".
        String normalizado = localeMinecraft.toLowerCase().replace('-', '_');

        // 1. Match exacto en excepciones
        String directo = EXCEPCIONES.get(normalizado);
        // Exceptions cover locales whose prefix is not a catalog code. For example, "he_il" has
        // prefix "he", which is absent, so it maps to "iw". Exceptions also carry the mixed-case
        // results such as "zh-CN".
        if (directo != null) return directo;

        // 2. Toma hasta el primer guion bajo (ej. "es_es" -> "es", "en_us" -> "en")
        String base = normalizado.contains("_") ? normalizado.substring(0, normalizado.indexOf('_')) : normalizado;
        // The base is the text before the first underscore, or the whole string if there is none.
        // "it_it" yields "it", which is found. "haw" is found as is. "zh_sg" yields "zh", which is
        // no key because the Chinese keys are "zh-cn" and "zh-tw", so it falls through to "en".
        if (POR_CODIGO.containsKey(base)) return base;

        // 3. Fallback
        return "en";
    }

    /** Devuelve el codigo del traductor para el idioma actual del juego. */
    public static String detectarIdiomaDelJuego() {
        // Any exception while reading the locale is swallowed and answered with "en".
        try {
            class_310 mc = class_310.method_1551();
            // Each link of the chain is null-checked. A missing object leaves locale null, which
            // mapLocaleATraductor turns into "en".
            String locale = (mc != null && mc.field_1690 != null) ? mc.field_1690.field_1883 : null;
            return mapLocaleATraductor(locale);
        } catch (Exception e) {
            return "en";
        }
    }

    /** Ruta de la textura de bandera para un codigo dado. */
    public static class_2960 rutaBandera(String codigo) {
        // The code is lowercased and '_' becomes '-', so "zh-CN" and "zh_cn" both give
        // "zh-cn.png". A null code yields the same path as rutaBanderaDesconocida.
        String limpio = codigo == null ? "unknown" : codigo.toLowerCase().replace('_', '-');
        return new class_2960(
                "chatbubbles",
                "textures/gui/flags/" + limpio + ".png"
        );
    }

    /** Ruta de la bandera desconocida / placeholder. */
    public static class_2960 rutaBanderaDesconocida() {
        // The namespace and directory match rutaBandera, so the two stay consistent if either is
        // moved.
        return new class_2960(
                "chatbubbles",
                "textures/gui/flags/unknown.png"
        );
    }

    /** Filtra la lista completa por texto de busqueda (codigo o nombre). */
    public static List<Idioma> filtrar(String textoBusqueda) {
        // A null set means no restriction, so the full catalog is searched.
        return filtrar(textoBusqueda, null);
    }

    /**
     * Filtra la lista completa por texto de busqueda sobre una base que puede
     * estar limitada a un conjunto de codigos permitidos.
     *
     * @param textoBusqueda texto a buscar (codigo o nombre), null/vacio = sin filtro
     * @param soportados    conjunto de codigos permitidos; si es null, se usa
     *                      el catalogo completo Idiomas.TODOS
     */
    public static List<Idioma> filtrar(String textoBusqueda, Set<String> soportados) {
        List<Idioma> base = TODOS;
        if (soportados != null) {
            base = new ArrayList<>();
            for (Idioma i : TODOS) {
                // Membership uses the exact catalog code, so the set must contain "zh-CN" and not
                // "zh-cn". An empty set yields an empty base.
                if (soportados.contains(i.codigo())) base.add(i);
            }
        }

        if (textoBusqueda == null || textoBusqueda.isBlank()) return base;

        // The query is lowercased but not trimmed, so " es" only matches text that contains the
        // leading space.
        String q = textoBusqueda.toLowerCase();
        List<Idioma> resultado = new ArrayList<>();
        for (Idioma i : base) {
            // Code and name are both checked as substrings. For example, "es" matches the code
            // "es" and also the name "Francais (Frances)".
            if (i.codigo().toLowerCase().contains(q) || i.nombre().toLowerCase().contains(q)) {
                resultado.add(i);
            }
        }
        // Matches come back in catalog order as a new list. A query with no hits gives an empty
        // list, never null.
        return resultado;
    }
}
