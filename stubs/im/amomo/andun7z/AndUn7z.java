// Replacement of the native 7z extractor (not served): extracts every entry of a 7z asset into a
// folder, handing on to Apache Commons Compress. Returns 0 on success, non-zero on any failure.
package im.amomo.andun7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class AndUn7z {
    private AndUn7z() {
    }

    public static int a(AssetManager assets, String assetPath, String outDir) {
        try (InputStream in = assets.open(assetPath)) {
            byte[] bytes = IOUtils.toByteArray(in);
            File dir = new File(outDir);
            dir.mkdirs();
            try (SevenZFile archive = new SevenZFile(new SeekableInMemoryByteChannel(bytes))) {
                SevenZArchiveEntry entry;
                while ((entry = archive.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = archive.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
            }
            return 0;
        } catch (Exception | Error e) {
            return 1;
        }
    }
}
