// Stand-in for LitePal (not served by any registry): a small working replacement of the members
// this app calls, storing each entity class in its own SQLite table (see DataSupport).
package org.litepal;

import android.content.Context;

public class LitePal {
    static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
