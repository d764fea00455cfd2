package unnamed;

/**
 * The form a file name takes before it is hashed into a path key: ASCII letters lower-cased, so
 * keys match on storage that ignores case. The databases' keys are made the same way.
 */
public final class NameEncoder {
    public static String encode(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                chars[i] = (char) (chars[i] + ('a' - 'A'));
            }
        }
        return new String(chars);
    }
}
