/*
 * Finishes the activity it was built with when the clicked view is tapped.
 */
package junk.cleaner.junthree.bigfile.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final BigFilesPickActivity activity;
    CloseClickListener(BigFilesPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
