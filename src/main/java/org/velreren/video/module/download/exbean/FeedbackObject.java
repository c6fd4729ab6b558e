package org.velreren.video.module.download.exbean;

import java.io.Serializable;

/** One download as the feedback report lists it: name, path, key, size, progress, state, error. */
public class FeedbackObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String f_name;
    public String f_path;
    public String f_key;
    public long f_size;
    public float f_prog;
    /** DownloadStatus ordinal. */
    public int f_sta;
    public int f_needdel;
    public String f_err;
    public long playRc;
}
