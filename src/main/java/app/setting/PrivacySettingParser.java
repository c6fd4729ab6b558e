/*
 * Turns a response JSON object into a PrivacySettingData holding three flags, or returns null when
 * the object is null.
 */
package app.setting;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.setting.request.PrivacySettingData;

import network.parser.AbstractResponseParser;

import org.json.JSONObject;

@StabilityInferred(parameters = 0)
public final class PrivacySettingParser extends AbstractResponseParser {
    @Override // network.parser.AbstractResponseParser
    public final Object parseData(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Each flag is true only when its integer field equals 1; a missing field reads as 0 and
        // gives false, as does any other value such as 2.
        return new PrivacySettingData(json.optInt("followStatus", 0) == 1, json.optInt("fansStatus", 0) == 1, json.optInt("likeStatus", 0) == 1);
    }
}
