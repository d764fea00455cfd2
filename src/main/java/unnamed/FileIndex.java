/*
 * Resolves paths stored as '+'-joined chains of hashed names to real directories relative to the
 * device's storage roots. findPath walks the chain one segment at a time. At each step collect
 * lists the current directory under every root and records each child under a key made from the
 * parent key and the child's hashed name. The key map and the visited-directory set sit behind
 * soft references shared across calls, so a directory already listed is not listed again until the
 * garbage collector clears them.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class FileIndex {
    /**
     * Built when the class loads, so the storage roots are looked up once per process.
     */
    private static FileIndex INSTANCE = new FileIndex();
    /**
     * Storage root directories; every value in the map is a path under one of them with the root
     * prefix removed.
     */
    ArrayList<String> searchPaths = null;
    private SoftReference<HashMap<String, String>> mapCache = null;
    private SoftReference<HashSet<String>> setCache = null;

    protected FileIndex() {
        this.mapCache = new SoftReference<>(new HashMap<>());
        this.setCache = new SoftReference<>(new HashSet<>());
        StoragePathFinder storageDirs = new StoragePathFinder();
        this.searchPaths = storageDirs.findRoots();
        // When the finder returns nothing, falls back to primary external storage, but only if it
        // is mounted; otherwise searchPaths stays null or empty and findPath returns null or finds
        // nothing.
        if (this.searchPaths == null || this.searchPaths.isEmpty()) {
            if (Environment.getExternalStorageState().equals("mounted")) {
                this.searchPaths = new ArrayList<>();
                this.searchPaths.add(Environment.getExternalStorageDirectory().getPath());
            }
        }
    }

    // Indexes the children of dir under every search root, keyed by the parent key plus the hashed child name.
    private synchronized HashMap<String, String> collect(String dir, String parentKey, HashMap<String, String> map, HashSet<String> visited) {
        // Each directory is listed at most once per cache lifetime, and the parent key is also
        // mapped to the directory itself.
        synchronized (this) {
            if (visited.contains(dir)) {
                return map;
            }
            visited.add(dir);
            map.put(parentKey, dir);
        }
        for (String root : this.searchPaths) {
            String fullDir = root + dir;
            FileLister.Listing listing = FileLister.openListing(fullDir);
            if (listing != null) {
                int size = listing.size2();
                int i = 0;
                while (i < size) {
                    File file = new File(fullDir, listing.nameAt(i));
                    String absolutePath = file.getAbsolutePath();
                    String key = (parentKey.length() > 0 ? parentKey + "+" : parentKey) + PathEncoder.encodePath(file.getName());
                    // Stripping the root prefix lets the same relative path be tried later under
                    // whichever scan root holds it.
                    String relativePath = absolutePath.substring(root.length(), absolutePath.length());
                    synchronized (this) {
                        map.put(key, relativePath);
                        i++;
                    }
                }
                listing.release();
            }
        }
        return map;
    }

    public static FileIndex getInstance() {
        return INSTANCE;
    }

    // Resolves a '+'-joined chain of hashed path segments to a path relative to the search roots.
    public final String findPath(String encodedPath) {
        if (encodedPath == null || encodedPath.trim().length() == 0 || this.searchPaths == null) {
            return null;
        }
        // Both caches are replaced together when either was cleared, because a directory still
        // marked visited whose entries were lost would never be listed again.
        if (this.mapCache.get() == null || this.setCache.get() == null) {
            this.mapCache = new SoftReference<>(new HashMap<>());
            this.setCache = new SoftReference<>(new HashSet<>());
        }
        HashMap<String, String> map = this.mapCache.get();
        HashSet<String> visited = this.setCache.get();
        if (map == null) {
            map = new HashMap<>();
        }
        if (visited == null) {
            visited = new HashSet<>();
        }
        synchronized (this) {
            if (map != null) {
                // A full key that is already indexed is answered from the map without touching the
                // file system.
                String cached = map.get(encodedPath);
                if (!TextUtils.isEmpty(cached)) {
                    return cached;
                }
            }
        }
        String[] segments = encodedPath.split("\\+");
        String path = "/";
        String parentKey = "";
        int last = segments.length - 1;
        int index = 0;
        String prefix = "";
        // For "h1+h2": step 0 looks up "h1" among the children of "/", say "/DCIM"; step 1 lists
        // "/DCIM" under parent key "h1" and looks up "h1+h2", say "/DCIM/Camera". Empty segments
        // from "++" are skipped without changing the key.
        while (index <= last) {
            String key;
            if (!TextUtils.isEmpty(segments[index])) {
                if (index == 0) {
                    key = segments[index];
                } else {
                    key = prefix + "+" + segments[index];
                }
                path = collect(path, parentKey, map, visited).get(key);
                // A segment with no matching child ends the lookup with null.
                if (TextUtils.isEmpty(path)) {
                    return null;
                }
                if (index == last) {
                    break;
                }
                prefix = key;
            } else {
                key = parentKey;
            }
            index++;
            parentKey = key;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path;
    }
}
