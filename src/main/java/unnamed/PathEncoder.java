/*
 * Turns a slash-separated path into the '+'-joined chain of hashed segments that FileIndex
 * resolves. Each segment is passed through NameEncoder, given a fixed suffix and hashed with MD5
 * into 32 lowercase hex characters.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class PathEncoder {
    public static String encodePath(String path) {
        // One leading slash is dropped, so "/a" and "a" encode alike and "/" alone gives "". Empty
        // segments add nothing but keep their separator: "a//b" gives H(a)++H(b), and FileIndex
        // skips the empty step.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String[] segments = path.split("/");
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < segments.length) {
            if (!TextUtils.isEmpty(segments[i])) {
                stringBuilder.append(md5(NameEncoder.encode(segments[i]) + "hawk"));
            }
            if (i != segments.length - 1) {
                stringBuilder.append('+');
            }
            i++;
        }
        return stringBuilder.toString();
    }

    private static String md5(String text) {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform's default charset.
            instance.update(text.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] digest = instance.digest();
        if (digest == null) {
            return null;
        }
        int length = digest.length;
        StringBuilder stringBuilder = new StringBuilder(length * 2);
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int i = 0; i < length; i++) {
            stringBuilder.append(hexDigits[(digest[i] & 240) >>> 4]);
            stringBuilder.append(hexDigits[digest[i] & 15]);
        }
        return stringBuilder.toString();
    }
}
