/*
 * Builds a list of running user processes, each with its share of a summed cost, for display.
 * getProcessList first parses one run of the top command. From it, it keeps non-system apps not
 * run by the root, radio, system or shell users, and uses each process's CPU time from /proc as
 * its memory value. If that yields nothing, it falls back by API level to running services with
 * random values, the AndroidProcesses library, or ActivityManager. totalMemory accumulates the sum
 * that every percentage is divided by, and items sharing a label are merged in processMap before
 * being copied into processes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import junk.cleaner.junthree.base.MyApplication;

/**
 * 提供进程信息的扫描
 */

public final class ProcessScanner {

    /**
     * Result list that getProcessList appends to and returns; nothing here clears it, so a second
     * call on one instance appends every map value again.
     */
    public List<ProcessInfoItem> processes = new ArrayList<>();
    /**
     * Merges items by label during the enrichment loop: the first item seen for a label is stored,
     * and later ones add their memory to it.
     */
    public HashMap<String, ProcessInfoItem> processMap = new HashMap<>();
    /**
     * Denominator for every percentage; the fallback collectors reset it to 0, but the top path in
     * getProcessList adds to whatever value it already holds.
     */
    public int totalMemory;


    /**
     * Sums fields 14 through 17 of /proc/<pid>/stat (user, system and waited-for children's CPU
     * time, in clock ticks) by splitting the file on single spaces. Returns 0 when the file cannot
     * be opened or read, or when it has fewer than 17 tokens.
     */
    private static long readCpuTime(int pid) {
        long time = 0;
        String content = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/stat");
            try {
                byte[] bo = new byte[1024];
                ByteArrayOutputStream dstBuf = new ByteArrayOutputStream();
                while (true) {
                    int byteread = in.read(bo);
                    if (byteread != -1) {
                        dstBuf.write(bo, 0, byteread);
                    } else {
                        break;
                    }
                }
                content = dstBuf.toString();
                dstBuf.close();
            } catch (FileNotFoundException e) {
                ErrorLogger.printIfDebug(e);
            } catch (Exception e) {
                try {
                    ErrorLogger2.report(e);
                } catch (Exception e1) {
                    ;
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (FileNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        } catch (IOException e) {
            ErrorLogger.printIfDebug(e);
        } catch (Exception e) {
            try {
                ErrorLogger2.report(e);
            } catch (Exception e1) {
                ;
            }
        }

        if (content != null) {
            String[] infos = content.split(" ");
            if (infos != null && infos.length >= 17) {
                // Zero-based indices 13..16 are those four fields, so tokens "5 3 0 0" there give
                // 8; this parse sits outside the try blocks, so a non-numeric token throws
                // NumberFormatException.
                time = parseLong(infos[13]) + parseLong(infos[14])
                        + parseLong(infos[15]) + parseLong(infos[16]);
            }
        }
        return time;
    }

    /**
     * Runs "top -n 1" once and returns its whole standard output, with each line ending in " \n".
     * On any exception it reports the error and returns an empty string, and nothing read before a
     * failure part way is kept.
     */
    private static String readTopOutput() {
        StringBuilder data = new StringBuilder("");
        try {
            java.lang.Process p = Runtime.getRuntime().exec("/system/bin/top -n 1");
            StringBuilder sb = new StringBuilder();
            BufferedReader brin = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 8192);
            String str = "";
            while ((str = brin.readLine()) != null) {
                sb.append(str + " \n");
            }
            data.append(sb);
        } catch (Exception e) {
            try {
                ErrorLogger2.report(e);
            } catch (Exception e1) {
                ;
            }
        }
        return data.toString();
    }

    /**
     * Formats with exactly two decimals, half-up rounding and no grouping, in the default locale;
     * values under 0.01 become 0.01, so 0.004 gives "0.01" and 2.5 gives "2.50".
     */
    private static String formatPercent(double per) {
        per = per < 0.01 ? 0.01 : per;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setGroupingUsed(false);
        String result = nf.format(per);
        return result;
    }

    /**
     * Skips lines up to and including the first one containing "PID", the top header, then keeps
     * rows that split on runs of spaces into exactly 10 columns and whose last column does not
     * begin with "/system/bin/". getProcessList reads column 0 as the pid, 8 as the user and 9 as
     * the process name.
     */
    private static List<String[]> parseTopLines(String output) {
        boolean pidFind = false;
        List<String[]> topLines = new ArrayList<String[]>();
        String[] lines = output.split("[\n]+");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // Any later line containing "PID" is skipped as well.
            if (line.indexOf("PID") != -1) {
                pidFind = true;
                continue;
            }
            if (pidFind) {
                line = line.trim();
                String[] tmp = line.split("[ ]+");
                if (tmp.length == 10  && !tmp[9].startsWith("/system/bin/")) {
                    topLines.add(tmp);
                }
            }
        }
        return topLines;

    }

