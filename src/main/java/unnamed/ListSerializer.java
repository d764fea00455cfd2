/*
 * Serializes a list of strings to JSON with a JsonBuilder whose enabled flag is cleared first.
 */
package unnamed;

import java.util.ArrayList;

public final class ListSerializer {
    public static String toJson(ArrayList<String> arrayList) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.enabled = false;
        return jsonBuilder.create().toJson(arrayList);
    }
}
