package download;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * Receiver the callback.
 */
public interface TaskCallback<B extends XTaskBean> {
}
