package download.handler;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * Declares no methods. The type parameter limits its use to XTaskBean subtypes.
 */
public interface BoundedCallback<B extends XTaskBean> {

}
