package com.iqiyi.video.qyplayersdk.assist;

/**
 * How the player SDK is hosted; the plugin types are the ones QYAppFacede.isPlugin() tells apart.
 */
public enum CooperationType {
    PLUGIN_LOGIC,
    PLUGIN_LOGIC_UI,
    PLUGIN_SDK
}
