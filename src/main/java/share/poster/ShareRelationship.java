/*
 * Adds a share code to share URLs and fetches share codes from the server. appendShareCode returns
 * the URL unchanged in three cases: it already has _psc, the SHARE_CODE_ENABLE preference (default
 * true) is off, or globalShareCode is empty. Otherwise it appends _psc=<code> through ShareUtils.
 * fetchShareCode sends a GET carrying uid, did, actid, biz and psc, and passes the JSON reply to a
 * ShareCodeCallback that wraps the caller's callback.
 */
package share.poster;

import android.content.Context;

import app.zaldaza.SharedPrefsHelper;
import app.share.ShareUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.share.ShareHelper;
import debug.DebugLog;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import share.platform.ShareUrlCallback;
import sharecode.ShareCodeCallback;

public final class ShareRelationship {

    /**
     * Shared by all callers. While it is empty, appendShareCode returns every URL unchanged.
     */
    public static String globalShareCode = "";

    public static String appendShareCode(String url, boolean needEncode) {
        // This is a plain substring check, so _psc anywhere in the URL, even inside another value,
        // skips appending.
        if (url.contains("_psc")) {
            DebugLog.debug("ShareRelationshipModel", "appendShareCodeParams: path is contains _psc");
            return url;
        } else {
            Context context = QyContext.getAppContext();
            boolean b = SharedPrefsHelper.getBoolean(context, "SHARE_CODE_ENABLE", true);
            if (!b) {
                DebugLog.debug("ShareRelationshipModel", "appendShareCodeParams: enable is false");
                return url;
            } else {
                if (StringUtils.isEmpty(globalShareCode)) {
                    DebugLog.debug("ShareRelationshipModel", "appendShareCodeParams: globalShareCode is empty");
                    return url;
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("_psc=");
                    sb.append(globalShareCode);
                    String code = sb.toString();

                    // For example, a code abc gives the parameter _psc=abc; whether it gets
                    // encoded depends on needEncode.
                    return ShareUtils.appendUrlParams(url, code, needEncode);
                }
            }
        }
    }

    public static void fetchShareCode(String id, String regex, ShareUrlCallback callback) {
        String userId = ShareHelper.getPassportApi().getUserId();

        HttpRequest.Builder<JSONObject> builder = new HttpRequest.Builder<>();
        builder.parser = new JsonResponseParser();
        builder.url = "http://iface2.share-api.example/mixer_relation/1.0/share_code";
        builder.method = HttpRequest.Method.GET;
        builder.autoAddParams = false;
        // The caller's id argument is sent as actid and the regex argument as psc.
        builder.addParam("uid", userId);
        String did = QyContext.getQiyiId(QyContext.getAppContext());
        builder.addParam("did", did);
        builder.addParam("actid", id);
        builder.addParam("biz", "baseline");
        builder.addParam("psc", regex);
        builder.responseType = JSONObject.class;
        builder.build().sendRequest(new ShareCodeCallback(callback));
    }
}
