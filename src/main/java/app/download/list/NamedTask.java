package app.download.list;

import video.download.cube.DownloadObject2;
import download.task2.DownloadView;

/**
 * A download view that also exposes a name for its task.
 */
public interface NamedTask<B extends DownloadObject2> extends DownloadView<B> {
    String getName();
}
