/*
 * Frees storage held by cached data of installed apps. DeletePass walks the groups of a JunkModel
 * by header id. It deletes the checked child paths of header 1 and the paths of header 6 items in
 * state 0 straight away. It collects the state 0 items of headers 3, 4 and 5 and deletes their
 * paths after the walk. It counts the state 0 items of header 0, and when that count is above zero
 * it ends by calling clearCaches on the Analytics it holds. Exceptions are logged and not
 * rethrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junk.cleaner.junthree.base.MyApplication;

public final class Analytics {
    public Thread thread;

    // Deletes the external cache directory of every installed app, then asks the system
    // to free storage through the hidden freeStorageAndNotify method.
    public final void clearCaches() {
        IPackageDataObserver.Stub observer;
        // The context is the application instance, so the external cache directory found below is
        // this app's own.
        Context context = MyApplication.getInstance();
        try {
            File externalCacheDir = context.getExternalCacheDir();
            // getExternalCacheDir gives null when shared storage is unavailable; then no folder is
            // deleted and freeStorageAndNotify is not invoked either.
            if (externalCacheDir != null) {
                PackageManager packageManager = context.getPackageManager();
                List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                for (int i = 0; i < installedApplications.size(); i++) {
                    // Each app's cache path is derived by putting the other package name in place
                    // of this app's name in this app's own cache path. For example,
                    // /storage/emulated/0/Android/data/<own>/cache becomes
                    // /storage/emulated/0/Android/data/<other>/cache. The list includes this app,
                    // so its own cache folder is deleted too.
                    File file = new File(externalCacheDir.getAbsolutePath().replace(context.getPackageName(), installedApplications.get(i).packageName));
                    // Apps without an external cache folder produce a path that does not exist and
                    // are skipped.
                    if (file.exists() && file.isDirectory()) {
                        StorageUtils.deleteQuietly(file);
                    }
                }
                // The callback body is empty, so the outcome of the system call is not read.
                observer = new IPackageDataObserver.Stub() {
                    @Override
                    public final void onRemoveCompleted(String str, boolean z) {
                    }
                };
                try {
                    // The method is looked up on the runtime class of the PackageManager, with a
                    // long and an IPackageDataObserver parameter. Long.MAX_VALUE requests the
                    // largest possible amount of free space. NoSuchMethodException means the
                    // method is absent on this platform. InvocationTargetException wraps anything
                    // the method itself throws, such as a permission failure.
                    packageManager.getClass().getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class).invoke(packageManager, Long.MAX_VALUE, observer);
                } catch (NoSuchMethodException e) {
                    ErrorLogger.printIfDebug(e);
                } catch (IllegalAccessException e2) {
                    ErrorLogger.printIfDebug(e2);
                } catch (InvocationTargetException e3) {
                    ErrorLogger.printIfDebug(e3);
                }
            }
        } catch (Exception e4) {
            // Covers any other failure, for example from getInstalledApplications, so clearCaches
            // returns without throwing.
            ErrorLogger.printIfDebug(e4);
        }
    }

    /**
     * Holds the model whose groups carry the user's choices and the Analytics whose clearCaches
     * runs at the end.
     */
    public static final class DeletePass implements Runnable {
        final Analytics cleaner;
        final JunkModel model;

        public DeletePass(Analytics analytics, JunkModel junkModel) {
            this.cleaner = analytics;
            this.model = junkModel;
        }

        @Override
        public final void run() {
            // With no model, run does nothing.
            if (this.model != null) {
                try {
                    // getGroups returns null for an empty list, hence the null check that follows.
                    ArrayList<ExpandableHeaderItem> groups = this.model.getGroups();
                    if (groups != null) {
                        ArrayList pathItems = new ArrayList();
                        ArrayList cacheItems = new ArrayList();
                        if (groups.size() > 0) {
                            for (int i = 0; i < groups.size(); i++) {
                                ExpandableHeaderItem expandableHeaderItem = groups.get(i);
                                // Header ids are the ones JunkModel assigns. Ids 2 and 100000
                                // reach default, so nothing in those groups is deleted.
                                switch (expandableHeaderItem.headerId) {
                                    case 0:
                                        if (expandableHeaderItem.subItems != null && expandableHeaderItem.subItems.size() > 0) {
                                            // Only the count of the selected items matters;
                                            // clearCaches wipes every app's cache, not just the
                                            // listed ones.
                                            for (JunkItem2 item : expandableHeaderItem.subItems) {
                                                // State 0 is the state the row's click handler gives
                                                // a fully checked item.
                                                if (item.state == 0) {
                                                    cacheItems.add(item);
                                                }
                                            }
                                            break;
                                        }
                                        break;
                                    // For header 1 the parent item's state is not read; only
                                    // children whose checked flag is true are deleted, one path at
                                    // a time.
                                    case 1:
                                        if (expandableHeaderItem.subItems != null && expandableHeaderItem.subItems.size() > 0) {
                                            for (int i2 = 0; i2 < expandableHeaderItem.subItems.size(); i2++) {
                                                JunkItem2 item = expandableHeaderItem.subItems.get(i2);
                                                for (int i3 = 0; i3 < item.children.size(); i3++) {
                                                    JunkSubItem junkSubItem = item.children.get(i3);
                                                    if (junkSubItem.checked) {
                                                        try {
                                                            File file = new File(junkSubItem.path);
                                                            if (file.exists()) {
                                                                StorageUtils.deleteQuietly(file);
                                                            }
                                                        } catch (Exception e) {
                                                            // The ":Cache" suffix tags the path in the log. Each
                                                            // logger call has its own try, so a failing message
                                                            // log does not prevent the error log.
                                                            String str = junkSubItem.path + ":Cache";
                                                            try {
                                                                ErrorLogger2.logMessage(str);
                                                            } catch (Exception e2) {
                                                            }
                                                            try {
                                                                ErrorLogger2.logError(e);
                                                            } catch (Exception e2) {
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        } else {
                                            break;
                                        }
                                    // Items from headers 3, 4 and 5 are only collected here; their
                                    // paths are deleted once every group has been walked.
                                    case 3:
                                    case 4:
                                    case 5:
                                        if (expandableHeaderItem.subItems != null && expandableHeaderItem.subItems.size() > 0) {
                                            for (int i4 = 0; i4 < expandableHeaderItem.subItems.size(); i4++) {
                                                JunkItem2 item = expandableHeaderItem.subItems.get(i4);
                                                if (item.state == 0) {
                                                    pathItems.add(item);
                                                }
                                            }
                                            break;
                                        } else {
                                            break;
                                        }
                                    // Header 6 deletes each state 0 item's path at once and tags
                                    // failures with ":Path".
                                    case 6:
                                        if (expandableHeaderItem.subItems != null && expandableHeaderItem.subItems.size() > 0) {
                                            for (int i5 = 0; i5 < expandableHeaderItem.subItems.size(); i5++) {
                                                JunkItem2 item = expandableHeaderItem.subItems.get(i5);
                                                if (item.state == 0) {
                                                    try {
                                                        File file2 = new File(item.path);
                                                        if (file2.exists()) {
                                                            StorageUtils.deleteQuietly(file2);
                                                        }
                                                    } catch (Exception e3) {
                                                        String str2 = item.path + ":Path";
                                                        try {
                                                            ErrorLogger2.logMessage(str2);
                                                        } catch (Exception e4) {
                                                        }
                                                        try {
                                                            ErrorLogger2.logError(e3);
                                                        } catch (Exception e4) {
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        } else {
                                            break;
                                        }
                                    default:
                                        break;
                                }
                            }
                            // This runs after the group loop. Paths from headers 3 to 5 are
                            // therefore deleted after the deletions for headers 1 and 6.
                            if (pathItems.size() > 0) {
                                Iterator it = pathItems.iterator();
                                while (it.hasNext()) {
                                    File file3 = new File(((JunkItem2) it.next()).path);
                                    if (file3.exists()) {
                                        StorageUtils.deleteQuietly(file3);
                                    }
                                }
                            }
                            // Runs last, and only when header 0 had at least one selected item.
                            if (cacheItems.size() > 0) {
                                this.cleaner.clearCaches();
                            }
                        }
                    }
                } catch (Exception e5) {
                    try {
                        // An exception here ends the pass, so later deletions and the final
                        // clearCaches are skipped.
                        ErrorLogger2.logError(e5);
                    } catch (Exception e6) {
                    }
                }
            }
        }
    }
}
