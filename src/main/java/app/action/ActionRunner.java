/*
 * Runs the first queued action for one key that can still execute, dropping each non-executable
 * action met before it. Once that key's list is empty, its entry in PluginManager.pendingActions
 * is cleared. The list is locked for the whole pass, so runs that lock the same list do not
 * interleave.
 */
package app.action;

import player.QosReporter;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionRunner implements Runnable {
    public final CopyOnWriteArrayList actions;
    public final String key;

    public ActionRunner(CopyOnWriteArrayList actions, String key) {
        this.actions = actions;
        this.key = key;
    }

    @Override
    public final void run() {
        synchronized (this.actions) {
            if (this.actions.size() > 0) {
                QosReporter.logInfo("start find can execute action ...");
                // The CopyOnWriteArrayList iterator walks a snapshot, so removing entries inside
                // the loop does not disturb it. For [A cannot, B can, C], A is removed, B runs and
                // C stays queued.
                Iterator it = this.actions.iterator();
                while (true) {
                    if (it.hasNext()) {
                        PluginManager.LikeResponse nextResponse = (PluginManager.LikeResponse) it.next();
                        if (nextResponse.canExecute()) {
                            QosReporter.logInfo("doAction for %s and action is %s", this.key, nextResponse.toString());
                            nextResponse.doAction();
                            break;
                        }
                        // Actions that can no longer run are dropped from the queue
                        QosReporter.logInfo("remove deprecate action of %s,and action:%s ", this.key, nextResponse.toString());
                        this.actions.remove(nextResponse);
                    } else {
                        break;
                    }
                }
                if (this.actions.isEmpty()) {
                    QosReporter.logInfo("executeNextAction remove empty action list of %s", this.key);
                    PluginManager.pendingActions.remove(this.key);
                }
            }
        }
    }
}
