/*
 * Download view that also reports a name for its task.
 */
package app.download.list;

import org.velreren.video.module.download.exbean.XTaskBean;
import download.task2.DownloadView;

public interface NamedTask<B extends XTaskBean> extends DownloadView<B> {
    String getName();
}
