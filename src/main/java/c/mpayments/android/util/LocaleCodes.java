package c.mpayments.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The language of the strings for a mobile country code.
 */
public class LocaleCodes {

    private static final Map<Integer, String> LANGUAGES = new HashMap<Integer, String>();

    static {
        LANGUAGES.put(204, "nl");
        LANGUAGES.put(208, "fr");
        LANGUAGES.put(214, "es");
        LANGUAGES.put(222, "it");
        LANGUAGES.put(228, "de");
        LANGUAGES.put(232, "de");
        LANGUAGES.put(234, "en");
        LANGUAGES.put(262, "de");
        LANGUAGES.put(268, "pt");
        LANGUAGES.put(724, "pt");
    }

    /**
     * @return the language code, or null for a country without one
     */
    public static String getLanguage(int networkCode) {
        return LANGUAGES.get(networkCode);
    }
}
