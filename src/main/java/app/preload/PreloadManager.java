/*
 * Builds the preloader and its scheduling session for one player and exposes cancel for
 * PreloadController. The session, its task, the preloader and the task queue are wired together
 * once in the constructor and shared from then on.
 */
package app.preload;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig;

import app.player.HandlerTaskQueue;
import app.player.PlayerMovieSetter;
import interceptor.BigcoreVPlayInterceptor;

public final class PreloadManager {
    public final PreloadSession session;

    /**
     * Not assigned here; checkPreloadCondition treats null as preload turned off.
     */
    public PreLoadConfig preLoadConfig;


    public BasePreloader preloader;

    public PreloadManager(int type, @NonNull PlayerMovieSetter playerHolder,
                   HandlerTaskQueue taskQueue,
                   IPassportAdapter passportAdapter,
                   BigcoreVPlayInterceptor playerListener,
                   BigcoreVPlayInterceptor nextVideoPlayerListener, String statsKey) {
        // Type 4 gets a NextVideoPreloader using nextVideoPlayerListener; every other type gets a
        // BigCorePreloader using playerListener, so only one of the two listeners is used.
        preloader = type == 4 ? new NextVideoPreloader(playerHolder, passportAdapter, nextVideoPlayerListener, statsKey) :
                new BigCorePreloader(playerHolder, passportAdapter, playerListener, statsKey);
        PreloadSession session = new PreloadSession();
        PreloadSessionTask task = new PreloadSessionTask(session);
        // The task holds the session, and the session holds the task, so the task can cancel
        // itself and find the preloader when it runs.
        session.task = task;
        session.preloader = preloader;
        session.scheduler = taskQueue;
        this.session = session;
    }

    public final void cancel() {
        PreloadSession session = this.session;
        session.cancel();
    }
}
