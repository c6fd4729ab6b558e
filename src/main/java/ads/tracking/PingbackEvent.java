package ads.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * One pingback record collected by JalreVik2: the base values of a slot (device, user, app,
 * network) or one ad, monitor, statistics, visit or inventory event. Text fields start empty, so
 * the extra info can be appended to and empty values are left out of the sent JSON.
 */
public final class PingbackEvent {
    // base values
    public String deviceId = "";
    public String userId = "";
    public String sdkVersion = "";
    public String appVersion = "";
    public String model = "";
    public String network = "";
    public String player = "";
    public String zoneId = "";
    public String slotType = "";
    public Map<String, String> params;

    // event values
    public String vendor = "";
    public String subType = "";
    public String errorCode = "";
    public String errorMessage = "";
    public String adInfo = "";
    public String extraInfo = "";
    public String customInfo = "";
    public int duration;
    public int count;
    public HashMap monitorParams;
    public HashMap extras;

    // ad values
    public String orderId = "";
    public String creativeType = "";
    public String deliverType = "";
    public String adStyle = "";
    public String trackingType = "";
}
