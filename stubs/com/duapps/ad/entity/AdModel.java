// Stand-in for the DU ad SDK's AdModel: a list of ads.
package com.duapps.ad.entity;

import java.util.ArrayList;
import java.util.List;

public class AdModel {
    public List<AdData> ads = new ArrayList<AdData>();
}
