/*
 * Carries a list of AppInfo entries on top of AppListBase.
 */
package unnamed;

import com.trustlook.sdk.data.AppInfo;

import java.util.List;

public final class InterestList extends AppListBase {
    public List<AppInfo> apps;
}