    /**
     * Null gives 0; any other non-numeric text throws NumberFormatException from Long.valueOf.
     */
    private static long parseLong(String value) {
        return (value != null) ? Long.valueOf(value).longValue() : 0;
    }


    /**
     * Fallback for API 24 and up. It lists running services and treats each service's process name
     * as a package name. It keeps at most 15 items, skipping this app's own process and labels
     * already kept. A null or empty service list gives an empty list.
     */
    private List<ProcessInfoItem> getServiceProcesses(Context ctx) {
        totalMemory = 0;
        final ActivityManager activityManager = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        List<ProcessInfoItem> procList = new ArrayList<ProcessInfoItem>();
        //包管理对象
        PackageManager pm = ctx.getPackageManager();

        if (runningServiceInfos == null || runningServiceInfos.size() == 0) {
            return procList;
        }
        Iterator<ActivityManager.RunningServiceInfo> it = runningServiceInfos.iterator();
        Random random = new Random();
        HashMap<String, ProcessInfoItem> countProcMap = new HashMap<String, ProcessInfoItem>();
        while (it.hasNext()) {
            ProcessInfoItem item = new ProcessInfoItem();
            // Any exception in this body, such as no package matching the process name or a label
            // that is not a String, drops only that service.
            try {
                ActivityManager.RunningServiceInfo andiord = it.next();

                // Memory here is a random value from 0 to 19, added to totalMemory for each kept
                // item.
                long mem = random.nextInt(20);

                ApplicationInfo ai;
                ai = pm.getApplicationInfo(andiord.process, 0);
                item.packageName = ai.packageName;
                item.label = (String) ai.loadLabel(pm);
                item.memory = mem;
                item.processName = andiord.process;
                if (!item.processName.equals(ctx.getPackageName())
                        && (procList.size() < 15)
                        && !countProcMap.containsKey(item.label)
                        ) {
                    totalMemory += item.memory;
                    countProcMap.put(item.label, item);
                    procList.add(item);
                }
            } catch (Exception e) {
                //无法解析的服务直接跳过
            }
        }
        return procList;
    }

    /**
     * Fallback below API 21: takes the first package of each running app process and uses its CPU
     * time from readCpuTime as memory, excluding this app's package; totalMemory is reset, then
     * summed over kept items.
     */
    private List<ProcessInfoItem> getRunningAppProcesses2(Context ctx) {
        totalMemory = 0;
        final ActivityManager activityManager = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();
        List<ProcessInfoItem> procList = new ArrayList<ProcessInfoItem>();
        for (ActivityManager.RunningAppProcessInfo appProcInfo : procInfos) {
            long uTime = readCpuTime(appProcInfo.pid);
            String[] pkgArray = appProcInfo.pkgList;
            ProcessInfoItem item = new ProcessInfoItem();
            item.packageName = pkgArray[0];
            if (!ctx.getPackageName().equals(item.packageName)) {
                item.memory = uTime;
                totalMemory += item.memory;
                procList.add(item);
            }
        }
        return procList;
    }


    /**
     * Fallback for API 21 to 23: works like the ActivityManager fallback, but lists processes
     * through the AndroidProcesses library, which supplies the pid and package name.
     */
    private List<ProcessInfoItem> getAndroidAppProcesses(Context c) {
        totalMemory = 0;
        List<ProcessInfoItem> procList = new ArrayList<>();
        List<AndroidAppProcess> procInfos = AndroidProcesses.getRunningAppProcesses();
        for (AndroidAppProcess appProcInfo : procInfos) {
            ProcessInfoItem item = new ProcessInfoItem();
            long uTime = readCpuTime(appProcInfo.pid);
            item.memory = uTime;
            item.packageName = appProcInfo.getPackageName();
            if (!c.getPackageName().equals(item.packageName)) {
                totalMemory += uTime;
                procList.add(item);
            }
        }
        return procList;
    }


