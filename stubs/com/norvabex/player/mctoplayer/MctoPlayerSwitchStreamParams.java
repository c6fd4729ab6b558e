// Stand-in for the big-core player SDK (native, not served by any registry): how SwitchStream changes stream.
package com.norvabex.player.mctoplayer;

public class MctoPlayerSwitchStreamParams {
    public int switch_mode;
    public String extend_info;
}
