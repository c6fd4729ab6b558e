package app.im.http2;

import app.common.MessageIdGenerator;

import com.iqiyi.hcim.manager.DomainManager;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Base of the IM HTTP APIs: the form key of the auth token and the form post to the IM api host.
 */
public class BaseApi {

    /**
     * The form key under which the IM requests send the auth token (the "atoken" of the other IM
     * form posts).
     */
    public static String authTokenKey() {
        return "atoken";
    }

    /**
     * The base URL of the IM history host (plain http for a bare IP address, as the other IM
     * requests); callers append the action path.
     */
    public static String getHistoryUrl() {
        String host = DomainManager.resolveHosts().history;
        return (MessageIdGenerator.IP_PATTERN.matcher(host).matches() ? "http" : "https") + "://" + host + "/";
    }

    /**
     * Posts the form to the IM api action; never returns null (an empty object on failure).
     */
    public JSONObject postForm(String action, FormBody.Builder builder) {
        return DeviceKickoff.postApi(action, builder.build());
    }
}
