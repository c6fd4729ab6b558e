/*
 * Takes the first element of a JSON array string and hands it to the inherited parseJsonObject,
 * which builds the ItemInfo. An empty array, a non-object first element, null input or malformed
 * JSON all pass null instead.
 */
package sysara;

import com.iqiyi.kepler.domain.ParseMessageUseCase;

import app.zaldaza.AppLog;
import app.data.ItemInfo;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class HwMessageParser extends ParseMessageUseCase {
    @Override
    @Nullable
    public final ItemInfo invoke(@Nullable String rawData) {
        JSONObject json;
        try {
            JSONArray jsonArray = new JSONArray(rawData);
            json = (jsonArray.length() > 0 && (jsonArray.get(0) instanceof JSONObject)) ? (JSONObject) jsonArray.get(0) : null;
        } catch (Throwable th) {
            // Null or malformed JSON is logged, then still handed on to parseJsonObject as
            // null.
            AppLog.logErrorWithThrowable("HwNotificationMessageParser", "parseMessageEntity", th);
            json = null;
        }
        return parseJsonObject(json);
    }
}
