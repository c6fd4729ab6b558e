package download.handler;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * Progress callback of a download. The type parameter limits its use to XTaskBean subtypes.
 */
public interface BoundedCallback<B extends XTaskBean> {
    void onProgress(B bean);
}
