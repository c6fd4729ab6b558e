/*
 * Single-method callback receiving a list of _SSD entries; DownloadAddCallback treats null as
 * cancellation.
 */
package download2;

import java.util.List;

import org.velreren.video.module.download.exbean._SSD;

public interface DownloadCallback {
    void callback(List<_SSD> list);
}
