package unnamed;

public final class ClickDebouncer {
    private static long lastChangeTime;
    private static int lastValue;

    // True when the same value is seen again within two seconds of its first occurrence
    public static synchronized boolean isDuplicate(int i) {
        boolean z = false;
        if (lastValue != i) {
            lastValue = i;
            lastChangeTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - lastChangeTime <= 2000) {
            z = true;
        }
        return z;
    }
}
