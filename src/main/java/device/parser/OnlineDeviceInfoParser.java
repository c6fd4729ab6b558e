/*
 * Parses online-device responses into OnlineDeviceInfoNew, with the mode given at construction
 * choosing how the data object is read. With code A00000 in mode 2, parse flattens a grouped list,
 * tagging each device with its group name, group device id and position. With A00000 in any other
 * mode, or P00920 in mode 1, it hands data to parseDeviceList for a flat list. Any other outcome
 * yields an object with only code and msg. Both list paths fill each device through parseDevice.
 */
package device.parser;

import androidx.annotation.Nullable;

import app.common.Logger2;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.VipParser;
import app.auth.JsonUtil;

public final class OnlineDeviceInfoParser extends VipParser<OnlineDeviceInfoNew> {

    /**
     * Selects the parse path: 2 means grouped parsing, 1 also accepts P00920 as a device list, and
     * 0 (the no-argument constructor) or any other value gets only the plain A00000 list.
     */
    public final int mode;

    public OnlineDeviceInfoParser() {
        this.mode = 0;
    }

    public OnlineDeviceInfoParser(int i12) {
        this.mode = i12;
    }

    /**
     * Fills a device the caller has already created. Missing string keys become empty and missing
     * int keys 0. The icon fields come from picUrl and darkPicUrl, agentType from the lowercase
     * agenttype key, and the two millisecond times from optLong.
     */
    public static void parseDevice(OnlineDeviceInfoNew.Device device, JSONObject jSONObject) {
        device.deviceId = JsonUtil.optStringOr(jSONObject, "deviceId", "");
        device.deviceName = JsonUtil.optStringOr(jSONObject, "deviceName", "");
        device.deviceType = JsonUtil.optStringOr(jSONObject, "deviceType", "");
        device.platform = JsonUtil.optStringOr(jSONObject, "platform", "");
        device.iconUrl = JsonUtil.optStringOr(jSONObject, "picUrl", "");
        device.darkIconUrl = JsonUtil.optStringOr(jSONObject, "darkPicUrl", "");
        device.agentType = JsonUtil.optIntOr(jSONObject, "agenttype", 0);
        device.lastVisitTime = JsonUtil.optStringOr(jSONObject, "lastVisitTime", "");
        device.lastVisitLocation = JsonUtil.optStringOr(jSONObject, "lastVisitLocation", "");
        device.lastLoginTime = JsonUtil.optStringOr(jSONObject, "lastLoginTime", "");
        device.lastLoginLocation = JsonUtil.optStringOr(jSONObject, "lastLoginLocation", "");
        device.isPlaying = JsonUtil.optIntOr(jSONObject, "isPlaying", 0);
        device.isOnline = JsonUtil.optIntOr(jSONObject, "isOnline", 0);
        device.isMaster = JsonUtil.optIntOr(jSONObject, "isMaster", 0);
        device.isCurrent = JsonUtil.optIntOr(jSONObject, "isCurrent", 0);
        device.isSafe = JsonUtil.optIntOr(jSONObject, "isSafe", 0);
        device.lastLoginTimeMillis = JsonUtil.optLong("lastLoginTimeMillis", jSONObject);
        device.lastVisitTimeMillis = JsonUtil.optLong("lastVisitTimeMillis", jSONObject);
        device.showTrust = JsonUtil.optIntOr(jSONObject, "showTrust", 0);
    }

    @Nullable
    public static OnlineDeviceInfoNew parseDeviceList(JSONObject jSONObject, String str, String str2) {
        if (jSONObject == null) {
            return null;
        }
        OnlineDeviceInfoNew onlineDeviceInfoNew = new OnlineDeviceInfoNew();
        onlineDeviceInfoNew.code = str;
        onlineDeviceInfoNew.msg = str2;
        onlineDeviceInfoNew.deviceList = new ArrayList<>();
        onlineDeviceInfoNew.maxCount = JsonUtil.optIntOr(jSONObject, "max_num", 5);
        JSONArray optJsonArray = JsonUtil.optJsonArray("device_list", jSONObject);
        if (optJsonArray != null) {
            for (int i12 = 0; i12 < optJsonArray.length(); i12++) {
                JSONObject jSONObject2 = null;
                // An entry that is not a JSON object makes getJSONObject throw; the exception is
                // logged and the entry skipped, so the list can be shorter than the array.
                try {
                    jSONObject2 = optJsonArray.getJSONObject(i12);
                } catch (JSONException e12) {
                    Logger2.log("OnlineDeviceInfoParser--->", e12.getMessage());
                }
                if (jSONObject2 != null) {
                    OnlineDeviceInfoNew.Device device = new OnlineDeviceInfoNew.Device();
                    parseDevice(device, jSONObject2);
                    onlineDeviceInfoNew.deviceList.add(device);
                }
            }
        }
        return onlineDeviceInfoNew;
    }

