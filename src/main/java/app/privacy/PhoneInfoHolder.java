/*
 * Builds one shared, preconfigured PrivacyValue for each guarded system query, held in static
 * final fields. The string values are set up through their constructor. The others go through init
 * and then get their lists in the static block. The class loader runs these field initializers and
 * then the static block, in source order, before any field can be read.
 */
package app.privacy;

import java.util.ArrayList;

import privacy.value.AppListValue;
import privacy.value.ClipDataValue;
import privacy.value.ClipDescriptionValue;
import privacy.value.IntValue;
import privacy.value.PackageListValue;
import privacy.value.PackageValue;
import privacy.value.PrivacyValue;
import privacy.value.StringValue;

/**
 * One PrivacyValue per guarded system query that PrivacyApi answers: what is read (visit), the
 * permission it needs, how long a read value is kept (intervalLevel, see CacheValidity) and
 * whether it is read per key (an interface name, a slot index, package flags).
 */
public final class PhoneInfoHolder {

    /**
     * Shared by every phone-state query below so the permission string is written once.
     */
    private static final String PHONE_STATE = "android.permission.READ_PHONE_STATE";

    public static final StringValue interfaceMac = new StringValue("getInterfaceMac", null, "", 0, true);
    public static final StringValue androidId = new StringValue("getAndroidId", null, "", 0, false);
    public static final StringValue deviceId = new StringValue("getDeviceId", PHONE_STATE, "", 0, false);
    public static final StringValue deviceIdIndex = new StringValue("getDeviceIdIndex", PHONE_STATE, "", 0, true);
    public static final StringValue deviceSoftwareVersion = new StringValue("getDeviceSoftwareVersion", PHONE_STATE, "", 0, false);
    public static final StringValue imei = new StringValue("getImei", PHONE_STATE, "", 0, false);
    public static final StringValue imeiByIndex = new StringValue("getImeiByIndex", PHONE_STATE, "", 0, true);
    public static final StringValue meid = new StringValue("getMeid", PHONE_STATE, "", 0, false);
    public static final StringValue meidByIndex = new StringValue("getMeidByIndex", PHONE_STATE, "", 0, true);
    public static final StringValue phoneNumber = new StringValue("getLine1Number", PHONE_STATE, "", 0, false);
    public static final StringValue simSerialNumber = new StringValue("getSimSerialNumber", PHONE_STATE, "", 0, false);
    public static final StringValue subscriberId = new StringValue("getSubscriberId", PHONE_STATE, "", 0, false);
    public static final StringValue subscriberIdByIndex = new StringValue("getSubscriberIdByIndex", PHONE_STATE, "", 0, true);
    public static final StringValue voiceMailNumber = new StringValue("getVoiceMailNumber", PHONE_STATE, "", 0, false);

    /**
     * init hands back the very object it configured, so each field can stay final and be set in a
     * single expression.
     */
    public static final IntValue networkType = init(new IntValue(), "getNetworkType", 1, false);
    public static final AppListValue installedApps = init(new AppListValue(), "getInstalledApplications", 2, true);
    public static final PackageListValue installedPackages = init(new PackageListValue(), "getInstalledPackages", 2, true);
    public static final PackageValue packageInfo = init(new PackageValue(), "getPackageInfo", 2, true);
    public static final ClipDataValue primaryClip = init(new ClipDataValue(), "getPrimaryClip", 1, false);
    public static final ClipDescriptionValue primaryClipDescription = init(new ClipDescriptionValue(), "getPrimaryClipDescription", 1, false);

    static {
        networkType.extrasValue = new ArrayList();
        installedApps.extrasValue = new ArrayList();
        // Only the two list queries get an empty list as their default value. The other values
        // keep whatever default their own class gives.
        installedApps.defaultValue = new ArrayList();
        installedPackages.extrasValue = new ArrayList();
        installedPackages.defaultValue = new ArrayList();
        packageInfo.extrasValue = new ArrayList();
        primaryClip.extrasValue = new ArrayList();
        primaryClipDescription.extrasValue = new ArrayList();
    }

    private PhoneInfoHolder() {
    }

    /**
     * The type parameter T carries the concrete subtype through, so no cast is needed at the call
     * sites. The value is changed in place, not copied.
     */
    private static <T extends PrivacyValue> T init(T value, String visit, int intervalLevel, boolean hasInputParams) {
        value.visit = visit;
        value.intervalLevel = intervalLevel;
        value.hasInputParams = hasInputParams;
        return value;
    }
}
