// Stand-in for the native player engine (not served by any registry): a video stream (bitstream) of a movie.
package com.norvabex.player.mctoplayer;

public class MctoPlayerVideostream {
    /** bit rate level */
    public int bitstream;
    public int hdr_type;
    public int frame_rate;
    /** extra information as JSON */
    public String extend_info;

    public MctoPlayerVideostream() {
    }

    public MctoPlayerVideostream(int bitstream, int hdr_type, String extend_info) {
        this.bitstream = bitstream;
        this.hdr_type = hdr_type;
        this.extend_info = extend_info;
    }

    public MctoPlayerVideostream(int bitstream, int hdr_type, int frame_rate, String extend_info) {
        this.bitstream = bitstream;
        this.hdr_type = hdr_type;
        this.frame_rate = frame_rate;
        this.extend_info = extend_info;
    }
}
