/*
 * Picks the language code used to select localized labels: the system locale's language,
 * normalized through LocaleInfo and narrowed to the supported list, with Chinese split by region.
 */
package unnamed;

public final class LanguageHelper {
    private static String[] SUPPORTED_LANGUAGES = new String[]{"ar", "de", "el", "es", "fr", "hu", "in", "it", "iw", "ja", "ko", "nb", "nl", "pl", "pt", "ru", "sk", "en", "th", "tr", "uk", "vi"};

    public static String currentLanguage() {
        String language = LocaleInfo.DEFAULT_LANGUAGE;
        String country = LocaleInfo.COUNTRY_DEFAULT;
        String localeLanguage = language;
        // The language and country start as LocaleInfo's placeholder values, so these tests pass
        // and the system locale is read whenever an application context exists; without one, the
        // placeholders go through and end as "en".
        if (language.equalsIgnoreCase(LocaleInfo.DEFAULT_LANGUAGE) && AppContextHolder.appContext != null) {
            localeLanguage = AppContextHolder.appContext.getResources().getConfiguration().locale.getLanguage();
        }
        String localeCountry = country;
        if (country.equalsIgnoreCase(LocaleInfo.COUNTRY_DEFAULT) && AppContextHolder.appContext != null) {
            localeCountry = AppContextHolder.appContext.getResources().getConfiguration().locale.getCountry();
        }
        LocaleInfo localeInfo = new LocaleInfo(localeLanguage, localeCountry);
        String result = localeInfo.language;
        // zh bypasses the list: zh_TW and zh_CN get a suffix, and any other country returns plain
        // "zh".
        if ("zh".equals(result)) {
            if (localeInfo.country.equals("TW")) {
                result = result + "_TW";
            } else if (localeInfo.country.equals("CN")) {
                result = result + "_CN";
            }
        } else {
            result = toSupportedLanguage(result);
        }
        return result;
    }

    // falls back to English for languages without a translation
    private static String toSupportedLanguage(String language) {
        for (String supported : SUPPORTED_LANGUAGES) {
            if (supported.equalsIgnoreCase(language)) {
                return supported;
            }
        }
        return "en";
    }
}
