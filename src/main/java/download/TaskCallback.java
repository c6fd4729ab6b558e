package download;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * Receiver the callback.
 */
public interface TaskCallback<B extends XTaskBean> {
    /** Progress of a running file download: the bean carries its complete size and speed. */
    void onProgress(XTaskBean bean);
}
