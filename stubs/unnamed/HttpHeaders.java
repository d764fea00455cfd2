// Stand-in for the ad SDK's request headers: a map of header names to values.
package unnamed;

import java.util.HashMap;

public class HttpHeaders extends HashMap<String, String> {
}
