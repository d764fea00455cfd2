/*
 * Appends a short label for an object: "null", or its simple class name followed by '{' and its
 * identity hash in hex. When getSimpleName is empty, as for an anonymous class, the text after the
 * last dot of the full name is used instead. No closing brace is appended.
 */
package unnamed;

public final class ObjectDescriber {
    public static void appendDescription(Object object, StringBuilder stringBuilder) {
        if (object == null) {
            stringBuilder.append("null");
        } else {
            String string = object.getClass().getSimpleName();
            if (string == null || string.length() <= 0) {
                string = object.getClass().getName();
                int i = string.lastIndexOf('.');
                if (i > 0) {
                    string = string.substring(i + 1);
                }
            }
            stringBuilder.append(string).append('{').append(Integer.toHexString(System.identityHashCode(object)));
        }
    }
}
