/*
 * When deletion is confirmed, deletes every selected file from storage and from
 * BigFileStore.sLargeFiles, and lowers the stored size and count. It then removes the matching
 * adapter rows and resets the selection state and the size and path text in the activity.
 */
package junk.cleaner.junthree.bigfile.activity;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;

import junk.cleaner.junthree.R;

import unnamed.BigFileItem;
import unnamed.BigFileStore;
import unnamed.ConfirmDialog;
import unnamed.StorageUtils;

final class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {
    final DeleteAnimationListener animationListener;
    DeleteConfirmListener(DeleteAnimationListener deleteAnimationListener){
        animationListener = deleteAnimationListener;
    }

    @Override
    public final void onConfirm() {

        // The iterator's remove lets items be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<BigFileItem> iterator = BigFileStore.sLargeFiles.iterator();
        while(iterator.hasNext())
        {
            BigFileItem c = iterator.next();
            if (c.selected) {
                File source = c.file;
                // The length is read before the delete, while the file still exists to report its
                // size.
                BigFileStore.sSize -= source.length();
                BigFileStore.sFileCount--;
                StorageUtils.deleteQuietly(source);
                iterator.remove();
            }

        }

        // 位置按升序删除，每删一项后面的下标前移一位
        Collections.sort(animationListener.touchListener.activity.selectedPositions);
        for (int i = 0; i < animationListener.touchListener.activity.selectedPositions.size(); i++) {
            int position = animationListener.touchListener.activity.selectedPositions.get(i);
            // For example, sorted positions 2 and 5 are reported as 2 and then 4, because row 5
            // moved up after the first removal.
            animationListener.touchListener.activity.adapter.notifyItemRemoved(position - i);

        }
        animationListener.touchListener.activity.selectedPositions.clear();

        animationListener.touchListener.activity.selectedCount = 0;
        animationListener.touchListener.activity.deleteButton.setEnabled(false);
        animationListener.touchListener.activity.deleteButton.setSelected(false);
        Long size = BigFileStore.sSize;
        size = size / 1024 / 1024;
        animationListener.touchListener.activity.sizeText.setText(String.valueOf(size));
        animationListener.touchListener.activity.countText.setText(animationListener.touchListener.activity.getResources().getString(R.string.g5) + " " + BigFileStore.currentPath);
        animationListener.touchListener.activity.sizeTextSecondary.setText(animationListener.touchListener.activity.getResources().getString(R.string.g5) + " " + BigFileStore.currentPath);

        animationListener.touchListener.activity.deleteLayout.setEnabled(false);
    }
}
