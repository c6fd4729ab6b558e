/*
 * Describes one video stream variant, fixed at construction apart from an index that starts at -1.
 * Its resolution, codec and frame-rate codes feed a compact key and a readable label, while name,
 * size, ratio and the profile-level pair feed a display string.
 */
package device.info;

import android.util.Pair;

public final class VideoStreamInfo {
    public final int resolution;
    public final int codec;

    public final int fpsCode;

    public final int width;
    public final int height;

    public final float aspectRatio;
    public final String name;
    public final Pair<Integer, Integer> profileLevel;

    public int index;

    public VideoStreamInfo(int r, int c, int f, int w, int h, float a, String n, int p1, int p2) {
        resolution = r;
        codec = c;

        fpsCode = f;

        width = w;
        height = h;
        aspectRatio = a;
        name = n;

        profileLevel = new Pair<>(p1, p2);

        index = -1;
    }

    /**
     * Joins the raw codes, so resolution 4, codec 1 and fpsCode 2 give "v_4_1_2".
     */
    public String toKey() {
        return "v_" + resolution + "_" + codec + "_" + fpsCode;
    }

    /**
     * Maps each code to a label, falling back to res-unknow, codec-unknow or fps-unknow; the same
     * 4, 1, 2 gives "1080p_h265-8bit_60fps", while resolution 5 would give
     * "res-unknow_h265-8bit_60fps".
     */
    public String describe() {
        final StringBuilder b = new StringBuilder();
        String device = DeviceInfo.device;
        b.append(7 == resolution ? "8k" : 6 == resolution ? "4k" : 4 == resolution ? "1080p" : 3 == resolution ? "720p" : "res-unknow").append("_");
        b.append(0 == codec ? "h264-8bit" :
                1 == codec ? "h265-8bit" :
                        2 == codec ? "h265-10bit" :
                                11 == codec ? "av1-8bit" :
                                        12 == codec ? "av1-10bit" :
                                                21 == codec ? "vp9-8bit" :
                                                        22 == codec ? "vp9-10bit" :
                                                                31 == codec ? "h266-8bit" :
                                                                        32 == codec ? "h266-10bit" :
                                                                                "codec-unknow"
        ).append("_");

        b.append(1 == fpsCode ? "25fps" :
                2 == fpsCode ? "60fps" : "fps-unknow"
        );

        return b.toString();
    }

    public String toDisplayString() {
        return name + ", [" + width + "," + height + "@"  + aspectRatio + " ] " +
                ",ProfileLevel [" + profileLevel.first + "," + profileLevel.second + " ]";
    }


}
