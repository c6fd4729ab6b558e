package org.teldetix.video.playernetwork.httprequest.impl;

import android.content.Context;

import app.math.DataChecks;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;
import org.velreren.context.utils.PlatformUtil;

/**
 * Request that uses a common ticket for an album at the purchase entry's use address. Arguments:
 * album id, version, use address, biz type.
 */
public final class IfacePlayerCommonUseTicketTask extends PlayerRequestImpl {

    @Override
    public final String buildRequestUrl(Context context, Object... args) {
        // Fewer than four args give an empty URL.
        if (DataChecks.isArrayTooShort(args, 4)) {
            return "";
        }
        String platform = PlatformUtil.getBossPlatform(PlayerGlobalStatus.playerGlobalContext);
        return new StringBuilder((String) args[2])
                .append("?aid=").append(args[0])
                .append("&platform=").append(platform)
                .append("&version=").append(args[1])
                .append("&bizType=").append(args[3])
                .toString();
    }
}
