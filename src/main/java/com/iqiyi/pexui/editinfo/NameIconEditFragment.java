/*
 * Runs the name-and-avatar step of the multi-step edit flow. An EditInfoViewHolder owns the avatar
 * view, the nickname field and the upload state, and this fragment routes clicks, activity results
 * and lifecycle events to it. Save is enabled only after an avatar upload has succeeded and while
 * the trimmed nickname is non-empty. Pressing save checks the nickname's text width before saving.
 * The QQ and WeChat import branches start an external auth flow whose results come back through
 * holder callbacks. After a successful save, it marks the name as set and switches to the gender
 * step.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import passport.module.PassportUtil;
import com.iqiyi.psdk.exui.R;

import account.dialog.ToastHelper;
import app.auth.AccountUtils;
import app.auth.TipHelper;
import app.common.Logger2;
import app.compat2.ThemeSupportFragment;
import app.dialog.MultiActionClickListener;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import login.match.AccountViewUtils;
import login.match.KeyboardUtils;
import logout.PassportHelper;
import network2.NetworkTypeUtils;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;
import psdk.view.PDV;
import psdk.v.PTB;

import java.lang.ref.SoftReference;

import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.v2.ModuleManager;

public class NameIconEditFragment extends EditInfoBaseFragment implements View.OnClickListener, EditInfoView {
    public TextView saveButton;
    public EditInfoViewHolder holder;

    @Override
    public final void onBack() {
        Logger2.log("MultiEditInfoNameIconUI--> ", "onResultNotOK");
    }

    /**
     * Every nickname change re-checks whether save may be enabled.
     */
    @Override
    public final void onNameChanged(String str) {
        refreshSaveButton();
    }

    @Override
    public final void refreshSaveButton() {
        // avatarUploaded is static on EditInfoViewHolder, so it is shared across holders. The
        // nickname is trimmed, so a field holding only spaces, such as "  ", leaves the button
        // disabled.
        boolean z = EditInfoViewHolder.avatarUploaded && !TextUtils.isEmpty(this.holder.nicknameEdit.getText().toString().trim());
        this.saveButton.setEnabled(z);
    }

    @Override
    public final void onCancel() {
        this.activity.dismissLoading();
    }

    @Override
    public final void onIconChanged(String str) {
        Logger2.log("MultiEditInfoNameIconUI--> ", "onUploadSuccess");
    }

    @Override
    public final void onDismiss2() {
        // Shows the avatar-upload progress message as a loading view; onCancel hides the
        // activity's loading view through dismissLoading.
        this.activity.showLoadingMessage(getString(R.string.psdk_tips_upload_avator_going), true);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Every result is forwarded unfiltered, with the request and result codes exactly as they
        // arrived.
        this.holder.onActivityResult(i, i2, intent);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id;
        id = view.getId();
        if (id == R.IdRes2.iv_avatar) {
            // The keyboard is hidden first so it does not cover the avatar menu that follows.
            AccountViewUtils.hideSoftInputFromActivity(this.activity);
            PingbackUtils.sendPassportPingback("psprt_icon", "psprt_nkic");
            this.holder.showAvatarPopupMenu();
            return;
        }
        if (id == R.IdRes2.rl_importqq) {
            PingbackUtils.sendPassportPingback("psprt_nkic_qq", "psprt_nkic");
            EditInfoViewHolder holder = this.holder;
            PassportBaseActivity holderActivity = holder.host;
            // Loading is shown on the holder's activity before the auth request goes out.
            holderActivity.showLoadingMessage(holderActivity.getString(R.string.psdk_loading_wait), true);
            EditText nicknameEdit = holder.nicknameEdit;
            PDV avatarView = holder.avatarView;
            EditInfoView editInfoView = (EditInfoView) holder.editInfoView;
            // The auth callback keeps only soft references to the page and its views
            EditInfoViewHolder.QqLoginCallback callback = new EditInfoViewHolder.QqLoginCallback();
            callback.activityRef = new SoftReference<>(holderActivity);
            callback.nicknameRef = new SoftReference<>(nicknameEdit);
            callback.avatarRef = new SoftReference<>(avatarView);
            callback.presenterRef = new SoftReference<>(editInfoView);
            // The QQ result arrives later through the callback, so this branch returns right after
            // making the request.
            ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).obtainQqAuthInfo(callback);
            return;
        }
        if (id == R.IdRes2.tv_save) {
            PingbackUtils.sendPassportPingback("psprt_nkic_ok", "psprt_nkic");
            String nickname = this.holder.nicknameEdit.getText().toString();
            // Bounds the text width, not the character count, measured on the untrimmed text: a
            // width from 4 to 30 inclusive saves, while 3 or 31 shows the illegal-nickname toast.
            int textWidth = AccountUtils.getTextWidth(nickname);
            if (textWidth >= 4 && textWidth <= 30) {
                KeyboardUtils.hideKeyboard(this.holder.nicknameEdit);
                saveEditInfo(nickname, "", "");
                return;
            } else {
                TipHelper.showToastRes(R.string.psdk_half_info_nickname_must_be_legal, this.activity);
                return;
            }
        }
        if (id == R.IdRes2.rl_importwx) {
            PingbackUtils.sendPassportPingback("psprt_nkic_wx", "psprt_nkic");
            EditInfoViewHolder holder = this.holder;
            Handler mainHandler = PassportUtils.mainHandler;
            // Checked first, so that when offline no receiver is registered and no loading view is
            // shown.
            if (!NetworkTypeUtils.isNetworkConnected(holder.host)) {
                TipHelper.showToastRes(R.string.psdk_toast_account_vip_net_failure, holder.host);
                return;
            }
            // Created lazily on the first tap and kept on the holder for later taps.
            if (holder.wxReceiver == null) {
                holder.wxReceiver = new EditInfoViewHolder.WxCodeReceiver(holder.host, holder.nicknameEdit, holder.avatarView, (EditInfoView) holder.editInfoView);
            }
            // Registered with the app-level local broadcast manager for the GET_WX_CODE action
            // before the auth request is sent, so a listener is in place when the reply comes.
            LocalBroadcastManager.getInstance(PassportManager.getAppContext()).registerReceiver(holder.wxReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
            holder.host.showLoadingMessage(holder.host.getString(R.string.psdk_loading_wait), true);
            PassportHelper.sendWeixinAuth();
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.psdk_multieditinfo_nameicon, container, false);
        // The holder is built before its avatar and nickname fields are assigned, so those fields
        // are null until the next two lines run.
        this.holder = new EditInfoViewHolder(this.activity, this, this, v, savedInstanceState);
        this.holder.avatarView = (PDV) v.findViewById(R.IdRes2.iv_avatar);
        this.holder.nicknameEdit = (EditText) v.findViewById(R.IdRes2.tv_nickname);
        this.holder.setYouthMode(false);
        this.holder.avatarView.setOnClickListener(this);
        this.holder.nicknameEdit.setOnClickListener(new NickNameClickListener(this));
        ((PTB) v.findViewById(R.IdRes2.phoneTitleLayout)).getLeftTextTv().setOnClickListener(new MultiActionClickListener(this, 2));
        View button = v.findViewById(R.IdRes2.rl_importqq);
        View button2 = v.findViewById(R.IdRes2.rl_importwx);
        this.saveButton = (TextView) v.findViewById(R.IdRes2.tv_save);
        this.saveButton.setOnClickListener(this);
        PassportActionHandler config = (PassportActionHandler) PassportManager.getConfig();
        DanmakuLogger tracker = config.pingbackTracker;
        // 8 is View.GONE, so both import rows are hidden and take no space, whatever the config
        // holds.
        button.setVisibility(8);
        PassportActionHandler config2 = (PassportActionHandler) PassportManager.getConfig();
        DanmakuLogger tracker2 = config2.pingbackTracker;
        button2.setVisibility(8);
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AccountViewUtils.hideSoftInputFromActivity(this.activity);
        EditInfoViewHolder holder = this.holder;
        // firstShow is cleared in onSaveInstanceState. A view destroyed after its state was saved
        // therefore keeps EditPersonalTemp for the restore, while qqImgTemp is always deleted.
        if (holder.firstShow) {
            EditInfoUtils.clearPictureDir(holder.host, "EditPersonalTemp");
        }
        EditInfoUtils.clearPictureDir(this.activity, "qqImgTemp");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        EditInfoViewHolder holder = this.holder;
        // The avatar path is saved under the key mAvatarPath.
        outState.putString("mAvatarPath", holder.imagePath);
        holder.firstShow = false;
    }

    @Override
    public final void onBirthdayChanged(String str) {
    }

    @Override
    public final void onInfoSaved() {
        PassportUtil.markNameSet();
        // A static flag, so it stays set after this fragment is replaced.
        EditInfoViewHolder.pendingFinish = true;
        this.activity.switchFragment(new GenderEditFragment(), "MultiEditInfoGenderUI", true);
    }

    /**
     * If the holder handles the back press, no dialog is shown. Otherwise a confirm dialog names
     * the user.
     */
    public final void showExitDialog() {
        AccountViewUtils.hideSoftInputFromActivity(this.activity);
        if (this.holder.handleBackPressed()) {
            return;
        }
        // String.format would print a null name as the text "null", so a missing name becomes an
        // empty string.
        String userName = PBUtil.getUname() == null ? "" : PBUtil.getUname();
        String message = String.format(getString(R.string.psdk_multieditinfo_exit), userName);
        // Only the confirm choice has a listener, which toasts and finishes the activity; the
        // other choice passes null.
        ToastHelper.showConfirmDialog(this.activity, message, getString(R.string.psdk_multieditinfo_exit_y), new RegisterSuccessClickListener(this), getString(R.string.psdk_multieditinfo_exit_n), null);
    }
}
