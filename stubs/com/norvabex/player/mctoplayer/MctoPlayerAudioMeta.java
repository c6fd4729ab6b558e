// Stand-in for the big-core player SDK (native, not served by any registry): the timing of a block of decoded audio.
package com.norvabex.player.mctoplayer;

public class MctoPlayerAudioMeta {
    public long decode_pts;
    public long clock_pts;
}
