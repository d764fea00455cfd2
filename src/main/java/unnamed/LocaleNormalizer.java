/*
 * Exact zh-cn, zh-tw and zh-hk tags are matched first, ignoring case. Any other tag is cut at its
 * first dash, and a bare zh then maps to cn; null input gives null.
 */
package unnamed;

/**
 * Maps a language tag to the short language code; Chinese variants map to "cn" or "tw".
 */
public final class LocaleNormalizer {
    public static String normalizeLanguage(String language) {
    	String ret = null;
    	
    	if(language == null){
    		return ret;
    	}
    	
    	if (language.compareToIgnoreCase("zh-cn") == 0) {
    		ret = "cn";
    	} else if (language.compareToIgnoreCase("zh-tw") == 0) {
    		ret = "tw";
    	} else if (language.compareToIgnoreCase("zh-hk") == 0) {
    		ret = "tw";
    	}
    	else {
    		String lang_simplified=null;
    		// E.g., "zh-SG" cuts to "zh" and returns "cn", "en-US" returns "en", and "pt" is
    		// returned unchanged, keeping its case.
    		int dash_index = language.indexOf('-');
    		if(-1 != dash_index) {
                lang_simplified = language.substring(0, dash_index);
    		} else {
    			lang_simplified = language;
    		}
    		if( lang_simplified.compareToIgnoreCase("zh") == 0 ) {
    			ret = "cn";
    		} else {
    			ret = lang_simplified;
    		}
    	}

        return ret;
    }
}
