/*
 * Records the app launch once per process and sends a startup pingback for it on a new thread.
 * recordLaunch stamps the launch time, sets the shared LaunchInfo to startType 0 with the caller's
 * initType, and passes it to dispatchLaunchInfo. dispatchLaunchInfo stores the info and calls
 * sendStartupPingback. onActivityPause separately keeps the elapsed-realtime of the latest
 * activity pause.
 */
package app.startup2;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

import debug.DebugLog;

public final class AppLaunchPingback {

    public static volatile LaunchInfo launchInfo;

    /**
     * Activity Pause的时间点
     */
    public static volatile long pauseElapsedTime;


    /**
     * This is set by the first recordLaunch, and every later call returns without doing anything.
     */
    public static boolean launchRecorded;

    /**
     * Empty until recordLaunch runs; after that it holds the launch time to the second in the
     * default time zone.
     */
    public static String launchTimeText = "";


    public static volatile long lastLaunchElapsed = 0;
    public static void recordLaunch(int initType) {

        if (!launchRecorded) {
            launchRecorded = true;
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            launchTimeText = sdf.format(new Date(currentTime));
            // An existing LaunchInfo is reused, and its startType and initType are overwritten.
            LaunchInfo info = getOrCreateLaunchInfo();
            info.startType = 0;
            info.initType = initType;
            dispatchLaunchInfo(info);
        }
    }

    public synchronized static void dispatchLaunchInfo(LaunchInfo info) {

        launchInfo = info;
        sendStartupPingback(info);
    }

    /**
     * Sends one pingback when startType is 0 or 1 and none for any other value; recordLaunch
     * always passes 0.
     */
    public static void sendStartupPingback(LaunchInfo launchInfo) {
        DebugLog.infoObject("******AppLaunchPingback,dispatch startup pingback******", "StartUp:Pingback");
        // For startType 0 every initType sends the same pingback; the branches differ only in what
        // they log.
        if (launchInfo.startType == 0) {
            // initType 27: 第三方启动
            if (launchInfo.initType == 27) {
                sendPingbackAsync(launchInfo.startType);
                DebugLog.infoObject("AppLaunchPingback,third party launch,deliver launch pingback", "StartUp:Pingback");
                return;
            }
            // initType 0: 普通启动
            if (launchInfo.initType == 0) {
                DebugLog.infoArgs("StartUp:Pingback", "AppLaunchPingback,normal launch,deliver launch pingback,duration:", 0L);
                sendPingbackAsync(launchInfo.startType);
                return;
            }
            if (launchInfo.initType == 4) {
                sendPingbackAsync(launchInfo.startType);
                return;
            }
            DebugLog.infoObject("AppLaunchPingback,other case to deliever launch pingback", "StartUp:Pingback");
            sendPingbackAsync(launchInfo.startType);
            return;
        }

        // startType 1: 热启动
        if (launchInfo.startType == 1) {
            DebugLog.infoObject("AppLaunchPingback,hot launch,deliver launch pingback******", "StartUp:Pingback");
            sendPingbackAsync(launchInfo.startType);
        }
    }

    public static void sendPingbackAsync(int startType) {
        // Each call starts a fresh thread named StartUp:Pingback that runs a StartupPingback for
        // the given startType.
        Thread thread = new Thread(new StartupPingback(startType), "StartUp:Pingback");
        thread.start();
    }

    /**
     * Creates a zeroed LaunchInfo on first use; it shares the class lock with dispatchLaunchInfo.
     */
    public synchronized static LaunchInfo getOrCreateLaunchInfo() {
        if (launchInfo == null) {
            launchInfo = new LaunchInfo();
            launchInfo.startType = 0;
            launchInfo.initType = 0;
        }
        return launchInfo;
    }


    public synchronized static void onActivityPause(String activityName) {
        // elapsedRealtime counts from boot, including deep sleep, and is not changed by wall-clock
        // changes.
        pauseElapsedTime = SystemClock.elapsedRealtime();
        DebugLog.infoArgs("StartUp:Pingback", "onActivityPause:", "activityName:", activityName, ";activityPauseTime:", pauseElapsedTime);
    }

}
