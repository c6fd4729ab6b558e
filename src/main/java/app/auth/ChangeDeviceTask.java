/*
 * Starts the changed-device cookie refresh only while AuthChecker.firstTime is true, holding the
 * AuthChecker.class lock; otherwise it only logs.
 */
package app.auth;

import app.common.Logger2;

public final class ChangeDeviceTask implements Runnable {

    public ChangeDeviceTask() {}

    @Override
    public final void run() {
        Logger2.debug("AuthChecker-->", "refreshUserInfoAsyncForFirstEnter start do change device");
        synchronized (AuthChecker.class) {
            if (AuthChecker.firstTime) {
                AuthChecker.refreshAuthCookieForChangedDevice();
            } else {
                AuthChecker.firstTime = false;
                Logger2.debug("AuthChecker-->", "initPassportFirstLogic chang device is not first ,so return");
            }
        }
    }

}
