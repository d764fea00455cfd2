// Stand-in for the mobile-ads SDK's binder wrapper (see MobileAdsManager).
package unnamed;

public class BinderWrapper {
    public static Object wrap(Object object) {
        return object;
    }
}
