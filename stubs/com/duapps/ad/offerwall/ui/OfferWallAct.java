// Stand-in for the DU ad SDK's offer wall screen: there are no offers, so it closes at once.
package com.duapps.ad.offerwall.ui;

import android.app.Activity;
import android.os.Bundle;

public class OfferWallAct extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
