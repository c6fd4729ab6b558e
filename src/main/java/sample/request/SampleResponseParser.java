/*
 * Turns a JSON response into a fresh SampleData, or returns null when no JSON object is given.
 */
package sample.request;

import org.json.JSONObject;

import network.parser.AbstractResponseParser;

public final class SampleResponseParser extends AbstractResponseParser {
    @Override
    public Object parseData(JSONObject jsonObject) {
        SampleData data = new SampleData();
        if (jsonObject != null) {
            jsonObject.optString("name");
            jsonObject.optString("name2");
            return data;
        }
        return null;
    }
}
