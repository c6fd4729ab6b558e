/*
 * Converts between the registration JSON string and RegistryBean, and reads single values from
 * ampersand-joined parameter strings. parse reads the top-level ids, the nested biz_params object
 * and an optional biz_redirect object. The four strings in biz_params are also split and
 * URL-decoded into the bean's maps. toJsonString writes the same layout back, leaving out the
 * decoded maps. When RedirectSwitch reads "1", the redirect helpers swap the main and redirect ids
 * and plugins.
 */
package org.velreren.video.router.registry;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import abtest.RedirectSwitch;
import app.chat.util.ChatUtils;
import app.router2.RouteLogger;

import java.util.Map;

import org.json.JSONObject;

/**
 * RegistryJsonUtil parse, generate DSL
 */
@SuppressWarnings("unused")
public class RegistryJsonUtil {
    private static final String TAG = "QYRouter";
    public static final String KEY = "reg_key";

    private RegistryJsonUtil() {
    }

    /**
     * parseDSL redirect switch
     */
    public static String convertRegistryJsonRedirectParams(String regJson) {
        // Only a non-empty string with the switch on is reparsed and reserialized; otherwise the
        // input comes back unchanged. If parse returns null here, toJsonString receives null and
        // the result is an empty string.
        if (!TextUtils.isEmpty(regJson) && "1".equals(RedirectSwitch.getSwitchValue())) {
            regJson = toJsonString(convertRegistryBeanRedirectParams(parse(regJson)));
            return regJson;
        }
        return regJson;
    }

    /**
     * parseDSL redirect switch
     */
    public static RegistryBean convertRegistryBeanRedirectParams(RegistryBean reg) {
        if (reg != null && "1".equals(RedirectSwitch.getSwitchValue())) {
            String redirectId = reg.redirect_biz_id;
            String redirectPlugin = reg.redirect_biz_plugin;
            // Both redirect values must be non-empty for the swap to happen. The old values are
            // kept in the redirect fields, so a second call swaps them back when the original id
            // and plugin were non-empty too.
            if (!TextUtils.isEmpty(redirectId) && !TextUtils.isEmpty(redirectPlugin)) {
                //Redirect ID, Redirect Plugin存在，且AB开关打开，则进行替换
                reg.redirect_biz_id = reg.biz_id;
                reg.biz_id = redirectId;
                reg.redirect_biz_plugin = reg.biz_plugin;
                reg.biz_plugin = redirectPlugin;
            }
        }
        return reg;
    }

    /**
     * @param json originJson
     * @return RegistryBean@nullable
     */
    @Nullable
    public static RegistryBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            /** parse the biz_params value. */
            JSONObject root = new JSONObject(json);
            RegistryBean bean = new RegistryBean();
            // optString gives an empty string rather than null for a missing key, so biz_id and
            // biz_plugin are set on every bean parse returns.
            bean.biz_id = root.optString("biz_id");
            bean.biz_plugin = root.optString("biz_plugin");
            JSONObject bizParams;
            bizParams = root.optJSONObject("biz_params");
            if (bizParams != null) {
                // Without a biz_params object, the sub id and the four parameter strings stay null
                // and the maps stay empty.
                bean.biz_sub_id = bizParams.optString("biz_sub_id");
                bean.biz_params = bizParams.optString("biz_params");
                parseParams(bean.biz_params, bean.bizParamsMap);
                bean.biz_dynamic_params = bizParams.optString("biz_dynamic_params");
                parseParams(bean.biz_dynamic_params, bean.bizDynamicParams);
                bean.biz_extend_params = bizParams.optString("biz_extend_params");
                parseParams(bean.biz_extend_params, bean.bizExtendParams);
                bean.biz_statistics = bizParams.optString("biz_statistics");
                parseParams(bean.biz_statistics, bean.bizStatistics);
            }

