// Stand-in for the native player engine (not served by any registry): what PrepareMovie plays.
package com.norvabex.player.mctoplayer;

public class MctoPlayerMovieParams {
    public String tvid;
    public String vid;
    /** movie type */
    public int type;
    /** start position in ms, -1 for the default */
    public long start_time;
    public MctoPlayerMovieSetting player_movie_setting;
    /** subtitle setting as JSON */
    public String subtitle_lang_setting;
    /** prefetched play data */
    public String vrs_vd_data;
    /** extra information as JSON */
    public String extend_info;
}
