/*
 * Builds the GET URL for the v_exp_task request from the caller's params and a wide set of
 * account, app, device, network and screen values. params[0] supplies the task code and params[1]
 * the acp value; all other values come from static helpers and the context. Each call generates a
 * new random message id.
 */
package app.vexp;

import app.display.ScreenUtils2;
import app.math.DataChecks;
import app.util2.DeviceInfo;

import android.content.Context;
import android.os.Build;

import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadModulePassport;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import download.batch.BaseIfaceRequest;

import java.util.UUID;

import network2.NetworkTypeUtils;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;

public final class VexpUrlBuilder extends BaseIfaceRequest {
    @Override
    public final String buildUrl(Context context, Object... params) {
        String appType;
        String platId;
        // app_t and platform_id change together: they are 0 and 10 when the package check passes,
        // otherwise 1 and 5.
        boolean isQiyi = ApkInfoUtil.isQiyiPackage(context);
        if (isQiyi) {
            appType = "0";
            platId = "10";
        } else {
            appType = "1";
            platId = "5";
        }

        String v = UUID.randomUUID().toString();
        String taskCode = "";
        // The 36-character UUID string loses its four hyphens, leaving a 32-character hex id.
        String messageId = v.replaceAll("-", "");
        String acp = "0";

        // StringUtils' helpers are static (no companion holder to fetch first).
        // taskCode stays empty without params[0]. params[0] must be a String, otherwise the cast
        // throws ClassCastException.
        if (!DataChecks.isArrayTooShort(params, 1)) {
            taskCode = StringUtils.toQueryValue((String) params[0], "");
        }

        // acp stays "0" without a second param. Otherwise any object is accepted through toString,
        // so an Integer 1 gives "1" before toQueryValue is applied.
        if (!DataChecks.isArrayTooShort(params, 2)) {
            acp = StringUtils.toQueryValue(params[1].toString(), "");
        }

        // Index 0 fills psp_cki and index 1 fills psp_uid, so the array needs at least two
        // entries.
        String[] responseItems = DownloadExternalHelper.getLoginResponse();

        // Only taskCode, acp and dev_ua go through StringUtils.toQueryValue. The other values are
        // appended exactly as their helpers return them, and req_times, scrn_sts, secure_v and qdv
        // are fixed at 1.
        return "https://iface.videoservice.example/video/3.0/v_exp_task?" +
                "taskCode=" + taskCode +
                "&messageId=" + messageId +
                "&psp_uid=" + responseItems[1] +
                "&psp_cki=" + responseItems[0] +
                "&ppid=" + DownloadModulePassport.getUserId() +
                "&app_t=" + appType +
                "&app_p=" + PlatformUtil.getLowerPlatformType(QyContext.getAppContext()) +
                "&app_k=" + QyContext.getAppChannelKey() +
                "&app_v=" + QyContext.getClientVersion(context) +
                "&dev_ua=" + StringUtils.toQueryValue(DeviceUtil.getUserAgent(), "") +
                "&dev_os=" + Build.VERSION.RELEASE +
                "&dev_hw=" + DeviceInfo.getBasicDeviceInfo() +
                "&platform_id=" + platId +
                "&req_times=1" +
                "&play_core=" + DownloadExternalHelper.getPlayCore() +
                "&net_sts=" + NetworkTypeUtils.getNetworkTypeCode(context) +
                "&net_ip=" + DownloadExternalHelper.getPpsNetIp() +
                "&cookie=" + DownloadModulePassport.getAuthcookie() +
                "&scrn_sts=1" +
                "&scrn_res=" + QyContext.getResolution(null) +
                "&scrn_dpi=" + ScreenUtils2.getDensityDpi(context) +
                "&secure_v=1" +
                "&secure_p=" + PlatformUtil.getPlatFormType(QyContext.getAppContext()) +
                "&qyid=" + DownloadExternalHelper.getQiyiId() +
                "&acp=" + acp +
                "&qdv=1";
    }
}
