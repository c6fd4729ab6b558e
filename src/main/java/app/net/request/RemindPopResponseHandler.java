/*
 * Handles the app-list response for RemindPopupLoader. On status 0 it copies server time, query
 * cycle and custom info into the loader, and saves the next-info token for the following request.
 * It then adds each parsed app to the loader, keyed by apkName.
 */
package app.net.request;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import ads.db.PrefsStore;
import app.http.HttpRequest2;
import app.http.HttpResponse2;
import popup.PopupAppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemindPopResponseHandler implements HttpRequest2.ResponseCallback {
    public final RemindPopupLoader manager;

    public RemindPopResponseHandler(RemindPopupLoader manager) {
        this.manager = manager;
    }

    @Override
    public final void onResponse(final HttpResponse2 response) {
        if (response.status == 0) {
            String data = response.data;
            try {
                JSONObject root = new JSONObject(data);
                // Set as soon as the body parses, so a later exception still leaves it true with
                // only the fields assigned up to that point.
                manager.synced = true;
                // The server sends seconds, e.g. 12 becomes 12000 ms.
                manager.serverTime = root.optLong("time") * 1000;
                manager.queryCycle = root.optInt("queryCycle", -1);
                String newNextInfo = root.optString("nextInfo");
                // getAppListUrl reads this value back under the same key when building the next
                // request.
                PrefsStore.instance.saveString("pphri", newNextInfo);
                manager.customInfo = CupidUtils2.jsonToObjectMap(root.optJSONObject("customInfo"));
                JSONArray array = root.optJSONArray("apps");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PopupAppInfo target = manager.parseAppInfo(array.optJSONObject(i));
                        if (target != null) {
                            Logger.logLongDebug("remind_pop_http():" + target);
                            // A later app with the same apkName replaces an earlier one; null
                            // results from parseAppInfo never reach the map.
                            manager.appsByApkName.put(target.apkName, target);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logThrowable("remind_pop_http", e);
            }
        } else {
            Logger.logLongDebug("remind pop http error.");
        }
    }
}
