/*
 * Gets direct-flow settings from a live source and keeps a copy in SharedPreferences. Each getter
 * asks the download API or CallbackActionUtils for a DownloadExBean. When an answer comes back,
 * the getter writes it to preferences, so a later call can still answer if the live source returns
 * nothing. The string getters read sValue1 and fall back to a stored string that defaults to
 * empty. The boolean getters treat iValue == 1 as true and fall back to a stored flag that
 * defaults to false.
 */
package download.directflow;

import account.phone.NoOpFrameCache;

import app.common.Logger2;

import app.zaldaza.SharedPrefsHelper;

import app.task2.TaskQueue;

import apm.monitor.TextHolder;

import com.iqiyi.video.download.ipc.CallbackActionUtils;

import debug.DebugLog;

import java.io.UnsupportedEncodingException;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadExBean;

import pingback.log.PingbackLog;

/**
 * 处理一些直连流量套逻辑
 */
public final class DirectFlowHelper {

    /**
     * Returns sValue1 when both the bean and that field are non-null. Otherwise it returns the
     * value under SP_KEY_DIRECT_PARAMS, or "" if nothing was ever stored. The store is written
     * only when the live value differs, so a repeated identical value causes no write.
     */
    public static String getDirectParams2() {
        DownloadExBean directParams = NoOpFrameCache.getDownloadApi().getDirectParams();
        String spParams = SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_KEY_DIRECT_PARAMS", "");
        if (directParams != null && directParams.sValue1 != null) {
            DebugLog.infoArgs("DirectFlowHelperInDownloader", "get direct params from main process:", directParams.sValue1);
            if (directParams != null && !directParams.sValue1.equals(spParams)) {
                DebugLog.infoArgs("DirectFlowHelperInDownloader", "set direct params to sp:", directParams.sValue1);
                SharedPrefsHelper.putString(QyContext.getAppContext(), "SP_KEY_DIRECT_PARAMS", directParams.sValue1, false);
            }

            return directParams.sValue1;
        } else {
            DebugLog.infoArgs("DirectFlowHelperInDownloader", "get direct params from sp:", spParams);
            return spParams;
        }
    }

    /**
     * Same pattern as getDirectParams2, but for getTfStatus under its own key SP_KEY_TF_STATUS, so
     * the two cached strings are independent.
     */
    public static String getTfStatusParams() {
        DownloadExBean directParams = NoOpFrameCache.getDownloadApi().getTfStatus();
        String spParams = SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_KEY_TF_STATUS", "");
        if (directParams != null && directParams.sValue1 != null) {
            DebugLog.infoArgs("DirectFlowHelperInDownloader", "get tf-status params from main process:", directParams.sValue1);
            if (directParams != null && !directParams.sValue1.equals(spParams)) {
                DebugLog.infoArgs("DirectFlowHelperInDownloader", "set tf-status params to sp:", directParams.sValue1);
                SharedPrefsHelper.putString(QyContext.getAppContext(), "SP_KEY_TF_STATUS", directParams.sValue1, false);
            }

            return directParams.sValue1;
        } else {
            DebugLog.infoArgs("DirectFlowHelperInDownloader", "get tf-status params from sp:", spParams);
            return spParams;
        }
    }

    /**
     * A null bean means no live answer, so the last stored flag is returned, or false if none was
     * stored. Otherwise only iValue 1 counts as true. For example, iValue 2 returns false and
     * replaces a stored true.
     */
    public static boolean isDirectFlowValid() {
        DownloadExBean downloadExBean = CallbackActionUtils.isDirectFlowValid();
        boolean valueFromSP = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "SP_KEY_IS_TRAFFIC_VALID", false);
        if (downloadExBean == null) {
            DebugLog.infoArgs("DirectFlowHelperInDownloader", "get direct flow valid  from sp:", valueFromSP);
            return valueFromSP;
        }
        boolean valueFromProvider = downloadExBean.iValue == 1;
        DebugLog.infoArgs("DirectFlowHelperInDownloader", "get direct flow valid  from main process:", valueFromProvider);
        if (valueFromProvider != valueFromSP) {
            DebugLog.infoArgs("DirectFlowHelperInDownloader", "set direct flow valid  in sp:", valueFromProvider);
            SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "SP_KEY_IS_TRAFFIC_VALID", valueFromProvider, false);
        }
        return valueFromProvider;
    }


    /**
     * Same as isDirectFlowValid, but for isDirectFlowValidActually under
     * SP_KEY_IS_TRAFFIC_VALID_ACTUALLY, so the two flags are cached separately and can differ.
     */
    public static boolean isDirectFlowValidActually() {
        DownloadExBean downloadExBean = CallbackActionUtils.isDirectFlowValidActually();
        boolean valueFromSP = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "SP_KEY_IS_TRAFFIC_VALID_ACTUALLY", false);
        if (downloadExBean == null) {
            DebugLog.infoArgs("DirectFlowHelperInDownloader", "get direct flow valid actually from sp:", valueFromSP);
            return valueFromSP;
        }
        boolean valueFromProvider = downloadExBean.iValue == 1;
        DebugLog.infoArgs("DirectFlowHelperInDownloader", "get direct flow valid actually from main process:", valueFromProvider);
        if (valueFromProvider != valueFromSP) {
            DebugLog.infoArgs("DirectFlowHelperInDownloader", "set direct flow valid actually in sp:", valueFromProvider);
            SharedPrefsHelper.putBooleanAsString(QyContext.getAppContext(), "SP_KEY_IS_TRAFFIC_VALID_ACTUALLY", valueFromProvider, false);
        }
        return valueFromProvider;
    }

    /**
     * Null in gives null out. Otherwise the result is the UTF-8 encoding, so a character such as
     * "é" becomes two bytes.
     */
    public static byte[] toUtf8Bytes(String s) {
        if (s == null) {
            return null;
        }

        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8: " + e); // should never happen
        }
    }

    /**
     * Inverse of toUtf8Bytes, with null again passing through as null.
     */
    public static String fromUtf8Bytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8: " + e); // should never happen
        }
    }

    /**
     * Null input is ignored. Otherwise the text is logged under ralsaVanMonitor after a banner
     * line, then wrapped in a new TextHolder and handed to TaskQueue.enqueue. Unlike the other
     * members, this method needs an instance.
     */
    public void dumpNetworkFlow(String paramString)
    {
        if (paramString != null) {
            Logger2.log("ralsaVanMonitor", "======================================= dump network flow =======================================");
            Logger2.log("ralsaVanMonitor", paramString.toString() + "");
            String str = paramString.toString();
            TextHolder tmpTextHolder = new TextHolder();
            tmpTextHolder.text = str;
            TaskQueue.enqueue(tmpTextHolder);
        }
    }

    /**
     * The tag is "EE." followed by PingbackLog.withPrefix(marker), and the throwable is passed to
     * PingbackLog.logger.e as is.
     */
    public static void logError(String marker, Throwable throwable) {
        PingbackLog.logger.e("EE" + '.' + PingbackLog.withPrefix(marker), throwable);
    }

}
