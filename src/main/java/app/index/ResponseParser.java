/*
 * Static helpers that turn raw response bytes into a String or a JSONObject, falling back to the
 * platform default charset when the given charset fails, and that read a whole stream as text.
 */
package app.index;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import org.velreren.net.NetLog;

public final class ResponseParser {

    public static JSONObject parseJson(String charset, byte[] data) {
        if (data == null) return null;

        JSONObject result = null;
        String jsonString = null;
        try {
            jsonString = new String(data, charset);
        } catch (Exception e) {
            jsonString = new String(data);
        } catch (OutOfMemoryError e) {

        }
        try {
            result = new JSONObject(jsonString);
        } catch (JSONException e) {
            NetLog.debug("parseNetworkResponse JSONException:%s", e.getMessage());
        }
        return result;
    }

    public static String decodeString(String charset, byte[] data) {
        if (data == null) return null;

        try {
            return new String(data, charset);
        } catch (Exception e) {
            try {
                return new String(data);
            } catch (Exception e1) {
                return null;
            }
        } catch (OutOfMemoryError e) {

        }
        return null;
    }

    public static String readAll(InputStream inputStream, String charset) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
        StringBuilder sb = new StringBuilder();
        String line = null;
        // readLine strips line terminators, so lines are joined with nothing between them: "a\nb"
        // becomes "ab".
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }
}
