// Stand-in for the native player engine (not served by any registry): the timing of a block of decoded audio.
package com.norvabex.player.mctoplayer;

public class MctoPlayerAudioMeta {
    public long decode_pts;
    public long clock_pts;
}
