package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads the CPU frequency limits that the kernel publishes, in kHz.
 */
public final class CpuFrequency {
    private static final String CPU0 = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static String minFreqPath() {
        return CPU0 + "cpuinfo_min_freq";
    }

    public static String maxFreqPath() {
        return CPU0 + "cpuinfo_max_freq";
    }

    /**
     * The number in the file's first line, or 0 when it cannot be read.
     */
    public static float readFrequency(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            try {
                return Float.parseFloat(reader.readLine().trim());
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
