// Stand-in for the native player engine (not served by any registry): the skip settings of a player.
package com.norvabex.player.mctoplayer;

public class MctoPlayerSettings {
    public boolean skip_titles;
    public boolean skip_trailer;
}
