// Stand-in for LitePal (not served by any registry): a small working replacement of the members
// this app calls, storing each entity class in its own SQLite table (see DataSupport).
package org.litepal;

import android.content.Context;

public class LitePal {
    /** Sets the context whose database DataSupport opens. */
    public static void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
