package org.teldetix.video.feedprecache;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the core's programs manager reports about its preloads.
 */
public class PreLoadresultData {

    /** One preloaded program of the status list; two are equal when their tvids are. */
    public static class QueryRlData {
        public String tvid;
        public long start_time;

        /**
         * The programs of a GetStatus answer, a JSON array of {"tvid", "start_time"} objects; null
         * when it is empty or not such an array.
         */
        public static List<QueryRlData> parse(String status) {
            if (TextUtils.isEmpty(status)) {
                return null;
            }
            try {
                JSONArray programs = new JSONArray(status);
                List<QueryRlData> result = new ArrayList<>(programs.length());
                for (int i = 0; i < programs.length(); i++) {
                    JSONObject program = programs.optJSONObject(i);
                    if (program != null) {
                        QueryRlData data = new QueryRlData();
                        data.tvid = program.optString("tvid");
                        data.start_time = program.optLong("start_time", -1);
                        result.add(data);
                    }
                }
                return result;
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof QueryRlData && TextUtils.equals(tvid, ((QueryRlData) o).tvid);
        }

        @Override
        public int hashCode() {
            return tvid != null ? tvid.hashCode() : 0;
        }
    }
}
