package download.batch;

import app.math.DataChecks;
import app.util2.DeviceInfo;
import network2.NetworkTypeUtils;
import app.display.ScreenUtils2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadModulePassport;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import app.download3.DashParamHelper;
import download.mediainfo.DashCodeRateInfo;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;

/**
 * Dash manifest request of one download task. The stream fields are set before the send; the args
 * are album id, tv id, res type and the server time of the last A00020 answer.
 */
public final class DashInfoRequest extends BaseIfaceRequest {

	public String lid;
	public String cf;
	public String ct;
	public int dr;
	public String resTypeBid;
	public int drmType;
	public int drmVersion;
	public boolean isDrmqV31;
	public boolean videoBiz;
	/** The previous answer, set only when it carried stream info (rd/nr), which is sent back. */
	public DashCodeRateInfo dashData;

	@Override
	public final String buildUrl(Context context, Object... args) {
		String appT, appP;
		// app_t and platform_id depend on the package check, giving "0"/"10" or "1"/"5".
		if (ApkInfoUtil.isQiyiPackage(context)) {
			appT = "0";
			appP = "10";
		} else {
			appT = "1";
			appP = "5";
		}

		String albumId = !DataChecks.isArrayShort(args, 1) ? StringUtils.getOrDefault(((String) args[0]), "") : "";
		String tvId = !DataChecks.isArrayShort(args, 2) ? StringUtils.getOrDefault(((String) args[1]), "") : "";
		String resType = !DataChecks.isArrayShort(args, 3) ? String.valueOf(args[2]) : "";
		String tm = !DataChecks.isArrayShort(args, 4) ? String.valueOf(args[3]) : "0";
		// The same dash parameters the HCDN task sends: k_ft1 gets feature bits 25 and 30 for
		// videoBiz, and the DRM part (dcv, k_ft7 for China DRM v3.1) comes from DashParamHelper.
		String kft1 = DashParamHelper.getDolbyFeature();
		if (videoBiz) {
			kft1 = DashParamHelper.updateFeatureBits(kft1, new int[]{25, 30}, new boolean[]{true, true});
		}
		StringBuilder dash = new StringBuilder("&k_ft1=").append(kft1);
		DashParamHelper.appendDrmParams(dash, drmType, drmVersion, isDrmqV31);
		if (dashData != null) {
			dash.append("&rd=").append(Uri.encode(dashData.streamToken)).append("&nr=").append(Uri.encode(dashData.streamUrl));
		}

		return "https://api.video.example/video/3.0/dash?album_id=" + albumId + "&tv_id=" + tvId
			+ "&res_type=" + resType + "&bid=" + resTypeBid + "&lid=" + StringUtils.getOrDefault(lid, "")
			+ "&cf=" + StringUtils.getOrDefault(cf, "") + "&ct=" + StringUtils.getOrDefault(ct, "")
			+ "&dr=" + dr + dash + "&tm=" + tm + "&ppid="
			+ DownloadModulePassport.getUserId() + "&app_t=" + appT + "&app_p="
			+ PlatformUtil.getLowerPlatformType(QyContext.getAppContext()) + "&app_k="
			+ QyContext.getAppChannelKey() + "&app_v="
			+ QyContext.getClientVersion(context) + "&dev_ua="
			+ StringUtils.getOrDefault(DeviceUtil.getUserAgent(), "") + "&dev_os="
			+ Build.VERSION.RELEASE + "&dev_hw="
			+ DeviceInfo.getBasicDeviceInfo() + "&platform_id=" + appP
			+ "&req_times=1&play_core=" + DownloadExternalHelper.getPlayCore() + "&net_sts="
			+ NetworkTypeUtils.getNetworkTypeCode(context) + "&net_ip="
			+ DownloadExternalHelper.getPpsNetIp() + "&cookie="
			+ DownloadModulePassport.getAuthcookie() + "&scrn_sts=1&scrn_res="
			+ QyContext.getResolution(null) + "&scrn_dpi="
			+ ScreenUtils2.getScreenDpi(context) + "&secure_v=1&secure_p="
			+ PlatformUtil.getPlatFormType(QyContext.getAppContext()) + "&qyid="
			+ DownloadExternalHelper.getQiyiId() + "&qdv=1";
	}

}
