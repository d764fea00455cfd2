/*
 * Static helpers over the default BluetoothAdapter, fetched again on each call; when it is null,
 * as on a device without Bluetooth, every method returns false.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothUtil {
    public static boolean hasBluetooth() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        return bt != null;
    }
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt == null)
            return false;
        else
            return bt.isEnabled();
    }
    /**
     * Returns what BluetoothAdapter.enable returns, which reports whether the request was started
     * rather than whether the radio is already on.
     */
    public static boolean enableBluetooth() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt == null)
            return false;
        else
            return bt.enable();
    }
    public static boolean disableBluetooth() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt == null)
            return false;
        else
            return bt.disable();
    }
}
