// Stand-in for the native player engine (not served by any registry): a block of decoded audio.
package com.norvabex.player.mctoplayer;

public class MctoPlayerAudioFormat {
    public int type;
    public byte[] data;
    public int size;
    public int sample_rate;
    public int channel;
    public int bits_per_sample;
}
