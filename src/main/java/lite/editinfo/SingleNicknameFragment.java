/*
 * Runs a half-screen page where the user edits and saves a nickname. createView builds the layout,
 * prefills the field from the LoginState singleton and hands the edit views to a
 * NicknameEditHelper that holds this fragment as its EditInfoView. Saving goes from
 * NicknameSaveListener, which checks the width and enters the busy state, to PassportRequests,
 * whose reply lands in NicknameSaveCallback; that callback either closes the page, offers a
 * recommended name or shows an error. Every pingback uses getRpage, and the static PrefetchSession
 * instance carries the recommended name and upgrade subtitle in and out of this page.
 */
package lite.editinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.dialog.DialogUtils;
import account.phone.NicknameEditHelper;
import app.auth.AccountUtils;
import app.auth.TipHelper;
import app.common.Logger2;
import app.login.lite.BaseVerifyFragment;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import device.ResultCallback;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pexui.editinfo.EditInfoView;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import passport.PassportRequests;

/**
 * Half-screen nickname editor that also receives the view callbacks of NicknameEditHelper.
 * Upgrade mode changes the pingback page name, the title and the back behaviour.
 */
public class SingleNicknameFragment extends BaseVerifyFragment implements EditInfoView {
    public ImageView closeView;
    public NicknameEditHelper editView;
    /**
     * True when the page is opened to show a name that was already taken, held in repeatNickName;
     * createView consumes it once and resets it to false.
     */
    public boolean fromRepeat;
    public String repeatNickName;
    public View rootView;
    public TextView saveButton;
    public final NicknameSaveListener saveClickListener;
    public TextView titleView;
    public TextView upgradeSecTitle;
    /**
     * Start time in milliseconds for the whole-second dwell time sent from onDestroy.
     */
    public long startTime = 0;
    public boolean isUpgradeMode = false;

    @Override
    public final String getRpage() {
        // Upgrade mode picks profile_edit_upgrade, otherwise profile_edit_customize; the pingbacks
        // and the onDestroy timing all use this name.
        return this.isUpgradeMode ? "profile_edit_upgrade" : "profile_edit_customize";
    }

    /**
     * The caller is left to show the returned fragment; the three values are read back in
     * onCreate.
     */
    public static SingleNicknameFragment newInstance(String str, boolean z, boolean z2) {
        Bundle bundle = new Bundle();
        bundle.putString("REPEAT_NICK_NAME", str);
        bundle.putBoolean("INFO_FROM_REPEAT", z);
        bundle.putBoolean("psdk_key_lite_jump_upgrade_nick_name", z2);
        SingleNicknameFragment singleNicknameFragment = new SingleNicknameFragment();
        singleNicknameFragment.setArguments(bundle);
        return singleNicknameFragment;
    }

