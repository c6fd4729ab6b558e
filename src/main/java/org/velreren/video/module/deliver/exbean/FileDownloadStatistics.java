package org.velreren.video.module.deliver.exbean;

import requestmeta.RequestInfo;

/** The pingback of a file download; sent unguaranteed, with the file-download public parameters. */
@RequestInfo(name = "file_download", requestUrl = "https://msg.example/qos", isEncode = true)
public class FileDownloadStatistics {
}
