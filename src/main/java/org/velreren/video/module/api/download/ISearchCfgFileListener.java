package org.velreren.video.module.api.download;

import org.velreren.video.module.download.exbean.DownloadObject;

import java.util.List;

/**
 * Told about a search for the download config files kept on the storage: each file found, and
 * the download objects read from them when the search ends.
 */
public interface ISearchCfgFileListener {
    void onSearchCfgFileFinish(List<DownloadObject> objects);

    void onFindCfgFile();
}
