package app.preload;

import app.player.TaskScheduler;

/**
 * Links one preloader to its delayed task and the scheduler it runs on. cancel drops the queued
 * task and sets the preloader's cancelled flag.
 */
public final class PreloadSession {
    public BasePreloader preloader;

    public PreloadSessionTask task;

    public TaskScheduler scheduler;

    public final void cancel() {
        TaskScheduler scheduler = this.scheduler;
        // Either part may be null; each is handled on its own.
        if (scheduler != null) {
            PreloadSessionTask task = this.task;
            scheduler.cancelWork(task);
        }
        BasePreloader preloader = this.preloader;
        if (preloader != null) {
            preloader.cancelled = true;
        }
    }
}
