package org.velreren.video.module.api.adddownload;

/** The add-download module ("add_download") as the auto-download code calls it. */
public interface IAddDownloadApi {

    /** The download size of a video from its "dash" data. */
    long getVideoSize(String dash);
}
