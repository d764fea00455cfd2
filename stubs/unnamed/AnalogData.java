// Stand-in for the ad SDK's device-sensor data: the stand-in collects none.
package unnamed;

import java.util.HashMap;

public class AnalogData {
    public static Object collect() {
        return new HashMap<String, Object>();
    }
}
