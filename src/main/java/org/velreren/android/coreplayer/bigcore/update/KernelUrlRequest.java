/*
 * Builds the kernel configuration request URL from the device and client settings, then lets the
 * shared tool add the common query parameters.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

import app.config2.ClientConfig;
import player.pingback.PlayerPingbackController;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public final class KernelUrlRequest extends PlayerRequestSafeImpl
{
    @Override
    public final String buildRequestUrl(final Context context, Object... objectArray) {
        int filter = PlayerPingbackController.getAbiFilter(context);
        String platform = PlatformUtil.getPlatFormType(context).toLowerCase();

        // The query carries the lowercased platform type, the client type from ClientConfig and
        // the ABI filter value from the pingback controller.
        String url = "https://iface2.video-api.example/video/3.0/kernel" + "?app_p=" + platform + "&sdk_v=13.10.5.119&k_client_type=" + ClientConfig.getInstance().clientType + "&abiFilter=" + filter;

        // Common parameters are appended to the already-built query rather than replacing it.
        return UrlAppendCommonParamTool.appendCommonParamsAllSafe(url, context, 3);
    }
}
