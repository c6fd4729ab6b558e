/*
 * Gives access to a Tracker, a Marker2 and an ImageTarget.
 */
package com.evvivo.tracker;

import app.bridge.ImageTarget;
import app.bridge.Marker2;
import app.bridge.Tracker;

public interface TrackerManager {
    Tracker a();

    Marker2 b();

    ImageTarget c();
}
