/*
 * Parses the superscript banner JSON and stores its fields on PhoneMainDeviceManagerPageV2, then
 * refreshes the banner on the main thread.
 */
package devicemanage;

import android.os.Looper;

import app.auth.JsonUtil;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;

import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * Callback for Super Script information
 */
public final class SuperScriptCallback extends Callback {
    public final PhoneMainDeviceManagerPageV2 page;

    public SuperScriptCallback(PhoneMainDeviceManagerPageV2 page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a String; any other type throws ClassCastException before the empty
        // check.
        final String data = (String) result;
        final PhoneMainDeviceManagerPageV2 p = page;
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                p.bannerText = JsonUtil.optStringOr(object, "msg", "");
                UserInfo.VipListBean darkVip = PBUtil.getPriorityVip();
                // The icon fields fall back to the priority VIP's superScript, or to null when
                // there is no priority VIP; getPriorityVip is called separately for each field.
                p.bannerTextMaster = JsonUtil.optStringOr(object, "darkIcon", darkVip != null ? darkVip.superScript : null);
                UserInfo.VipListBean lightVip = PBUtil.getPriorityVip();
                p.bannerTextOther = JsonUtil.optStringOr(object, "lightIcon", lightVip != null ? lightVip.superScript : null);
                p.clickAction = JsonUtil.optStringOr(object, "jumpUrl", "");
                p.rpage = JsonUtil.optStringOr(object, "pingbackParams", "");


                // updateBanner touches views, so it runs directly when already on the main looper
                // and is posted there otherwise; the mock-client flag picks the master or the
                // other icon text.
                if(Looper.myLooper() == Looper.getMainLooper()){
                    p.updateBanner(PassportUtils.isMockClient() ? p.bannerTextMaster : p.bannerTextOther,p.bannerText, p.clickAction);
                }else {
                    PassportUtils.postToMainThread(() -> p.updateBanner(PassportUtils.isMockClient() ? p.bannerTextMaster : p.bannerTextOther, p.bannerText, p.clickAction));
                }
            } catch (Exception e) {
            }
        }
    }

}
