/*
 * Supplies fixed settings to the CableInitializer base: a new empty preload process list on each
 * call, process strategy 1, debug mode from DebugLog.enabled, the licence answer from
 * DeviceIdentity and CableLogger.INSTANCE as logger.
 */
package app.cable;

import java.util.ArrayList;
import java.util.List;

import com.iqiyi.cable.CableInitializer;

import app.privacy.DeviceIdentity;
import debug.DebugLog;

public final class CableConfig extends CableInitializer {
    @Override
    public final List<String> preLoadProcessList() {
        return new ArrayList<String>();
    }

    @Override
    public final int createProcessStrategy() {
        return 1;
    }

    @Override
    public final boolean isDebug() {
        return DebugLog.enabled;
    }

    @Override
    public final Boolean isLicensed() {
        return DeviceIdentity.isLicensed();
    }

    @Override
    public final CableInitializer.Logger2 initLog() {
        return CableLogger.INSTANCE;
    }
}
