/*
 * Decides whether to guide a newly registered user to edit their profile, and routes the lite
 * account activity to match. The shared static pendingInfo gates both methods: while it is null,
 * no guide is offered and routing does nothing.
 */
package app.login7;

import app.common.Logger2;
import app.login.LiteInfoData;
import app.passport.util.PassportManager;

import passport.module.PassportUtil;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import lite.editinfo.HalfInfoEditFragment;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class LiteSelfInfoShowHelper {

    public static LiteInfoData pendingInfo;

    public boolean shouldShowEditInfoGuide() {
        // All four checks must pass. The config flag counts as false when it is absent.
        if (pendingInfo != null && ScrollBridgeUtil.getBooleanConfig("GUIDE_EDIT_USERINFO_AFTER_REGISTER", "com.iqiyi.passportsdk.SharedPreferences", false) && EditInfoUtils.isAllowedMode() && EditInfoUtils.enabled) {
            PassportManager.getDataCache();
            return true;
        }
        return false;
    }

    public void routeToEditInfo(LanviRioActivity activity) {
        if (pendingInfo != null) {
            if (PassportUtil.isUserInfoGuideOpen()) {
                // The half-screen edit fragment opens only while the name or the icon is still the
                // default. In every other case where pendingInfo is set, the activity is finished.
                if (PassportUtil.isNameDefault() || PassportUtil.isIconDefault()) {
                    new HalfInfoEditFragment().showFragment(activity, "LiteGuidUserInfoUI");
                    Logger2.log("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew");
                    return;
                }
                activity.finish();
                Logger2.log("LiteSelfInfoShowHelper", "enter default, so finish");
                return;
            }
            activity.finish();
            Logger2.log("LiteSelfInfoShowHelper", "switch is  off, so finish");
        }
    }

    /**
     * The JVM creates the single instance once, the first time InstanceHolder is used.
     */
    public static final class InstanceHolder {

        public static final LiteSelfInfoShowHelper instance = new LiteSelfInfoShowHelper();

    }
}
