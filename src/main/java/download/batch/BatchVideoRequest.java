/*
 * Asks the batch endpoint for the current boss type of a group of download objects in one GET.
 * requestBatch joins their TV ids with commas, picks a com flag, and sends through
 * BaseIfaceRequest with no retries and common parameters appended. buildUrl then places the ids
 * and flag into the query string alongside device, account, network and screen values. The reply
 * goes to BatchVideoResultCallback, which calls the listener.
 */
package download.batch;

import app.math.DataChecks;
import app.util2.DeviceInfo;
import network2.NetworkTypeUtils;
import app.display.ScreenUtils2;

import android.content.Context;
import android.os.Build;

import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.iqiyi.video.download.module.DownloadModulePassport;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.download.exbean.DownloadObject;

public final class BatchVideoRequest extends BaseIfaceRequest {

	/**
	 * Receives the download objects whose vipVideo changed, or null when the request or reply
	 * fails.
	 */
	public interface BatchResultListener {
		void onGetResult(List<DownloadObject> videos);
	}

	public static void requestBatch(ArrayList videos, BatchResultListener listener) {
		// An empty list returns at once and the listener is never called.
		if (videos.isEmpty()) {
			return;
		}

		// Comma-separated list of all tv ids
		String tvIds = ((DownloadObject) videos.get(0)).getTVId();
		for (int i = 1; i < videos.size(); i++) {
			String comma = tvIds + ",";
			String curId = ((DownloadObject) videos.get(i)).getTVId();
			tvIds = comma + curId;
		}

		final String comFlag = DownloadCommon.isQiyiCom() ? "1" : "0";

		BatchVideoRequest request = new BatchVideoRequest();
		// Starts from an empty table; setHeaders may fill it with security headers.
		request.setHeaders(new Hashtable(2));
		BatchVideoResultCallback callback = new BatchVideoResultCallback(videos, listener);

		// The varargs tvIds and comFlag arrive in buildUrl as args[0] and args[1].
		request.sendGetRequest(0, false, QyContext.getAppContext(), "v_download_batch", callback, tvIds, comFlag);
	}

	@Override
	public final String buildUrl(Context context, Object... args) {
		String appT, appP;
		// appP is sent as platform_id, while app_p carries PlatformUtil's lower platform type.
		if (ApkInfoUtil.isQiyiPackage(context)) {
			appT = "0";
			appP = "10";
		} else {
			appT = "1";
			appP = "5";
		}

		// When DataChecks.isArrayShort reports too few arguments, tv_id falls back to empty and
		// acp to "0".
		String tvId = !DataChecks.isArrayShort(args, 1) ? StringUtils.getOrDefault(((String) args[0]), "") : "";
		String acp = !DataChecks.isArrayShort(args, 2) ? StringUtils.getOrDefault(args[1].toString(), "") : "0";

		return "https://api.video.example/video/3.0/v_download_batch?tv_id=" + tvId + "&ppid="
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
			+ DownloadExternalHelper.getQiyiId() + "&acp=" + acp + "&qdv=1";
	}

}
