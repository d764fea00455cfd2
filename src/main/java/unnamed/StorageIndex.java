/*
 * Builds maps from hashed folder names to full paths, and plain name lists, for the subfolders of
 * storage roots or of a given path. Each method lists the folder through FileListCache, takes only
 * its directories, and keys each one by Md5Util.hashKey. That call lowercases ASCII letters first,
 * so names differing only in case share a key and the later path wins. Errors are logged, and an
 * empty or partial result is returned.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public final class StorageIndex
{
    public static HashMap<String, String> indexStorage() {
        
    	MessageDigest the_digest = Md5Util.createMd5();
        HashMap<String, String> folder_map = new HashMap<String, String>();
        ArrayList<String> paths = storageRoots();
        if (paths == null) {
            return folder_map;
        }

		// Roots are tried in order, and the loop stops after the first root with subfolders;
		// unlistable or empty roots are skipped.
		for (int i = 0; i < paths.size(); ++i) {
			try {
				String path = paths.get(i);
				FileLister.Listing all = FileListCache.listing(path);
				if (all == null) {
					continue;
				}

				if (all != null) {
					FileLister.NameCollection folder_names = all.directories();
					if (folder_names == null) {
						all.release();
						continue;
					}

					int folder_count = folder_names.size2();

					for (int j = 0; j < folder_count; ++j) {

						String key = folder_names.nameAt(j);
						String hash_key = Md5Util.hashKey(the_digest, key);
						// Values join with "/" onto the path as given, not the
						// separator-terminated form FileListCache keys on.
						folder_map.put(hash_key, (path + "/" + folder_names.nameAt(j)));
					}

					// stop at the first storage root that has subfolders
					if (folder_count != 0) {
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
		return folder_map;
    }

	/**
	 * Same mapping for a single folder, with no fallback to other paths.
	 */
	public static HashMap<String, String> indexPath(String full_path) {
        
    	MessageDigest the_digest = Md5Util.createMd5();
        HashMap<String, String> folder_map = new HashMap<String, String>();
        
		try {

			FileLister.Listing all = FileListCache.listing(full_path);
			if ( all == null) {
				return folder_map;
			}

			if ( all != null) {
				FileLister.NameCollection folder_names = all.directories();
				if (folder_names == null) {
					all.release();
					return folder_map;
				}
				
				int folder_count = folder_names.size2();
				
				for (int j = 0; j < folder_count; ++j) {
					
					String key =  folder_names.nameAt(j);
					String hash_key = Md5Util.hashKey(the_digest, key);
					folder_map.put(hash_key, (full_path + "/" + folder_names.nameAt(j)));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        
		return folder_map;
    }
    
	public static ArrayList<String> storageRoots() {
        
    	StoragePathFinder finder = new StoragePathFinder();
        ArrayList<String> sRoots = finder.findRoots();
        
		// The primary external storage is used only when StoragePathFinder finds nothing and that
		// storage is mounted; otherwise the finder's null or empty result is returned.
		if ((sRoots == null) || sRoots.isEmpty()) {
			
			String state = Environment.getExternalStorageState();
			boolean mounted = state.equals(Environment.MEDIA_MOUNTED);
			
			if (mounted) {

				sRoots = new ArrayList<String>();
				File sd = Environment.getExternalStorageDirectory();
				String path = sd.getPath();
				sRoots.add(path);

			}
		}
        
		return sRoots;
    }
    
	/**
	 * Returns subfolder names only; an unlistable path or an error gives an empty list, never
	 * null.
	 */
	public static ArrayList<String> listNames(String full_path) {
        
    	ArrayList<String> folderList = new ArrayList<String>();
        
		try {

			FileLister.Listing all = FileListCache.listing(full_path);
			if (all == null) {
				return folderList;
			}

			if ( all != null) {
				FileLister.NameCollection folder_names = all.directories();
				if (folder_names == null) {
					all.release();
					return folderList;
				}
				
				int folder_count = folder_names.size2();
				
				for (int j = 0; j < folder_count; ++j) {
					
					folderList.add(folder_names.nameAt(j));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        
		return folderList;
    }
}
