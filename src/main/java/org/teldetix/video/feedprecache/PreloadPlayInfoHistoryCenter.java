package org.teldetix.video.feedprecache;

import android.text.TextUtils;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers the movie params last handed to the core per tvid, once as a preload and once as a
 * play, so that a preload the play did not hit can tell which params differed.
 */
public final class PreloadPlayInfoHistoryCenter {
    /** How many tvids each history keeps; the oldest is dropped first. */
    private static final int MAX_HISTORY = 50;

    private final Map<String, MctoPlayerMovieParams> preloadMovies = newHistory();
    private final Map<String, MctoPlayerMovieParams> playMovies = newHistory();

    private static final class Holder {
        static final PreloadPlayInfoHistoryCenter INSTANCE = new PreloadPlayInfoHistoryCenter();
    }

    public static PreloadPlayInfoHistoryCenter getInstance() {
        return Holder.INSTANCE;
    }

    private static Map<String, MctoPlayerMovieParams> newHistory() {
        return new LinkedHashMap<String, MctoPlayerMovieParams>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, MctoPlayerMovieParams> eldest) {
                return size() > MAX_HISTORY;
            }
        };
    }

    public synchronized void addPreloadMovie(String tvid, MctoPlayerMovieParams params) {
        if (!TextUtils.isEmpty(tvid) && params != null) {
            preloadMovies.put(tvid, params);
        }
    }

    public synchronized void addPlayMovie(String tvid, MctoPlayerMovieParams params) {
        if (!TextUtils.isEmpty(tvid) && params != null) {
            playMovies.put(tvid, params);
        }
    }

    /** The params in which the play of tvid differed from its preload; empty when one of them is not known. */
    public synchronized List<CompareResultItem> getDifferentItemList(String tvid) {
        List<CompareResultItem> result = new ArrayList<>();
        MctoPlayerMovieParams preload = preloadMovies.get(tvid);
        MctoPlayerMovieParams play = playMovies.get(tvid);
        if (preload == null || play == null) {
            return result;
        }
        compare(result, "vid", preload.vid, play.vid);
        compare(result, "type", preload.type, play.type);
        compare(result, "start_time", preload.start_time, play.start_time);
        compare(result, "subtitle_lang_setting", preload.subtitle_lang_setting, play.subtitle_lang_setting);
        compare(result, "vrs_vd_data", preload.vrs_vd_data, play.vrs_vd_data);
        compare(result, "extend_info", preload.extend_info, play.extend_info);
        return result;
    }

    private static void compare(List<CompareResultItem> result, String name, Object preloadValue, Object playValue) {
        String preload = String.valueOf(preloadValue);
        String play = String.valueOf(playValue);
        if (!preload.equals(play)) {
            result.add(new CompareResultItem(name, preload, play));
        }
    }

    public static final class CompareResultItem {
        public final String name;
        public final String preloadValue;
        public final String playValue;

        CompareResultItem(String name, String preloadValue, String playValue) {
            this.name = name;
            this.preloadValue = preloadValue;
            this.playValue = playValue;
        }

        @Override
        public String toString() {
            return name + ": preload=" + preloadValue + " play=" + playValue;
        }
    }
}
