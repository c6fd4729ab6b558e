package download.handler;

import video.download.cube.DownloadObject2;

/**
 * Declares no methods. The type parameter limits its use to DownloadObject2 subtypes.
 */
public interface BoundedCallback<B extends DownloadObject2> {

}
