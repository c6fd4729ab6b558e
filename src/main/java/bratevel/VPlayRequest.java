/*
 * Builds the play-info request URL from a VPlayParam passed as the first vararg. It starts from a
 * fixed endpoint, with common parameters when the param asks for them. It then appends the album
 * and episode ids, content type, platform, stored IP, codec and rate-support values, and the
 * optional H5 URL and H265 rates. When paramProvider is set, its page parameters are merged in,
 * and common parameters are applied once more to the final URL. The caller sets paramProvider and
 * tag before the request is sent.
 */
package bratevel;

import app.math.DataChecks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.velreren.baselib.utils.StringUtils;

import app.config2.ClientConfig;
import app.network.security.SecurityHeaderRequest;
import app.ui.util.AppUtils;
import debug.DebugLog;
import org.teldetix.video.mode.PlayerCodecInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httprequest.Util;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import player.ratecache.PlayerRateCache;
import interceptor.BigcoreVPlayInterceptor;

public final class VPlayRequest extends SecurityHeaderRequest {
	private static final String URL_VPLAY = "https://iface2.iqiyi.com/video/3.0/v_play_sys";
	
	/**
	 * When non-null, it is cast to PlayerPayAdapter and its page parameters are merged into the
	 * URL.
	 */
	public BigcoreVPlayInterceptor paramProvider;
	
	public String tag;

	public VPlayRequest(Context context) {
		super(context);
	}
	
	@Override
	public final String buildRequestUrl(Context context, Object... objects) {
		// 参数不能为空
		if (DataChecks.isArrayTooShort(objects, 1) || !(objects[0] instanceof VPlayParam)) {
			// An empty objects array, or a non-VPlayParam in slot 0 such as a String, yields an
			// empty URL.
			return "";
		}
		final VPlayParam param = (VPlayParam) objects[0];
		
		StringBuilder sb = new StringBuilder();
		if (param.isNeedCommonParam()) {
			sb.append(AppUtils.appendCommonParams(URL_VPLAY, context, param.getPassportAdapter()));
		} else {
			sb.append(URL_VPLAY);
		}
		
		final String tvId = param.getTvId();
		final String albumId = param.getAlbumId();
		final String contentType = param.getContentType();

		// Null ids still send their key with an empty value, so a null albumId gives "&album_id=".
		sb.append("&album_id=").append(albumId == null ? "" : albumId);
		sb.append("&tv_id=").append(tvId == null ? "" : tvId);
		sb.append("&play_retry=").append(0); //&play_retry=0
		sb.append("&content_type=").append(contentType);

		sb.append("&secure_p=").append(PlatformUtil.getPlatFormType(context));
		sb.append("&net_ip=").append(SharedPrefsHelper.getString(PlayerGlobalStatus.playerGlobalContext, "PPS_IP_MESSAGE", ""));
		sb.append("&ctl_dubi=").append(DLController.getInstance().getCodecRuntimeStatus().dolbyShow == 1 ? 0 : 2);
		sb.append("&src=").append(ClientConfig.getInstance().clientType.getValue());
		// res_usr carries the user's stored rate type, which is 0 when none is saved. res_support
		// is always the fixed list 1,32,2.
		sb.append("&res_type=").append(0).append("&res_usr=").append(SharedPrefsHelper.getInt(context, "USER_CURRENT_RATE_TYPE", 0)).append("&res_support=").append(1).append(",").append(32).append(",").append(2);
		sb.append("&qdv=1");

		final String h5Url = param.getH5Url();
		if (h5Url != null) {
			// The H5 URL is encoded before becoming a query value, with an empty string as the
			// default.
			final String v = StringUtils.encodeOrDefault(h5Url, "");
			sb.append("&h5_url=").append(v);
		}

		// h265支持的码率
		String h265SupportedRate = PlayerCodecInfo.getH265SupportedRate();
		// The rate key is sent only when the codec info reports a non-empty H265 rate string.
		if(!TextUtils.isEmpty(h265SupportedRate)){
			sb.append("&rate=").append(h265SupportedRate);
		}
		
		String vPlayUrlStr = sb.toString();
		
		// 增加自定义的参数
		if (this.paramProvider != null) {
			// Reparsing through Uri.Builder keeps the query already built while allowing the
			// authority, path or scheme to be set.
			Uri.Builder customBuilder = Uri.parse(sb.toString()).buildUpon();

			final String host = null;
			final String path = null;
			final String scheme = null;

			if (!TextUtils.isEmpty(host)) {
				customBuilder.authority(host);
			}

			if (!TextUtils.isEmpty(path)) {
				customBuilder.path(path);
			}

			if (!TextUtils.isEmpty(scheme)) {
				customBuilder.scheme(scheme);
			}

			vPlayUrlStr = customBuilder.toString();
			// 增加参数
			final PlayerPayAdapter adapter = (PlayerPayAdapter) this.paramProvider;
			adapter.getPageParams();
			// Page parameters are merged after the rebuilt URL, so they act on the full set of
			// built-in keys.
			vPlayUrlStr = Util.appendOrReplaceUrlParameter(vPlayUrlStr,
					adapter.getPageParams());
		}
		
		// 追加公共参数
		if (param.isNeedCommonParam()) {
			// This runs after the page-parameter merge, so the common parameters go onto the final
			// URL, custom keys included.
			vPlayUrlStr = UrlAppendCommonParamTool.appendCommonParamsToUrlSafe(QyContext.getAppContext(), vPlayUrlStr, 3);
		}

		if (DebugLog.enabled) {
			// Only in debug logging mode, this makes sure a rate-cache entry exists for this
			// request's tag. The tag is null when the request comes through the short requestVPlay
			// overload.
			PlayerRateCache.getOrCreate(this.tag);
		}
		
		return vPlayUrlStr;
	}
}
