/*
 * Parses the reply to a subscribe or unsubscribe request into a ReserveResult. parse(String) trims
 * any text before the first "{", builds a JSONObject and delegates to parseReserveResult, which
 * reads code, msg and the subscriber count.
 */
package player.livereserve;

import android.text.TextUtils;

import java.util.Iterator;

import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅 取消订阅返回解析
 */
public final class ReserveResponseParser extends BaseResponseAdapter
{
    public static ReserveResult parseReserveResult(JSONObject jsonobject)
    {
        ReserveResult reserveresult = new ReserveResult();
        // A null object, for example after a JSON error, gives a ReserveResult whose code and msg
        // stay null and whose count is 0.
        if(jsonobject != null)
        {
            reserveresult.code = jsonobject.optString("code", "");
            reserveresult.msg = jsonobject.optString("msg", "");
            if(jsonobject.has("data"))
            {
                JSONObject data = jsonobject.optJSONObject("data");
                if(data != null)
                {
                    // the subscriber count is stored under the first key of "data"
                    Iterator<String> keys = data.keys();
                    // The key name is never checked. With {"data":{"123":45}} the count becomes
                    // 45, and an empty data object leaves it at 0.
                    if(keys.hasNext())
                    {
                        reserveresult.subscribeNum = data.optInt(keys.next(), 0);
                    }
                }
            }
        }
        return reserveresult;
    }

    @Override
    public final Object convert(byte abyte0[], String s)
    {
        return null;
    }

    @Override
    public final boolean isSuccessData(Object obj)
    {
        return obj != null;
    }

    @Override
    public final Object parse(JSONObject jsonobject)
    {
        return parseReserveResult(jsonobject);
    }

    @Override
    public final Object parse(String s)
    {
        if(TextUtils.isEmpty(s) || s == null)
        {
            return null;
        }
        JSONObject jsonobject;
        // skip any prefix before the JSON body
        int i = s.indexOf("{");
        // Only a prefix is cut. For "cb({...})" the index is 3, so "{...})" is parsed; a string
        // starting with "{", or one with no "{" at all, is used unchanged.
        if(i > 0)
        {
            s = s.substring(i);
        }
        jsonobject = null;
        try
        {
            jsonobject = new JSONObject(s);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // Even when JSON parsing fails, a non-null result with null fields is returned, so
        // isSuccessData still reports true.
        return parseReserveResult(jsonobject);
    }
}