    public SingleNicknameFragment() {
        this.saveClickListener = new NicknameSaveListener(this);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.repeatNickName = arguments.getString("REPEAT_NICK_NAME");
            this.fromRepeat = arguments.getBoolean("INFO_FROM_REPEAT", false);
            // Missing arguments leave no repeated name and both flags false, which is the plain
            // editing mode.
            this.isUpgradeMode = arguments.getBoolean("psdk_key_lite_jump_upgrade_nick_name", false);
        }
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Whole seconds only: 59,999 ms is reported as 59.
        long currentTimeMillis = (System.currentTimeMillis() - this.startTime) / 1000;
        Logger2.log("LiteSingleNicknameUI", "" + currentTimeMillis);
        PingbackUtils.sendPingbackWithType(getRpage(), "" + currentTimeMillis);
    }

    @Override
    @NonNull
    public final View createView(Bundle bundle) {
        View view;
        LanviRioActivity lanviRioActivity = this.activity;
        if (lanviRioActivity.isLandscapeMode()) {
            view = View.inflate(lanviRioActivity, R.layout.psdk_half_info_single_nickname_land, null);
        } else {
            view = View.inflate(lanviRioActivity, R.layout.psdk_half_info_single_nickname, null);
        }
        this.rootView = view;
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        // Marks this page on the shared session object, which is also read below for the upgrade
        // subtitle and the recommended name.
        prefetchSession.lastSessionId = "nickname";
        TextView textView = (TextView) view.findViewById(R.id.psdk_half_info_title_middle);
        this.titleView = textView;
        String safeStringExtra = PassportUtils.getSafeStringExtra(lanviRioActivity.getIntent(), "title");
        // The side title is set GONE, and the middle title, the same view as titleView, takes its
        // place.
        this.rootView.findViewById(R.id.psdk_half_info_title).setVisibility(8);
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.psdk_half_info_title_middle);
        if (textView2 != null) {
            textView2.setVisibility(0);
            // Title priority: a valid intent title extra, else the default string, which upgrade
            // mode overwrites with a fixed literal.
            if (!PassportUtils.isInvalidString(safeStringExtra)) {
                textView2.setText(safeStringExtra);
            } else {
                textView2.setText(R.string.psdk_change_info_guide_nick_title_new);
                if (this.isUpgradeMode) {
                    textView2.setText("昵称升级");
                }
            }
        }
        // titleView is the same view as textView2, so a non-empty extra is applied here a second
        // time.
        if (!TextUtils.isEmpty(safeStringExtra)) {
            this.titleView.setText(safeStringExtra);
        }
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.psdk_half_info_close);
        this.closeView = imageView;
        PassportUtils.setImageResourceByMode(imageView, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);
        TextView textView3 = (TextView) this.rootView.findViewById(R.id.psdk_half_info_save);
        this.saveButton = textView3;
        if (textView3 != null) {
            // The cast assumes the save button sits in a LinearLayout; its top margin becomes 50
            // dp converted for this context.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView3.getLayoutParams();
            layoutParams.topMargin = PassportUtils.dpToPxWithContext(getContext(), 50.0f);
            this.saveButton.setLayoutParams(layoutParams);
        }
        this.saveButton.setOnClickListener(this.saveClickListener);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                SingleNicknameFragment.this.handleBack();
                PingbackUtils.sendPassportPingbackAsync("click_close", SingleNicknameFragment.this.getRpage());
            }
        });
        // This fragment is passed as the helper's EditInfoView; the helper's four views are
        // assigned and the field is prefilled before setup() is called.
        this.editView = new NicknameEditHelper(this.activity, this);
        this.editView.countText = (TextView) this.rootView.findViewById(R.id.psdk_half_info_edit_count);
        this.editView.clearButton = (ImageView) this.rootView.findViewById(R.id.psdk_half_info_edit_delete);
        PassportUtils.setImageResourceByMode(this.editView.clearButton, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);
        this.editView.tipText = (TextView) this.rootView.findViewById(R.id.psdk_half_info_nickname_already_used);
        this.editView.nicknameEdit = (EditText) this.rootView.findViewById(R.id.psdk_half_info_edit_name);
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // LoginState.nickname is kept in sync by refreshSaveButton, so text typed earlier is
        // restored when the view is rebuilt; the cursor is placed at the end.
        if (!PassportUtils.isInvalidString(loginState.nickname)) {
            this.editView.nicknameEdit.setText(loginState.nickname);
            EditText editText = this.editView.nicknameEdit;
            editText.setSelection(editText.length());
        }
        this.editView.setup();
        this.editView.nicknameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                SingleNicknameFragment.this.onNickEditClick(view2);
            }
        });
        this.editView.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                SingleNicknameFragment.this.onClearClick(view2);
            }
        });
        this.upgradeSecTitle = (TextView) this.rootView.findViewById(R.id.psdk_lite_nick_upgrade_sec_title);
        // The subtitle appears only in upgrade mode; when the session holds no valid subtitle, the
        // layout's own text stays.
        if (this.upgradeSecTitle != null && this.isUpgradeMode) {
            this.upgradeSecTitle.setVisibility(0);
            String upgradeSubTitle = prefetchSession.upgradeSubTitle;
            if (!PassportUtils.isInvalidString(upgradeSubTitle)) {
                this.upgradeSecTitle.setText(upgradeSubTitle);
            }
        }
        PingbackUtils.sendPingbackAsync(getRpage());
        PingbackUtils.sendPingbackSimple(getRpage(), "nick_edit");
        // Repeat case: the taken name goes back into the field with an already-used tip, swapped
        // for the recommended-name tip when it equals the session's recommendation.
        if (!PassportUtils.isInvalidString(this.repeatNickName) && this.fromRepeat) {
            EditText editText = (EditText) this.rootView.findViewById(R.id.psdk_half_info_edit_name);
            TextView textView5 = (TextView) this.rootView.findViewById(R.id.psdk_half_info_nickname_already_used);
            if (editText != null) {
                editText.setText(this.repeatNickName);
                textView5.setVisibility(0);
                textView5.setText(R.string.psdk_half_info_name_already_used);
            }
            if (this.repeatNickName.equals(prefetchSession.recommendNickname)) {
                textView5.setText(R.string.psdk_half_info_name_recommend_by_back);
            }
            // Clearing the recommendation and fromRepeat makes this block run once, so a rebuilt
            // view does not show the tip again.
            prefetchSession.recommendNickname = "";
            this.fromRepeat = false;
        }
        return this.rootView;
    }

    /**
     * Only reports the tap on the nickname field.
     */
    private void onNickEditClick(View view) {
        PingbackUtils.sendPassportPingbackWithBlockAsync("click_nick_edit", "nick_edit", getRpage());
    }

    /**
     * Empties the field and sets the clear button INVISIBLE (4), matching what ClearClickListener
     * does for the other editor.
     */
    private void onClearClick(View view) {
        this.editView.nicknameEdit.setText("");
        this.editView.clearButton.setVisibility(4);
    }

    /**
     * Three exits: upgrade mode always finishes with success; otherwise an unmodified name with
     * isLoggedIn false in the session opens NicknameHalfInfoFragment with 201, and anything else
     * uses clearAndFinish.
     */
    public final void handleBack() {
        if (this.isUpgradeMode) {
            finishWithSuccess();
        } else {
            if (!this.editView.modified && !PrefetchSession.InstanceHolder.instance.isLoggedIn) {
                NicknameHalfInfoFragment.show(this.activity, 201, null);
            } else {
                clearAndFinish();
            }
        }
        // Runs on every path, so the upgrade subtitle is not carried into the next page.
        PrefetchSession.InstanceHolder.instance.upgradeSubTitle = "";
    }

    /**
     * Busy state for a pending save: the button is disabled and a loading message shown; onCancel
     * undoes both.
     */
    @Override
    public final void onDismiss2() {
        this.saveButton.setEnabled(false);
        this.activity.showLoadingMessage(getString(R.string.psdk_tips_saving), true);
    }

    @Override
    public final void onCancel() {
        this.saveButton.setEnabled(true);
        this.activity.dismissLoading();
    }

    /**
     * Each name change recomputes the save button, which also stores the trimmed text in
     * LoginState.
     */
    @Override
    public final void onNameChanged(String str) {
        refreshSaveButton();
    }

    @Override
    public final void onBirthdayChanged(String str) {
    }

    @Override
    public final void onIconChanged(String str) {
    }

    /**
     * Enables save for any non-empty trimmed name, for example "  ab " gives "ab"; the 4 to 32
     * width rule is checked only when save is clicked.
     */
    @Override
    public final void refreshSaveButton() {
        String trimSafe = PassportUtils.trimSafe(this.editView.nicknameEdit.getText().toString());
        LoginState.SingletonHolder.INSTANCE.nickname = trimSafe;
        this.saveButton.setEnabled(!TextUtils.isEmpty(trimSafe));
    }

    @Override
    public final void onBack() {
    }

    /**
     * Delegates to handleBack, so this hook takes the same three-way exit.
     */
    @Override
    public final void initViews() {
        handleBack();
    }

    /**
     * Inner class holding its own fragment reference, which the callback later reads through
     * listener.fragment.
     */
    public final class NicknameSaveListener implements View.OnClickListener {
        public final SingleNicknameFragment fragment;

        public NicknameSaveListener(SingleNicknameFragment singleNicknameFragment) {
            this.fragment = singleNicknameFragment;
        }

        @Override
        public final void onClick(View view) {
            String inputName = PassportUtils.trimSafe(this.fragment.editView.nicknameEdit.getText().toString());
            int textWidth = AccountUtils.getTextWidth(inputName);
            // Widths 4 to 32 inclusive are sent; 3 or 33 only show the nickname-must-be-legal
            // toast.
            if (textWidth >= 4 && textWidth <= 32) {
                // The busy state is entered before the request, so the disabled button cannot
                // start another save while this one is pending.
                this.fragment.onDismiss2();
                PingbackUtils.sendPassportPingback("click_confirm", this.fragment.getRpage());
                PassportRequests.updateUserInfoField(inputName, "", new NicknameSaveCallback(this, inputName));
                PingbackUtils.sendPassportPingbackAsync("psprt_nkname_ok", this.fragment.getRpage());
                return;
            }
            TipHelper.showToastRes(R.string.psdk_half_info_nickname_must_be_legal, this.fragment.activity);
        }
    }

    /**
     * Receives the server reply for one save, along with the nickname that was sent so it can be
     * applied to the user on success.
     */
    public static final class NicknameSaveCallback implements ResultCallback {
        public final NicknameSaveListener listener;
        public final String nickname;

        public NicknameSaveCallback(NicknameSaveListener nicknameSaveListener, String str) {
            this.listener = nicknameSaveListener;
            this.nickname = str;
        }

        @Override
        public final void onSuccess(Object obj) {
            String str = (String) obj;
            SingleNicknameFragment singleNicknameFragment = this.listener.fragment;
            // A reply arriving after the fragment is detached is ignored; otherwise the busy state
            // always ends first.
            if (!singleNicknameFragment.isAdded()) {
                return;
            }
            singleNicknameFragment.onCancel();
            // On success the modified flag is set, so a later handleBack no longer offers
            // NicknameHalfInfoFragment, and a copy of the current user gets the new name and is
            // saved back.
            if (!TextUtils.isEmpty(str) && "success".equals(str)) {
                singleNicknameFragment.editView.modified = true;
                UserInfo userInfo = PassportManager.getCurrentUserCopy();
                userInfo.getLoginResponse().uname = this.nickname;
                PassportManager.updateUser(userInfo);
                TipHelper.showToastRes(R.string.psdk_half_info_save_success, singleNicknameFragment.activity);
                PingbackUtils.sendPassportPingback("click_confirm_success", singleNicknameFragment.getRpage());
                PassportUtil.markNameSet();
                PrefetchSession.InstanceHolder.instance.upgradeSubTitle = "";
                // Closes with clearAndFinish only when LoginState isCache is false and the page is
                // not in upgrade mode; otherwise it uses finishWithSuccess.
                if (!LoginState.SingletonHolder.INSTANCE.isCache && !singleNicknameFragment.isUpgradeMode) {
                    singleNicknameFragment.clearAndFinish();
                    return;
                } else {
                    singleNicknameFragment.finishWithSuccess();
                    return;
                }
            }
            // P00600 shows the already-used tip; if the session holds a valid recommended name,
            // that name fills the field, the tip changes to the recommendation text and pingback
            // nickname_repeat_2 is sent instead of nickname_repeat_1.
            if ("P00600".equals(str)) {
                NicknameEditHelper editView = singleNicknameFragment.editView;
                editView.tipText.setVisibility(0);
                editView.tipText.setText(R.string.psdk_half_info_name_already_used);
                PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
                String recommendNickname = prefetchSession.recommendNickname;
                if (!PassportUtils.isInvalidString(recommendNickname) && editView.nicknameEdit != null) {
                    editView.nicknameEdit.setText(recommendNickname);
                    editView.tipText.setVisibility(0);
                    editView.tipText.setText(R.string.psdk_half_info_name_recommend_by_back);
                    PingbackUtils.sendPingbackSimple(singleNicknameFragment.getRpage(), "nickname_repeat_2");
                } else {
                    PingbackUtils.sendPingbackSimple(singleNicknameFragment.getRpage(), "nickname_repeat_1");
                }
                // The recommendation is used at most once and is cleared in both cases.
                prefetchSession.recommendNickname = "";
                return;
            }
            // 35 is the char code of '#': for P00181#text the dialog shows text, and with no '#'
            // the whole string is shown.
            if (str.startsWith("P00181")) {
                int indexOf = str.indexOf(35);
                DialogUtils.showSignInFailedDialog(singleNicknameFragment.activity, str.substring(indexOf + 1), null);
            } else if (TextUtils.isEmpty(str)) {
                TipHelper.showToastRes(R.string.psdk_half_info_save_failed, singleNicknameFragment.activity);
            } else {
                TipHelper.showToast(singleNicknameFragment.activity, str);
            }
        }

        /**
         * Transport failures ignore the payload and, if the fragment is still added, end the busy
         * state and show the network toast.
         */
        @Override
        public final void onFailed(Object obj) {
            SingleNicknameFragment singleNicknameFragment = this.listener.fragment;
            if (!singleNicknameFragment.isAdded()) {
                return;
            }
            singleNicknameFragment.onCancel();
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, singleNicknameFragment.activity);
        }
    }
}
