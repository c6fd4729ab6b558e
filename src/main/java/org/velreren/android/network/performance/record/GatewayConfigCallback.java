/*
 * Handles the response of the rule-configuration request that GatewayDebugSettingActivity sends.
 * The data.config array is handed to the activity's GatewayForwarder and, when present, persisted
 * under network_request_fwd_config. The list is refreshed only if refreshAdapter was set. A
 * response without a data object, or a failed request, changes nothing.
 */
package org.velreren.android.network.performance.record;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

import network.ResponseListener;

/**
 * 回调刷新数据
 */
public final class GatewayConfigCallback implements ResponseListener<JSONObject> {

    public final boolean refreshAdapter;
    public final GatewayDebugSettingActivity activity;

    public GatewayConfigCallback(GatewayDebugSettingActivity activity, boolean refreshAdapter) {
        this.activity = activity;
        this.refreshAdapter = refreshAdapter;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            JSONArray rules = data.optJSONArray("config");
            // loadRules is called even when config is absent and rules is null; only the
            // persisting step is skipped in that case.
            activity.gatewayManager.loadRules(rules);
            if (rules != null) {
                activity.gatewayManager.prefs.putString("network_request_fwd_config", rules.toString());
            }
            if (refreshAdapter) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onErrorResponse(HttpException exception) {

    }
}
