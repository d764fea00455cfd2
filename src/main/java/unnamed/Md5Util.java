/*
 * Hashes strings with a caller-supplied MessageDigest created by createMd5. hashKey gives a hex
 * string of a normalized key, and hashToLong gives the first eight digest bytes as a long. Both
 * reset the digest afterwards, so one instance can serve many calls on one thread.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Md5Util {
	
	/**
	 * Lower-cases ASCII letters only.
	 */
    private static String toLowerCase(String s) {

        String ret = s;

        if (!TextUtils.isEmpty(s)) {

            char[] the_char_array = s.toCharArray();

            if (the_char_array != null) {
                for (int i = 0; i < the_char_array.length; ++i) {
                    // Range 65 to 90 is 'A' to 'Z', and adding 32 gives the lowercase letter; no
                    // other character changes, regardless of locale.
                    if ((65 <= (int) the_char_array[i]) && ((int) the_char_array[i] <= 90)) {
                        char lower_char = (char) ((int) the_char_array[i] + 97 - 65);
                        the_char_array[i] = lower_char;
                    }
                }
                ret = String.valueOf(the_char_array);
            }
        }

        return ret;
    }
    
    /**
     * Hex MD5 of the lower-cased key wrapped in a fixed prefix and suffix.
     */
    public static String hashKey(MessageDigest the_digest, String key) {
        StringBuilder sB = new StringBuilder();
        sB.append("ha");
        // A null key comes back null from toLowerCase and is appended as the text "null".
        String tmp_key = toLowerCase(key);
        sB.append(tmp_key);
        sB.append("wk");
        // getBytes uses the platform default charset, so non-ASCII keys hash by that encoding.
        byte[] bytereValue = sB.toString().getBytes();
        the_digest.update(bytereValue);
        byte[] result = the_digest.digest();
        String hashkey = HexUtil.toHexString(result);
        the_digest.reset();

        return hashkey;
    }
    
    /**
     * Returns null if MD5 is unavailable.
     */
    public static MessageDigest createMd5() {
        MessageDigest the_digest = null;
        try {
            the_digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
        }
        
        return the_digest;
    }

    public static long hashToLong(MessageDigest the_digest, String key) {

        long hashkey = 0L;
        try {

            // A null key, a digest that is not 16 bytes long, or any exception leaves the result
            // 0.
            if (null != key) {

                the_digest.update(key.getBytes());
                byte[] result = the_digest.digest();
                long hash_value = 0L;

                if ((result != null) && (result.length == 16)) {

                    // first 8 bytes of the digest, big-endian
                    for (int i = 0; i < 8; ++i) {
                        hash_value <<= 8;
                        // Masking with 0xFF stops a negative byte from sign-extending. E.g.,
                        // digest bytes 01 02 through 08 give 0x0102030405060708.
                        hash_value |= (result[i] & 0xFF);
                    }

                }

                hashkey = hash_value;
            }

        } catch (Exception e) {
        }
        the_digest.reset();

        return hashkey;
    }
}
