/*
 * Holds a share panel and a JSON string. On success it opens the checkout desk for the panel's
 * donate entry, using the rpage resolved from the panel's share bean. The string passed to
 * onSuccess is never read; the JSON stored at construction is used instead.
 */
package app.share.ui;

import android.app.Activity;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class DonateCallback extends Callback<String> {
    public final SharePanel sharePanel;
    public final String jsonData;

    public DonateCallback(SharePanel sharePanel2, String str) {
        this.sharePanel = sharePanel2;
        this.jsonData = str;
    }

    @Override
    public final void onSuccess(String str) {
        SharePanel sharePanel2 = this.sharePanel;
        Activity activity = sharePanel2.activity;
        String resolveRpage = ShareHelper.resolveRpage(sharePanel2.shareBean);
        if (activity != null && !StringUtils.isEmpty(this.jsonData)) {
            try {
                // Only an exact match of the code field opens the desk. A missing code reads as
                // empty and opens nothing, and a null activity or empty JSON skips the check.
                if ("A00000".equals(JsonUtils.getString(new JSONObject(this.jsonData), "code", ""))) {
                    ModuleManager.getModule("qypage", IQYPageApi.class).openCheckDeskFromShare(activity, this.jsonData, resolveRpage, "share_panel_donate", "click_donate");
                }
            } catch (JSONException unused) {
                // malformed data: nothing is opened
            }
        }
    }
}
