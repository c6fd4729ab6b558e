/*
 * Before routing, takes registration JSON from a QYIntent's "reg_key" extra, or from the intent
 * URL when that extra is empty. It pulls several biz_* query strings out of the JSON, parses each
 * with BundleParser, and merges the results into the intent's extras. Intents for the common
 * webview route, and requests that are not QYIntent, pass through untouched, and the method
 * returns false in every path.
 */
package register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;
import router.RouteRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.IRouteInterceptor;

public final class RegisterRouterInterceptor implements IRouteInterceptor {

    @Override
    public final boolean interceptor(Context context, RouteRequest request) {
        if (request instanceof QYIntent) {
            QYIntent intent = (QYIntent) request;
            String regJson = intent.getExtras().getString("reg_key");
            DebugLog.info("RegisterRouterInterceptor",
                    "context = " + context.getClass().getSimpleName()
                            + " , intent url = " + intent.getUrl()
                            + " , regJson = " + regJson);
            if (TextUtils.isEmpty(regJson)) {
                // When the URL is not JSON text, the JSONObject constructor below throws, the
                // exception is reported, and every biz_* field stays null, which leaves the merged
                // bundle nearly empty.
                regJson = intent.getUrl();
            }
            if( !intent.getUrl().equals("iqiyi://router/common_webview")){
                Bundle exts = new Bundle();
                if (!TextUtils.isEmpty(regJson)) {
                    String dynamicParams = null;
                    String bizParams = null;
                    String statistics = null;
                    String extendParams = null;
                    int subId = 0;
                    if (!TextUtils.isEmpty(regJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(regJson);
                            // When biz_params holds an object, the fields are read from inside it.
                            // When it holds a string, optJSONObject returns null and the reads
                            // fall back to the top level. Example:
                            // {"biz_params":"a=1","biz_sub_id":3} gives bizParams "a=1" and subId
                            // 3.
                            if (jsonObject.has("biz_params")) {
                                jsonObject = jsonObject.optJSONObject("biz_params");
                                if (jsonObject == null) {
                                    jsonObject = new JSONObject(regJson);
                                }
                            }
                            // optString returns "" for absent keys, and parseQuery then adds
                            // nothing for them.
                            bizParams = jsonObject.optString("biz_params");
                            statistics = jsonObject.optString("biz_statistics");
                            extendParams = jsonObject.optString("biz_extend_params");
                            subId = jsonObject.optInt("biz_sub_id");
                            jsonObject.optInt("from_silent");
                            dynamicParams = jsonObject.optString("biz_dynamic_params");
                        } catch (JSONException e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }

                    DebugLog.debug("RegistyHelper", "getRegBundle subId=" + subId);
                    DebugLog.debug("RegistyHelper", "getRegBundle dynamicParams=" + dynamicParams);
                    DebugLog.debug("RegistyHelper", "getRegBundle extendParams=" + extendParams);
                    DebugLog.debug("RegistyHelper", "getRegBundle statistics=" + statistics);
                    DebugLog.debug("RegistyHelper", "bizParams bizParams=" + bizParams);

                    // inittype and inistype are added to the statistics bundle, so they merge with
                    // statistics priority below.
                    Bundle statisticsBundle = BundleParser.parseQuery(statistics);
                    try {
                        // This second parse reads the top level of regJson, never the biz_params
                        // object.
                        JSONObject reg_dataBean = new JSONObject(regJson);
                        String inittype = reg_dataBean.optString("inittype");
                        String inistype = reg_dataBean.optString("inistype");
                        if (!StringUtils.isEmpty(inittype)) {
                            statisticsBundle.putString("inittype", inittype);
                        }
                        if (!StringUtils.isEmpty(inistype)) {
                            statisticsBundle.putString("inistype", inistype);
                        }
                        DebugLog.debug("RegistyHelper", "jsonObject=" + reg_dataBean);

                        String backUrl = reg_dataBean.optString("liteAppBackUrl");
                        if (!StringUtils.isEmpty(backUrl)) {
                            DebugLog.debug("RegistyHelper", "backUrl=" + backUrl);
                            exts.putString("liteAppBackUrl", backUrl);
                            // The button name is stored only when a back URL is present.
                            String backBtnName = reg_dataBean.optString("liteAppBackUrlBtnName");
                            if (!StringUtils.isEmpty(backBtnName)) {
                                DebugLog.debug("RegistyHelper", "backBtnName=" + backBtnName);
                                exts.putString("liteAppBackUrlBtnName", backBtnName);
                            }
                        }
                    } catch (JSONException e) {
                        ExceptionUtils2.reportException(e);
                    }
                    Bundle extBundle = BundleParser.parseQuery(bizParams);
                    Bundle extBundle1 = BundleParser.parseQuery(dynamicParams);
                    Bundle extendParamsBundle = BundleParser.parseQuery(extendParams);
                    // putAll overwrites existing keys, so on a clash biz_extend_params wins over
                    // biz_dynamic_params, which wins over statistics, which wins over biz_params,
                    // and all of them override the liteApp entries written earlier.
                    exts.putAll(extBundle);
                    exts.putAll(statisticsBundle);
                    exts.putAll(extBundle1);
                    exts.putAll(extendParamsBundle);
                }
                // Keys already in the intent's extras are overwritten by any key of the same name
                // in exts.
                intent.getExtras().putAll(exts);
            }
        }
        return false;
    }
}
