/*
 * A Function0 that, on every invocation, looks up the "MAIN_VIDEO_DATA_MANAGER" service in the
 * handler's player model and casts it to PlayerCallback.
 */
package app.chatbase;

import kotlin.jvm.functions.Function0;

import player.callback2.PlayerCallback;

public final class VideoDataManagerProvider implements Function0 {
    public final LandscapeMoveHandler host;

    public VideoDataManagerProvider(LandscapeMoveHandler handler) {
        this.host = handler;
    }

    @Override
    public final Object invoke() {
        return (PlayerCallback) this.host.getVideoContext().playerModel.getService("MAIN_VIDEO_DATA_MANAGER");
    }
}
