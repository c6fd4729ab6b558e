// Stand-in for the native player engine (not served by any registry): an error the player reports.
package com.norvabex.player.mctoplayer;

public class MctoPlayerError {
    public int business;
    public int type;
    public String details;
    public String extend_info;
}
