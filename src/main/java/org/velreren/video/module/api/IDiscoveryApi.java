package org.velreren.video.module.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** The discovery module as other modules call it (ModuleManager.getModule("Discovery", ...)). */
public interface IDiscoveryApi {
    /** The share sheet of a feed's pictures, built from the feed's values in args. */
    Fragment getFeedShareFragment(Bundle args);
}
