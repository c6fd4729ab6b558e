/*
 * Downloads a task's file over HttpURLConnection, and when the task's business type is enabled by
 * remote switches, binds the connection to an extra network obtained from MultiLinkManager.
 * download counts the attempt, builds the URL and decides whether to request that network. It then
 * opens a GET connection that resumes from the partial file's length and hands the status code to
 * the inherited handleResponseCode. Exceptions thrown while connecting or handling the response
 * become a code via mapExceptionToCode. restartDownload lowers retryCount before delegating, so a
 * restart reuses the current attempt number.
 */
package app.download5;

import android.content.Context;
import android.net.Network;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import app.download8.FileDownloadAgent;
import app.network3.TurboNetwork;
import debug.DebugLog;
import download.handler.BoundedCallback;
import download.qos.QosSwitch;
import multilink.MultiLinkManager;
import network2.NetworkTypeUtils;
import org.velreren.video.module.download.exbean.XTaskBean;

import com.velreren.baselib.utils.NumberUtils;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import com.velreren.baselib.utils.device.DeviceUtil;

public final class MultiLinkDownloader<B extends XTaskBean> extends AbstractDownloader<B> {
    /**
     * Log tag formed by suffixing the inherited TAG, used by most log lines of this class.
     */
    public static final String TAG2 = TAG + "_MultiLink";

    /**
     * Attempt counter for this instance. It is incremented at the start of download and
     * decremented first by restartDownload. When it equals 1 during a multilink attempt, the
     * download URL is replaced by the task id.
     */
    public int retryCount;

    public MultiLinkDownloader(Context context) {
        super(context);
    }

