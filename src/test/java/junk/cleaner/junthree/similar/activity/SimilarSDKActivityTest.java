package junk.cleaner.junthree.similar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PhotoItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarSDKActivityTest {

    /** The camera photos of the MediaStore: rows of the images table, files served by id. */
    public static class FakeMediaStore extends ContentProvider {
        static final List<File> photos = new ArrayList<>();
        static final List<Long> taken = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < photos.size(); i++) {
                File f = photos.get(i);
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Images.Media._ID, i + 1);
                row.add(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                row.add(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
                row.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
                row.add(MediaStore.Images.Media.BUCKET_ID, 7);
                row.add(MediaStore.Images.Media.SIZE, f.length());
                row.add(MediaStore.Images.Media.MIME_TYPE, "image/png");
                row.add(MediaStore.Images.Media.DATE_ADDED, taken.get(i) / 1000);
                row.add(MediaStore.Images.Media.DATE_TAKEN, taken.get(i));
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int index = Integer.parseInt(uri.getLastPathSegment()) - 1;
            return ParcelFileDescriptor.open(photos.get(index), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 64x64 picture split into a black and a white half, across or down; extra bytes pad the file. */
    private static File photo(String name, boolean across, int changed, int padding, long when) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, ((across ? x : y) < 32) ? Color.BLACK : Color.WHITE);
            }
        }
        for (int i = 0; i < changed; i++) {
            bitmap.setPixel(i, 0, Color.GRAY);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.write(new byte[padding]);
        out.close();
        FakeMediaStore.photos.add(file);
        FakeMediaStore.taken.add(when);
        return file;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void groupsTheNearIdenticalPairKeepsTheLargerAndDeletesTheOther() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        long now = 1700000000000L;
        File kept = photo("IMG_1.png", true, 0, 4000, now);
        File copy = photo("IMG_2.png", true, 3, 0, now + 2000);
        File other = photo("IMG_3.png", false, 0, 0, now + 4000);

        SimilarSDKActivity.scanFinished = false;
        SimilarSDKActivity activity = Robolectric.buildActivity(SimilarSDKActivity.class).setup().get();
        for (int i = 0; i < 300 && !SimilarSDKActivity.scanFinished; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals(1, SimilarSDKActivity.similarGroups.size());
        List<PhotoItem> group = SimilarSDKActivity.similarGroups.get(0).photos;
        assertEquals(2, group.size());
        assertEquals(kept.getAbsolutePath(), group.get(0).path);
        assertTrue(group.get(0).best);
        assertFalse(group.get(0).selected);
        assertEquals(copy.getAbsolutePath(), group.get(1).path);
        assertTrue(group.get(1).selected);
        assertEquals("1 files", ((TextView) activity.findViewById(R.id.hi)).getText().toString());
        View clean = activity.findViewById(R.id.fw);
        assertTrue(clean.isEnabled());

        tap(clean);
        ShadowDialog.getLatestDialog().findViewById(R.id.nn).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertFalse(copy.exists());
        assertTrue(kept.exists());
        assertTrue(other.exists());
        assertEquals(0, SimilarSDKActivity.similarGroups.size());
        assertEquals(0, SimilarSDKActivity.totalSize);
        assertEquals("0 files", ((TextView) activity.findViewById(R.id.hi)).getText().toString());
        assertFalse(clean.isEnabled());
    }
}