    @Override
    public final OnlineDeviceInfoNew parse(JSONObject jSONObject) {
        String optStringOr = JsonUtil.optStringOr(jSONObject, "code", "");
        String optStringOr2 = JsonUtil.optStringOr(jSONObject, "msg", "");
        JSONObject optJsonObject = JsonUtil.optJsonObject("data", jSONObject);
        // The grouped path is tested first, so mode 2 with A00000 never reaches parseDeviceList.
        if ("A00000".equals(optStringOr) && this.mode == 2) {
            // As in parseDeviceList, a missing data object gives null rather than an object
            // carrying the code.
            if (optJsonObject == null) {
                return null;
            }
            OnlineDeviceInfoNew onlineDeviceInfoNew = new OnlineDeviceInfoNew();
            onlineDeviceInfoNew.code = optStringOr;
            onlineDeviceInfoNew.msg = optStringOr2;
            onlineDeviceInfoNew.deviceList = new ArrayList<>();
            onlineDeviceInfoNew.maxCount = JsonUtil.optIntOr(optJsonObject, "max_num", 5);
            // deviceCount and clientCount are read only on this grouped path.
            onlineDeviceInfoNew.deviceCount = JsonUtil.optIntOr(optJsonObject, "deviceCount", 0);
            onlineDeviceInfoNew.clientCount = JsonUtil.optIntOr(optJsonObject, "clientCount", 0);
            JSONArray optJsonArray = JsonUtil.optJsonArray("group_list", optJsonObject);
            if (optJsonArray != null && optJsonArray.length() > 0) {
                for (int i13 = 0; i13 < optJsonArray.length(); i13++) {
                    JSONObject jsonObjectAt = JsonUtil.getJsonObjectAt(optJsonArray, i13);
                    // Entries that are not objects are skipped, and a group with no group array,
                    // or an empty one, adds no devices.
                    if (jsonObjectAt != null) {
                        String optStringOr3 = JsonUtil.optStringOr(jsonObjectAt, "groupName", "");
                        String optStringOr4 = JsonUtil.optStringOr(jsonObjectAt, "deviceId", "");
                        JSONArray optJsonArray2 = JsonUtil.optJsonArray("group", jsonObjectAt);
                        if (optJsonArray2 != null && optJsonArray2.length() > 0) {
                            for (int i14 = 0; i14 < optJsonArray2.length(); i14++) {
                                JSONObject jsonObjectAt2 = JsonUtil.getJsonObjectAt(optJsonArray2, i14);
                                if (jsonObjectAt2 != null) {
                                    OnlineDeviceInfoNew.Device device = new OnlineDeviceInfoNew.Device();
                                    parseDevice(device, jsonObjectAt2);
                                    device.groupName = optStringOr3;
                                    device.groupDeviceId = optStringOr4;
                                    // The position comes from the array index: 3 for a group of
                                    // one, otherwise 0 for first, 2 for last and 1 between. A
                                    // group of three gets 0, 1, 2 and a lone device gets 3. The
                                    // one-element test must come first, since that device is both
                                    // first and last.
                                    if (i14 == 0 && i14 == optJsonArray2.length() - 1) {
                                        device.groupPosition = 3;
                                    } else if (i14 == 0) {
                                        device.groupPosition = 0;
                                    } else if (i14 == optJsonArray2.length() - 1) {
                                        device.groupPosition = 2;
                                    } else {
                                        device.groupPosition = 1;
                                    }
                                    onlineDeviceInfoNew.deviceList.add(device);
                                }
                            }
                        }
                    }
                }
            }
            return onlineDeviceInfoNew;
        } else if ("A00000".equals(optStringOr)) {
            return parseDeviceList(optJsonObject, optStringOr, optStringOr2);
        } else {
            // P00920 counts as a device list only in mode 1; in other modes it falls through to
            // the code-and-msg result, with no list built here.
            if ("P00920".equals(optStringOr) && this.mode == 1) {
                return parseDeviceList(optJsonObject, optStringOr, optStringOr2);
            }
            OnlineDeviceInfoNew onlineDeviceInfoNew2 = new OnlineDeviceInfoNew();
            onlineDeviceInfoNew2.code = optStringOr;
            onlineDeviceInfoNew2.msg = optStringOr2;
            return onlineDeviceInfoNew2;
        }
    }
}
