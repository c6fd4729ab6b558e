/*
 * Base runnable carrying the pingback list that rejection handlers and the save and send steps
 * read.
 */
package pingback.executor;

import java.util.Collections;
import java.util.List;

import org.velreren.android.pingback.Pingback;

public abstract class PingbackTask implements Runnable {

    public final List<Pingback> pingbacks;

    public PingbackTask(List<Pingback> pingbacks) {
        this.pingbacks = pingbacks;
    }

    public PingbackTask(Pingback pingback) {
        if (pingback != null) {
            // A null pingback gives a null list, which the save handlers skip.
            pingbacks = Collections.singletonList(pingback);
        } else {
            pingbacks = null;
        }
    }

}
