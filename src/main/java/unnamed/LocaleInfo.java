/*
 * Normalizes a language and country pair and assigns it a numeric index. The public constants hold
 * lowercase language codes and uppercase country codes that the constructor compares without
 * regard to case. LanguageHelper reads the resulting language and country fields. The constructor
 * also rewrites the newer codes he and id to iw and in, the forms found in LanguageHelper's
 * supported list.
 */
package unnamed;

public final class LocaleInfo {
    public static String ARABIC = "ar";
    public static String BRAZIL = "BR";
    public static String BULGARIAN = "bg";
    public static String CHINA = "CN";
    public static String CHINESE = "zh";
    /**
     * COUNTRY_DEFAULT here and DEFAULT_LANGUAGE below are placeholders, not codes; LanguageHelper
     * starts from them and swaps in the system locale when it can.
     */
    public static String COUNTRY_DEFAULT = "country_default";
    public static String CROATIAN = "hr";
    public static String CZECH = "cs";
    public static String DANISH = "da";
    public static String DEFAULT_LANGUAGE = "language_default";
    public static String DUTCH = "nl";
    public static String ENGLISH = "en";
    public static String FRENCH = "fr";
    public static String GERMAN = "de";
    public static String GREEK = "el";
    public static String HEBREW = "he";
    public static String HEBREW_OLD = "iw";
    public static String HUNGARIAN = "hu";
    public static String INDONESIAN = "id";
    public static String INDONESIAN_OLD = "in";
    public static String ITALIAN = "it";
    public static String JAPANESE = "ja";
    public static String KOREAN = "ko";
    public static String MALAY = "ms";
    public static String NORWEGIAN = "nb";
    public static String POLISH = "pl";
    public static String PORTUGUESE = "pt";
    public static String ROMANIAN = "ro";
    public static String RUSSIAN = "ru";
    public static String SERBIAN = "sr";
    public static String SLOVAK = "sk";
    public static String SPANISH = "es";
    public static String TAIWAN = "TW";
    public static String THAI = "th";
    public static String TURKISH = "tr";
    public static String UKRAINIAN = "uk";
    public static String UNITED_STATES = "US";
    public static String VIETNAMESE = "vi";
    /**
     * Package-private so LanguageHelper can read the normalized country and language.
     */
    String country = "";
    private int index = 0;
    String language = "";
    private boolean ready = false;

    /**
     * language must be non-null because it is dereferenced; a null country becomes empty. language
     * keeps the caller's case unless it is rewritten, so "DE" stays "DE".
     */
    public LocaleInfo(String language, String country) {
        this.language = language;
        if (country == null) {
            country = "";
        }
        this.country = country;
        // 1 is the index for English and for any language not listed below; indexes run up to 38,
        // and 10, 20 and 30 are not assigned.
        this.index = 1;
        if (this.language.equalsIgnoreCase(GERMAN)) {
            this.index = 2;
        } else if (this.language.equalsIgnoreCase(GREEK)) {
            this.index = 3;
        } else if (this.language.equalsIgnoreCase(SPANISH)) {
            // Spanish splits on country: es_US is 4, and Spanish with any other or an empty
            // country is 5.
            if (this.country.equalsIgnoreCase(UNITED_STATES)) {
                this.index = 4;
            } else {
                this.index = 5;
            }
        } else if (this.language.equalsIgnoreCase(FRENCH)) {
            this.index = 6;
        } else if (this.language.equalsIgnoreCase(HEBREW_OLD)) {
            this.index = 7;
        } else if (this.language.equalsIgnoreCase(HEBREW)) {
            // Both he and iw end up with language "iw", and only the index tells them apart (8
            // versus 7); id and in below work the same way.
            this.language = HEBREW_OLD;
            this.index = 8;
        } else if (this.language.equalsIgnoreCase(HUNGARIAN)) {
            this.index = 9;
        } else if (this.language.equalsIgnoreCase(INDONESIAN_OLD)) {
            this.index = 11;
        } else if (this.language.equalsIgnoreCase(INDONESIAN)) {
            this.language = INDONESIAN_OLD;
            this.index = 12;
        } else if (this.language.equalsIgnoreCase(ITALIAN)) {
            this.index = 13;
        } else if (this.language.equalsIgnoreCase(JAPANESE)) {
            this.index = 14;
        } else if (this.language.equalsIgnoreCase(KOREAN)) {
            this.index = 15;
        } else if (this.language.equalsIgnoreCase(PORTUGUESE)) {
            // pt_BR is 16, and any other Portuguese is 17.
            if (this.country.equalsIgnoreCase(BRAZIL)) {
                this.index = 16;
            } else {
                this.index = 17;
            }
        } else if (this.language.equalsIgnoreCase(ROMANIAN)) {
            this.index = 18;
        } else if (this.language.equalsIgnoreCase(RUSSIAN)) {
            this.index = 19;
        } else if (this.language.equalsIgnoreCase(SLOVAK)) {
            this.index = 21;
        } else if (this.language.equalsIgnoreCase(THAI)) {
            this.index = 22;
        } else if (this.language.equalsIgnoreCase(TURKISH)) {
            this.index = 23;
        } else if (this.language.equalsIgnoreCase(UKRAINIAN)) {
            this.index = 24;
        } else if (this.language.equalsIgnoreCase(VIETNAMESE)) {
            this.index = 25;
        } else if (this.language.equalsIgnoreCase(CHINESE)) {
            // Chinese gets an index only with China or Taiwan; zh with any other country keeps 1.
            if (this.country.equalsIgnoreCase(CHINA)) {
                this.index = 26;
            } else if (this.country.equalsIgnoreCase(TAIWAN)) {
                this.index = 27;
            }
        } else if (this.language.equalsIgnoreCase(ARABIC)) {
            this.index = 28;
        } else if (this.language.equalsIgnoreCase(DUTCH)) {
            this.index = 29;
        } else if (this.language.equalsIgnoreCase(NORWEGIAN)) {
            this.index = 31;
        } else if (this.language.equalsIgnoreCase(POLISH)) {
            this.index = 32;
        } else if (this.language.equalsIgnoreCase(CROATIAN)) {
            this.index = 33;
        } else if (this.language.equalsIgnoreCase(CZECH)) {
            this.index = 34;
        } else if (this.language.equalsIgnoreCase(MALAY)) {
            this.index = 35;
        } else if (this.language.equalsIgnoreCase(SERBIAN)) {
            this.index = 36;
        } else if (this.language.equalsIgnoreCase(BULGARIAN)) {
            this.index = 37;
        } else if (this.language.equalsIgnoreCase(DANISH)) {
            this.index = 38;
        }
        if (this.index == 39) {
            this.language = ENGLISH;
            this.country = "";
        }
    }
}
