package org.velreren.video.module.api.search;

import android.os.Bundle;

/** Events of a voice recognition started through IQYSearchApi.voiceRecognition (the speech recognizer's events, plus the recognized intent). */
public interface IVoiceAsrCallback {
    void onReadyForSpeech(Bundle params);

    void onBeginningOfSpeech();

    void onRmsChanged(float rmsdB);

    void onBufferReceived(byte[] buffer);

    void onEndOfSpeech();

    void onError(int error);

    void onResults(Bundle results);

    void onPartialResults(Bundle partialResults);

    void onEvent(int eventType, Bundle params);

    /** The intent the recognized speech was understood as. */
    void onIntent(String intent);
}
