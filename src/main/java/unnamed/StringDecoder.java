package unnamed;

/**
 * How the cloud-scan client hides a string from a reader. No decoder is written (see README):
 * the argument comes back as it is.
 */
public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
