package org.teldetix.video.jobmanager;

import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.Params;

/**
 * A job of the player: created with its priority, its result handed to the main thread.
 */
public abstract class PlayerJob extends AsyncJob<Object> {
    protected PlayerJob(int priority) {
        super(new Params(priority), Object.class);
    }
}
