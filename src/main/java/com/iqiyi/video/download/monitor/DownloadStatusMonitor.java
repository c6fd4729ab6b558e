/*
 * Measures how many bytes one download task gains during a monitoring window, together with the
 * network type at the start of the window, and appends each finished window to monitor.log in the
 * task's save directory. A single shared instance comes from getInstance. startMonitor2 records
 * the task, a size baseline and the start time, then sets the monitoring bit. endMonitor2 clears
 * the bit, computes the byte delta and saves a record unless the end type is ABORT. connectToWifi2
 * closes the current window and opens a new one when the network moves away from the code recorded
 * at start. The state lives in public fields guarded by synchronized methods.
 */
package com.iqiyi.video.download.monitor;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;

import app.download3.DownloadUtils3;

import debug.DebugLog;

import network2.NetworkTypeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.XTaskBean;

/**
 *下载器下载状态监控
 */
public final class DownloadStatusMonitor {
    /**
     * The task being monitored; it is null before the first start, after an ABORT and after a
     * failed save.
     */
    public XTaskBean taskBean;
    public int monitorState;
    public String startTime;
    public String endTime;
    public long monitoredSize;
    public String networkStatus;
    public long startCompleteSize;// 开始监控时已下载文件的大小

    /**
     * Public and not volatile, so it should be reached through the synchronized getInstance rather
     * than read directly.
     */
    public static DownloadStatusMonitor instance;

    public static synchronized DownloadStatusMonitor getInstance() {
        if (instance == null) {
            instance = new DownloadStatusMonitor();
            instance.monitorState = 0x00000000;
            instance.startCompleteSize = 0;
        }
        return instance;
    }

    /**
     * 监控开始的时候需要有一个结常量来标识当前的监控状态，为了方便，只定义一个32bit的整型变量
     * 0 0 0 0 | 0 0 0 0 | 0 0 0 0 | 0 0 0 0
     * 0 0 0 0 | 0 0 0 0 | 0 0 0 0 | 0 0 0 0
     * bit31 当前是否处于监控状态
     */
    private static final int MONITOR_MONITORING_MASK = 0x40000000;

    // 结束监控的原因
    public enum EndMonitorType {
        PAUSE, // 停止了
        SUCCESS,// 下载任务成功了
        TOWIFI,// 切换到了wifi环境
        ABORT,// 异常情况,终止监控
        ERROR,// 下载任务出错了
    }

    /**
     * 开始监控的时候调用，调用一次之后需要调用EndMonitor不然start不会生效
     */
    public final synchronized boolean startMonitor2(XTaskBean bean) {
        // 开始监控
        DebugLog.infoObject("startMonitor()...",TAG);
        if (bean == null) {
            DebugLog.infoObject("startMonitor NullPointException!!!", TAG);
            return false;
        }
        DebugLog.infoArgs(TAG, "startMonitor bean id:",bean.getId());
        // If a window is already open for the same task id, the start is refused. For a different
        // task id, the current window is first closed as PAUSE, which writes its record.
        if ((monitorState & MONITOR_MONITORING_MASK) == MONITOR_MONITORING_MASK) {
            // 进入这个分支也说明了已经有任务正在进行监控了
            // 比较要监控的任务跟当前正在监控的任务是否相同
            if (taskBean.getId().equals(bean.getId())) {
                DebugLog.infoObject("this DownloadMonitor is monitoring status! can't start again!", TAG);
                return false;// 这个任务当前正在监控，返回
            } else {// 说明要开始监控一个新的下载任务
                // 需要先停止当前的监控
                DebugLog.infoObject("DownloadMonitor start a new monitor so need end lastMonitor!!", TAG);
                // The result is ignored, so the new window starts even if saving the old record
                // failed.
                endMonitor2(EndMonitorType.PAUSE);
            }
        }
        taskBean = bean;
        // Baseline that endMonitor2 subtracts from the task's size at the end.
        startCompleteSize = bean.getCompleteSize();// 记录下当前已下载的文件大小
        Date date = new Date();
        startTime = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:").format(date);
        // 获取当前的网络状态
        Context context = QyContext.getAppContext();
        // connectToWifi2 later compares this code with "1".
        networkStatus = NetworkTypeUtils.getNetworkTypeCode(context);
        // 成功进入监控
        monitorState = monitorState | MONITOR_MONITORING_MASK;

        return true;
    }

