package download.batch;

import app.math.DataChecks;
import app.util2.DeviceInfo;
import network2.NetworkTypeUtils;
import app.display.ScreenUtils2;

import android.content.Context;
import android.os.Build;

import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;

/**
 * Bit-rate and video info request of one download task. The login, play-core, IP and qiyi id
 * values are set on the fields before the send; the args are album id, tv id, res type, the
 * oversea flag and the playlist id.
 */
public final class VideoInfoRequest extends BaseIfaceRequest {

	public String userId;
	public String userToken;
	public String ppsNetIp;
	public String qiyiId;
	public String playCore;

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
		String acp = !DataChecks.isArrayShort(args, 4) ? StringUtils.getOrDefault(args[3].toString(), "") : "0";
		String plistId = !DataChecks.isArrayShort(args, 5) ? StringUtils.getOrDefault(((String) args[4]), "") : "";

		return "https://api.video.example/video/3.0/v_download?album_id=" + albumId + "&tv_id=" + tvId
			+ "&res_type=" + resType + "&plist_id=" + plistId + "&ppid=" + userId + "&app_t=" + appT + "&app_p="
			+ PlatformUtil.getLowerPlatformType(QyContext.getAppContext()) + "&app_k="
			+ QyContext.getAppChannelKey() + "&app_v="
			+ QyContext.getClientVersion(context) + "&dev_ua="
			+ StringUtils.getOrDefault(DeviceUtil.getUserAgent(), "") + "&dev_os="
			+ Build.VERSION.RELEASE + "&dev_hw="
			+ DeviceInfo.getBasicDeviceInfo() + "&platform_id=" + appP
			+ "&req_times=1&play_core=" + playCore + "&net_sts="
			+ NetworkTypeUtils.getNetworkTypeCode(context) + "&net_ip="
			+ ppsNetIp + "&cookie="
			+ userToken + "&scrn_sts=1&scrn_res="
			+ QyContext.getResolution(null) + "&scrn_dpi="
			+ ScreenUtils2.getScreenDpi(context) + "&secure_v=1&secure_p="
			+ PlatformUtil.getPlatFormType(QyContext.getAppContext()) + "&qyid="
			+ qiyiId + "&acp=" + acp + "&qdv=1";
	}

}
