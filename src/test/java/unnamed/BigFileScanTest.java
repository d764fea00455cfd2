package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The big-file scan as the big files screen runs it (JunkScanTask with the 10 MiB limit, each
 * result kept as a BigFileInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class BigFileScanTest {

    private static File sized(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(length);
        out.close();
        return file;
    }

    @Test
    public void onlyFilesOfTenMebibytesOrMoreAreListed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        File big = sized(new File(root, "Movies/holiday/clip.mp4"), 12L << 20);
        sized(new File(root, "Movies/holiday/notes.txt"), 1L << 20);
        sized(new File(root, "small.zip"), 1L << 20);

        final List<BigFileInfo> found = new ArrayList<>();
        final boolean[] finished = {false};
        JunkScanTask task = new JunkScanTask(new ScanCallback() {
            @Override
            public void onFinished() {
                finished[0] = true;
            }

            @Override
            public void onResult(FileInfo result) {
                found.add(new BigFileInfo(result));
            }
        });
        task.minSize = 10485760L;
        task.executeOnExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        ShadowLooper.idleMainLooper();

        assertTrue(finished[0]);
        assertEquals(1, found.size());
        assertEquals(big.getAbsolutePath(), found.get(0).path);
        assertEquals("clip.mp4", found.get(0).name);
        assertEquals(12L << 20, found.get(0).size);
        assertEquals(found.get(0).TYPE_VIDEO, found.get(0).type);
    }
}
