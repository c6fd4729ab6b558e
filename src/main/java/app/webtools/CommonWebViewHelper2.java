/*
 * Reads the cloud switch "web_load_url_list" as JSON and sets interceptJsSdk from its "v930" array
 * and a random bucket. The Holder static initializer sets the defaults, draws the bucket once,
 * then calls loadConfig, so INSTANCE is configured before its first use.
 */
package app.webtools;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import ad.delivery.WebFusionSwitch;

import debug.DebugLog;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonWebViewHelper2 {

    public JSONArray v930Config;
    public boolean interceptJsSdk;
    public int randomBucket;

    public final void loadConfig() {
        // With an empty switch value, interceptJsSdk keeps its default of true.
        if (!TextUtils.isEmpty(WebFusionSwitch.getSwitchValue("web_load_url_list"))) {
            try {
                JSONObject jSONObject = new JSONObject(WebFusionSwitch.getSwitchValue("web_load_url_list"));
                v930Config = jSONObject.optJSONArray("v930");
                // Without a "v930" array, the previous interceptJsSdk value stays.
                if (v930Config != null) {
                    if (v930Config.length() > 1) {
                        boolean result = "true".equals(v930Config.opt(0));
                    }
                    //灰度开关值，0:关闭，1:打开
                    if (v930Config.length() > 2 && "1".equals(v930Config.opt(1))) {
                        // Index 1 must be the string "1", not the number. mi stays -1 unless there
                        // are more than three entries, so a three-entry array always yields false.
                        // Example: ["true","1",30,x] with bucket 17 gives true; with bucket 45 it
                        // gives false.
                        int mi = -1;
                        if (v930Config.length() > 3) {
                            int i = v930Config.optInt(2, 0);
                            DebugLog.verbose("CommonWebViewHelper", "i=" + i);
                            mi = v930Config.optInt(2);
                        }
                        if (randomBucket < mi) {
                            interceptJsSdk = true;
                            DebugLog.verbose("CommonWebViewHelper", "isInterceptJSSDK=" + interceptJsSdk);
                        } else {
                            interceptJsSdk = false;
                        }
                    } else {
                        interceptJsSdk = false;
                    }
                }

                DebugLog.verboseArgs("CommonWebViewHelper", v930Config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DebugLog.verbose("CommonWebViewHelper", "CloudControl value is null");
        }
    }

    //第一次调用初始化
    public final static class Holder {

        @SuppressLint("StaticFieldLeak")
        public static final CommonWebViewHelper2 INSTANCE = new CommonWebViewHelper2();

        static {
            Holder.INSTANCE.interceptJsSdk = true;
            Holder.INSTANCE.randomBucket = 0;
            // nextInt(100) gives a bucket in 0..99, so a threshold of 100 or more intercepts for
            // every bucket.
            int nextInt = new Random().nextInt(100);
            Holder.INSTANCE.randomBucket = nextInt;
            DebugLog.verboseArgs("CommonWebViewHelper", nextInt);
            Holder.INSTANCE.loadConfig();
        }
    }
}
