package report.stats;

import app.apm.ApmConfig;

/**
 * Adds the user and device identifiers to the base fields, read once at construction.
 */
public class ExtendedInfo extends BaseInfo {
    public final String extraInfo;
    public String userId;
    public String deviceId;

    public ExtendedInfo() {
        extraInfo = ApmConfig.defaultRate;
        userId = ApmConfig.getQiyiId();
        deviceId = ApmConfig.getImei();
    }
}
