/*
 * Builds the User-Agent string that the request builders send, once when the class loads, and
 * defines an exception with a fixed "response data invalid" message.
 */
package com.iqiyi.paopao.middlecommon.library.network.clients;

import android.os.Build;

import com.velreren.baselib.utils.device.DeviceUtil;

import java.net.URLEncoder;

import org.velreren.net.exception.HttpException;

public final class BaseHttpRequests {
    public static final String USER_AGENT;

    static {
        // not assigned yet at this point, so the default agent is built
        String userAgent = BaseHttpRequests.USER_AGENT;
        if (userAgent == null || userAgent.length() <= 0) {
            StringBuilder sb = new StringBuilder();
            // The agent takes the form paopao;Android<release>;<manufacturer>;<model>, and the
            // last two parts are URL-encoded so spaces become plus signs; for example, a model "My
            // Phone" is sent as "My+Phone".
            sb.append("paopao;Android").append(Build.VERSION.RELEASE)
                    .append(";").append(URLEncoder.encode(Build.MANUFACTURER))
                    .append(";").append(URLEncoder.encode(DeviceUtil.getMobileModel()));
            userAgent = sb.toString();
        }
        USER_AGENT = userAgent;
    }

    public static class DataInvalidHttpException extends HttpException {

        public DataInvalidHttpException() {
            super("response data invalid");
        }
    }
}
