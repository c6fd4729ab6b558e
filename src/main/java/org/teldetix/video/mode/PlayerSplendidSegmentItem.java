/*
 * Plain holder of strings: public fields with setters that store the argument as given, with no
 * getters, checks or conversion, so readers take the fields directly.
 */
package org.teldetix.video.mode;

/** One highlight segment of a video, with what sharing it needs (vplay "dotting" data). */
public class PlayerSplendidSegmentItem {
    public String id;
    public String img;
    public String title;
    public String share_url;
    public String share_title;
    public String share_img;
    public String share_desc;
    /**
     * The start, end and duration are kept as text exactly as set; nothing here parses them or
     * checks that the start comes before the end or that the duration matches their difference.
     */
    public String start_time;
    public String end_time;
    public String duration;

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
