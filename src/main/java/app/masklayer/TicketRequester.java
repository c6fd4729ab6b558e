/*
 * Sends a coupon use request for an album and a video. The request carries the auth cookie from
 * PassportHelper in a Cookie header, and max retries is set to 1. It is passed to
 * PlayerRequestManager with the app context and a JsonResponseCallback wrapping this requester and
 * the caller's TicketCallback.
 */
package app.masklayer;

import java.util.HashMap;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import passport3.PassportHelper;

public final class TicketRequester {

    /**
     * 请求结果回调
     */
    public interface TicketCallback {
        void onSuccess(JSONObject resultObj);

        void onError();
    }


    /**
     * 请求使用观影券
     */
    public void sendTicketRequest(String albumId, String videoId, TicketCallback callback) {
        PlayerRequestImpl cpRequest = new CouponUseRequest();
        HashMap<String, String> map = new HashMap<>(1);
        map.put("Cookie", "P00001=" + PassportHelper.getAuthCookie() + ";");
        cpRequest.setmHeaders(map);
        cpRequest.setMaxRetries(1);
        // After the album and video ids, an empty string and "1.0" are passed as the remaining
        // request arguments.
        PlayerRequestManager.sendRequestCallbackInWorkThread(QyContext.getAppContext(), cpRequest,
                new JsonResponseCallback(this, callback), albumId, videoId, "", "1.0");
    }

}
