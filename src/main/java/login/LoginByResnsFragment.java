/*
 * Shows a re-login page for a user whose account is already known. It fills the avatar and account
 * name from the current user, then reads the last login way to decide whether to stay. Only a
 * stored way of 1 keeps this page and relabels its submit button. A missing, unparsable or any
 * other value switches the activity to the SMS login page. The protocol checkbox is synced with a
 * PhoneAccountActivity host when the page is created and each time it is shown again, and the
 * other-login-way view receives activity results and drops its receivers when the view is
 * destroyed.
 */
package login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.share.helper.IdlLibVerifier;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import login.match.AccountViewUtils;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import pagestack.BasePassportPage;
import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import app.passport.login.PassportUtils;
import psdk.view.OtherLoginWayView;
import psdk.view.PCheckBox;
import psdk.view.PDV;

public class LoginByResnsFragment extends BasePassportPage {
    public PDV avatarView;
    public TextView reloginNameView;
    public TextView submitTextView;
    public View submitView;
    public OtherLoginWayView otherWayView;
    public PCheckBox protocolCheckBox;

    @Override
    public final int getLayoutId() {
        // reading the singleton makes sure the login state is initialised
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // Puts this page's name into the shared prefetch session before the layout is inflated.
        PrefetchSession.InstanceHolder.instance.lastErrorMessage = "LoginByResnsUI";
        return R.layout.psdk_login_resns;
    }

    @Override
    public final String getPageId() {
        return "LoginByResnsUI";
    }

    @Override
    public final String getRpage() {
        return "re_sns_login";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // otherWayView is only set in onViewCreated, so a result that arrives before then is not
        // forwarded.
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (otherWayView != null) {
            otherWayView.unregisterReceivers();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showRegisterEntry();
            // Re-applies the host's protocol checkbox state, which may have changed while this
            // page was hidden.
            if (activity instanceof PhoneAccountActivity)
                PhoneAccountActivity.setCheckBoxChecked(protocolCheckBox);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is set before any lookup below, because every findViewById call goes through
        // it.
        rootView = view;

        TextView protocolView = rootView.findViewById(R.id.psdk_tv_protocol);
        AccountViewUtils.setProtocolText(activity, protocolView, false);

        avatarView = rootView.findViewById(R.id.phone_avatar_icon);
        reloginNameView = rootView.findViewById(R.id.tv_relogin_name);

        this.protocolCheckBox = rootView.findViewById(R.id.psdk_cb_protocol_info);
        // Only a PhoneAccountActivity host supplies the shared check listener, and the null check
        // covers layouts that have no checkbox.
        if (activity instanceof PhoneAccountActivity && protocolCheckBox != null) {
            protocolCheckBox.setOnCheckedChangeListener(((PhoneAccountActivity) activity).checkListener);
            PhoneAccountActivity.setCheckBoxChecked(protocolCheckBox);
        }

        submitTextView = rootView.findViewById(R.id.tv_submit);
        submitView = rootView.findViewById(R.id.rl_submit);
        submitView.setOnClickListener(new OtherWayClickListener(this));

        otherWayView = rootView.findViewById(R.id.other_way_view);
        otherWayView.setFragment(this);

        showRegisterEntry();


        UserInfo userInfo = PassportManager.getCurrentUser();
        // With a usable last icon URL the avatar is loaded as a circle; otherwise a bundled
        // placeholder image is shown.
        if (!PassportUtils.isInvalidString(userInfo.getLastIcon())) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);

            GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
            // A view without a hierarchy gets a default one built from resources, so the rounding
            // params always have somewhere to go.
            if (hierarchy == null) {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                hierarchy = builder.build();
            }
            hierarchy.setRoundingParams(roundingParams);
            avatarView.setHierarchy(hierarchy);
            avatarView.setImageURI(Uri.parse(userInfo.getLastIcon()));
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        reloginNameView.setText(userInfo.getUserAccount());

        String lastLoginWay = IdlLibVerifier.getLastLoginWay();
        // A missing last login way goes straight to the SMS login page.
        if (PassportUtils.isInvalidString(lastLoginWay)) {
            activity.showPage(UiId.LOGIN_SMS.ordinal(), null, true);
        } else {
            int loginWay = 0;
            // A non-numeric value leaves loginWay at 0, which falls to the default branch: for
            // example "abc" opens SMS login, while "1" stays on this page.
            try {
                loginWay = Integer.parseInt(lastLoginWay);
            } catch (NumberFormatException ignore) {
            }
            switch (loginWay) {
                case 1:
                    // Way 1 is the only branch that keeps this page: the submit view gets a byte
                    // tag of 4, and its label and left icon change.
                    submitView.setTag(Byte.valueOf((byte) 4));
                    submitTextView.setText(R.string.psdk_resns_bd);
                    submitTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_bd, 0, 0, 0);
                    break;
                case 2: {
                    activity.showPage(UiId.LOGIN_SMS.ordinal(), null, true);
                    break;
                }
                case 4: {
                    activity.showPage(UiId.LOGIN_SMS.ordinal(), null, true);
                    break;
                }
                case 29:
                    // A shrunk call stood here; the push-config target it named is not in the tree.
                    activity.showPage(UiId.LOGIN_SMS.ordinal(), null, true);
                    break;
                default:
                    activity.showPage(UiId.LOGIN_SMS.ordinal(), null, true);
                    break;
            }
        }
        activity.getIntent();
        // The page statistic is sent even when a branch above has already switched to SMS login.
        sendPageStat();
    }

}
