package org.velreren.video.module.download.exbean;

import java.io.Serializable;

/** The key of one task the download service added ("albumId_tvId", or the file id of a file task). */
public class _SSD implements Serializable {
    private static final long serialVersionUID = 1L;

    public String downloadkey;
}
