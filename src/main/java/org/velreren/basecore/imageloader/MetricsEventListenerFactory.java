/*
 * Gives OkHttp a new MetricsEventListener for each call, so calls share no listener state.
 */
package org.velreren.basecore.imageloader;

import app.dalnevia.MetricsEventListener;

import okhttp3.Call;
import okhttp3.EventListener;

public final class MetricsEventListenerFactory implements EventListener.Factory {
    @Override
    public final EventListener create(Call call) {
        return new MetricsEventListener();
    }
}
