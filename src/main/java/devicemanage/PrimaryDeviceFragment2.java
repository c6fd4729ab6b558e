/*
 * Primary device page that shows the masked phone number and buttons whose state follows an
 * integer page action. The action, phone number and area code come from saved state or from a
 * Bundle in the activity's page data, and are written back on state save. Actions 4 and 5 go
 * straight to opening the phone change, fetching device info through MdeviceInfoCallback2 first
 * when none is cached. Other actions just refresh the buttons.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.UiId;

import account.state.AccountState;
import account.state.PhoneEditGate;
import app.passport.login.PassportUtils;
import pagestack.PassportFragment;

public class PrimaryDeviceFragment2 extends PassportFragment
{
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown again it rereads the page data, so values set elsewhere take
        // effect.
        if (!hidden) {
            restoreArguments();
            refreshButtons();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_phonenumber;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        this.submitView = (TextView) view.findViewById(R.id.tv_submit);
        this.submitView2 = (TextView) this.rootView.findViewById(R.id.tv_submit2);
        this.deviceTextView = (TextView) this.rootView.findViewById(R.id.tv_primarydevice_text2);
        this.deviceTextView2 = (TextView) this.rootView.findViewById(R.id.tv_primarydevice_text3);
        if (savedInstanceState != null) {
            // Saved state takes priority over page data, so a recreated fragment keeps its own
            // values.
            this.pageAction = savedInstanceState.getInt("page_action_vcode");
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.areaCode = savedInstanceState.getString("areaCode");
        } else {
            restoreArguments();
        }

        if (this.pageAction == 4 || this.pageAction == 5) {
            // Without cached device info, a loading message is shown; the fetch's callback later
            // calls openChangePhone or resets the action.
            if (AccountState.Holder.instance.deviceInfo == null) {
                activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
                MdeviceApiNew.getMdeviceInfo(new MdeviceInfoCallback2(this));
            } else {
                openChangePhone();
            }
        } else {
            refreshButtons();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        outBundle.putInt("page_action_vcode", this.pageAction);
        outBundle.putString("phoneNumber", this.phoneNumber);
        outBundle.putString("areaCode", this.areaCode);
    }

    public final void restoreArguments() {
        // Nothing changes when the page data is not a Bundle; missing keys give null strings and
        // an action of 0.
        if (activity.pageData instanceof Bundle) {
            Bundle bundle = (Bundle) activity.pageData;
            this.areaCode = bundle.getString("areaCode");
            this.phoneNumber = bundle.getString("phoneNumber");
            this.pageAction = bundle.getInt("page_action_vcode");
        }
    }

    public final void refreshButtons() {
        // Action 0 leaves every view untouched, including the click listeners.
        if (this.pageAction == 0) {
            return;
        }

        // Actions 2 and 3 disable the submit button with different texts; any other nonzero action
        // enables it for changing the phone.
        if (this.pageAction == 2) {
            this.submitView.setEnabled(false);
            this.submitView.setText(R.string.psdk_phone_my_account_primarydevice_cantset);
            this.submitView.setClickable(false);
        } else if (this.pageAction == 3) {
            this.submitView.setEnabled(false);
            this.submitView.setText(R.string.psdk_phone_my_account_primarydevice_danger);
            this.submitView.setClickable(false);
        } else {
            this.submitView.setEnabled(true);
            this.submitView.setText(R.string.psdk_account_phonenumber_modify);
            this.submitView.setOnClickListener(new ChangePhoneClickListener(this));
        }

        // The phone text and the other two listeners are set for every nonzero action.
        this.deviceTextView.setText(PassportUtils.formatPhoneMasked(this.areaCode, this.phoneNumber, "****"));
        this.submitView2.setOnClickListener(new VerifyPhoneClickListener(this));
        this.deviceTextView2.setOnClickListener(new ManageDeviceClickListener());
    }

    public final void openChangePhone() {
        // When the gate denies editing, the action becomes 2, so the button shows the cannot-set
        // text instead of opening the change page.
        if (PhoneEditGate.canEditPhone()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMdeviceChangePhone", true);
            bundle.putInt("page_action_vcode", this.pageAction);
            activity.showPage(UiId.CHANGE_PHONE.ordinal(), bundle, true);
        } else {
            this.pageAction = 2;
            refreshButtons();
        }
    }

    public TextView submitView;
    public TextView submitView2;
    public TextView deviceTextView;
    public TextView deviceTextView2;
    public String phoneNumber;
    public String areaCode;
    /**
     * 0 means no button changes, 2 and 3 disable submit, and 4 and 5 trigger the phone change when
     * the view is created.
     */
    public int pageAction;
    public View rootView = null;
}