    public final List<ProcessInfoItem> getProcessList(Context context) {
        List<ProcessInfoItem> sysProcList = new ArrayList<ProcessInfoItem>();
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        List<String[]> topLines = parseTopLines(readTopOutput());
        ArrayList<String> procNames = new ArrayList<String>();
        //先类比top信息来遍历进程
        for (int i = 0; i < topLines.size(); i++) {
            String[] columns = topLines.get(i);
            //第一项为pid，如果是空，则过滤掉
            if (columns[0] != null) {
                // Rows run by root, radio, system or shell are dropped before any package lookup.
                String userName = columns[8];
                if (userName.equals("root") || userName.equals("radio")
                        || userName.equals("system") || userName.equals("shell")) {
                    continue;
                }

                // Column 9 is the process name; a row counts only if that name is also an
                // installed package, so a name such as "com.app:remote" is dropped by the
                // not-found branch.
                String pkgName = columns[9];
                ApplicationInfo ai;
                try {
                    //尝试通过进程名称，获取该进程对应的程序包信息。
                    ai = pm.getApplicationInfo(pkgName, 0);
                    if (ai == null) {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    ErrorLogger.printIfDebug(e);
                    continue;
                }
                ProcessInfoItem item = new ProcessInfoItem();
                //内置程序不显示
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                    item.packageName = columns[9];
                    item.processName = ai.processName;
                    // Excludes any process whose name contains this app's package name, which also
                    // covers its secondary processes.
                    if (!ai.processName.contains(MyApplication.getInstance().getPackageName())) {
                        // Memory holds the summed CPU ticks of that pid, not a memory size.
                        item.memory = readCpuTime(Integer.parseInt(columns[0]));
                        item.label = ai.loadLabel(pm).toString();
                        // 不计算自己
                        totalMemory += item.memory;
                        // totalMemory has already counted this item even when its label is a
                        // duplicate and it is dropped here, so duplicates still enlarge the
                        // denominator.
                        if (!procNames.contains(item.label)) { //该进程名，不在过滤列表
                            procNames.add(item.label);
                            sysProcList.add(item);
                        }
                    }
                }
            }
        }
        // Each fallback resets totalMemory first, so its values never mix with sums from the top
        // pass.
        if (sysProcList.size() == 0) {
            //top没法显示所有进程，一般都比这少。
                if (Build.VERSION.SDK_INT >= 24) { // 7.0 以上读取运行中的服务
                    sysProcList = getServiceProcesses(context);
                }else if(Build.VERSION.SDK_INT >=21 ){ // 5.0 以上
                    sysProcList = getAndroidAppProcesses(context);
                } else { // 5.0 以下
                    sysProcList = getRunningAppProcesses2(context);
                }

        }


        ApplicationInfo ai;
        // Re-resolves every item; one whose package cannot be found is skipped and never reaches
        // processMap, though its memory stays in totalMemory.
        for (ProcessInfoItem item : sysProcList) {
            try {
                ai = pm.getApplicationInfo(item.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            item.label = (String) ai.loadLabel(pm);
            if (TextUtils.isEmpty(item.label)) {
                item.label = item.packageName;
            }
            item.system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            // Example: memory 30 with totalMemory 120 gives 25.0, so "25.00" and 25; with
            // totalMemory 0 the division is floating-point and yields NaN or Infinity instead of
            // throwing.
            item.percentText = formatPercent(item.memory * 100 / totalMemory);
            item.percentValue = (int)(item.memory * 100 / totalMemory);
            // A repeated label adds its memory to the stored item and recomputes that item's
            // percentages, and the newer item is dropped; for example 30 and 15 out of 120 merge
            // into 45, "37.50" and 37.
            if (processMap.containsKey(item.label)) {
                ProcessInfoItem p = processMap.get(item.label);
                p.memory += item.memory;
                p.percentText = formatPercent(p.memory * 100 / totalMemory);
                p.percentValue = (int)(p.memory * 100 / totalMemory);
            } else {
                processMap.put(item.label, item);
            }

        }

        processes.addAll(processMap.values());
        // Kept in map order (NoOpComparator); the battery screen sorts by percent itself.
        Collections.sort(processes, new NoOpComparator());

        return processes;
    }

}
