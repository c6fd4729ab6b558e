package app.im.http2;

import com.iqiyi.hcim.entity.OnlineDevice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class OnlineDeviceListParser implements ResultParser {
    @Override
    public final Object parse(String json) {
        List<OnlineDevice> deviceList = null;

        try {
            // The body must be a top-level JSON array; otherwise the error is printed and null is
            // returned.
            JSONArray deviceArray = new JSONArray(json);
            deviceList = OnlineDevice.fillList(deviceArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceList;
    }
}
