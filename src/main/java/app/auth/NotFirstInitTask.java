/*
 * Runs the first-pass AuthChecker.refreshSelfInfo(true) only while AuthChecker.firstTime is true,
 * holding the AuthChecker.class lock; otherwise it logs and returns.
 */
package app.auth;

import app.common.Logger2;

public final class NotFirstInitTask implements Runnable {

    public NotFirstInitTask() {}

    @Override
    public final void run() {
        synchronized (AuthChecker.class) {
            if (AuthChecker.firstTime) {
                AuthChecker.refreshSelfInfo(true);
            } else {
                AuthChecker.firstTime = false;
                Logger2.debug("AuthChecker-->", "initPassportFirstLogic is not first ,so return");
            }
        }
    }

}
