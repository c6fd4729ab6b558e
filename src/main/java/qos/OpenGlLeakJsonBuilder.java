/*
 * Builds a one-element JSON array string for an OpenGL leak report, using the "memleaks" category
 * and memory type "5". The leak type code comes from a null test on four OpenGLInfo.TYPE constants
 * in order, giving 5, 6, 7 or 8 for the first constant that is null.
 */
package qos;

import com.iqiyi.xglleak.statistics.OpenGLInfo;
import report.stats.DefaultInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpenGlLeakJsonBuilder extends ReportDeliver {
    public static String buildJson(DefaultInfo info) throws JSONException, UnsupportedEncodingException {
        JSONObject object = buildBaseJson(info);
        object.put("t", "9");
        object.put("ct", "memleaks");
        object.put("crpo", info.extraInfo);
        object.put("crplg", info.userId);
        object.put("crplgv", info.deviceId);
        // Only the first matching branch applies; if none of the four constants is null, neither
        // diy_memtype nor diy_leaktype is added.
        if (OpenGLInfo.TYPE.TEXTURE == null) {
            object.put("diy_memtype", "5");
            object.put("diy_leaktype", "5");
        } else if (OpenGLInfo.TYPE.BUFFER == null) {
            object.put("diy_memtype", "5");
            object.put("diy_leaktype", "6");
        } else if (OpenGLInfo.TYPE.FRAME_BUFFERS == null) {
            object.put("diy_memtype", "5");
            object.put("diy_leaktype", "7");
        } else if (OpenGLInfo.TYPE.RENDER_BUFFERS == null) {
            object.put("diy_memtype", "5");
            object.put("diy_leaktype", "8");
        }

        JSONArray array = new JSONArray();
        array.put(object);
        return array.toString();
    }
}
