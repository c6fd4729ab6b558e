/*
 * Observer for source state changes, filtered per source by careAbout.
 */
package org.velreren.video.nativelib.state;

import org.velreren.video.nativelib.model.SoSource;

public interface StateListener {

    boolean careAbout(SoSource source);

    void onStateChanged(SoSource source);

}
