/*
 * Looks up a scheme configuration for one package name in a JSON array stored locally under the
 * onlinemoviead_sch key. loadScheme scans for the first object whose pkName equals packageName and
 * builds a SchemeConfig from its pids. Subclasses set packageName in their loadScheme override
 * before calling this one. An unset package name, a missing stored value, no match or a parse
 * error each yield null.
 */
package download4;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.log.util.AppState;
import app.log.util.SspLog;
import app.store.LocalStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按包名读取本地保存的scheme配置
 */
public class BaseScheme {

    public String packageName;

    public BaseScheme(){
        // This calls a subclass override when there is one, and the returned value is discarded.
        loadScheme();
    }

    @NonNull
    public SchemeConfig loadScheme(){
        // While packageName is unset, as in a plain BaseScheme, the lookup stops here.
        if(TextUtils.isEmpty(packageName)){
            return null;
        }

        String scheme = LocalStore.getInstance(
                AppState.appContext
        ).getString("onlinemoviead_sch");
        if(TextUtils.isEmpty(scheme)){
            return null;
        }
        SchemeConfig schemeConfig = null;
        String packageName;
        try {
            JSONArray scheArray = new JSONArray(scheme);
            if(scheArray.length()>0){
                for (int i = 0; i < scheArray.length(); i++) {
                    JSONObject ele = scheArray.optJSONObject(i);
                    if(null!=ele){
                        packageName = ele.optString("pkName");
                        // optString gives "" for a missing pkName, so such entries never match a
                        // non-empty packageName.
                        if(TextUtils.equals(this.packageName,packageName)){
                            String schemeUrl = ele.optString("scheme");
                            ArrayList<String> pids = new ArrayList<>();
                            JSONArray pidItem = ele.optJSONArray("pids");
                            if(null!=pidItem && pidItem.length()>0){
                                for (int j = 0; j < pidItem.length(); j++) {
                                    pids.add(pidItem.optString(j));
                                }
                            }
                            schemeConfig = new SchemeConfig();
                            schemeConfig.pids.addAll(pids);
                            schemeConfig.packageName = packageName;
                            String regId = ele.optString("regId");
                            String regSubId = ele.optString("regSubId");
                            // Only the first matching entry is used.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed stored value is logged, and null is returned.
            SspLog.errorWithThrowable("BaseDispatcher", "parse sp SchemeModule: ", e);
        }
        return schemeConfig;
    }

    /**
     * Ignores its argument and, unlike the no-argument constructor, does not call loadScheme.
     */
    public BaseScheme(SchemeConfig scheme) {
    }

}
