package org.velreren.context.back;

import android.app.Activity;

import org.json.JSONException;

/**
 * Reloads the layer configs from the fusion switch only (no local fallback), for a manager
 * that so far runs on its local config.
 */
public final class BaseLoginFragment implements Runnable {
    public final TaldeNexLayerManager manager;
    public final Activity activity;

    public BaseLoginFragment(TaldeNexLayerManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            TaldeNexLayerManager.loadJsonConfig(manager, activity, false, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
