package org.velreren.video.module.api.download;

import java.util.List;

import org.velreren.video.module.download.exbean._SSD;

/** Result of adding download tasks: the tasks added, or the user cancelled. */
public interface IAddDownloadTaskCallback {

    void addSuccess(List<_SSD> sDownloads);

    void addCancel();
}
