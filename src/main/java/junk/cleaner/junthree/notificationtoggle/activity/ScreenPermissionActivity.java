package junk.cleaner.junthree.notificationtoggle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import unnamed.ErrorLogger2;
import unnamed.ScreenshotCache;
import unnamed.ScreenshotFileUtil;

/**
 * The screenshot button of the toggle notification: asks for screen-capture consent and, when
 * given, saves one frame of the screen as a PNG at the path ScreenshotFileUtil gives, keeping it in
 * ScreenshotCache. It shows nothing itself.
 */
public class ScreenPermissionActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private MediaProjection projection;
    private VirtualDisplay display;
    private ImageReader reader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
            finish();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        projection = manager.getMediaProjection(resultCode, data);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        display = projection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    save(image, width, height);
                    image.close();
                }
                release();
                finish();
            }
        }, new Handler());
    }

    private void save(Image image, int width, int height) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowWidth = plane.getRowStride() / plane.getPixelStride();
        Bitmap frame = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(buffer);
        Bitmap bitmap = Bitmap.createBitmap(frame, 0, 0, width, height);
        String path = ScreenshotFileUtil.getScreenshotFilePath(this);
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            ScreenshotCache.bitmap = bitmap;
            ScreenshotCache.path = path;
        } catch (Exception e) {
            try {
                ErrorLogger2.log(e);
            } catch (Exception ignored) {
            }
        }
    }

    private void release() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (reader != null) {
            reader.setOnImageAvailableListener(null, null);
            reader.close();
            reader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
