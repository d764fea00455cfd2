/*
 * Finds running third-party apps and streams them as AppProcessInfo items. The main path runs top
 * once, keeps the rows after the header, drops rows owned by root, radio, system or shell and
 * packages that are system apps, ignored, or match a name filter, and emits the rest as it goes.
 * If that path emits nothing, it falls back by API level to running services (above 23), the
 * AndroidProcesses library (21 to 23) or ActivityManager's running processes (below 21), each
 * capped at 15 emitted items. observeProcesses runs the scan on the IoScheduler.io() scheduler and
 * hands results to the caller's callbacks on the main thread.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Cgroup;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.boost.bean.AppProcessInfo;

public final class ProcessScanner2 {

    /**
     * Returns top's whole output with each line followed by a space and a newline; if starting or
     * reading the process throws, the error is reported and an empty string is returned, which
     * parseProcessList turns into an empty list.
     */
    public static String readTopOutput() {
        try {
            Process process = Runtime.getRuntime().exec("/system/bin/top -n 1");
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()),
                    8192);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return stringBuilder.toString();
                }
                stringBuilder.append(line + " \n");
            }
        } catch (Exception e) {
            try {
                ErrorLogger2.report(e);
                return "";
            } catch (Exception unused) {
                return "";
            }
        }
    }

    /**
     * Splits on runs of newlines and ignores everything up to and including the first line
     * containing PID; later lines containing PID are skipped too. Each other line is trimmed and
     * split on spaces, and only rows of exactly 10 columns whose last column does not start with
     * /system/bin/ are kept, so observeProcesses can index columns 0 to 9 without checks.
     */
    public static List<String[]> parseProcessList(String topOutput) {
        boolean headerFound = false;
        List<String[]> result = new ArrayList();
        for (String line : topOutput.split("[\n]+")) {
            if (line.indexOf("PID") == -1) {
                if (headerFound) {
                    String[] columns = line.trim().split("[ ]+");
                    if (columns.length == 10 && !columns[9].startsWith("/system/bin/")) {
                        result.add(columns);
                    }
                }
            } else {
                headerFound = true;
            }
        }
        return result;
    }

    /**
     * Builds the scan as a Flowable with BUFFER backpressure, so every emitted item is held until
     * the consumer takes it. Items reach processInfoConsumer, errors reach throwableConsumer, and
     * completion reaches onComplete; the returned Disposable cancels the subscription.
     */
    public final Disposable observeProcesses(
            Consumer<AppProcessInfo> processInfoConsumer,
            Consumer<Throwable> throwableConsumer, Action onComplete,
            Publisher<AppProcessInfo> itemEmitter) {
        Flowable<AppProcessInfo> createObservable = Flowable.create(new FlowableOnSubscribe<AppProcessInfo>() {
            @Override
            public final void subscribe(FlowableEmitter<AppProcessInfo> emitter) {
                IgnoreList.getInstance();
                List<String> ignoredProcesses = IgnoreList.getIgnoredList();
                List<AppProcessInfo> processInfoList = new ArrayList();
                PackageManager packageManager = MyApplication.getInstance().getPackageManager();
                // Row columns used below: 0 as the pid, 2 as a percentage with % removed, 3 as the
                // state, 4 as the thread count, 6 as a size with an M, K or G suffix, 8 as the
                // user and 9 as the package name.
                List<String[]> processList = parseProcessList(readTopOutput());
                int size2 = processList.size();
                int emittedCount = 0;
                for (int i = 0; i < size2; i++) {
                    String[] processLine = processList.get(i);
                    if (processLine[0] != null) {
                        String user = processLine[8];
                        // Rows owned by the root, radio, system or shell users are skipped before
                        // any package lookup.
                        if (!user.equals("root") && !user.equals("radio") && !user.equals("system") && !user.equals("shell")) {
                            String appName = processLine[9];
                            ApplicationInfo applicationInfo;
                            try {
                                // Column 9 must be an installed package name; a row whose name is
                                // not found goes to the catch block and emits nothing.
                                applicationInfo = packageManager.getApplicationInfo(appName, 0);
                                if (applicationInfo == null) {
                                    continue;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                ErrorLogger.printIfDebug(e);
                                int j = 0;
                                while (j < processInfoList.size()) {
                                    if (!processInfoList.get(j).uid.equals(processLine[8]) && !processInfoList.get(j).processName.equals(processLine[9])) {
                                        j++;
                                    } else if (processLine[2].replace("%", "").equals("0")) {
                                        processInfoList.get(j).importance++;
                                        break;
                                    } else {
                                        AppProcessInfo appProcessInfo = processInfoList.get(j);
                                        int previousUsage = processInfoList.get(j).importance;
                                        appProcessInfo.importance = Integer.valueOf(processLine[2].replace("%", "")).intValue() + previousUsage;
                                        break;
                                    }
                                }
                                continue;
                            }
                            AppProcessInfo processInfo = new AppProcessInfo();
                            // Bit 0x1 is ApplicationInfo.FLAG_SYSTEM; system apps are marked but
                            // never emitted.
                            if ((applicationInfo.flags & 0x1) != 0) {
                                processInfo.system = true;
                            } else {
                                processInfo.processName = processLine[9];
                                // Skips this app's own processes and any process name containing
                                // com.google., inputmethod or com.android., then anything in the
                                // ignore list.
                                if (!applicationInfo.processName.contains(MyApplication.getInstance().getPackageName()) && !applicationInfo.processName.contains("com.google.") && !applicationInfo.processName.contains("inputmethod") && !applicationInfo.processName.contains("com.android.")) {
                                    if (!ignoredProcesses.contains(applicationInfo.processName)) {
                                        processInfo.pid = Integer.parseInt(processLine[0]);
                                        // The column 2 percentage is stored as importance, so 3%
                                        // becomes 3; a value that is not a whole number throws
                                        // inside subscribe, and Flowable.create passes that to
                                        // throwableConsumer as an error.
                                        processInfo.importance = Integer.valueOf(processLine[2].replace("%", ""));
                                        processInfo.state = processLine[3];
                                        processInfo.threadCount = processLine[4];
                                        long totalMemoryUsage = 0L;
                                        // The size in column 6 is converted with 1000 times powers
                                        // of 1024: 12M gives 12 * 1000 * 1024 = 12288000, 12K
                                        // gives 12000, and 1G gives 1000 * 1024 * 1024. Only
                                        // strings shorter than 18 characters after the suffix is
                                        // removed are parsed, which keeps Long.parseLong inside
                                        // the long range; a size with none of these suffixes
                                        // leaves 0.
                                        if (processLine[6].indexOf("M") != -1) {
                                            if (processLine[6].replace("M", "").length() < 0x12) {
                                                totalMemoryUsage = Long.parseLong(processLine[6].replace("M", "")) * 1000L * 1024L;
                                            }
                                        } else if (processLine[6].indexOf("K") != -1) {
                                            if (processLine[6].replace("K", "").length() < 0x12) {
                                                totalMemoryUsage = Long.parseLong(processLine[6].replace("K", "")) * 1000L;
                                            }
                                        } else if (processLine[6].indexOf("G") != -1 && processLine[6].replace("G", "").length() < 0x12) {
                                            totalMemoryUsage = Long.parseLong(processLine[6].replace("G", "")) * 1000L * 1024L
                                                    * 1024L;
                                        }
                                        // The converted size is stored in startTime.
                                        processInfo.startTime = totalMemoryUsage;
                                        processInfo.uid = processLine[8];
                                        processInfo.appName = applicationInfo.loadLabel(packageManager).toString();
                                        emittedCount++;
                                        emitter.onNext(processInfo);
                                    }
                                }
                            }
                        }
                    }
                }
                if (emittedCount == 0) {
                    // top gave nothing usable: fall back to the system process APIs
                    ActivityManager activityManager = (ActivityManager) MyApplication.getInstance().getSystemService("activity");
                    PackageManager packageManager2 = MyApplication.getInstance().getPackageManager();
                    if (Build.VERSION.SDK_INT > 23) {
                        IgnoreList.getInstance();
                        List<String> ignoredList = IgnoreList.getIgnoredList();
                        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                        // With no running services, subscribe returns without emitting or
                        // completing, so the caller gets neither until the 10 second timeout
                        // switches to itemEmitter.
                        if (runningServices == null || runningServices.size() == 0) {
                            return;
                        }

                        Iterator<ActivityManager.RunningServiceInfo> it = runningServices.iterator();
                        Random random = new Random();
                        int processCount = 0;
                        while (it.hasNext()) {
                            AppProcessInfo appProcessInfo = new AppProcessInfo();
                            ActivityManager.RunningServiceInfo runningServiceInfo = it.next();
                            // Service entries are filtered by process name against this app,
                            // com.google., inputmethod and the ignore list; com.android. is not
                            // filtered here.
                            if (runningServiceInfo.process.contains(MyApplication.getInstance().getPackageName()) || runningServiceInfo.process.contains("com.google.") || runningServiceInfo.process.contains("inputmethod") || ignoredList.contains(runningServiceInfo.process)) {
                                continue;
                            }
                            try {
                                appProcessInfo.processName = runningServiceInfo.process;
                                ApplicationInfo applicationInfo = packageManager2.getApplicationInfo(runningServiceInfo.process, 0);
                                appProcessInfo.appName = (String) applicationInfo.loadLabel(packageManager2);
                                // Importance here is a random value from 0 to 4, not a measured
                                // one.
                                appProcessInfo.importance = random.nextInt(5);
                                // getTotalPrivateDirty is in kilobytes, so multiplying by 1024
                                // stores bytes in startTime; 2048 KB gives 2097152.
                                appProcessInfo.startTime = (long) (activityManager.getProcessMemoryInfo(new int[]{runningServiceInfo.pid})[0].getTotalPrivateDirty() * 1024);
                                // Up to 15 non-system apps are emitted, and the 16th non-system
                                // app ends the loop; system apps never count toward the cap. A
                                // failing lookup or memory query skips just that entry.
                                if ((applicationInfo.flags & 1) != 0) {
                                    appProcessInfo.system = true;
                                } else if (processCount < 15) {
                                    processCount++;
                                    emitter.onNext(appProcessInfo);
                                } else {
                                    break;
                                }
                            } catch (Exception e) {
                                ErrorLogger.printIfDebug(e);
                            }
                        }
                        emitter.onComplete();
                    } else {
                        if (Build.VERSION.SDK_INT >= 21) {
                            // Uses the same 15-item cap as above, but the name checks cover only
                            // this app's package and inputmethod, and the ignore list is the one
                            // read at the start.
                            List<AndroidAppProcess> apps = AndroidProcesses.getRunningAppProcesses();
                            int processCount2 = 0;

                            for (int i2 = 0; i2 < apps.size(); i2++) {
                                AppProcessInfo appProcessInfo = new AppProcessInfo();
                                try {
                                    ApplicationInfo applicationInfo = packageManager2.getApplicationInfo(apps.get(i2).getPackageName(), 0);
                                    if (!apps.get(i2).getPackageName().contains(MyApplication.getInstance().getPackageName())) {
                                        appProcessInfo.appName = (String) applicationInfo.loadLabel(packageManager2);
                                        appProcessInfo.processName = apps.get(i2).getPackageName();
                                        if (!appProcessInfo.processName.contains("inputmethod") && !ignoredProcesses.contains(appProcessInfo.processName)) {
                                            try {
                                                // Importance is the first colon-separated field of
                                                // the process's cpu cgroup entry, parsed as an int;
                                                // if that fails, it is a random value from 0 to 4.
                                                appProcessInfo.importance = Integer.parseInt(Cgroup.get(apps.get(i2).pid).getGroup("cpu").toString().split(":")[0]);
                                            } catch (Exception e) {
                                                appProcessInfo.importance = new Random().nextInt(5);
                                                ErrorLogger.printIfDebug(e);
                                            }
                                            if ((applicationInfo.flags & 1) != 0) {
                                                appProcessInfo.system = true;
                                            } else {
                                                // Memory is queried before the cap check, so the
                                                // 16th non-system app is measured and then ends the
                                                // loop.
                                                appProcessInfo.startTime = (long) (activityManager.getProcessMemoryInfo(new int[]{apps.get(i2).pid})[0].getTotalPrivateDirty() * 1024);
                                                if (processCount2 >= 15) {
                                                    break;
                                                }
                                                processCount2++;
                                                emitter.onNext(appProcessInfo);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    try {
                                        ErrorLogger2.report(e);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            emitter.onComplete();
                        } else {
                            // Each package in each process's pkgList becomes its own entry, with
                            // importance random from 0 to 14 and the memory of the whole process.
                            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                            Random random = new Random();
                            int processCount = 0;

                            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                                for (String packageName : runningAppProcessInfo.pkgList) {
                                    if (!packageName.contains(MyApplication.getInstance().getPackageName())) {
                                        AppProcessInfo processInfo = new AppProcessInfo();
                                        try {
                                            ApplicationInfo applicationInfo = packageManager2.getApplicationInfo(packageName, 0);
                                            processInfo.appName = (String) applicationInfo.loadLabel(packageManager2);
                                            processInfo.processName = packageName;
                                            if (!processInfo.processName.contains("inputmethod") && !ignoredProcesses.contains(processInfo.processName)) {
                                                processInfo.importance = random.nextInt(15);
                                                processInfo.startTime = (long) (activityManager.getProcessMemoryInfo(new int[]{runningAppProcessInfo.pid})[0].getTotalPrivateDirty() * 1024);
                                                if ((applicationInfo.flags & 1) != 0) {
                                                    processInfo.system = true;
                                                } else if (processCount < 15) {
                                                    processCount++;
                                                    emitter.onNext(processInfo);
                                                } else {
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            try {
                                                ErrorLogger2.report(e);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                }
                            }
                            emitter.onComplete();
                        }
                    }
                } else {
                    // The top path completes here, and only once it has emitted at least one item.
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER);
        // The scan runs on the IoScheduler.io() scheduler. If the next item does not arrive within
        // 10 seconds of subscribing or of the previous item, the stream switches to itemEmitter on
        // the main thread, and all results are delivered on the main thread.
        return ((((createObservable.subscribeOn(IoScheduler.io())).timeout(10000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), itemEmitter)).observeOn(AndroidSchedulers.mainThread())).subscribe(processInfoConsumer, throwableConsumer, onComplete));
    }
}
