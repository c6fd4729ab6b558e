package org.teldetix.video.playernetwork.httprequest.impl;

import android.content.Context;

import app.masklayer.CouponUseRequest;
import app.math.DataChecks;
import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;

/**
 * Request that uses a VIP user's VOD coupon for an album. Arguments: album id, version. It goes to
 * the default coupon endpoint of CouponUseRequest (no video id, bizType "1").
 */
public final class IfacePlayerUseTickTask extends PlayerRequestImpl {

    @Override
    public final String buildRequestUrl(Context context, Object... args) {
        // Fewer than two args give an empty URL.
        if (DataChecks.isArrayTooShort(args, 2)) {
            return "";
        }
        return new CouponUseRequest().buildRequestUrl(context, args[0], "", "", args[1]);
    }
}
