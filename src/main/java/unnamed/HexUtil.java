package unnamed;

/**
 * Lower-case hex without separators, as SQLite's lower(hex(b)) gives it.
 */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return sb.toString();
    }
}
