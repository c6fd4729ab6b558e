package report.stats;

import app.apm.ApmConfig;

/**
 * Adds the user and device identifiers to the base fields, read once at construction.
 */
public class ExtendedInfo extends BaseInfo {
    public final String extraInfo;
    public String userId;
    public String deviceId;
    /** Free slots a model fills with its own values; they are parcelled with it. */
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;
    public String extra6;
    public String extra7;
    public String extra8;
    public String extra9;
    public String extra10;
    public String extra11;

    public ExtendedInfo() {
        extraInfo = ApmConfig.defaultRate;
        userId = ApmConfig.qiyiId;
        deviceId = ApmConfig.getImei();
    }
}
