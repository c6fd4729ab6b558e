package org.teldetix.video.mode;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Seek-bar preview thumbnails of a video. The thumbnails come as sprite sheets: each sheet holds
 * h_size columns by t_size rows of tiles, one tile every mInterval seconds. Sheet n of the video is
 * fetched from pre_img_url with "_n" before the extension and saved as mBasePath + mBaseName + "_n"
 * + extension.
 */
public class PreviewImage {
    public String pre_img_url;
    public String mRule;
    /** Seconds covered by one tile; never 0. */
    public int mInterval = 10;
    /** Video length in seconds. */
    public int mDuration;
    public int mPlayMode;
    /** File type of the sheets, taken from the url ("jpg", "webp", "avif", ...). */
    public String mPreImgType = "";
    public String mBasePath = "";
    public String mBaseName = "";
    public int h_size = 10;
    public int t_size = 10;
    /** Number of sheets that cover the whole video. */
    public int indexSize;

    public PreviewImage() {
    }

    /** Reads the "pre_img" object of a play response; id names the saved files. */
    public static PreviewImage parse(String id, JSONObject json, int playMode) {
        PreviewImage image = new PreviewImage();
        image.preImgUrl(json.optString("pre_img_url"))
                .rule(json.optString("rule"))
                .interval(json.optInt("interval", 10))
                .playMode(playMode);
        image.h_size = Math.max(1, json.optInt("h_size", image.h_size));
        image.t_size = Math.max(1, json.optInt("t_size", image.t_size));
        if (!TextUtils.isEmpty(id)) {
            image.mBaseName = id;
        }
        return image;
    }

    public PreviewImage preImgUrl(String url) {
        this.pre_img_url = url;
        if (url != null) {
            int dot = url.lastIndexOf('.');
            int slash = url.lastIndexOf('/');
            mPreImgType = dot > slash ? url.substring(dot + 1) : "";
            if (TextUtils.isEmpty(mBaseName)) {
                mBaseName = Integer.toHexString(url.hashCode());
            }
        }
        return this;
    }

    public PreviewImage rule(String rule) {
        this.mRule = rule;
        return this;
    }

    public PreviewImage interval(int seconds) {
        if (seconds > 0) {
            this.mInterval = seconds;
        }
        return this;
    }

    public PreviewImage duration(int seconds) {
        this.mDuration = seconds;
        return this;
    }

    public PreviewImage playMode(int playMode) {
        this.mPlayMode = playMode;
        return this;
    }

    public PreviewImage basePath(String basePath) {
        this.mBasePath = basePath == null ? "" : basePath;
        return this;
    }

    private int secondsPerSheet() {
        return mInterval * h_size * t_size;
    }

    /** Works out how many sheets cover mDuration. */
    public PreviewImage initIndexSize() {
        int perSheet = secondsPerSheet();
        indexSize = mDuration <= 0 ? 0 : (mDuration + perSheet - 1) / perSheet;
        return this;
    }

    /** The sheet that holds the tile for the given second. */
    public int getIndex(int second) {
        int index = Math.max(0, second) / secondsPerSheet();
        return indexSize > 0 ? Math.min(index, indexSize - 1) : index;
    }

    /** The tile within its sheet for the given second. */
    public int getSmallIndex(int second) {
        return (Math.max(0, second) / mInterval) % (h_size * t_size);
    }

    public int getSmallXIndexBySmallIndex(int smallIndex) {
        return smallIndex % h_size;
    }

    public int getSmallYIndexBySmallIndex(int smallIndex) {
        return smallIndex / h_size;
    }

    private String suffix(int index) {
        return "_" + index + (TextUtils.isEmpty(mPreImgType) ? "" : "." + mPreImgType);
    }

    public String getImageUrl(int index) {
        if (pre_img_url == null) {
            return null;
        }
        int dot = pre_img_url.lastIndexOf('.');
        int slash = pre_img_url.lastIndexOf('/');
        String base = dot > slash ? pre_img_url.substring(0, dot) : pre_img_url;
        return base + suffix(index);
    }

    public String getSaveImgName(int index) {
        return mBaseName + suffix(index);
    }

    public String getSaveImgPath(int index) {
        return mBasePath + getSaveImgName(index);
    }

    public boolean checkImageExistsUsingIndex(int index) {
        return new File(getSaveImgPath(index)).exists();
    }

    public boolean imageExists(int second) {
        return checkImageExistsUsingIndex(getIndex(second));
    }
}