            JSONObject bizRedirect = root.optJSONObject("biz_redirect");
            if (bizRedirect != null) {
                bean.redirect_biz_id = bizRedirect.optString("biz_id");
                bean.redirect_biz_plugin = bizRedirect.optString("biz_plugin");
                // The marker is set whenever a biz_redirect object is present, even if its fields
                // are empty. toJsonString checks it to decide whether to write the redirect block.
                bean.redirect_exist = "true";
            }
            return bean;
        } catch (Exception e) {
            RouteLogger.error(TAG, "error=" + e);
        }
        return null;
    }

    private static void parseParams(String origin, Map<String, String> params) {
        if (!TextUtils.isEmpty(origin)) {
            final String spitDivider = "&";
            // Example: "a=1&&b=&c=x=y" keeps a and c, whose values pass through
            // ChatUtils.urlDecode, and c gets only "x". The empty unit is skipped, and "b=" splits
            // into a single piece because split drops trailing empties, so b is dropped.
            String[] fullValues = origin.split(spitDivider);
            for (String valueUnit : fullValues) {
                if (TextUtils.isEmpty(valueUnit)) {
                    continue;
                }
                String[] entity = valueUnit.split("=");
                if (entity.length > 1 && !TextUtils.isEmpty(entity[0])) {
                    String key = entity[0];
                    String value = entity[1];
                    // Reached for a unit like "k==v", where the piece after the first '=' is
                    // empty; such a key is stored with an empty value.
                    if (TextUtils.isEmpty(value)) {
                        params.put(key, "");
                    } else {
                        String urlDecode = ChatUtils.urlDecode(value);
                        params.put(key, urlDecode);
                    }
                }
            }
        }
    }

    /**
     * @param reg RegistryBean
     * @return JsonString
     */
    public static String toJsonString(RegistryBean reg) {
        if (reg == null) {
            return "";
        }
        try {
            JSONObject root = new JSONObject();
            // JSONObject.put with a null value removes the key, so fields that parse never filled
            // are left out of the output rather than written as null.
            root.put("biz_id", reg.biz_id);
            root.put("biz_plugin", reg.biz_plugin);
            JSONObject params = new JSONObject();
            params.put("biz_sub_id", reg.biz_sub_id);
            params.put("biz_params", reg.biz_params);
            params.put("biz_dynamic_params", reg.biz_dynamic_params);
            params.put("biz_extend_params", reg.biz_extend_params);
            params.put("biz_statistics", reg.biz_statistics);
            root.put("biz_params", params);

            //重定向开关存在时才序列化重定向数据
            if ("true".equals(reg.redirect_exist)) {
                JSONObject redirect = new JSONObject();
                redirect.put("biz_id", reg.redirect_biz_id);
                redirect.put("biz_plugin", reg.redirect_biz_plugin);
                root.put("biz_redirect", redirect);
            }
            return root.toString();
        } catch (Exception e) {
            RouteLogger.error(TAG, "error=" + e);
        }
        return "";
    }

    @Deprecated
    public static Map<String, String> getBizParamsMap(String bizParams) {
        ArrayMap<String, String> bizParamsMap = new ArrayMap<>();
        parseParams(bizParams, bizParamsMap);
        return bizParamsMap;
    }

    @Deprecated
    @Nullable
    public static String getBizParamByKey(String bizParams, String key) {
        // Unlike parseParams, this keeps everything after the first '=' and matches the key as a
        // prefix of each unit, returning the first match. A missing key or empty input yields
        // null.
        if (TextUtils.isEmpty(bizParams) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            String[] fullValues = bizParams.split("&");
            for (String valueUnit : fullValues) {
                if (TextUtils.isEmpty(valueUnit)) {
                    continue;
                }
                if (valueUnit.startsWith(key + "=")) {
                    return ChatUtils.urlDecode(valueUnit.substring(key.length() + 1));
                }
            }
        } catch (Exception ignore) {
            RouteLogger.error(TAG, "error=" + ignore);
        }
        return null;
    }

    @Nullable
    public static String getBizId(RegistryBean bean) {
        // In this getter and the two below, a null bean gives an empty string, while a bean whose
        // field was never set gives null.
        return bean != null ? bean.biz_id : "";
    }

    @Nullable
    public static String getBizParams(RegistryBean bean) {
        return bean != null ? bean.biz_params : "";
    }

    @Nullable
    public static String getBizSubId(RegistryBean bean) {
        return bean != null ? bean.biz_sub_id : "";
    }
}
