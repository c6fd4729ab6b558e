package codec;

import android.content.Context;
import android.text.TextUtils;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * Request for the codec info (V_CTRL_CODEC) whose answer PlayerCodecInfoCtl stores. The host sets
 * the base address through QYAppFacede.setVCodecReqBaseUrl; the common parameters are appended to
 * it.
 */
public final class CodecInfoRequest extends PlayerRequestSafeImpl {
    /** Base address of the codec info request; empty until the host sets one. */
    public static String baseUrl = "";

    /** Returns "" while no base address is set. */
    @Override
    public final String buildRequestUrl(Context context, Object... args) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        return UrlAppendCommonParamTool.appendCommonParamsAllSafe(baseUrl, context, 3);
    }
}
