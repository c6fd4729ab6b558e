/*
 * Describes a plugin whose only behavior is toString, which builds a JSONObject from six keys and
 * returns its text.
 */
package app.plugin;

import app.zaldaza.ExceptionUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件描述信息
 */
public final class PluginDescriptor
{
    public final String toString()
    {
        JSONObject jsonObject = new JSONObject();
        try {
            // 值为 null 时 JSONObject 不保留该键
            jsonObject.put("id",null);
            jsonObject.put("version",null);
            jsonObject.put("sig",null);
            jsonObject.put("url",null);
            jsonObject.put("destPath",null);
            jsonObject.put("unzipPath",null);
        }catch (JSONException je){
            // Any JSONException is reported, and the partly filled object is still serialized.
            ExceptionUtils2.reportException(je);
        }
        // Because every value put above is null, the returned text is "{}".
        return jsonObject.toString();
    }
}
