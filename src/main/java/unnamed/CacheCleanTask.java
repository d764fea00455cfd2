/*
 * Scans installed apps for removable cache data on a background thread and reports each app and
 * its findings to a ScanListener. doInBackground runs a fixed pipeline. Installed packages are
 * keyed by a hashed package name and matched to rule rows in a database. The matches are expanded
 * into candidate paths, resolved against mounted storage, measured, and then labelled in the
 * device language. Apps dropped along the way collect in a noCache list, which a final pass checks
 * for tmp, temp, log and cache files under Android/data. Results reach the listener through
 * publishProgress and onProgressUpdate, and failures arrive as onError codes 3001 to 3003 unless
 * cancel has been called.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class CacheCleanTask extends AsyncTask<Void, CacheInfo, Boolean> {
	/**
	 * Opened in doInBackground and read by every query helper; cancel and onPostExecute close it
	 * only while it is still open, which covers the early returns that skip the close at the end
	 * of doInBackground.
	 */
	private SQLiteDatabase database;
	private ScanListener callback;
	/**
	 * Set only by cancel; every catch block checks it, so failures caused by closing the database
	 * mid-scan are not reported through onError.
	 */
	private boolean cancelled;

	public CacheCleanTask(ScanListener callback) {
		this.callback = callback;
	}

	/**
	 * Resolves a "lang:first,second|..." spec to display text: parseLocaleValues picks the values
	 * for the first matching language, and only a positive integer first value is used as the row
	 * key. No row, a null column or a non-positive key all yield "", e.g. "en:,7" gives key "0"
	 * and so "".
	 */
	private String lookupLabel(String keyName, String[] localeValues) {
		String[] keys = parseLocaleValues(database, keyName, localeValues);
		String key = keys[0];

		if ((!TextUtils.isEmpty(key)) && Integer.valueOf(key.trim()) > 0) {
			Cursor x = null;

			try {
				x = database.rawQuery("select b from a where a = ? ",
						new String[] { key });

				if ((x != null) && x.moveToFirst() && (!x.isNull(0))) {
					return x.getString(0);
				}
			} catch (Exception ex) {
				if (!cancelled) {
					callback.onError(3002);
					ex.printStackTrace();
				}
			} finally {
				if (x != null) {
					x.close();
				}
			}
		}

		return "";
	}

	/**
	 * cacheDir holds the comma list that resolveRulePaths stored, and it is spliced into the IN
	 * clause. Each joined row becomes a JunkPath carrying order, name, path text (later read as a
	 * label spec by fillLabels), kind and icon spec. Parsing the spec registers its url and label
	 * keys in hexNames with null values for loadHexNames to fill. Apps with at least one path are
	 * returned; the rest, including those whose query failed, move to noCache.
	 */
	private ArrayList<CacheInfo> loadCacheItems(SQLiteDatabase database,
			ArrayList<CacheInfo> caches, HashMap<String, String> hexNames,
			ArrayList<CacheInfo> noCache) {
		ArrayList<CacheInfo> valid = new ArrayList<>();

		for (int i = 0; i < caches.size(); i++) {
			CacheInfo cache = caches.get(i);
			ArrayList<JunkPath> junkPaths = new ArrayList<>();
			Cursor meta = null;

			try {
				String sql = "select e.e,e.c,e.g,c.b,e.f,e.b,e.d from e inner join c on e.c = c.a"
						+ " where e.a in (" + cache.getCacheDir() + ")";

				meta = database.rawQuery(sql, null);

				while (meta.moveToNext()) {
					JunkPath junkPath = new JunkPath();
					// Column 6 equal to 2 marks a deep entry; any other value leaves it shallow.
					junkPath.setDeep(meta.getInt(6) == 2);
					junkPath.name = meta.getString(1);
					junkPath.path = meta.getString(2);

					meta.getInt(4);
					junkPath.kind = meta.getInt(5);
					junkPath.order = meta.getInt(0);

					String icon = meta.getString(3);
					junkPath.icon = icon;

					// A "//" in the spec separates the item spec from a match pattern
					if (icon.contains("//")) {
						// Only a spec splitting into exactly two parts is kept, so "1+2//x//y" is
						// dropped; parts[1] becomes the pattern that reaches
						// SizeCalculator.measureEntry through the JunkPath.
						String[] parts = icon.split("//");

						if (parts.length == 2) {
							parseItemSpec(hexNames, junkPath, parts[0]);
							junkPath.hidden = true;
							junkPath.pattern = parts[1];
							junkPath.description = cache.getPackageName();
							junkPaths.add(junkPath);
						}
					} else {
						parseItemSpec(hexNames, junkPath, icon);
						junkPath.hidden = false;
						junkPath.description = cache.getPackageName();

						junkPaths.add(junkPath);
					}
				}
			} catch (Exception ex) {
				if (!cancelled) {
					callback.onError(3002);
					ex.printStackTrace();
				}
			} finally {
				if (meta != null) {
					meta.close();
				}
			}

			if (junkPaths.size() != 0) {
				cache.setJunkItems(junkPaths);
				valid.add(cache);
			} else {
				noCache.add(cache);
			}
		}

		return valid;
	}

	/**
	 * Looks up each app by its hashed cachePath. A row whose first column is 0 or -1 sends the app
	 * to noCache. Any other row's second column is stored both as keywords split on commas and as
	 * the raw cacheDir text that loadCacheItems splices into its query. Apps with no matching row
	 * land in neither list and leave the scan, and an app with several accepted rows is added once
	 * per row.
	 */
	private ArrayList<CacheInfo> resolveRulePaths(ArrayList<CacheInfo> caches,
			SQLiteDatabase database, ScanListener callback,
			ArrayList<CacheInfo> noCache) {
		ArrayList<CacheInfo> valid = new ArrayList<>();
		Cursor cursor = null;

		for (int i = 0; i < caches.size(); i++) {
			CacheInfo cacheInfo = caches.get(i);
			cursor = null;

			try {
				cursor = database
						.rawQuery(
								"select b.a,b.c from b where b.b = ? ",
								new String[] { (new StringBuilder())
										.append(cacheInfo.getCachePath())
										.toString() });

				while (cursor.moveToNext()) {
					if ((cursor.getInt(0) == 0) || (cursor.getInt(0) == -1)) {
						noCache.add(cacheInfo);
					} else {
						String content = cursor.getString(1);
						String[] urls = content.split(",");

						// split drops trailing empty strings, so content made only of commas gives
						// an empty array and the row is skipped.
						if (urls.length > 0) {
							cacheInfo.addKeywords(urls);
							cacheInfo.setCacheDir(cursor.getString(1));
							valid.add(cacheInfo);
						}
					}
				}
			} catch (Exception ex) {
				if (!cancelled) {
					callback.onError(3002);
					ex.printStackTrace();
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return valid;
	}

	/**
	 * The url key maps through stringadp, filled by loadHexNames, to a hex string that must be a
	 * key of mountMap. With a label, StorageIndex.indexPath of that mount must also contain the
	 * label's hex string, and any summary is appended after "/". Example: url "4", label "9" and
	 * summary "tmp", with hex values h4 and h9, give indexPath(mountMap[h4])[h9] + "/tmp". Entries
	 * failing any lookup are skipped.
	 */
	private ArrayList<CacheInfo> computeItemSizes(
			HashMap<String, String> stringadp, ArrayList<CacheInfo> caches,
			HashMap<String, String> mountMap, ArrayList<CacheInfo> noCache) {
		ArrayList<CacheInfo> valid = new ArrayList<>();

		for (int i = 0; i < caches.size(); i++) {
			ArrayList<JunkPath> junkList = caches.get(i).getJunkItems();
			ArrayList<JunkPath> validPaths = new ArrayList<>();
			long totalSize = 0L;

			for (int j = 0; j < junkList.size(); j++) {
				JunkPath junkPath = junkList.get(j);

				if (TextUtils.isEmpty(junkPath.url)) {
					continue;
				}

				String url = stringadp.get(junkPath.url);

				if (!mountMap.containsKey(url)) {
					continue;
				}

				if (!TextUtils.isEmpty(junkPath.label)) {
					HashMap<String, String> pathTemp = StorageIndex.indexPath(mountMap.get(url));

					if (!pathTemp.containsKey(stringadp.get(junkPath.label))) {
						continue;
					}

					if (!TextUtils.isEmpty(junkPath.summary)) {
						try {
							String sumPath = pathTemp.get(stringadp
									.get(junkPath.label))
									+ "/"
									+ junkPath.summary;

							// Hidden entries are measured by SizeCalculator.measureEntry; only a
							// true result counts, and the size is then read back from the entry.
							if (junkPath.hidden) {
								if (SizeCalculator.measureEntry(junkPath,
										sumPath)) {
									totalSize += junkPath.getSize();
									validPaths.add(junkPath);
								}
							} else {
								File file = new File(sumPath);
								if (file.exists()) {
									// Kinds 1, 2, 5 and 6 are measured with FileUtils.sizeOf,
									// which sums a directory's contents; every other kind takes
									// File.length of the path itself.
									if ((junkPath.kind != 1)
											&& (junkPath.kind != 2)
											&& (junkPath.kind != 5)
											&& (junkPath.kind != 6)) {
										junkPath.setSize(file.length());
										junkPath.setCleanPath(sumPath);
										totalSize += file.length();
										validPaths.add(junkPath);
									} else {
										long size2 = FileUtils
												.sizeOf(file);

										// A zero-size result is still kept with its clean path,
										// e.g. an empty kind 1 directory adds 0 to the total and
										// stays in validPaths.
										if (size2 != 0) {
											junkPath.setCleanPath(sumPath);
											junkPath.setSize(size2);
											totalSize += size2;
											validPaths.add(junkPath);
										} else {
											if (file.list() != null && file.list().length > 0) {
												junkPath.setSize(size2);
												totalSize += size2;
											}

											junkPath.setCleanPath(sumPath);
											validPaths.add(junkPath);
										}
									}
								}
							}
						} catch (Exception ex) {
							if (!cancelled) {
								callback.onError(3001);
								ex.printStackTrace();
							}
						}
					} else {
						String sumPath = pathTemp.get(stringadp
								.get(junkPath.label));

						if (junkPath.hidden) {
							if (SizeCalculator.measureEntry(junkPath, sumPath)) {
								totalSize += junkPath.getSize();
								validPaths.add(junkPath);
							}
						} else {
							File file = new File(sumPath);
							if ((junkPath.kind != 1)
									&& (junkPath.kind != 2)
									&& (junkPath.kind != 5)
									&& (junkPath.kind != 6)) {
								if (file.exists()) {
									junkPath.setSize(file.length());
									junkPath.setCleanPath(sumPath);
									totalSize += file.length();
									validPaths.add(junkPath);
								}
							} else {
								long size2 = FileUtils.sizeOf(file);

								if (size2 != 0) {
									junkPath.setSize(size2);
									junkPath.setCleanPath(sumPath);
									totalSize += size2;
									validPaths.add(junkPath);
								} else {
									if (file.list() != null && file.list().length > 0) {
										junkPath.setSize(size2);
										totalSize += size2;
									}

									junkPath.setCleanPath(sumPath);
									validPaths.add(junkPath);
								}
							}
						}
					}
				} else if (junkPath.hidden) {
					if (SizeCalculator.measureEntry(junkPath,
							mountMap.get(stringadp.get(junkPath.url)))) {
						totalSize += junkPath.getSize();
						validPaths.add(junkPath);
					}
				} else {
					File file = new File(mountMap.get(stringadp
							.get(junkPath.url)));
					if ((junkPath.kind != 1)
							&& (junkPath.kind != 2)
							&& (junkPath.kind != 5)
							&& (junkPath.kind != 6)) {
						junkPath.setSize(file.length());
						junkPath.setCleanPath(mountMap.get(stringadp
								.get(junkPath.url)));
						totalSize += junkPath.getSize();
						validPaths.add(junkPath);
					} else {
						long size2 = FileUtils.sizeOf(file);

						if (size2 != 0) {
							junkPath.setSize(size2);
							totalSize += size2;
							junkPath.setCleanPath(mountMap.get(stringadp
									.get(junkPath.url)));
							validPaths.add(junkPath);
						} else {
							if (file.list() != null && file.list().length > 0) {
								junkPath.setSize(size2);
								totalSize += size2;
							}

							junkPath.setCleanPath(mountMap.get(stringadp
									.get(junkPath.url)));
							validPaths.add(junkPath);
						}
					}
				}
			}

			// Apps keep only the entries that resolved, along with their summed size. Apps left
			// with none have their list cleared and join noCache, where scanExternalCaches may
			// still find files for them.
			if (validPaths.size() != 0) {
				caches.get(i).setJunkItems(validPaths);
				caches.get(i).setSize(totalSize);
				valid.add(caches.get(i));
			} else {
				caches.get(i).getJunkItems().clear();
				noCache.add(caches.get(i));
			}
		}

		return valid;
	}

	/**
	 * Builds one CacheInfo per installed package, with cachePath set to the decimal text of
	 * Md5Util.hashToLong over the package name, the key resolveRulePaths matches on; one digest
	 * instance is reused for all packages. Without an application context, or after a failure
	 * reported as 3003, the list holds only what was built so far, and an empty list makes
	 * doInBackground return false.
	 */
	private ArrayList<CacheInfo> listInstalledApps(ScanListener callback) {
		MessageDigest md5 = Md5Util.createMd5();
		ArrayList<CacheInfo> caches = new ArrayList<>();

		try {
			if (AppContextHolder.appContext != null) {
				PackageManager pm = AppContextHolder.appContext
						.getPackageManager();
				List<PackageInfo> packages = pm.getInstalledPackages(0);

				for (int i = 0; i < packages.size(); i++) {
					CacheInfo cache = new CacheInfo();
					cache.setCachePath((new StringBuilder())
							.append(Md5Util.hashToLong(md5,
									packages.get(i).packageName)).toString());
					cache.setPackageName(packages.get(i).packageName);
					cache.setAppName(packages.get(i).applicationInfo
							.loadLabel(pm).toString());

					caches.add(cache);
				}
			}
		} catch (Exception ex) {
			if (!cancelled) {
				callback.onError(3003);
				ex.printStackTrace();
			}
		}

		return caches;
	}

	/**
	 * Replaces the null placeholders registered by parseItemSpec: every key goes into one IN list,
	 * and each returned row stores the lowercase hex of its column b under the row's integer id as
	 * text. Keys the query does not return keep their null value.
	 */
	private void loadHexNames(SQLiteDatabase database,
			HashMap<String, String> hexNames, ScanListener callback) {
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		sb.append("(");

		for (String key : hexNames.keySet()) {
			sb.append(key);
			sb.append(",");
		}

		// Drop the trailing comma
		sb.replace(sb.length() - 1, sb.length(), "");
		sb.append(")");

		// For keys 12 and 34 the condition reads "(12,34)", in HashMap iteration order.
		String condition = sb.toString();

		try {
			cursor = database.rawQuery("select a,lower(hex(b)) from d where a "
					+ "in " + condition, null);

			while (cursor.moveToNext()) {
				hexNames.put((new StringBuilder()).append(cursor.getInt(0))
						.toString(), cursor.getString(1));
			}
		} catch (Exception e) {
			if (!cancelled) {
				callback.onError(3002);
				e.printStackTrace();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Fallback pass over apps without resolved entries. For every storage root that has
	 * Android/data, each noCache app's own folder there is listed one level deep. Entries whose
	 * lowercase extension contains tmp, temp, log or cache become deep JunkPaths, each with its
	 * FileUtils.sizeOf size and one of three localized labels. An app is published once for each
	 * root where at least one entry matched.
	 */
	private void scanExternalCaches(ArrayList<CacheInfo> noCache) {
		String app_name = currentLanguage();
		app_name = LocaleNormalizer.normalizeLanguage(app_name);
		String[] localeParts = new String[2];

		// "en" is tried alone, "tw" falls back to "cn", and any other language falls back to "en";
		// parseLocaleValues tries them in this order and skips the null slot.
		if (app_name.equalsIgnoreCase("en")) {
			localeParts[0] = "en";

		} else if (app_name.equalsIgnoreCase("tw")) {
			localeParts[0] = "tw";
			localeParts[1] = "cn";

		} else {
			localeParts[0] = app_name;
			localeParts[1] = "en";
		}

		// Index 1 labels tmp and temp entries, index 2 labels log entries and index 0 labels cache
		// entries.
		String[] cacheFiles = {
				lookupLabel(
						"ru:2,772|fr:1,1609|en:1,777|nl:1,772|cn:3,4464|pt:1,772|hr:47,772|sr:48,772|de:1,772|ko:4,772|it:1,772|tr:49,772|sk:1,772|ar:62,772|uk:51,772|in:52,772|cs:50,772|ja:57,2063|es:5,772",
						localeParts),
				lookupLabel("ru:160,1211|en:152,1211|cn:60,4391", localeParts),
				lookupLabel(
						"ru:100,1001|en:3361,1001|cn:26,4462|es:2683,1001|pt:3097,1001",
						localeParts), };

		for (String path : StorageIndex.storageRoots()) {
			if ((new File(path + "/Android/data/")).exists()) {
				String root = path + "/Android/data/";

				for (CacheInfo cache : noCache) {
					String cachePath = root + cache.getPackageName() + "/";
					File cacheDir = new File(cachePath);

					if (cacheDir.exists()) {
						File[] files = cacheDir.listFiles();

						if ((files != null) && (files.length > 0)) {
							boolean find = false;

							for (int i = 0; i < files.length; i++) {
								File file = files[i];
								String name = file.getName();
								// The extension is the text after the last dot; a name without a
								// dot gives lastIndexOf -1, so the whole name is tested, e.g. a
								// folder named "Cache" matches as "cache".
								int index = name.lastIndexOf(".");
								String ext = name.substring(index + 1,
										name.length()).toLowerCase();

								// Checks run in this order and the first match wins through
								// continue, so "x.tmplog" is labelled as tmp.
								if (ext.contains("tmp")) {
									JunkPath cacheTemp = new JunkPath();
									cacheTemp.setDeep(true);
									cacheTemp.setCleanPath(file.getAbsolutePath());
									cacheTemp.setSize(FileUtils.sizeOf(file));
									cacheTemp.setCacheJunkDesc(cacheFiles[1]);
									cache.getJunkItems().add(cacheTemp);
									find = true;
									continue;
								}

								if (ext.contains("temp")) {
									JunkPath cacheTemp = new JunkPath();
									cacheTemp.setDeep(true);
									cacheTemp.setCleanPath(file.getAbsolutePath());
									cacheTemp.setSize(FileUtils.sizeOf(file));
									cacheTemp.setCacheJunkDesc(cacheFiles[1]);
									cache.getJunkItems().add(cacheTemp);
									find = true;
									continue;
								}

								if (ext.contains("log")) {
									JunkPath cacheTemp = new JunkPath();
									cacheTemp.setDeep(true);
									cacheTemp.setCleanPath(file.getAbsolutePath());
									cacheTemp.setSize(FileUtils.sizeOf(file));
									cacheTemp.setCacheJunkDesc(cacheFiles[2]);
									cache.getJunkItems().add(cacheTemp);
									find = true;
									continue;
								}

								if (ext.contains("cache")) {
									JunkPath cacheTemp = new JunkPath();
									cacheTemp.setDeep(true);
									cacheTemp.setCleanPath(file.getAbsolutePath());
									cacheTemp.setSize(FileUtils.sizeOf(file));
									cacheTemp.setCacheJunkDesc(cacheFiles[0]);
									cache.getJunkItems().add(cacheTemp);
									find = true;
								}
							}

							if (find) {
								publishProgress(new CacheInfo[] { cache });
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The entry's path text is read as a locale spec, or as a row id whose spec is fetched first.
	 * A positive first value selects the label text; a positive key without a row sets "", and an
	 * empty or non-positive key leaves the description untouched. Each app is published after its
	 * entries are labelled, which is how resolved results reach the listener.
	 */
	private void fillLabels(ArrayList<CacheInfo> caches, SQLiteDatabase database) {
		String app_name = currentLanguage();
		app_name = LocaleNormalizer.normalizeLanguage(app_name);
		String[] localeParts = null;

		Cursor cursor = null;

		for (CacheInfo cache : caches) {
			for (JunkPath junkPath : cache.getJunkItems()) {
				String[] result = null;
				if (app_name.equalsIgnoreCase("en")) {
					localeParts = new String[] { "en" };

				} else if (app_name.equalsIgnoreCase("tw")) {
					localeParts = new String[] { "tw", "cn" };

				} else {
					localeParts = new String[] { app_name, "en" };
				}

				result = parseLocaleValues(database, junkPath.path,
						localeParts);
				String key = (result != null) ? result[0] : null;

				cursor = null;

				if ((!TextUtils.isEmpty(key))
						&& (Integer.valueOf(key.trim()) > 0)) {
					try {
						cursor = database
								.rawQuery(
										"select b from a where a = ? ",
										new String[] { key });

						if ((cursor != null) && cursor.moveToFirst()
								&& (!cursor.isNull(0))) {
							(new StringBuilder()).append(junkPath.path)
									.append("|||").append(localeParts)
									.append(">>>")
									.append(cursor.getString(0));
							junkPath.setCacheJunkDesc(cursor.getString(0));
						} else {
							junkPath.setCacheJunkDesc("");
						}
					} catch (Exception ex) {
						if (!cancelled) {
							callback.onError(3002);
							ex.printStackTrace();
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			}

			publishProgress(new CacheInfo[] { cache });
		}
	}

	// Splits a "+"-separated spec into url, label and summary; everything from the third part on forms the summary
	private static void parseItemSpec(HashMap<String, String> stringadp,
			JunkPath junkPath, String icon) {

		// The body runs once because of the break at its end. Example: "4+9+a+b" sets url "4",
		// label "9" and summary "ab", joining later parts without a separator; "4" alone sets only
		// url.
		for (int k = 0; k < icon.split("\\+").length; k++) {
			if (icon.split("\\+").length > 0) {
				junkPath.url = icon.split("\\+")[0];
				stringadp.put(icon.split("\\+")[0], null);
			}

			if (icon.split("\\+").length > 1) {
				junkPath.label = icon.split("\\+")[1];
				stringadp.put(icon.split("\\+")[1], null);
			}

			if (icon.split("\\+").length > 2) {
				junkPath.summary = icon.split("\\+")[2];
			}

			if (icon.split("\\+").length > 3) {
				String info = "";

				for (int i = 2; i < icon.split("\\+").length; i++) {
					info = info + icon.split("\\+")[i];
				}

				junkPath.summary = info;
			}

			break;
		}
	}

	// Finds the first matching language in "lang:first,second|lang:..." and returns its two values ("0" when empty)
	private String[] parseLocaleValues(SQLiteDatabase database, String keyName,
			String[] localeValues) {
		if ((localeValues == null) || (localeValues.length == 0)) {
			// lookupLabel indexes result[0] directly, so a null return here would throw in
			// lookupLabel.
			return null;
		}

		if (TextUtils.isEmpty(keyName)) {
			return null;
		}

		// Without a ':' the key is a row id whose locale string is stored in the database
		if (!keyName.contains(":")) {
			Cursor x = null;

			try {
				x = database
						.rawQuery(
								"select g from e where _id = ?;",
								new String[] { keyName });

				if ((x != null) && x.moveToFirst()) {
					keyName = x.getString(0);
				}
			} catch (Exception ex) {
				if (!cancelled) {
					callback.onError(3002);
					ex.printStackTrace();
				}
			} finally {
				if (x != null) {
					x.close();
				}
			}
		}

		if (!TextUtils.isEmpty(keyName)) {
			for (String language : localeValues) {
				int index2;

				String[] result;

				if (TextUtils.isEmpty(language)) {
					continue;
				}

				// The first occurrence of the language text anywhere in the spec is used, then the
				// next ':' after it; localeValues are tried in order, and the first one found
				// returns.
				if ((index2 = keyName.indexOf(language)) == -1) {
					continue;
				}

				if ((index2 = keyName.indexOf(':', index2)) == -1) {
					continue;
				}

				result = new String[2];
				index2++;

				int SPLIT_COUNT = 0;

				boolean end = false;
				int length = keyName.length();
				StringBuilder sb = new StringBuilder(10);

				for (; index2 < length; index2++) {
					if ((SPLIT_COUNT >= result.length) || end) {
						break;
					}

					char ch = keyName.charAt(index2);

					switch (ch) {
					// '|' sets end and falls through to ',' so the value before it is stored as
					// well; an empty value is stored as "0". Example: "en:12,34|fr:5,6" with
					// {"fr","en"} returns {"5","6"}, since "fr" is tried first and "6" is stored
					// after the loop.
					case '|':
						end = true;

					case ',':
						if (sb.length() == 0) {
							result[SPLIT_COUNT] = "0";
						} else {
							result[SPLIT_COUNT] = sb.toString();
							sb.delete(0, sb.length());
						}

						SPLIT_COUNT++;
						break;

					default:
						sb.append(ch);
						break;
					}
				}

				// A spec ending without '|' leaves its last value in sb, stored here; "en:5" gives
				// {"5", null}.
				if ((!end) && (SPLIT_COUNT < result.length)) {
					if (sb.length() == 0) {
						result[SPLIT_COUNT] = "0";
					} else {
						result[SPLIT_COUNT] = sb.toString();
					}
				}

				sb.delete(0, sb.length());
				return result;
			}
		}

		return null;
	}

	/**
	 * Returns "language-COUNTRY", e.g. "en-US", or just the language when no country is set;
	 * without a context or a language it returns "en". Callers normalize this through
	 * LocaleNormalizer before comparing with "en" and "tw".
	 */
	private static String currentLanguage() {
		if (AppContextHolder.appContext != null) {
			Locale locale = AppContextHolder.appContext.getResources()
					.getConfiguration().locale;

			String language = locale.getLanguage();
			String region = locale.getCountry();

			if (!TextUtils.isEmpty(language)) {
				if (!TextUtils.isEmpty(region)) {
					language = language + "-" + region;
				}

				return language;
			}
		}

		return "en";
	}

	/**
	 * Marks the task cancelled and closes the database, so later queries fail inside their catch
	 * blocks without being reported.
	 */
	public final void cancel() {
		this.cancelled = true;

		if ((database != null) && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Order matters: loadCacheItems registers the keys that loadHexNames fills and
	 * computeItemSizes reads. Returns false when no packages are found, the database cannot be
	 * opened, or no app passes resolveRulePaths; otherwise it returns true after closing the
	 * database.
	 */
	@Override
	protected final Boolean doInBackground(Void... params) {
		ArrayList<CacheInfo> infos = listInstalledApps(callback);

		if (infos.size() == 0) {
			return false;

		} else {
			database = DbHelper.openDatabase("c");

			if (database == null) {
				return false;
			}
		}

		ArrayList<CacheInfo> noCache = new ArrayList<>();

		infos = resolveRulePaths(infos, database, callback, noCache);

		if (infos.size() == 0) {
			return false;
		}

		HashMap<String, String> hexNames = new HashMap<>();

		infos = loadCacheItems(database, infos, hexNames, noCache);

		loadHexNames(database, hexNames, callback);

		HashMap<String, String> mountMap = StorageIndex.indexStorage();

		infos = computeItemSizes(hexNames, infos, mountMap, noCache);

		fillLabels(infos, database);
		scanExternalCaches(noCache);
		database.close();

		return true;

	}

	/**
	 * Runs on the main thread; calls onResumed whatever the result, and closes the database if an
	 * early return left it open.
	 */
	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		callback.onResumed();

		if ((database != null) && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Runs on the main thread for each publishProgress call; every caller passes a single app, so
	 * only values[0] is forwarded.
	 */
	@Override
	protected final void onProgressUpdate(CacheInfo[] values) {
		super.onProgressUpdate(values);

		callback.onImageLoaded(values[0]);
	}
}
