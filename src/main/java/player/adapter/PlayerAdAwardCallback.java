/*
 * Award web view button handler that logs the click and builds a JSON object with has_award_task
 * set to true.
 */
package player.adapter;

import app.webview.helper.ClickListener;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerAdAwardCallback extends ClickListener {
    @Override
    public final void onClick() {
        DebugLog.info("PlayerAdAdapter", ", click button on award webview");
        JSONObject jo = new JSONObject();
        try {
            jo.put("has_award_task", true);
        } catch (JSONException e) {
            // Any JSON error is printed and the method returns normally.
            e.printStackTrace();
        }
    }
}
