package download.schedule;

import video.download.cube.DownloadObject2;

/**
 * Declares no members; it only ties a DownloadObject2 subtype to the type parameter.
 */
public interface DownloadTarget<T extends DownloadObject2> {

}
