// Stand-in for the native player engine (not served by any registry): what Initialize sets a player up with.
package com.norvabex.player.mctoplayer;

public class MctoPlayerAppInfo {
    /** receives the player callbacks */
    public IMctoPlayerHandler handler;
    public MctoPlayerSettings settings;
    /** receives decoded pictures and audio */
    public IMctoPlayerDataListener data_listener;
    public String extend_info;
}
