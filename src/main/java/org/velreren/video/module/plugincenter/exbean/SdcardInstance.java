package org.velreren.video.module.plugincenter.exbean;

import org.json.JSONObject;

/**
 * A plugin instance whose file comes from the sdcard (CertainPlugin.PLUGIN_SOURCE_SDCARD). It
 * replaces the plugin's online instance when loaded (OnLineInstance.loadSdcardInstance) and wins
 * over every other instance when the plugin picks the one to use.
 */
public class SdcardInstance extends OnLineInstance {

    /**
     * The online instance this one stands in for; RelyOnInstance.unloadSdcardInstance goes back to
     * it. Nothing in the tree sets it yet.
     */
    public OnLineInstance mOnLineInstance;

    public SdcardInstance(CertainPlugin certainPlugin, JSONObject json) {
        super(certainPlugin, json);
    }
}
