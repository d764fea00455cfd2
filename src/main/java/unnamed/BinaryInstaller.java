/*
 * Copies a bundled asset into an app-private directory and makes it executable, but only on ARM
 * devices. installBinary picks the target file and skips the copy when the file already exists.
 * Otherwise it hands off to copyAssetAndChmod, which streams the asset out in 1 KB chunks and then
 * runs chmod in a separate process, waiting for it to finish.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BinaryInstaller {
    private static final String TAG = BinaryInstaller.class.getSimpleName();

    private static void copyAssetAndChmod(Context context, String filename, File file, String permission) throws IOException, InterruptedException {
        InputStream inputStream = context.getAssets().open(filename);
        File localFile = file;
        String localFilePath = localFile.getAbsolutePath();
        FileOutputStream fileOutputStream = new FileOutputStream(localFile);
        byte[] buffer = new byte[1024];
        while (true) {
            int byteCount = inputStream.read(buffer);
            // read returns -1 at end of stream; stopping on 0 as well also ends the copy on a
            // zero-length read.
            if (byteCount <= 0) break;
            fileOutputStream.write(buffer, 0, byteCount);
        }
        fileOutputStream.close();
        inputStream.close();
        // waitFor blocks until chmod exits, so the mode change is done when this returns; the exit
        // code is not checked.
        Runtime.getRuntime().exec("chmod " + permission + " " + localFilePath).waitFor();
    }

    public static boolean installBinary(Context context, String dir, String filename) {
        boolean success = false;
        // CPU_ABI values such as "armeabi-v7a" and "arm64-v8a" pass; any other ABI gets false
        // without touching the filesystem.
        if (!android.os.Build.CPU_ABI.startsWith("arm"))
            return false;
        try {
            // getDir with mode 0 (private) creates the directory if needed, and Android names it
            // with an "app_" prefix inside the app's data directory.
            File targetFile = new File(context.getDir(dir, 0), filename);
            // An existing file is left in place, and true is returned since the binary is
            // present.
            if (targetFile.exists()) return true;
            copyAssetAndChmod(context, filename, targetFile, "0755");
            success = true;
        } catch (Exception e) {
            // Any failure, including a missing asset or a failed chmod, is logged and reported as
            // false.
            Log.e(TAG, "installBinary failed: " + e.getMessage());
        }
        return success;
    }
}
