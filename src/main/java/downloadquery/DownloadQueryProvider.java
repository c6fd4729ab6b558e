package downloadquery;

import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * Builds the query parameters that a download request sends for one download object.
 */
public interface DownloadQueryProvider {
    String buildQueryString(DownloadObject downloadObject);
}
