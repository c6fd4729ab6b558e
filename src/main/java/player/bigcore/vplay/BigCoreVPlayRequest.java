/*
 * Builds the v_play query URL for the big-core player from a VPlayParam, combining the item ids
 * and page context from the request with device, network, codec and client settings read at call
 * time. The holder sets callback and sessionTag before the request is sent; buildRequestUrl reads
 * them, merging the interceptor's page parameters into the URL when one is present. Fixed fields
 * are appended in a set order to one buffer, optional ones only when they have a value, and common
 * parameters may be appended a second time at the end.
 */
package player.bigcore.vplay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;
import app.math.DataChecks;
import app.network.security.SecurityHeaderRequest;
import app.ui.util.AppUtils;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.CpuAbiUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import debug.DebugLog;
import app.display.ScreenUtils2;
import app.fingerprint.PlayerSwitches;
import app.config2.ClientConfig;
import player.AppInfoConstants;
import player.log.PlayerLog;
import player.ratecache.PlayerRateCache;
import interceptor.BigcoreVPlayInterceptor;

import org.teldetix.video.mode.PlayerCodecInfo;
import org.teldetix.video.playernetwork.httprequest.Util;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * vplay request
 *
 */
public final class BigCoreVPlayRequest extends SecurityHeaderRequest {
    public BigcoreVPlayInterceptor callback;
    public String sessionTag;

    public BigCoreVPlayRequest(Context context) {
        super(context);
    }

