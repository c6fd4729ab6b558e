/*
 * Keeps the subtitle list of a video, which is never null, together with the chosen subtitle,
 * which stays null until set.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.ArrayList;
import java.util.List;

/** The subtitles of the current video and the one shown. */
public class SubtitleInfo {

    private final List<Subtitle> allSubtitles;
    private Subtitle currentSubtitle;

    public SubtitleInfo(List<Subtitle> allSubtitles) {
        // A null list becomes an empty ArrayList, while a non-null list is kept by reference, so
        // the caller's later changes show here.
        this.allSubtitles = allSubtitles == null ? new ArrayList<Subtitle>() : allSubtitles;
    }

    public List<Subtitle> getAllSubtitles() {
        return allSubtitles;
    }

    public Subtitle getCurrentSubtitle() {
        return currentSubtitle;
    }

    /**
     * The subtitle is not checked against allSubtitles.
     */
    public void setCurrentSubtitle(Subtitle currentSubtitle) {
        this.currentSubtitle = currentSubtitle;
    }

    @Override
    public String toString() {
        return "SubtitleInfo{current=" + currentSubtitle + ", all=" + allSubtitles + "}";
    }
}
