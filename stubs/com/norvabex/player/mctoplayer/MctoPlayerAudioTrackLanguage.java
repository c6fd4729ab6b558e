// Stand-in for the native player engine (not served by any registry): an audio track of a movie.
package com.norvabex.player.mctoplayer;

public class MctoPlayerAudioTrackLanguage {
    /** language code */
    public int lang;
    /** audio type (e.g. stereo, Dolby) */
    public int type;
    /** sound channel type */
    public int channel_type;
    /** extra information as JSON */
    public String extend_info;

    public MctoPlayerAudioTrackLanguage() {
    }

    public MctoPlayerAudioTrackLanguage(int lang, int type, int channel_type, String extend_info) {
        this.lang = lang;
        this.type = type;
        this.channel_type = channel_type;
        this.extend_info = extend_info;
    }
}
