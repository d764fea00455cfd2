// Stand-in for the ad SDK's parameter encoder: a map becomes its JSON text, anything else its
// string form.
package unnamed;

import org.json.JSONObject;

import java.util.Map;

public class ParamEncoder {
    public static String encode(Object value) {
        if (value instanceof Map) {
            return new JSONObject((Map) value).toString();
        }
        return String.valueOf(value);
    }
}
