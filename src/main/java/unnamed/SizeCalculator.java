/*
 * Measures how much space a JunkPath entry occupies under one directory. The first segment of its
 * pattern is a regular expression matched against the names of dir's subfolders, and any later
 * segments are appended to each match. Every existing result adds to the total, and if anything
 * existed, the entry receives the summed size and the last matched path.
 */
package unnamed;

import android.text.TextUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class SizeCalculator {
    public SizeCalculator() {}
    
    /**
     * Counts measureEntry calls across all callers; it is static and never reset here.
     */
    static int scanCount = 0;

    public static boolean measureEntry(JunkPath measured_entry, String dir){
		long size = 0;
		String cleanPath = "";
		ArrayList<String> subfolders = StorageIndex.listNames(dir);

        String full_path = measured_entry.pattern;
		String[] paths = full_path.split("/");
		scanCount++;

		// the first path segment is a pattern matched against the subfolders of dir
		if (paths.length == 1) {

			for (int i = 0; i < subfolders.size(); ++i) {
				String folder = subfolders.get(i);
				
				// Pattern.matches needs the whole folder name to match, and it compiles the regex
				// on each call.
				boolean match = Pattern.matches(paths[0], folder);
				
				if (match) {
					try {
						String thisPath = dir + "/" + folder;
						File file = new File(thisPath);
						if (file.exists()) {

							long fileSize = 0L;
							// these kinds are measured as directories
							if (
                                measured_entry.kind == 1 ||
                                measured_entry.kind == 2 ||
                                measured_entry.kind == 5 ||
                                measured_entry.kind == 6
                            ) {
								// sizeOfDirectory throws for a path that is not a directory; the
								// catch below logs it and moves to the next folder.
								fileSize = FileUtils.sizeOfDirectory(file);
								if (fileSize != 0) {
									size += fileSize;
								} else {
									File subfile = new File(thisPath);
									if (subfile.list().length > 0) {
										size += fileSize;
									}
								}
							} else {
								size += file.length();
							}
							cleanPath = thisPath;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		} else if (paths.length > 1) {
			String appendix = full_path.substring(full_path.indexOf("/"),
					full_path.length());
			for (int i = 0; i < subfolders.size(); ++i) {
				String folder = subfolders.get(i);
				
				boolean match = Pattern.matches(paths[0], folder);

				if (match) {

					try {
						String thisPath = dir + "/" + folder + appendix;
						File file = new File(thisPath);

						if (file.exists()) {

							long fileSize = 0L;
							if (
                                    measured_entry.kind == 1 ||
                                    measured_entry.kind == 2 ||
                                    measured_entry.kind == 5 ||
                                    measured_entry.kind == 6
                            ) {
								fileSize = FileUtils.sizeOfDirectory(file);
								if (fileSize != 0) {
									size += fileSize;
								} else {
									File subfile = new File(thisPath);
									if (subfile.list().length > 0) {
										size += fileSize;
									}
								}
							} else {
								size += file.length(); 
							}
							cleanPath = thisPath;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}

		boolean cleanable = false;
		// A match that exists with size 0 still counts as cleanable. With no existing match, the
		// entry is left untouched and false is returned.
		if (!TextUtils.isEmpty(cleanPath)) {
			measured_entry.setSize(size);
			measured_entry.setCleanPath(cleanPath);
			cleanable = true;
		}

		return cleanable;
	}

}
