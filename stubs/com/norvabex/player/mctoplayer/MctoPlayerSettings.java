// Stand-in for the big-core player SDK (native, not served by any registry): the skip settings of a player.
package com.norvabex.player.mctoplayer;

public class MctoPlayerSettings {
    public boolean skip_titles;
    public boolean skip_trailer;
}
