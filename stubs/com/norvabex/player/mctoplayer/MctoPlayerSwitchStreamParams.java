// Stand-in for the native player engine (not served by any registry): how SwitchStream changes stream.
package com.norvabex.player.mctoplayer;

public class MctoPlayerSwitchStreamParams {
    public int switch_mode;
    public String extend_info;
}
