/*
 * Collects the ids and four groups of key-value parameters for one registration, then build
 * renders them as a JSON string. buildParamStr flattens each parameter group into key=value pairs
 * joined by ampersands, with URL-encoded values. Those strings, together with the sub-module id,
 * sit inside a nested biz_params object, the layout RegistryJsonUtil.parse reads.
 */
package org.velreren.video.router.registry;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.router2.RouteLogger;

@SuppressWarnings("ALL")
public class RegistryJsonBuilder {

    private static final String TAG = "RegistryJsonBuilder";

    private String biz_id;
    private String biz_sub_id;
    private String biz_plugin;

    private Map<String, String> biz_params = new ArrayMap<>();
    private Map<String, String> biz_dynamic_params = new ArrayMap<>();
    private Map<String, String> biz_extend_params = new ArrayMap<>();
    private Map<String, String> biz_statistics = new ArrayMap<>();

    /**
     * The ids are stored as their decimal strings, so 12 and 3 become "12" and "3".
     */
    public RegistryJsonBuilder(int biz_id, int biz_sub_id) {
        this.biz_id = String.valueOf(biz_id);
        this.biz_sub_id = String.valueOf(biz_sub_id);
    }

    /**
     * Keys are appended as they are, while values are URL-encoded as UTF-8. A null value yields
     * the key and "=" with nothing after it. For example, {a="x y", b=null} gives a=x+y&b= (entry
     * order follows the map's iteration).
     */
    private String buildParamStr(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            //如果字符串长度不为0则添加"&"
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("&");
            }
            builder.append(entry.getKey());
            builder.append("=");
            String value = entry.getValue();
            String encodeValue = "";
            if (value != null) {
                try {
                    encodeValue = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    RouteLogger.error("QYRouter", "error=" + e);
                }
            }
            builder.append(encodeValue);
        }
        return builder.toString();

    }

    public RegistryJsonBuilder addBizParams(String key, String value) {
        biz_params.put(key, value);
        return this;
    }

    public RegistryJsonBuilder addBizParams(Map<String, String> biz_params) {
        this.biz_params.putAll(biz_params);
        return this;
    }

    public RegistryJsonBuilder addBizDynamicParams(String key, String value) {
        this.biz_dynamic_params.put(key, value);
        return this;
    }

    public RegistryJsonBuilder addBizExtendParams(String key, String value) {
        this.biz_extend_params.put(key, value);
        return this;
    }

    public RegistryJsonBuilder addBizStatistics(String key, String value) {
        this.biz_statistics.put(key, value);
        return this;
    }

    public RegistryJsonBuilder bizPlugin(String biz_plugin) {
        this.biz_plugin = biz_plugin;
        return this;
    }

    public String build() {
        try {
            JSONObject root = new JSONObject();
            root.put("biz_id", biz_id);
            //如果插件为空则填入空字符串
            root.put("biz_plugin", TextUtils.isEmpty(this.biz_plugin) ? "" : this.biz_plugin);
            JSONObject params = new JSONObject();
            params.put("biz_sub_id", biz_sub_id);
            params.put("biz_params", buildParamStr(biz_params));
            params.put("biz_dynamic_params", buildParamStr(biz_dynamic_params));
            params.put("biz_extend_params", buildParamStr(biz_extend_params));
            params.put("biz_statistics", buildParamStr(biz_statistics));
            root.put("biz_params", params);
            return root.toString();
        } catch (JSONException e) {
            if (RouteLogger.debug) {
                throw new RuntimeException(e);
            } else {
                RouteLogger.error(TAG, "error=" + e);
            }
        }
        return "";
    }
}
