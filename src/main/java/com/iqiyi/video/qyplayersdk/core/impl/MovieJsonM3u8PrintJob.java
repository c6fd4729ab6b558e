/*
 * Parses a movie JSON string and walks data, then program, then the video array. It finds the
 * first entry whose _selected flag is true and whose m3u8 string is non-empty, blanks that m3u8
 * value, and logs the rest of the document at debug level. The job keeps the owning core and the
 * JSON text given at construction; onRun always returns null.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import org.teldetix.video.jobmanager.PlayerJob;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.log.PlayerLog;
import com.velreren.baselib.utils.StringUtils;

/**
 * Logs the movie json with the m3u8 content of the selected video cleared.
 */
class MovieJsonM3u8PrintJob extends PlayerJob {

    final String movieJson;

    final BigCorePlayerCore owner;

    public MovieJsonM3u8PrintJob(BigCorePlayerCore owner, int jobId, String movieJson) {
        super(jobId);

        this.owner = owner;
        this.movieJson = movieJson;
    }

    /**
     * @param params not used in this job.
     */
    @Override
    public Object onRun(Object[] params) {

        // Stays empty unless a matching entry is found, so unparsable JSON, a missing path or no
        // selected entry with an m3u8 all log an empty movieJson.
        String mjs = "";
        try {
            JSONObject pjs = new JSONObject(movieJson);
            JSONObject data = pjs.optJSONObject("data");
            if(data != null){
                JSONObject program = data.optJSONObject("program");
                if(program != null){
                    JSONArray vs = program.optJSONArray("video");
                    if(vs != null && vs.length() > 0){
                        JSONObject v = null;
                        for (int i = 0; i < vs.length(); i++) {
                            v = vs.optJSONObject(i);

                            // Only the first qualifying entry is changed; the whole parsed object
                            // is then serialized with that one field cleared.
                            if(v != null && v.optBoolean("_selected") && !StringUtils.isEmpty(v.optString("m3u8"))){
                                v.put("m3u8", "");
                                mjs = pjs.toString();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerLog.logDebug(
                "PLAY_SDK_CORE",
                "JobManager_JobStats",
                " [PrintMovieJsonWithM3U8] movieJson=" + mjs);
        return null;
    }
}
