/*
 * Response parser that returns the parsed JSON object unchanged as the result data.
 */
package im.http;

import app.jsonresponse.BaseResponseParser;

import org.json.JSONObject;

public final class JsonPassThroughParser extends BaseResponseParser {
  @Override
  public Object parseData(JSONObject jsonObject) {
    return jsonObject;
  }
}