    /**
     * 结束监控的时候调用
     */
    public final synchronized boolean endMonitor2(EndMonitorType endType) {
        DebugLog.infoObject("endMonitor().... ", TAG);
        if (null == taskBean) {
            DebugLog.infoObject("end Monitor NullPointException!", TAG);
            return false;
        }
        DebugLog.infoArgs(TAG, "endMonitor and bean id:", taskBean.getId());
        if ((monitorState & MONITOR_MONITORING_MASK) != MONITOR_MONITORING_MASK) {
            // 说明当前并未开始监控，直接返回
            DebugLog.infoObject("endMonitor->this DownloadMonitor is not start monitoring,you need start first!", TAG);
            return false;
        }
        // Example: a task at 1,000,000 bytes when monitoring started and 3,500,000 bytes now gives
        // 2,500,000.
        monitoredSize = taskBean.getCompleteSize() - startCompleteSize;
        Date date = new Date();
        endTime = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:").format(date);
        // not monitoring
        monitorState = monitorState & ~MONITOR_MONITORING_MASK;
        // save record
        if (EndMonitorType.ABORT == endType) {
            // reset status
            DebugLog.infoObject("endMonitor because of abort!!", TAG);
            taskBean = null;
            monitorState = 0;
            startTime = "";
            endTime = "";
            monitoredSize = 0;
            networkStatus = "";
            startCompleteSize = 0;

            return true;
        }
        return saveRecord(endType);
    }

    private static final String TAG = "DownloadMonitor";

    /**
     * Not synchronized itself; through endMonitor2 it runs while that method still holds the lock.
     */
    public final boolean saveRecord(EndMonitorType endType) {
        // 保存记录到本地
        File file = null;
        if (taskBean == null) {
            DebugLog.infoObject("getFile bean is null!", TAG);
        } else {
            String saveDirPath = taskBean.getSaveDir();
            try {
                File dir = new File(saveDirPath);
                if (!dir.exists()) {
                    // The result of mkdirs is not checked. If the directory is missing,
                    // createNewFile throws IOException and the method returns false.
                    dir.mkdirs();
                }
                file = new File(dir, "monitor.log");
            } catch (SecurityException e) {
                ExceptionUtils2.reportException(e);
            }
        }

        if (file == null) {
            DebugLog.infoObject("saveRecord file is null!!", TAG);
            return false;
        } else if (!file.exists()) {
            try {
                boolean isSuccess = file.createNewFile();
                DebugLog.infoArgs(TAG, file.getAbsolutePath(), " create file:", isSuccess);
            } catch (IOException e) {
                ExceptionUtils2.reportException(e);
                return false;
            }
        }
        // ABORT maps to an empty label, but endMonitor2 returns before reaching here for ABORT.
        String msg = endType == EndMonitorType.PAUSE ? "pause"
                : endType == EndMonitorType.SUCCESS ? "success"
                : endType == EndMonitorType.TOWIFI ? "towifi"
                : endType == EndMonitorType.ERROR ? "error" : "";
        StringBuilder builder = new StringBuilder(msg);
        // Record shape: "pause@<start>@<end>@<bytes>b@<network>", built with toString.
        builder.append("@").append(toString());
        if (DownloadUtils3.appendLineToFile(file, builder.toString())) {
            DebugLog.infoArgs(TAG, "save File success:", builder.toString());
            return true;
        } else {
            DebugLog.infoObject("save File fail!!", TAG);
            // reset status
            taskBean = null;
            monitorState = 0;
            startTime = "";
            endTime = "";
            monitoredSize = 0;
            networkStatus = "";
            startCompleteSize = 0;
            return false;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(startTime);
        builder.append("@").append(endTime);
        builder.append("@").append(monitoredSize).append("b");
        builder.append("@").append(networkStatus);
        return builder.toString();
    }

    /**
     * 网络状态从非wifi变到wifi的时候需要调用这个方法
     * 先停止再开始监控
     */
    public final synchronized void connectToWifi2() {
        DebugLog.infoObject("connectToWifi().... ", TAG);
        if ((monitorState & MONITOR_MONITORING_MASK) != MONITOR_MONITORING_MASK) {
            // 说明当前并未开始监控，直接返回
            DebugLog.infoObject("Monitor not in Monitoring status,return direct!", TAG);
            return;
        }
        if (null == taskBean) {// 不存在下载任务
            DebugLog.infoObject("connectToWifi bean NUll PointerException!", TAG);
            return;
        }

        // An empty code or "1" leaves the window running. Any other code ends the window as TOWIFI
        // and restarts it.
        if (TextUtils.isEmpty(networkStatus) || networkStatus.equals("1")) {
            // 开始监控时已是wifi环境或网络状态未知
            DebugLog.infoArgs(TAG, "connectToWifi:netStatus->", networkStatus);
        } else {// 网络从非wifi切换到wifi
            // The task is kept in a local variable because endMonitor2 can set taskBean to null
            // when saving fails.
            XTaskBean bean = taskBean;
            DebugLog.infoObject("connectToWifi network from not wifi to wifi!!", TAG);
            // 关闭上一个监控
            boolean isSuccess = endMonitor2(EndMonitorType.TOWIFI);
            if (isSuccess) {
                DebugLog.infoObject("connectToWifi: endMonitor success!", TAG);
                // Restarting sets a new size baseline and start time and reads the network code
                // again. This happens only if the TOWIFI record was saved.
                startMonitor2(bean);
            } else {
                DebugLog.infoObject("connectToWifi: endMonitor fail!", TAG);
            }

        }

    }


}
