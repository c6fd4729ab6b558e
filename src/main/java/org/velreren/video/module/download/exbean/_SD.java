package org.velreren.video.module.download.exbean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One video a caller asks to download (or has reserved for automatic download): ids, title and
 * the play attributes the download record keeps.
 */
public class _SD implements Serializable {
    private static final long serialVersionUID = 1L;

    public String aid;
    public String tvid;
    public String title;
    public String imgurl;
    public String year;
    public String clm;
    public String cid;
    public int order;
    public int res_type;
    public int video_type;
    public boolean is3DSource;
    public int t_pano;
    public int t_3d;
    public boolean isDubi;
    public boolean showDubi;
    public boolean isDolbyVision;
    public boolean isHDR;
    public String ruMark;
    public int dr;
    public String plistId;
    public int videoBizType;
    public String rates;
    public int unlock;
    public String lid;
    public String cf;
    public String ct;
    public String exJson;
    public int drmType;
    private int drmVersion;
    public boolean supportQDrmV31;
    /** Extra values; "size" (Long or Double) is the file size when known. */
    public HashMap<String, Object> kvMap;
    /** Last episode id of a variety show, for the reserve update request. */
    public String variety_last_id;
    public int reserveType;
    public boolean vipChargeAdvanceVod;

    public int getDrmVersion() {
        return drmVersion;
    }

    @Override
    public String toString() {
        return "_SD{aid=" + aid + ", tvid=" + tvid + ", title=" + title + ", order=" + order
                + ", variety_last_id=" + variety_last_id + ", reserveType=" + reserveType + "}";
    }
}
