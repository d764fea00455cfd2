// Stand-in for the mobile-ads SDK's AdRequest and its Builder: test devices are ignored.
package unnamed;

public class AdRequest {
    /** The code that the stand-in ads report for every load: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
