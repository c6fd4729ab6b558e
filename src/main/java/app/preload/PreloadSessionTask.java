/*
 * The delayed job that PreloadController posts to start a preload when the preload window opens.
 * It cancels the session first, then clears the preloader's cancelled flag before starting.
 */
package app.preload;

public final class PreloadSessionTask implements Runnable {
    public final PreloadSession session;

    public PreloadSessionTask(PreloadSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        PreloadSession session = this.session;
        // Removes any other queued copy of this task; it also sets cancelled, which is reset just
        // below.
        session.cancel();
        BasePreloader preloader = session.preloader;
        if (preloader == null) {
            return;
        }
        preloader.cancelled = false;
        preloader.startPreload();
    }
}
