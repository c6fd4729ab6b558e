package download.schedule;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * Declares no members; it only ties a XTaskBean subtype to the type parameter.
 */
public interface DownloadTarget<T extends XTaskBean> {

}
