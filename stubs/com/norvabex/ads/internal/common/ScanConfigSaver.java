package com.norvabex.ads.internal.common;

/**
 * Stands in for the ad SDK's installed-app scan saver, the task that CommonUtils runs on the scan
 * manager's executor after adding a package. The scan is not part of this build (see
 * ScanConfigManager): the saver only hands the change to the manager, whose upload stays pending.
 */
public final class ScanConfigSaver implements Runnable {
    private final ScanConfigManager manager;

    public ScanConfigSaver(ScanConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.sendData();
    }
}