    /**
     * 多链路只对指定biz号生效
     */
    public static boolean isMultiLinkBiz(XTaskBean bean) {
        // The result is true only for a FileDownloadObject with a positive biz type that the
        // multilink_biz switch admits. The switch admits it either as "all" or as an entry of a
        // comma-separated list. For example, a switch of "3,7" and biz 7 matches on the second
        // entry and stops the scan. A missing or empty switch, a non-positive biz or any other
        // bean type gives false.
        boolean isMultiLinkBiz = false;
        if (bean instanceof FileDownloadObject) {
            int bizId = ((FileDownloadObject) bean).getBizType();
            if (bizId > 0) {
                String value = QosSwitch.getSwitchValue("multilink_biz");
                if (!TextUtils.isEmpty(value)) {
                    if ("all".equals(value)) {
                        isMultiLinkBiz = true;
                    } else {
                        String[] multiLinkBizArr = value.split(",");
                        for (String multiLinkBiz : multiLinkBizArr) {
                            // Each list entry is converted with NumberUtils.toInt and compared
                            // with the task's biz id.
                            int configBiz = NumberUtils.toInt(multiLinkBiz);
                            if (configBiz == bizId) {
                                isMultiLinkBiz = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        DebugLog.infoArgs(TAG2, getLogName(bean), " isMultiLinkBiz:", isMultiLinkBiz);
        return isMultiLinkBiz;
    }

    @Override
    public final int download(B bean, long minInterval, BoundedCallback<B> callback) {
        // The counter is raised before anything else, so the first call runs with retryCount 1.
        retryCount++;
        DebugLog.infoArgs(TAG2, getLogName(bean), "download file by multilink***");
        startTimeMillis = System.currentTimeMillis();
        minIntervalMs = minInterval;
        this.callback = callback;
        int errorCode;
        // buildUrl is outside the try block, so a null URL returns 1001 at once with the counter
        // already raised.
        URL url = buildUrl(bean);
        if (null == url) {
            return 1001;
        }
        try {
            HttpURLConnection multiConn;
            Network multiLinkNetwork = null;
            if (isMultiLinkBiz(bean)) {
                String qualified = QosSwitch.getSwitchValue("method_traffic_condition");
                DebugLog.infoObject("traffic condition qualified:".concat(qualified), QosSwitch.switchLogTag);
                // Multilink is engaged only when the method_traffic_condition switch is exactly
                // "1" and retryCount is at least 1.
                boolean isConditionQualified = "1".equals(qualified) && retryCount >= 1;
                if (isConditionQualified) {
                    DebugLog.errorFormat(TAG2, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " enable multilink,retry time:" + retryCount);
                    // On attempt 1 the download URL is overwritten with the task id and the URL is
                    // rebuilt, so the connection uses the address built from that value.
                    if (retryCount == 1) {
                        bean.setDownloadUrl(bean.getId());
                        url = buildUrl(bean);
                    }
                    MultiLinkManager multiLinkManager = MultiLinkManager.getInstance();
                    // 取消并重新延迟发送消息
                    Handler handler = multiLinkManager.handler;
                    if (handler != null) {
                        handler.removeMessages(1);
                    }
                    handler = multiLinkManager.handler;
                    if (handler != null) {
                        // Any pending message 1 was removed just above, so repeated attempts push
                        // a single message 10000 ms ahead instead of queueing several copies.
                        handler.sendEmptyMessageDelayed(1, 10000L);
                    }
                    // requestNetwork may return null. Then multiLinkNetwork stays null and
                    // openConnection falls back to the default route.
                    TurboNetwork turboNetwork = multiLinkManager.callback.requestNetwork();
                    multiLinkNetwork = turboNetwork != null ? turboNetwork.network : null;
                    // recomType is 5 when no network came back. netType 1 maps to 4, netType 2
                    // maps to 3, and any other netType maps to -1. For example, a network with
                    // netType 2 records 3 on the task.
                    int recomType = 5;
                    if (bean instanceof FileDownloadObject && turboNetwork != null) {
                        switch (turboNetwork.netType) {
                            case 1:
                                recomType = 4;
                                break;
                            case 2:
                                recomType = 3;
                                break;
                            default:
                                recomType = -1;
                                break;
                        }
                    }
                    ((FileDownloadObject) bean).setRecomType(recomType);
                    DebugLog.infoArgs(TAG2, FileDownloadAgent.wrapWithBrackets(bean.getFileName()), " recomType:" + recomType);
                }
            }
            // Without multilink, or when no network was granted, the connection goes over the
            // current network.
            multiConn = openConnection(bean, multiLinkNetwork, url);
            int responseCode = fetchResponseCode(bean, multiConn);
            errorCode = handleResponseCode(bean, multiConn, responseCode);
        } catch (Exception e) {
            errorCode = mapExceptionToCode(bean, e);
        }
        return errorCode;
    }

    @Override
    public final int restartDownload(B bean, long minInterval, BoundedCallback<B> callback) {
        // download increments again, so the attempt number is unchanged by a restart. Restarting
        // attempt 1 therefore repeats the id-based URL swap.
        retryCount--;
        return download(bean, minInterval, callback);
    }

    /**
     * 打开普通（多链路）连接
     */
    public final HttpURLConnection openConnection(final B bean, Network net, URL url) throws Exception {
        HttpURLConnection httpURLConnection;
        final File file = new File(bean.getDownloadingPath());
        // The partial file's length is the resume offset. File.length is 0 for a missing file, so
        // a fresh download asks for "bytes=0-".
        final long completeSize = file.length();
        final int CONNECT_TIMEOUT = 30 * 1000;
        final int READ_TIMEOUT = 30 * 1000;
        // 根据URL 获得 HttpURLConnection 实例
        boolean multiLink = false;
        // With no network the URL opens on the default route. Otherwise Network.openConnection
        // binds the socket to that network, and multiLink is set for the traffic headers.
        if (net == null) {
            httpURLConnection = ((HttpURLConnection) url.openConnection());
            DebugLog.error(TAG2, "cur network open connection...");
        } else {
            httpURLConnection = (HttpURLConnection) net.openConnection(url);
            multiLink = true;
            DebugLog.error(TAG2, "multi network open connection...");
        }
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.addRequestProperty("Connection", "Keep-Alive");

        String userAgent = "";
        if (bean instanceof FileDownloadObject) {
            userAgent = ((FileDownloadObject) bean).getUserAgent();
        }
        // An empty or absent per-task user agent falls back to the device user agent.
        if (TextUtils.isEmpty(userAgent)) {
            String ua = DeviceUtil.getUserAgent();
            httpURLConnection.setRequestProperty("User-Agent", ua);
        } else {
            httpURLConnection.setRequestProperty("User-Agent", userAgent);
        }
        // For example, 1048576 bytes on disk sends "bytes=1048576-", an open-ended range from that
        // offset.
        httpURLConnection.addRequestProperty("Range", "bytes=" + completeSize + '-');
        httpURLConnection.addRequestProperty("qyid", QyContext.getQiyiId(context));
        httpURLConnection.addRequestProperty("NetType", NetworkTypeUtils.getNetworkTypeName(context));

        //超时时间
        httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
        //读取超时时间
        httpURLConnection.setReadTimeout(READ_TIMEOUT);
        //不使用http自动的重定向功能,需自己处理重定向
        httpURLConnection.setInstanceFollowRedirects(false);
        // Adds traffic-related headers and is told whether the connection uses the extra network.
        FileDownloadAgent.addTrafficParamsToHeader(context, httpURLConnection, multiLink);
        return httpURLConnection;
    }


    @Override
    public final void logMessage(final String message) {
        // Every message is prefixed with a fixed marker under TAG2 so these downloads can be told
        // apart in logs.
        DebugLog.infoArgs(TAG2, "multilink file download:", message);
    }

}