    @Override
    public String buildRequestUrl(@NonNull Context context, Object... args) {
        // pay扩展拦截器
        BigcoreVPlayInterceptor interceptor = this.callback;

        // Only a VPlayParam in args[0] yields a URL; any other argument list returns an empty
        // string. The work-thread callback flag is switched on before building.
        if (!DataChecks.isArrayTooShort(args, 1) && args[0] instanceof VPlayParam) {
            // 子线程回调
            setCallbackOnWorkThread(true);
            VPlayParam param = (VPlayParam) args[0];
            StringBuffer buffer = new StringBuffer(1500); // 初始化StringBuffer初始容量为1500

            // isNeedCommonParam decides whether the base path gets common parameters here and
            // again near the end.
            if (param.isNeedCommonParam()) {
                buffer.append(AppUtils.appendCommonParams("http://iface2.player.example/video/3.0/v_play",
                        context, param.getPassportAdapter()));
            } else {
                buffer.append("http://iface2.player.example/video/3.0/v_play");
            }

            String contentType = param.getContentType();
            String tvId = param.getTvId();
            String preTvId = param.getPreTvId();
            String albumId = param.getAlbumId();

            String plistId = param.getPlistId();
            String h5Url = param.getH5Url();
            String rpage = param.getRpage();
            String ylt = param.getYlt();
            // An empty rpage falls back to the screen orientation, landscape giving full_ply and
            // portrait half_ply; an empty block gets a fixed default.
            if (TextUtils.isEmpty(rpage)) {
                if (ScreenUtils2.isLandscape(QyContext.getAppContext())) {
                    rpage = "full_ply";
                } else {
                    rpage = "half_ply";
                }
            }
            String block = param.getBlock();
            if (TextUtils.isEmpty(block)) {
                block = "bofangqi1";
            }
            String s2 = param.getS2();
            String s3 = param.getS3();
            String uid = "";
            if (param.getPassportAdapter() != null) {
                uid = param.getPassportAdapter().getUserId();
            }
            // abiFilter starts at 0, becomes 2 on TV, and becomes 1 when the ABI is limited and an
            // SD card is present; the second check runs last, so a TV meeting both conditions
            // sends 1.
            int abiFilter = 0;
            if (ClientConfig.getInstance().isTv) {
                abiFilter = 2;
            }
            if (CpuAbiUtils.isAbiLimited(context) && ClientConfig.getInstance().hasSdCard) {
                abiFilter = 1;
            }
            buffer.append("&app_p=");
            String pkgName = AppInfoConstants.ppsPackageName;

            buffer.append(PlatformUtil.isGpadPlatform() ? "gpad" : "gphone");

            buffer.append("&album_id=");
            // A null album, tv, previous tv or playlist id is sent as an empty value, for example
            // album_id=&tv_id=123.
            if (albumId == null) {
                buffer.append("");
            } else {
                buffer.append(albumId);
            }

            buffer.append("&tv_id=");
            if (tvId == null) {
                buffer.append("");
            } else {
                buffer.append(tvId);
            }

            buffer.append("&pre_tvid=");
            if (preTvId == null) {
                buffer.append("");
            } else {
                buffer.append(preTvId);
            }

            buffer.append("&plist_id=");
            boolean hasPlistId = !StringUtils.isEmpty(plistId);
            if (!hasPlistId) {
                buffer.append("");
            } else {
                buffer.append(plistId);
            }
            // play_retry is fixed at 0 here whatever retry count was set on the request.
            buffer.append("&play_retry=");
            buffer.append("0");

            buffer.append("&content_type=");
            buffer.append(contentType);

            buffer.append("&secure_p=");
            buffer.append(PlatformUtil.getPlatFormType(context));

            // 添加用户播放清晰度参数
            int currentLocalBid = SharedPrefsHelper.getInt(context, "USER_CURRENT_RATE_TYPE", 0);
            // The stored rate type defaults to 0 when nothing was saved; the saved IP below
            // defaults to empty.
            buffer.append("&play_res=");
            buffer.append(currentLocalBid);

            buffer.append("&play_core=");
            buffer.append("1");
            buffer.append("&sdk_v=");
            buffer.append("13.10.5.119");
            buffer.append("&k_client_type=");
            buffer.append(ClientConfig.getInstance().clientType);
            buffer.append("&abiFilter=");
            buffer.append(abiFilter);

            buffer.append("&sdk_ctrl_v=");
            buffer.append("13.10.5");

            buffer.append("&dev_mem=");
            buffer.append(DeviceUtil.getDeviceMemory(QyContext.getAppContext()));

            buffer.append("&net_ip=");
            buffer.append(SharedPrefsHelper.getString(context, "PPS_IP_MESSAGE", ""));

            // ctl_dubi is 0 only when dolbyShow equals 1; any other value, such as 0, sends 2.
            int codecStatus = DLController.getInstance().getCodecRuntimeStatus().dolbyShow;
            int isRequestAtmos = (codecStatus == 1) ? 0 : 2;
            buffer.append("&ctl_dubi=");
            buffer.append(isRequestAtmos);

            buffer.append("&src=");
            buffer.append(ClientConfig.getInstance().clientType.getValue());
            buffer.append("&rpage=");
            buffer.append(rpage);
            buffer.append("&block=");
            buffer.append(block);
            buffer.append("&s2=");
            // s2, s3, uid and content type are appended without null checks, and StringBuffer
            // writes a null as the four letters null.
            buffer.append(s2);
            buffer.append("&s3=");
            buffer.append(s3);
            // uid参数
            buffer.append("&uid=");
            buffer.append(uid);
            buffer.append("&ab_test=");
            buffer.append("PHA-ADR_PHA-APL_1_ccply1385:trailer");

            buffer.append("&version=");
            buffer.append(QyContext.getClientVersion(QyContext.getAppContext()));

            // h5_url is added only when non-empty and passes through StringUtils.encodeOrDefault
            // with an empty default.
            if (!StringUtils.isEmpty(h5Url)) {
                String h5UrlString = StringUtils.encodeOrDefault(h5Url, "");
                buffer.append("&h5_url=");
                buffer.append(h5UrlString);
            }
            // Only the presence of ylt is sent, as ylt=1; its value is not included.
            if (!TextUtils.isEmpty(ylt)) {
                buffer.append("&ylt=1");
            }

            buffer.append("&adid=");
            buffer.append(param.getAdId());

            // rate is added only when getH265SupportedRate returns a non-empty string, and
            // app_mod=1 only when switchConfig is set and the oj_2 check returns true.
            String rate = PlayerCodecInfo.getH265SupportedRate();
            if (!TextUtils.isEmpty(rate)) {
                buffer.append("&rate=");
                buffer.append(rate);
            }
            if (PlayerSwitches.switchConfig != null ? oj_2.f() : false) {
                buffer.append("&app_mod=1");
            }

            String desRlt = buffer.toString();
            // With an interceptor, the URL is rebuilt through Uri.Builder and the interceptor's
            // page parameters are appended or replace existing ones; the interceptor must be a
            // PlayerPayAdapter, since it is cast without a check.
            if (interceptor != null) {
                Uri.Builder builder = Uri.parse(buffer.toString()).buildUpon();
                if (!TextUtils.isEmpty(null)) {
                    builder.path(null);
                }
                if (!TextUtils.isEmpty(null)) {
                    builder.scheme(null);
                }
                if (!TextUtils.isEmpty(null)) {
                    builder.authority(null);
                }
                desRlt = builder.toString();
                PlayerPayAdapter pl = (PlayerPayAdapter) interceptor;
                pl.getPageParams();
                desRlt = Util.appendOrReplaceUrlParameter(desRlt,
                        pl.getPageParams());
            }
            // Common parameters are appended once more here through the URL-safe helper with the
            // argument 3.
            if (param.isNeedCommonParam()) {
                desRlt = UrlAppendCommonParamTool.appendCommonParamsToUrlSafe(QyContext.getAppContext(),
                        desRlt, 3);
            }
            PlayerLog.logDebug("PLAY_SDK_V_PLAY", "BigCoreVPlayRequest; url len = ", desRlt.length(),
                    ", url = ".concat(desRlt));
            // When DebugLog is enabled, building the URL also creates the rate cache entry for
            // sessionTag.
            if (DebugLog.enabled) {
                PlayerRateCache.getOrCreate(sessionTag);
            }
            return desRlt;
        }
        return "";
    }
}
