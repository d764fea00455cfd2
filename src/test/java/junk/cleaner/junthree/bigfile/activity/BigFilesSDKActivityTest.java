package junk.cleaner.junthree.bigfile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BigFilesSDKActivityTest {

    private static File sized(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(length);
        out.close();
        return file;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void listsTheLargeFileAndDeletesIt() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File big = sized(new File(root, "Movies/clip.mp4"), 12L << 20);
        File small = sized(new File(root, "Download/notes.txt"), 1L << 20);

        BigFilesSDKActivity activity = Robolectric.buildActivity(BigFilesSDKActivity.class).setup().get();
        for (int i = 0; i < 200 && !BigFilesSDKActivity.autoScanDone; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        RecyclerView list = activity.findViewById(R.id.hl);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("12", ((TextView) activity.findViewById(R.id.hg)).getText().toString());
        View row = list.getChildAt(0);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.t5)).getText().toString());
        assertEquals("12.0M", ((TextView) row.findViewById(R.id.t6)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.he).getVisibility());

        row.findViewById(R.id.t3).performClick();
        View delete = activity.findViewById(R.id.hm);
        assertTrue(delete.isEnabled());
        tap(delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.nn).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertFalse(big.exists());
        assertTrue(small.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
        assertEquals("0", ((TextView) activity.findViewById(R.id.hg)).getText().toString());
        assertFalse(delete.isEnabled());
    }
}
