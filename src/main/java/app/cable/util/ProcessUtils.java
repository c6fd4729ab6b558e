/*
 * Resolves and caches the name of the current process, then uses it to check whether the app runs
 * in a given process and whether a named process is alive. getProcessName tries several sources in
 * turn and stores the first non-empty name in the static processName, which isCurrentProcess reads
 * through it. isProcessAlive trusts a preload set before asking the system for running processes.
 */
package app.cable.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.cable.CableInitializer;
import com.iqiyi.cable.CablePreLoad;
import app.privacy.DeviceIdentity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ProcessUtils {
    public static String processName;

    /**
     * Returns the cached name when present. Null results are not cached, so a later call tries
     * every source again.
     */
    public static String getProcessName(Context context)
    {
        String newProcessName;
        if (TextUtils.isEmpty(processName)) {
            newProcessName = "";
            // On API 28 and above the platform call is the only source; an empty answer there ends
            // in null with no fallback.
            if (Build.VERSION.SDK_INT >= 28) {
                newProcessName = Application.getProcessName();
                CableLog.debug("ProcessUtils", "get process by application:" + newProcessName);
            }
            else {
                try {
                    // Below API 28, reads ActivityThread.currentProcessName by reflection; any
                    // failure or non-String result leaves the name empty.
                    Class localClass = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
                    Method getProcessName = localClass.getDeclaredMethod("currentProcessName", new Class[0]);
                    getProcessName.setAccessible(true);
                    Object obj = getProcessName.invoke(null);
                    boolean newProcessNameIsString = obj instanceof String;
                    if (newProcessNameIsString) {
                        newProcessName = (String) obj;
                    } else {
                        newProcessName = "";
                    }


                } catch (Throwable localThrowable) {
                    CableLog.error("ProcessUtils", "Unable to check ActivityThread for processName", new Object[]{localThrowable});
                    newProcessName = "";
                }

                if (!TextUtils.isEmpty(newProcessName))
                {
                    CableLog.debug("ProcessUtils", "get process by activity thread:" + newProcessName);
                }
                else {
                    // Next source: the first line of /proc/<pid>/cmdline.
                    int pid = android.os.Process.myPid();
                    BufferedReader cmdlineReader = null;
                    try {
                        cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                        newProcessName = cmdlineReader.readLine();

                        if(!TextUtils.isEmpty(newProcessName)) {
                            // Arguments in that file are NUL-separated, and trim strips
                            // surrounding characters up to U+0020, NUL included, so
                            // "com.example.app\0" becomes "com.example.app".
                            newProcessName = newProcessName.trim();
                        }
                    }
                        catch(Exception exp) {
                            CableLog.error("ProcessUtils", "getProcessName read is fail. exception=%s", new Object[]{exp});
                            // A read failure sets null, which the empty checks below treat like an
                            // empty name.
                            newProcessName = null;
                    }
                    finally {
                        if(cmdlineReader != null){
                            try {
                                cmdlineReader.close();

                            }
                            catch (IOException ioe) {
                                CableLog.error("ProcessUtils", "getProcessName close is fail. exception=%s", new Object[]{ioe});
                            }
                        }

                    }
                    // The cmdline value is accepted only if it contains the package name, which
                    // also admits names like "com.example.app:push".
                    if (!TextUtils.isEmpty(newProcessName) && newProcessName.contains(context.getPackageName())) {
                        CableLog.debug("ProcessUtils", "get process by pid file:" + newProcessName);
                    }
                    else {
                        String curProcessName = "";
                        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                        if (am != null) {

                            // Last source: scan running processes for one with this pid and a
                            // non-empty name. A RuntimeException from the query is logged and
                            // treated as no list.
                            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = null;
                            try {
                                runningAppProcessInfos = am.getRunningAppProcesses();
                            }
                            catch (RuntimeException e) {
                                CableLog.error("ProcessUtils", "getRunningAppProcesses fail. exception=%s", new Object[] { e });
                            }

                            if (runningAppProcessInfos != null) {
                                for (ActivityManager.RunningAppProcessInfo proInfo : runningAppProcessInfos) {
                                    if ((proInfo.pid == pid) && (!TextUtils.isEmpty(proInfo.processName))) {
                                        curProcessName = proInfo.processName;
                                        break;
                                    }
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(curProcessName)) {
                            newProcessName = curProcessName;
                            CableLog.debug("ProcessUtils", "get process by get running process:" + curProcessName);
                        }
                        else {
                            newProcessName = null;
                        }
                    }

                }
            }

            // Only a non-empty name is stored; otherwise null is returned and the cache stays
            // empty.
            if (!TextUtils.isEmpty(newProcessName)) {
                processName = newProcessName;
                return processName;
            }
            else {
                return null;
            }
        }
        else {
            return processName;
        }
    }

    public static boolean isCurrentProcess(Context context, String targetProcessName) {
        String curProcessName;
        // An empty target means the process whose name equals the package name.
        if (TextUtils.isEmpty(targetProcessName)) {

            return TextUtils.equals(getProcessName(context), context.getPackageName());
        }

        // A colon anywhere makes the target a suffix, so ":push" with package "com.example.app" is
        // compared as "com.example.app:push".
        if (targetProcessName.contains(":")) {
            curProcessName = context.getPackageName() + targetProcessName;
            return curProcessName.equals(getProcessName(context));
        }

        // Otherwise the full name is compared; a null process name never matches.
        return targetProcessName.equals(getProcessName(context));
    }

    /**
     * Returns true at once if the name is in the preload set, read under that set's own lock.
     * Otherwise it queries running processes only when licensed, and returns false whenever the
     * query cannot be made.
     */
    public static boolean isProcessAlive(Context context, String processName)
    {
        boolean isPreloadAliveReturn;
        synchronized (CablePreLoad.preLoaded) {
            isPreloadAliveReturn = CablePreLoad.preLoaded.contains(processName);
        }
        if (!isPreloadAliveReturn) {
            Boolean licensed = CableInitializer.getInitializer().isLicensed();
            // When the initializer gives no answer, DeviceIdentity.isLicensed is called by
            // reflection, and any failure defaults to licensed.
            if (licensed == null)
            {
                try {
                    licensed = (Boolean) DeviceIdentity.class.getMethod("isLicensed", (Class[]) null).invoke(null,
                            (Object[]) null);
                    // Unboxing throws on a null result, so a null answer also falls into the catch
                    // and becomes true.
                    licensed.booleanValue();
                } catch (Exception exp) {
                    licensed = true;
                    CableLog.error("ProcessUtils", "isProcessAlive exception=%s", new Object[]{exp});
                }

            }

            if (licensed) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {

                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = null;
                    try {
                        // Logs the caller's stack trace at debug level, showing what triggered the
                        // process query.
                        CableLog.debug("ProcessUtils", Log.getStackTraceString(new Throwable()));
                        runningAppProcessInfos = am.getRunningAppProcesses();
                    } catch (RuntimeException e) {
                        CableLog.error("ProcessUtils", "getRunningAppProcesses fail. exception=%s", new Object[]{e});
                    }

                    if (runningAppProcessInfos != null) {
                        // Matches the exact process name; a query that succeeds with no match
                        // returns false.
                        for (ActivityManager.RunningAppProcessInfo proInfo : runningAppProcessInfos) {
                            if (TextUtils.equals(proInfo.processName, processName)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
            }
            return false;
        }
        return true;
    }
}
