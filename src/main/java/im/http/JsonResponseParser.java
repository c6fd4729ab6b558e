/*
 * Response parser that returns the parsed JSON object itself as the result data, with no mapping.
 */
package im.http;

import app.jsonresponse.BaseResponseParser;

import org.json.JSONObject;

public final class JsonResponseParser extends BaseResponseParser {
  @Override
  public Object parseData(JSONObject jsonObject) {
    return jsonObject;
  }
}
