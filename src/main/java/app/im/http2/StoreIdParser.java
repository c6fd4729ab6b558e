package app.im.http2;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreIdParser implements ResultParser {
    @Override
    public final Object parse(String json) {
        long j = -1;

        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
            // Yields -1 when storeId is absent or the string is not a JSON object.
            j = jsonObj.optLong("storeId", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }
}
