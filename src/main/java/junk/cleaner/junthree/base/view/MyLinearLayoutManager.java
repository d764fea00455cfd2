package junk.cleaner.junthree.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical list layout of the app's lists.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
