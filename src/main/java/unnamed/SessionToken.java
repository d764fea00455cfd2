/*
 * Holds one process-wide token string in a static field, empty until set.
 */
package unnamed;

public final class SessionToken {
    private static String token = "";

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value;
    }
}
