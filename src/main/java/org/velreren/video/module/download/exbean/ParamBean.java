package org.velreren.video.module.download.exbean;

import java.io.Serializable;

/**
 * The arguments of an "add download task" request sent to the download service, in the order the
 * controller takes them: a albumId, b tvId, c title, d subtitle, e image url, f episode order,
 * g clm, h album type (1 = variety), i episode count, j level (bitrate), k play address,
 * l download auth, m scale, n vid, s display location (download folder; empty = default);
 * for a transferred (already downloaded) file also p file name, q folder, r size, o type
 * (1 variety, 2 TV).
 */
public class ParamBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public String g;
    public int h;
    public int i;
    public int j;
    public String k;
    public String l;
    public int m;
    public String n;
    public int o;
    public String p;
    public String q;
    public long r;
    public String s;
}
