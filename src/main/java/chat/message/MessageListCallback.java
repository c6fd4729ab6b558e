/*
 * Acts as a result callback whose untyped state field is cast to whatever the current use needs.
 * On success it reads code and msg from a JSON reply and reports success or failure to an auth
 * callback. On failure it asks that same callback to retry. removeDuplicateMessages instead treats
 * state as a set of seen message ids and filters a JSON array against it, so one instance serves
 * only one of these uses.
 */
package chat.message;

import app.auth.JsonUtil;

import app.chat.util.ChatUtils;

import device.ResultCallback;

import passport.account2.ExtendedAuthCallback;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import passport.account2.AuthCallback;

public final class MessageListCallback implements ResultCallback {
    /**
     * Must hold an ExtendedAuthCallback for onSuccess and onFailed, or a HashSet of Long ids for
     * removeDuplicateMessages; any other object makes the cast throw ClassCastException.
     */
    public Object state;

    @Override
    public void onSuccess(Object in) {
        AuthCallback callback = (ExtendedAuthCallback) state;
        JSONObject jsonResult = (JSONObject) in;
        String code = JsonUtil.optStringOr(jsonResult, "code", "");
        String message = JsonUtil.optStringOr(jsonResult, "msg", "");
        // Only A00000 counts as success; a missing code or msg falls back to an empty string,
        // which goes to onFailure.
        if ("A00000".equals(code)) {
            callback.onSuccess();
        } else {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onFailed(Object ex) {
        ((ExtendedAuthCallback) state).onRetry();
    }

    /**
     * Keeps the first element for each id and records it in the shared set, so later calls drop
     * ids seen before. Example: [{id:1},{id:2},{id:1}] with an empty set returns [{id:1},{id:2}]
     * and leaves the set as {1,2}. Elements without an id count as id 0. On a parse error the
     * input string is returned unchanged, but ids added before the error stay in the set.
     */
    public String removeDuplicateMessages(String in) {
        HashSet<Long> set = (HashSet<Long>) state;
        String out = in;
        ChatUtils.logError("iQiyiLiveChatSDK", "getUniqueMessages: in = " + in);
        try {
            JSONArray arrayIn = new JSONArray(in);
            JSONArray arrayOut = new JSONArray();
            for (int i = 0; i < arrayIn.length(); i++) {
                JSONObject json = arrayIn.getJSONObject(i);
                long id = json.optLong("id", 0L);
                if (!set.contains(id)) {
                    arrayOut.put(json);
                    set.add(id);
                }
            }
            out = arrayOut.toString();
        } catch (Exception e) {
            ChatUtils.logError("iQiyiLiveChatSDK", "getUniqueMessages exception: " + e.getMessage());
            e.printStackTrace();
        }
        ChatUtils.logError("iQiyiLiveChatSDK", "getUniqueMessages: out = " + out);
        return out;
    }
}
