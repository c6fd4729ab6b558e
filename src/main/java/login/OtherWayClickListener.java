/*
 * Starts a third-party login from the resms fragment's submit button: the Byte tag stored on
 * submitView picks the route, and the fragment's OtherLoginWayView or its activity carries it out.
 * The route runs only when the host is not a PhoneAccountActivity or the prefetch session flags a
 * third-party login. Otherwise a bubble tip with the protocol-info string is shown at the protocol
 * checkbox.
 */
package login;

import android.view.View;

import com.iqiyi.passportsdk.model.SNSType;

import app.auth.TipHelper;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import psdk.view.OtherLoginWayView;

public final class OtherWayClickListener implements View.OnClickListener {
    public final LoginByResnsFragment fragment;

    public OtherWayClickListener(LoginByResnsFragment loginByResnsFragment) {
        this.fragment = loginByResnsFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!(this.fragment.activity instanceof PhoneAccountActivity) || PrefetchSession.InstanceHolder.instance.isThirdPartyLogin) {
            Object tag = this.fragment.submitView.getTag();
            // A missing tag, a non-Byte tag or a value outside 1 to 4 makes the click do nothing.
            if (tag instanceof Byte) {
                byte type = (Byte) tag;
                if (1 == type) {
                    OtherLoginWayView otherLoginWayView = this.fragment.otherWayView;
                    PageActivity providerActivity = this.fragment.activity;
                    otherLoginWayView.loginHelper.handleLoginClick(providerActivity);
                } else if (2 == type) {
                    this.fragment.otherWayView.doQQLogin(this.fragment.activity);
                } else if (3 == type) {
                    this.fragment.otherWayView.loginByWeibo(this.fragment.activity);
                } else if (4 == type) {
                    PageActivity activity = this.fragment.activity;
                    // Tag 4 does not go through otherWayView; it opens the SNS login page with an
                    // SNSType of login type 1 under a fixed config name.
                    SNSType snsType = new SNSType();
                    snsType.config_name = "baidu";
                    snsType.login_type = 1;
                    activity.switchPageWithData(UiId.SNSLOGIN.ordinal(), snsType);
                }
            }
        } else {
            TipHelper.showBubbleTip(this.fragment.activity, this.fragment.protocolCheckBox, R.string.psdk_not_select_protocol_info);
        }
    }
}
