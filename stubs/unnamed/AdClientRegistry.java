// Stand-in for the mobile-ads SDK's factory registry (see MobileAdsManager).
package unnamed;

public class AdClientRegistry {
    public static AdClientFactory getFactory() {
        return new AdClientFactory();
    }
}
