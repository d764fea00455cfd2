// Stand-in for the DU ad SDK's AdData: the fields the app's copy of the SDK code reads.
package com.duapps.ad.entity;

public class AdData {
    public String packageName;
    public int type;

    public boolean isValid() {
        return packageName != null;
    }
}
