// Stand-in for the DU ad SDK's configuration: no placement ids are configured.
package com.duapps.ad.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public List<String> getFacebookIds(int sid) {
        return new ArrayList<String>();
    }
}
