package sharecode;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.net.adapter.HttpAdapterException;
import debug.DebugLog;
import network.HttpCallback;
import org.json.JSONObject;
import share.platform.ShareUrlCallback;
import share.poster.ShareRelationship;

/**
 * The answer of the share-code request: an "A00000" answer's code (data.psc) becomes
 * ShareRelationship.globalShareCode. The share waiting in callback (null when the code is only
 * uploaded) then goes on, with the code when there is one and without it otherwise.
 */
public final class ShareCodeCallback implements HttpCallback<JSONObject> {
    public final ShareUrlCallback callback;

    public ShareCodeCallback(ShareUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null && "A00000".equals(JsonUtils.getString(response, "code", ""))) {
            String code = JsonUtils.getString(JsonUtils.getJSONObject("data", response), "psc", "");
            if (!code.isEmpty()) {
                ShareRelationship.globalShareCode = code;
            }
        }
        if (callback != null) {
            callback.onSuccess(ShareRelationship.globalShareCode);
        }
    }

    @Override
    public void onErrorResponse(HttpAdapterException exception) {
        DebugLog.debug("ShareRelationshipModel", "fetchShareCode failed: " + exception);
        if (callback != null) {
            callback.onSuccess(ShareRelationship.globalShareCode);
        }
    }
}
