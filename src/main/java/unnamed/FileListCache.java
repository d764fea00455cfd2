/*
 * Serves directory listings through an in-memory cache keyed by the encoded, separator-terminated
 * path. Lookups run under one lock. On a miss the folder is read through FileLister, and a listing
 * of at most 500 names is copied into owned lists and stored as a further copy behind a
 * SoftReference. On a hit or an insert the caller gets its own deep copy, so releasing it leaves
 * the cached entry intact.
 */
package unnamed;

import android.app.ActivityManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.FileLister.Listing;
import unnamed.FileLister.NameCollection;

public final class FileListCache
{
    /**
     * Names from a source's files() land in the directories list, and its directories() names land
     * in the files list. files() and directories() read these back crosswise, so each still yields
     * the matching kind of name.
     */
    public static final class CachedListing extends ListingSnapshot
        implements Listing
    {

        private void addName(String name, boolean is_files)
        {
            if(!is_files)
                directories.add(name);
            else
                files.add(name);
        }

        /**
         * The snapshot shares this listing's list without copying it. So release() here clears
         * what the snapshot holds, while release() on the snapshot only drops its own references.
         */
        public final NameCollection files()
        {
            return new ListingSnapshot(null, directories);
        }

        public final void copyFrom(Listing source)
        {
            NameCollection names = source.files();
            NameCollection dirs = source.directories();
            if(names != null)
            {
                for(String s : names)
                {
                    addName(s, false);
                }

                names.release();
            }
            if(dirs != null)
            {
                for(String s1 : dirs)
                {
                    addName(s1, true);
                }

                dirs.release();
            }
        }

        public final NameCollection directories()
        {
            return new ListingSnapshot(files, null);
        }

        public final void release()
        {
            files.clear();
            files = null;
            directories.clear();
            directories = null;
        }

        public CachedListing()
        {
        }

        public CachedListing(CachedListing clone)
        {
            super(clone);
        }
    }

    /**
     * Treats two lists as one sequence: indices below files.size() read files, and later ones read
     * directories offset by that size. E.g., files [a, b] and directories [x] give size2() 3 and
     * nameAt(2) x.
     */
    static class ListingSnapshot
        implements NameCollection
    {

        public final String nameAt(int index)
        {
            return files.size() <= index ? ((String) (directories.get(index - files.size()))) : (String)files.get(index);
        }

        public void release()
        {
            files = null;
            directories = null;
        }

        public final int size2()
        {
            return files.size() + directories.size();
        }

        public Iterator iterator()
        {
            return new ListingIterator();
        }

        public ListingSnapshot()
        {
            files = null;
            directories = null;
            files = new ArrayList();
            directories = new ArrayList();
        }

        public ListingSnapshot(List names, List dirs)
        {
            files = null;
            directories = null;
            if(names != null)
                files = names;
            else
                files = new ArrayList();
            if(dirs != null)
                directories = dirs;
            else
                directories = new ArrayList();
        }

        public ListingSnapshot(ListingSnapshot lists)
        {
            files = null;
            directories = null;
            files = new ArrayList(lists.files);
            directories = new ArrayList(lists.directories);
        }

        public List files;
        public List directories;

        private class ListingIterator
            implements Iterator
        {

            public final boolean hasNext()
            {
                return index < size2();
            }

            public final Object next()
            {
                return nameAt(index++);
            }

            public final void remove()
            {
            }

            private int index;

            private ListingIterator()
            {
                index = 0;
            }

        }

    }


    public static Listing listing(String dir_name)
    {
        return buildListing(dir_name);
    }

    private static Listing buildListing(String dir_name)
    {
        Listing listing = null;
        // maxCacheSize must already be positive, and only computeCacheSize sets it; in the shown
        // code that runs from the map's eviction check.
        if(maxCacheSize > 0 && cacheEnabled)
        {
            // Normalizing makes "/sdcard" and "/sdcard/" share one entry, and a null or empty name
            // becomes the root separator. The normalized name is also what a miss opens.
            if(dir_name == null || dir_name.length() <= 0)
                dir_name = File.separator;
            else
            if(dir_name.charAt(dir_name.length() - 1) != File.separatorChar)
                dir_name = dir_name + File.separatorChar;
            String hashName = NameEncoder.encode(dir_name);
            SoftReference ref = null;
            synchronized(lock)
            {
                if(cache.containsKey(hashName))
                {
                    ref = (SoftReference)cache.get(hashName);
                    if(ref != null)
                    {
                        CachedListing cached = (CachedListing)ref.get();
                        if(cached != null)
                            listing = new CachedListing(cached);
                    }
                }
            }
            if(listing == null)
            {
                // A folder that cannot be listed yields null and is not cached, so each later call
                // reads the disk again.
                Listing opened = FileLister.openListing(dir_name);
                if(opened == null)
                    listing = null;
                else
                if(opened.size2() > 500)
                {
                    // large listings are returned uncached
                    listing = opened;
                } else
                {
                    // The FileLister result is copied and released, then a second copy is cached,
                    // so the returned and stored listings never share lists.
                    CachedListing copy = new CachedListing();
                    listing = copy;
                    copy.copyFrom(opened);
                    opened.release();
                    synchronized(lock)
                    {
                        cache.put(hashName, new SoftReference(new CachedListing(copy)));
                    }
                }
            }
        } else
        {
            listing = FileLister.openListing(dir_name);
        }
        return listing;
    }

    /**
     * Set once, while still -1 and an app context exists, from the memory class minus the heap
     * already taken, both in MB. E.g., 64 minus 40 leaves 24, minus 3 is 21, and times 20 gives
     * 420 entries. 30 free would give 540, capped at 500, and under 8 free gives 0, which turns
     * caching off.
     */
    public static int computeCacheSize()
    {
        if(maxCacheSize == -1 && AppContextHolder.appContext != null)
        {
            ActivityManager aManager = (ActivityManager)AppContextHolder.appContext.getSystemService("activity");
            // free heap in MB
            int free_size = aManager.getMemoryClass() - (int)(Runtime.getRuntime().totalMemory() / 1024L / 1024L);
            if(free_size < 8)
            {
                maxCacheSize = 0;
            } else
            {
                free_size -= 3;
                maxCacheSize = free_size * 20;
                if(maxCacheSize > 500)
                    maxCacheSize = 500;
            }
        }
        return maxCacheSize;
    }

    private static Object lock = new Object();
    private static boolean cacheEnabled;
    /**
     * The true flag makes the map access-ordered, so each get moves an entry to the tail and the
     * eldest entry is the least recently used directory.
     */
    private static Map cache = new LinkedHashMap(200, 0.75F, true) {

        protected final boolean removeEldestEntry(java.util.Map.Entry entry)
        {
            boolean result = false;
            // Checked after each put: at the limit the eldest entry is dropped, and its listing is
            // released unless already collected. A limit of 0 or -1 evicts on every put.
            if(size() >= FileListCache.computeCacheSize())
            {
                result = true;
                SoftReference<CachedListing> souft_ref = (SoftReference)entry.getValue();
                if(souft_ref != null)
                {
                    CachedListing cached_listing = (CachedListing)souft_ref.get();
                    if(cached_listing != null)
                        cached_listing.release();
                }
            }
            return result;
        }

    };

    private static int maxCacheSize = -1;

}
