/*
 * Click listener that picks its behavior from an integer type set in the constructor and casts the
 * shared target to match. Type 0 moves a SecondVerifyGuideFragment on to verification: it first
 * moves any pending verify bean into LoginStorage's static fields, disables the prefetch session,
 * then builds a Bundle of guide and verify data and asks the host activity to dispatch page action
 * 6105. Every other type toggles the SharePanel's anonymous switch, reporting the click, storing
 * the new value and updating the button's selected state.
 */
package app.login.lite;

import android.os.Bundle;
import android.view.View;

import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.share.ShareUtils;
import app.share.ui.SharePanel;
import app.elvero.ElveRoUtils;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.ShareHelper;

import org.velreren.context.QyContext;

public final class DispatchClickListener implements View.OnClickListener {
    // Selects which kind of target this listener handles
    public final int type;
    public final Object target;

    public DispatchClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SecondVerifyGuideFragment secondVerifyGuideFragment = (SecondVerifyGuideFragment) this.target;
                // Nothing happens when the fragment's activity is no longer alive, so a late click
                // after the page has closed does not navigate.
                if (PassportUtils.isActivityAlive(secondVerifyGuideFragment.activity)) {
                    SmsCacheInfo smsCacheInfo = secondVerifyGuideFragment.verifyBean;
                    // The bean is copied into LoginStorage only when no verify data is stored yet,
                    // so an existing entry is not overwritten here; the fragment's copy is then
                    // cleared, so a second click skips this transfer.
                    if (smsCacheInfo != null && LoginStorage.verifyData == null) {
                        Logger2.log("PsdkLoginSecondVerifyBean", "setVerifyData bean is " + smsCacheInfo);
                        LoginStorage.verifyData = smsCacheInfo;
                        LoginStorage.tempVerifyData = smsCacheInfo;
                        SmsCacheInfo smsCacheInfo2 = secondVerifyGuideFragment.verifyBean;
                        Logger2.log("PsdkLoginSecondVerifyBean", "setVerifyTempData bean is " + smsCacheInfo2);
                        LoginStorage.tempVerifyData = smsCacheInfo2;
                        secondVerifyGuideFragment.verifyBean = null;
                    }
                    PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
                    prefetchSession.isEnabled = false;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", secondVerifyGuideFragment.activity.guideLoginByTrans);
                    bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", secondVerifyGuideFragment.activity.guideBgRes);
                    bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", secondVerifyGuideFragment.activity.guideBgUrl);
                    bundle.putInt("SECOND_VERIFY_SOURCE_TYPE", 1);
                    // The must-verify item count is read from the passport shared preferences
                    // config under login_verify_qty rather than fixed in this code.
                    bundle.putInt("PSDK_MUST_VERIFY_ITEM_NUMBER", ScrollBridgeUtil.getIntConfig(2, "login_verify_qty", "com.iqiyi.passportsdk.SharedPreferences"));
                    // Reads the static verifyData, not the fragment's bean, so data stored by an
                    // earlier click is also forwarded; when none exists the uid, reason and phone
                    // keys are simply absent from the Bundle.
                    SmsCacheInfo smsCacheInfo3 = LoginStorage.verifyData;
                    if (smsCacheInfo3 != null) {
                        bundle.putString("SECOND_VERIFY_UID_ENC", smsCacheInfo3.uidEnc);
                        bundle.putInt("SECOND_VERIFY_REASON_TYPE", smsCacheInfo3.reasonType);
                        bundle.putString("phoneNumber", smsCacheInfo3.phone);
                    }
                    secondVerifyGuideFragment.activity.dispatchPageAction(6105, true, false, bundle);
                    PingbackUtils.sendPassportPingbackWithRseat("toChecklogin", "block_review_login", "review_login");
                    return;
                }
                return;
            default:
                SharePanel sharePanel = (SharePanel) this.target;
                // i is 1 when the anonymous switch is currently on, and i2 = i ^ 1 flips it: on
                // (1) becomes 0 and off (0) becomes 1.
                int i = ShareUtils.isAnonymousSwitchOn() ? 1 : 0;
                int i2 = i ^ 1;
                // The reported event names the action being taken: going from off to on reports
                // open_niming, going from on to off reports close_niming.
                String str = i == 0 ? "open_niming" : "close_niming";
                ElveRoUtils.sendClick(ShareHelper.resolveRpage(sharePanel.shareBean), "share_panel", str, "20", sharePanel.shareBean);
                // The flipped value is written to preferences before the button state changes, so
                // after the click the stored value and the UI agree.
                SharedPrefsHelper.putIntTo(QyContext.getAppContext(), "KEY_ANONYMOUS_SWITCH_VALUE", i2, "com.velreren.share.sdk.preference", true);
                sharePanel.anonymousSwitch.setSelected(i2 != 0);
                return;
        }
    }
}
