/*
 * Returns the screen to its scanning look and starts a new scan. It shows the progress area,
 * restarts the glass animation, restores the title colour and hides the header, then resumes
 * polling the store.
 */
package junk.cleaner.junthree.bigfile.activity;

import android.view.View;

import junk.cleaner.junthree.R;

import unnamed.BigFileStore;

final class RescanClickListener implements View.OnClickListener {
    final BigFilesPickActivity activity;
    RescanClickListener(BigFilesPickActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.startLoadingAnimation();

        activity.titleText.setTextColor(activity.getResources().getColor(R.color.gq));
        activity.deleteLayout.setEnabled(false);
        activity.dynamicHead.setVisibility(View.GONE);
        // The state is reset before polling, so the -1 left by the previous scan does not send
        // watchScanState straight to showScanResult.
        BigFileStore.state = -2;
        BigFileStore.startScan();
        activity.watchScanState();
    }
}
