/*
 * Builds the URL for an authentication request about one album, and tells callers which error
 * codes call for a purchase request.
 */
package com.iqiyi.video.qyplayersdk.live;

import app.math.DataChecks;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;
import org.velreren.context.utils.UrlAppendCommonParamTool;

import passport3.PassportHelper;

public class VideoAuthenticationRequest extends PlayerRequestSafeImpl
{
    private static final Set<String> REQ_BUY_ERROR_CODE_SET = new HashSet<>();

    private static final String HOST = "https://api.vip.example/services/at.action";

    static {
        REQ_BUY_ERROR_CODE_SET.add("Q00302");
        REQ_BUY_ERROR_CODE_SET.add("Q00304");
        REQ_BUY_ERROR_CODE_SET.add("Q00305");
        REQ_BUY_ERROR_CODE_SET.add("Q00310");
        REQ_BUY_ERROR_CODE_SET.add("Q00508");
    }

    /**
     * Returns true only for the five codes added in the static block; matching is exact and
     * case-sensitive, and a null code gives false.
     */
    public static boolean needRequestBuy(String error){
        return REQ_BUY_ERROR_CODE_SET.contains(error);
    }

    @Override
    public String buildRequestUrl(final Context context, Object... _request)
    {
        String albumId = "";
        // The album id is taken only when a first argument exists and is a String; otherwise aid
        // is sent empty.
        if (!DataChecks.isArrayTooShort(_request, 1) && _request[0] instanceof String) {
            albumId = (String) _request[0];
        }
        final StringBuilder builder = new StringBuilder(128);
        // Only logged-in users send their auth cookie as P00001; logged-out users send the key
        // with an empty value, before the common parameters are appended.
        String userId = PassportHelper.isLogin() ? PassportHelper.getAuthCookie() : "";
        builder.append(HOST).append("?aid=").append(albumId).append("&cid=YOUR_CLIENT_ID").append("&P00001=").append(userId);

        return UrlAppendCommonParamTool.appendCommonParamsToUrlSafe(context, builder.toString(), 3);
    }
}
