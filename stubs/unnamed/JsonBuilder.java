// Stand-in for the JSON library's builder: it writes a list of strings as a JSON array, escaping
// the HTML characters < > & = ' unless enabled is cleared before create().
package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;

public class JsonBuilder {
    public boolean enabled = true;

    public JsonBuilder create() {
        JsonBuilder built = new JsonBuilder();
        built.enabled = enabled;
        return built;
    }

    public String toJson(ArrayList<String> list) {
        String json = new JSONArray(list).toString();
        if (!enabled) {
            return json;
        }
        StringBuilder escaped = new StringBuilder();
        for (char c : json.toCharArray()) {
            if ("<>&='".indexOf(c) >= 0) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
