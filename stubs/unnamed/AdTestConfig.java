// Stand-in for the mobile-ads SDK's test configuration (see MobileAdsManager).
package unnamed;

public class AdTestConfig {
    public static final AdTestConfig INSTANCE = new AdTestConfig();
}
