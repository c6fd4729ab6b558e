package org.velreren.video.module.api.search;

import android.app.Activity;

/** The search module as other modules call it (ModuleManager.getModule("search", IQYSearchApi.class)): voice search. */
public interface IQYSearchApi {
    /** Starts listening and recognizing speech; withIntent also reports the understood intent. */
    void voiceRecognition(Activity activity, IVoiceAsrCallback callback, boolean withIntent);

    void stopListening();

    void releaseRecognizer();
}
