/*
 * Runs the avatar and nickname part of a passport profile-editing screen. A centered popup or a
 * bottom dialog offers picture sources: camera, album, WeChat or QQ. onTypeSelected reaches the
 * same four routes directly. Every route ends in an icon-modify or upload request, and its result
 * comes back either to the main-thread uiHandler or to callback objects that update the presenter,
 * the stored user record and the avatar view. Those callbacks reach the activity, views and
 * presenter through SoftReferences and check them for null before use. The static pendingFinish
 * and avatarUploaded flags let handleBackPressed finish the host after a successful upload.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import passport.module.PassportUtil;
import com.iqiyi.evvolio.publish.dialogue.DeferredActionRunnable;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.auth.AccountUtils;
import app.auth.JsonUtil;
import app.auth.TipHelper;
import account.phone.AvatarHelper;
import device.ResultCallback;
import app.zaldaza.ExceptionUtils2;
import account.dialog.DialogUtils;
import app.compat2.ThemeSupportFragment;
import app.handler.MainHandler;
import app.common.Logger2;
import app.login4.LoginState;
import passport.module.PassportActionHandler;
import app.page.PassportBaseActivity;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import permission.PermissionUtils;
import player.screen.DanmakuLogger;
import psdk.view.PDV;
import psdk.view.SimpleTextWatcher;
import passport.PassportRequests;
import app.passport.login.CameraPermissionHelper;
import app.passport.login.PackageUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class EditInfoViewHolder extends AvatarHelper implements View.OnClickListener, AvatarEditListener {
    /**
     * Static, so it is shared by every instance and is not reset by the constructor;
     * handleBackPressed finishes the host only when this and avatarUploaded are both true.
     */
    public static boolean pendingFinish;
    /**
     * Set to true in uiHandler when a message with what == 1 arrives; static, so a value set on
     * one screen is still seen by a later instance.
     */
    public static boolean avatarUploaded;
    public PDV avatarView;
    public EditText nicknameEdit;
    public boolean isYouth;
    /**
     * Centered menu built lazily by showAvatarPopupMenu; dismissPopups nulls it so the next show
     * inflates a fresh one.
     */
    public PopupWindow avatarPopup;
    /**
     * Bottom dialog built lazily by showAvatarDialog and reused until dismissPopups nulls it.
     */
    public Dialog avatarDialog;
    /**
     * When non-null, upload results are reported to this listener instead of through toasts; it is
     * also passed to the third-party callbacks.
     */
    public AvatarSelectDialog iconListener;
    public boolean firstShow = true;
    /**
     * userType为1，表示在个人资料编辑页更新信息，否则为0
     */
    public int userType;
    /**
     * Bound to the main looper, so every result posted to it is handled on the UI thread.
     */
    public final Handler uiHandler;
    /**
     * View the centered popup is shown against in showAvatarPopupMenu.
     */
    public final View anchorView;

    public EditInfoViewHolder(PassportBaseActivity host, ThemeSupportFragment fragment, EditInfoView presenter, View anchorView, Bundle arguments) {
        // userType starts at 0 and becomes 1 below only for an EditPersonalInfoFragment.
        super(host, fragment, presenter, arguments);
        userType = 0;
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                // The captured host is checked first, so nothing is shown when there is no
                // activity.
                PassportBaseActivity activity = host;
                if (activity == null) {
                    return;
                }
                // what == 1 is treated as a finished upload whose obj is the new icon URL: it
                // marks avatarUploaded, passes the icon to the presenter, notifies iconListener
                // and picks a toast.
                if (message.what == 1) {
                    avatarUploaded = true;
                    ((EditInfoView) presenter).onCancel();
                    // The cast assumes obj is a String or null; any other type would throw a
                    // ClassCastException here.
                    String icon = (String) message.obj;
                    ((EditInfoView) presenter).onIconChanged(icon);
                    PingbackUtils.sendPingbackUrl("edit_data_affirm");
                    if (iconListener != null) {
                        iconListener.onDismissed();
                    }
                    // A true "key_icon_auditing" flag in the passport preferences switches the
                    // toast to the under-review text; otherwise the success text is shown. Youth
                    // mode picks its own wording in both cases.
                    if (ScrollBridgeUtil.getBooleanConfig("key_icon_auditing", "com.iqiyi.passportsdk.SharedPreferences", false)) {
                        TipHelper.showToastRes(isYouth ? R.string.psdk_icon_upload_auditing : R.string.psdk_avatar_upload_auditing, activity);
                    } else {
                        TipHelper.showToastRes(isYouth ? R.string.psdk_youth_upload_pic_success : R.string.psdk_tips_upload_avator_success, activity);
                    }
                    // The save button is refreshed only for a usable icon string.
                    if (!PassportUtils.isInvalidString(icon)) {
                        ((EditInfoView) presenter).refreshSaveButton();
                    }
                    // Youth mode skips updateAvatar, so neither the stored user icon nor
                    // avatarView changes on this path.
                    if (!isYouth) {
                        updateAvatar(icon, false);
                    }
                } else if (message.what == 2) {
                    ((EditInfoView) presenter).onCancel();
                    // With a listener attached, the error goes only to it (an empty string when
                    // obj is not a String), and no dialog or toast is shown.
                    if (iconListener != null) {
                        iconListener.onError(message.obj instanceof String ? (String) message.obj : "");
                        return;
                    }
                    // Messages of the form "P00181#text" open the sign-in-failed dialog with the
                    // part after the first '#'; with no '#' present indexOf gives -1, so
                    // substring(0) keeps the whole string.
                    if (message.obj instanceof String && ((String) message.obj).startsWith("P00181")) {
                        // 错误信息格式为 "code#msg"
                        String errorMsg = (String) message.obj;
                        DialogUtils.showSignInFailedDialog(activity, errorMsg.substring(errorMsg.indexOf("#") + 1), null);
                        return;
                    }
                    // Any other string is shown as-is in a toast; a non-string obj falls through
                    // to the generic failure resource below.
                    if (message.obj instanceof String) {
                        TipHelper.showToast(PassportManager.getAppContext(), (String) message.obj);
                        return;
                    }
                    TipHelper.showToastRes(isYouth ? R.string.psdk_youth_upload_pic_failed : R.string.psdk_tips_upload_avator_failure,
                            PassportManager.getAppContext());
                }
            }
        };
        // Set after the handler is built; the handler does not read userType, so the order does
        // not matter.
        if (fragment instanceof EditPersonalInfoFragment) userType = 1;
        this.anchorView = anchorView;
        firstShow = true;
    }


    @Override
    public void onAvatarChanged(String path, boolean is3d) {
        // A 3D avatar path is sent straight to PassportRequests.modifyIcon, with soft references
        // to the host, listener, view and presenter; the listener reference is null when no
        // listener is set.
        if (is3d) {
            PassportRequests.modifyIcon(path, new AvatarPhotoUploadCallback(
                    new SoftReference<>(this.host),
                    iconListener == null ? null : new SoftReference<>(iconListener),
                    path, new SoftReference<>(avatarView), new SoftReference<EditInfoView>((EditInfoView) editInfoView), null, ""));
        } else {
            // A local image instead goes through AvatarUploader, which is given uiHandler before
            // the upload starts.
            AvatarUploader uploader = new AvatarUploader();
            uploader.handler = uiHandler;
            // An empty or invalid path makes this branch do nothing at all: no request and no
            // message.
            if (!PassportUtils.isInvalidString(path)) {
                //本地截图文件
                String imageUrl = path;
                // The encrypted login cookie is sent along with the image path; IconDataCallback
                // receives !isYouth as its flag.
                String authCookieString = PBUtil.getCookieQencry();
                AvatarUploader.uploadAvatar(imageUrl, authCookieString,
                        new IconDataCallback(uploader, !isYouth));
            }
        }
    }


    @Override
    public void onTypeSelected(IAvatarContract.Type type) {

        // Maps each of the four contract types to its picker; any other type is ignored.
        if (type == IAvatarContract.Type.TYPE_QQ) {
            pickFromQq();
        } else if (type == IAvatarContract.Type.TYPE_WX) {
            pickFromWechat();
        } else if (type == IAvatarContract.Type.TYPE_CAMERA) {
            openCamera();
        } else if (type == IAvatarContract.Type.TYPE_ALBUM) {
            openAlbum();
        }
    }

    @Override
    public final void upload() {
        // Posts a DeferredActionRunnable with argument 1 to the host's UI thread when userType is
        // 0 or 1, the two values the constructor can set.
        if (userType == 0 || userType == 1) {
            host.runOnUiThread(new DeferredActionRunnable(this, 1));
        }
    }

    public final void openCamera() {
        // In the bind flow, a pingback is sent first, with "0" or "1" from
        // PassportUtil.isIconDefault().
        if (LoginState.SingletonHolder.INSTANCE.isBindFlow) {
            PingbackUtils.sendPassportPingbackWithBlock("psprt_photo", "", "profile_edit", PassportUtil.isIconDefault() ? "0" : "1");
        }
        PassportBaseActivity activity = this.host;
        // The main video package and its pad package request permission through
        // CameraPermissionHelper; every other package uses the host activity's own permission
        // request below.
        if (PackageUtils.isQiyiVideo(activity) || PackageUtils.qiyiVideoPadPackage.equals(activity.getPackageName())) {
            CameraPermissionHelper.requestCameraPermission(activity, new CameraPermissionCallback(this));
        } else {
            // The explanatory tip is shown only while the permission is missing and no denial has
            // been recorded yet. permissionDenied is set on denial and cleared on grant, so the
            // tip appears at most once per denial.
            if (!PermissionUtils.hasPermission((Context) activity, "android.permission.CAMERA") && !permissionDenied) {
                // Shows an explanatory popup while the system dialog is up; both permission
                // callbacks dismiss it.
                showCameraPermissionPopup(activity);
            }
            activity.requestCameraPermission(new PassportBaseActivity.PermissionCallback() {
                @Override
                public void onPermissionDenied(boolean showRequestPermission, boolean checkAgain) {
                    PassportBaseActivity aActivity = EditInfoViewHolder.this.host;
                    // When both flags are false, a toast says the camera cannot be used until the
                    // permission is turned on in settings.
                    if (!showRequestPermission && !checkAgain) {
                        TipHelper.showToast(aActivity, "因相机权限未开启，该功能尚无法使用，去设置中开启。");
                    }
                    dismissPermissionPopup();
                    // Recorded so that the next openCamera call skips the explanatory popup.
                    permissionDenied = true;
                }

                @Override
                public void onPermissionGranted(boolean result) {
                    // The camera is opened only when the grant result is true; the popup is
                    // dismissed and the denial flag cleared either way.
                    if (result) {
                        // openImageSource(0) is the camera path; openAlbum uses openImageSource(1).
                        openImageSource(0);
                    }
                    dismissPermissionPopup();
                    permissionDenied = false;
                }
            });
        }
    }

    public final void dismissPopups() {

        // Each window is dismissed and dropped only if it is showing; a hidden one keeps its
        // reference and is reused by its show method.
        if (this.avatarPopup != null && this.avatarPopup.isShowing()) {
            this.avatarPopup.dismiss();
            this.avatarPopup = null;
        }
        if (this.avatarDialog != null && this.avatarDialog.isShowing()) {
            this.avatarDialog.dismiss();
            this.avatarDialog = null;
        }
    }

    public final void openAlbum() {
        // Same bind-flow pingback as openCamera, with the album block name.
        if (LoginState.SingletonHolder.INSTANCE.isBindFlow) {
            PingbackUtils.sendPassportPingbackWithBlock("psprt_album", "", "profile_edit", PassportUtil.isIconDefault() ? "0" : "1");
        }

        super.openImageSource(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every branch dismisses the open popup or dialog before sending its pingback and starting
        // the chosen source; a tap on the popup's root layout counts as cancel.
        if (id == R.id.avatar_root_layout || id == R.id.avatar_popup_cancel) {
            dismissPopups();
            PingbackUtils.sendPassportPingbackWithRseat("edit_headportrait_cancel", "edit_headportrait_cancel", "edit_headportrait");
        } else if (id == R.id.avatar_popup_menu_choice_one) {
            dismissPopups();
            PingbackUtils.sendPassportPingbackWithRseat("edit_headportrait_photo", "edit_headportrait_photo", "edit_headportrait");
            openCamera();
        } else if (id == R.id.avatar_popup_menu_choice_two) {
            dismissPopups();
            PingbackUtils.sendPassportPingbackWithRseat("edit_headportrait_album", "edit_headportrait_album", "edit_headportrait");
            openAlbum();
        } else if (id == R.id.avatar_popup_menu_choice_wechat) {
            dismissPopups();
            PingbackUtils.sendPassportPingbackWithRseat("edit_headportrait_wx", "edit_headportrait_wx", "edit_headportrait");
            pickFromWechat();
        } else if (id == R.id.avatar_popup_menu_choice_qq) {
            dismissPopups();
            PingbackUtils.sendPassportPingbackWithRseat("edit_headportrait_qq", "edit_headportrait_qq", "edit_headportrait");
            pickFromQq();
        }
    }

    /**
     * 是否是青少年模式
     */
    public final void setYouthMode(boolean isYouth) {
        // Outside youth mode, the avatar resets to the default edit-head drawable.
        this.isYouth = isYouth;
        if (this.avatarView != null && !isYouth) {
            this.avatarView.setImageResource(R.drawable.psdk_edit_head_icon);
        }
        if (this.nicknameEdit != null) {
            // Each call adds another NicknameTextWatcher to the field, then forces plain text
            // input and puts the cursor at the end.
            this.nicknameEdit.addTextChangedListener(new NicknameTextWatcher());
            this.nicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            this.nicknameEdit.setSelection(this.nicknameEdit.getText().length());
        }
    }

    /**
     * Checks each edit against a width limit: over-limit text only raises a toast, and in-limit
     * text is forwarded to the presenter.
     */
    public final class NicknameTextWatcher extends SimpleTextWatcher {
        @Override // psdk.view.SimpleTextWatcher, android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (EditInfoViewHolder.this.nicknameEdit == null) {
                return;
            }
            String nikeName = EditInfoViewHolder.this.nicknameEdit.getText().toString();
            // Width comes from AccountUtils.getTextWidth; above 32 the text stays in the field but
            // is not forwarded to the presenter.
            if (AccountUtils.getTextWidth(nikeName) > 32) {
                TipHelper.showToastRes(R.string.psdk_half_info_nickname_within_number, EditInfoViewHolder.this.host);
            } else {
                ((EditInfoView) EditInfoViewHolder.this.editInfoView).onBirthdayChanged(nikeName);
            }
        }
    }

    /**
     * 判断是否响应返回键
     */
    public final boolean handleBackPressed() {
        // An open popup is dismissed and the back press is consumed; the popup reference is kept
        // for reuse.
        if (avatarPopup != null && avatarPopup.isShowing()) {
            avatarPopup.dismiss();
            return true;
        }


        // After a successful upload on a screen flagged for finishing, back closes the host
        // activity instead of the default handling.
        if (pendingFinish && avatarUploaded) {
            this.host.finish();
            return true;
        }
        return false;
    }

    /**
     * 修改头像设置头像方式的弹窗
     */
    public final void showAvatarPopupMenu() {
        Activity activity = this.host;
        // Nothing is shown once the host is finishing.
        if (activity.isFinishing()) {
            return;
        }
        if (this.avatarPopup == null) {
            View popupRootView = LayoutInflater.from(activity).inflate(R.layout.psdk_avatar_modify_popup_menu_layout, (ViewGroup) null);
            // -1 by -1 is MATCH_PARENT in both directions, so the popup covers the screen and its
            // root layout catches outside taps.
            this.avatarPopup = new PopupWindow(popupRootView, -1, -1);
            // Only the two source choices and the root layout are wired here; the popup is built
            // once and its listeners are kept with it.
            popupRootView.findViewById(R.id.avatar_popup_menu_choice_one).setOnClickListener(this);
            popupRootView.findViewById(R.id.avatar_popup_menu_choice_two).setOnClickListener(this);
            popupRootView.findViewById(R.id.avatar_root_layout).setOnClickListener(this);
        }
        // Gravity 17 is Gravity.CENTER, with no offset.
        this.avatarPopup.showAtLocation(this.anchorView, 17, 0, 0);
    }

    /**
     * 更新头像
     */
    public final void updateAvatar(String icon, boolean isUploadSuccess) {
        // An empty or invalid icon leaves both the stored user and the view unchanged.
        if (PassportUtils.isInvalidString(icon)) {
            return;
        }
        UserInfo userInfo = PassportManager.getCurrentUser();
        // The user record is written back only when the icon really differs from the stored one.
        if (userInfo.getLoginResponse() != null
                && !icon.equals(userInfo.getLoginResponse().icon)) {
            userInfo.getLoginResponse().icon = icon;
            PassportManager.updateUser(userInfo);
        }
        if (this.avatarView != null) {
            // Screens other than EditPersonalInfoFragment just show the plain icon, with no 3D
            // lookup or overlay change.
            if (!(this.fragment instanceof EditPersonalInfoFragment)) {
                this.avatarView.setImageURI(Uri.parse(icon));
                return;
            }
            String avatar3DUrl = "";
            UserInfo.LoginResponse response = userInfo.getLoginResponse();
            // avatarInfoJson holds a "pendant" field whose value is itself a JSON string; for
            // {"pendant":"{\"3d\":\"u\"}"} the result is avatar3DUrl = "u".
            if (response != null && !PassportUtils.isInvalidString(response.avatarInfoJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(response.avatarInfoJson);
                    String pendant = JsonUtil.optStringOr(jsonObject, "pendant", "");
                    JSONObject pendantObject = new JSONObject(pendant);
                    avatar3DUrl = JsonUtil.optStringOr(pendantObject, "3d", "");
                    // An invalid 3D string is normalised to "", and any parse error is swallowed,
                    // which leaves "" as well.
                    if (PassportUtils.isInvalidString(avatar3DUrl)) {
                        avatar3DUrl = "";
                    }
                } catch (Exception e) {
                }
            }
            // The 3D image with the overlay is used only when the caller reports a successful
            // upload and a 3D URL exists; otherwise the plain icon is shown with the overlay off.
            if (isUploadSuccess && !PassportUtils.isInvalidString(avatar3DUrl)) {
                this.avatarView.setImageURI(Uri.parse(avatar3DUrl));
                AccountViewUtils.setAvatarOverlay(this.avatarView, true);
            } else {
                this.avatarView.setImageURI(Uri.parse(icon));
                AccountViewUtils.setAvatarOverlay(this.avatarView, false);
            }
        }
    }

    /**
     * Returns "0" or "1" from PassportUtil.isIconDefault(). openCamera and openAlbum use the same expression inline.
     */
    public static String getPermissionFlag() {
        return PassportUtil.isIconDefault() ? "0" : "1";
    }

    /**
     * 展示获取头像弹窗
     */
    public final void showAvatarDialog() {

        {
            PingbackUtils.sendPingbackUrl("edit_headportrait");
            // The dialog is built once and then reused; dismissPopups clears it so the next call
            // rebuilds it.
            if (this.avatarDialog == null) {
                PassportBaseActivity activity = this.host;
                this.avatarDialog = new Dialog(activity, R.style.psdk_Theme_dialog);
                View popupRootView = LayoutInflater.from(activity).inflate(R.layout.psdk_avatar_modify_popup_menu_bottom_layout, (ViewGroup) null);
                this.avatarDialog.setContentView(popupRootView);
                Window dialogWindow = this.avatarDialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // Gravity 81 is BOTTOM | CENTER_HORIZONTAL and width -1 is MATCH_PARENT, so
                    // the dialog sits as a full-width bottom sheet; ColorDrawable(0) makes its
                    // window background transparent.
                    lp.gravity = 81;
                    lp.width = -1;
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                }
                popupRootView.findViewById(R.id.avatar_popup_menu_choice_one).setOnClickListener(this);
                popupRootView.findViewById(R.id.avatar_popup_menu_choice_two).setOnClickListener(this);
                TextView dialogUpdateTimes = popupRootView.findViewById(R.id.avatar_popup_menu_choice_times);
                // The limit shown in the dialog comes from ICON_UPDATE_TIMES_LIMIT in the passport
                // preferences, read through ScrollBridgeUtil, and is formatted into
                // psdk_update_limit_info.
                int updateTimes = ScrollBridgeUtil.getIntConfig(3, "ICON_UPDATE_TIMES_LIMIT", "com.iqiyi.passportsdk.SharedPreferences");
                dialogUpdateTimes.setText(activity.getString(R.string.psdk_update_limit_info, updateTimes));

                DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                popupRootView.findViewById(R.id.avatar_popup_cancel).setOnClickListener(this);
                // Outside taps do not close the dialog; the cancel button goes through onClick and
                // dismissPopups instead.
                this.avatarDialog.setCanceledOnTouchOutside(false);
            }
            this.avatarDialog.show();
        }
    }

    public final void pickFromWechat() {
        // Loading is shown before the module call; ThirdPartyIconCallback is responsible for
        // dismissing it.
        host.showLoadingMessage("", true);
        //尝试从第三方获取icon
        ThirdPartyIconCallback callback = new ThirdPartyIconCallback(host, (EditInfoView) editInfoView, avatarView, iconListener);
        ((IPassportExtraApiV2) ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class)).getInfoFromWx(callback);
        PingbackUtils.sendPassportPingbackWithBlock(" ins_icon_from_wechat", "Passport", "profile_edit", getPermissionFlag());
    }

    /**
     * Waits for a local broadcast that carries a "code" extra. It unregisters itself on first
     * delivery and turns the code into an icon and nickname fetch.
     */
    public static final class WxCodeReceiver extends BroadcastReceiver {
        public final SoftReference<PassportBaseActivity> activityRef;
        public final SoftReference<EditText> nicknameRef;
        public final SoftReference<ImageView> avatarRef;
        public final SoftReference<EditInfoView> presenterRef;

        public WxCodeReceiver(PassportBaseActivity activity, EditText nicknameView, ImageView avatarView, EditInfoView presenter) {
            activityRef = new SoftReference<>(activity);
            nicknameRef = new SoftReference<>(nicknameView);
            avatarRef = new SoftReference<>(avatarView);
            presenterRef = new SoftReference<>(presenter);
        }

        /**
         * Work runs on the main thread; a delivery on another thread is re-posted through
         * MainHandler.ReceiverTask.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Unregistering comes first, so even a broadcast without a code ends this
                // receiver's life.
                LocalBroadcastManager.getInstance(PassportManager.getAppContext()).unregisterReceiver(this);
                SoftReference<PassportBaseActivity> softReference = activityRef;
                // A missing intent or code dismisses loading if the activity still exists, logs
                // the problem and shows the auth-error toast.
                if (intent == null || intent.getStringExtra("code") == null) {
                    if (softReference.get() != null) {
                        softReference.get().dismissLoading();
                    }
                    Logger2.log("EditNameIconViewHolder", "intent is null or wxCode is null");
                    TipHelper.showToastRes(R.string.psdk_auth_err, PassportManager.getAppContext());
                    return;
                }
                String wxCode = intent.getStringExtra("code");
                // Passes fromType 29 with an empty openid and token; fetchIconAndNickname gives
                // this value the extra ImageUploadTask step.
                fetchIconAndNickname(softReference, 29, "", "", wxCode, avatarRef, nicknameRef, presenterRef);
                return;
            }
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }

    /**
     * 从qq获取icon + nickname
     */
    public static final class QqLoginCallback extends Callback {
        public SoftReference<PassportBaseActivity> activityRef;

        public SoftReference<EditText> nicknameRef;

        public SoftReference<ImageView> avatarRef;

        public SoftReference<EditInfoView> presenterRef;

        @Override // org.velreren.video.module.icommunication.Callback
        public void onFail(Object reason) {
            SoftReference<PassportBaseActivity> softReference = this.activityRef;
            // Without a live activity, failure is silent.
            if (softReference.get() != null) {
                PassportBaseActivity activity = softReference.get();
                activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_auth_err, activity);
            }
        }

        @Override // org.velreren.video.module.icommunication.Callback
        public void onSuccess(Object result) {
            String qqResultJson = (String) result;
            SoftReference<PassportBaseActivity> softReference = this.activityRef;
            // An empty or invalid result is handled as a failure.
            if (PassportUtils.isInvalidString(qqResultJson)) {
                onFail(null);
                return;
            }
            if (softReference.get() != null) {
                softReference.get().dismissLoading();
            }
            // qq返回的json
            try {
                JSONObject jsonObj = new JSONObject(qqResultJson);
                String uid, accessToken;
                // Missing "uid" or "access_token" keys become "", and the request is still sent
                // with those empty values.
                uid = JsonUtil.optStringOr(jsonObj, "uid", "");
                accessToken = JsonUtil.optStringOr(jsonObj, "access_token", "");
                // fromType 4 with an empty wxCode skips the image-upload step in
                // fetchIconAndNickname.
                fetchIconAndNickname(softReference, 4, uid, accessToken, "", avatarRef, nicknameRef, presenterRef);
            } catch (JSONException e) {
                // A malformed JSON string is reported and then handled as a failure.
                ExceptionUtils2.reportException(e);
                onFail(null);
            }
        }
    }

    public final void pickFromQq() {
        // Same flow as pickFromWechat, but through the module's getInfoFromQQ.
        host.showLoadingMessage("", true);
        //尝试从第三方获取icon
        ThirdPartyIconCallback callback = new ThirdPartyIconCallback(host, (EditInfoView) editInfoView, avatarView, iconListener);
        ((IPassportExtraApiV2) ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class)).getInfoFromQQ(callback);
        PingbackUtils.sendPassportPingbackWithBlock(" ins_icon_from_qq", "Passport", "profile_edit", getPermissionFlag());
    }

    /**
     * Receives the icon result from the passport_extra module. It sends the icon URL to a listener
     * or to PassportRequests.modifyIcon, and reports failures by toast when no listener is set.
     */
    public static final class ThirdPartyIconCallback extends Callback {
        public final SoftReference<PassportBaseActivity> activityRef;
        public final SoftReference<EditInfoView> presenterRef;
        public final SoftReference<ImageView> avatarRef;
        public SoftReference<EditInfoListener> listenerRef;

        public ThirdPartyIconCallback(PassportBaseActivity activity, EditInfoView presenter, ImageView avatarView, AvatarSelectDialog listener) {
            activityRef = new SoftReference<>(activity);
            presenterRef = new SoftReference<>(presenter);
            avatarRef = new SoftReference<>(avatarView);
            // listenerRef stays null without a listener, so each later use checks for null first.
            if (listener != null) {
                listenerRef = new SoftReference<>(listener);
            }
        }


        @Override // org.velreren.video.module.icommunication.Callback
        public void onFail(Object o) {
            Logger2.log("EditNameIconViewHolder", "get icon fail " + o);
            // A live listener takes the failure as onSaved("", true), and no toast is shown.
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onSaved("", true);
                return;
            }
            SoftReference<PassportBaseActivity> softReference = activityRef;
            // String reasons are shown verbatim; anything else falls back to the generic
            // upload-failure resource.
            if (o instanceof String) {
                if (softReference.get() != null) {
                    softReference.get().dismissLoading();
                    TipHelper.showToast(softReference.get(), (String) o);
                    return;
                }
                return;
            }
            PassportBaseActivity activity = softReference.get();
            if (activity != null) {
                activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, activity);
            }
        }

        @Override // org.velreren.video.module.icommunication.Callback
        public void onSuccess(Object result) {
            String iconUrlJson = (String) result;
            SoftReference<PassportBaseActivity> softReference = activityRef;
            try {
                JSONObject iconUrlJsonObject = new JSONObject(iconUrlJson);
                String iconUrl = JsonUtil.optStringOr(iconUrlJsonObject, "icon", "");
                // A live listener receives the URL as-is, even an empty one, and the icon is not
                // modified here.
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onSaved(iconUrl, true);
                    return;
                } else if (PassportUtils.isInvalidString(iconUrl)) {
                    Logger2.log("EditNameIconViewHolder", "get icon url is null");
                    if (softReference.get() != null) {
                        softReference.get().dismissLoading();
                        TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, softReference.get());
                        return;
                    }
                    return;
                } else {
                    // A valid URL is sent to modifyIcon, reusing this callback's soft references,
                    // with no listener and no nickname.
                    PassportRequests.modifyIcon(iconUrl, new AvatarPhotoUploadCallback(
                            activityRef,
                            null, iconUrl, avatarRef,
                            presenterRef, null, ""));
                }
            } catch (JSONException e) {
                // On a parse error, softReference.get() may be null by now, and that value is
                // passed to the toast helper.
                ExceptionUtils2.reportException(e);
                TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, softReference.get());
            }
        }
    }

    /**
     * Holds a WxCodeReceiver; this class never assigns it.
     */
    public WxCodeReceiver wxReceiver;

    /**
     * 从第三方获取头像和昵称
     */
    public static void fetchIconAndNickname(final SoftReference<PassportBaseActivity> activityRef, int fromType, String openid, String accessToken, String wxCode,
                                     final SoftReference<ImageView> avatarRef, final SoftReference<EditText> nicknameRef,
                                     final SoftReference<EditInfoView> presenterRef) {
        // Loading is shown first; every exit below except the upload branch dismisses it or leaves
        // it to a later callback.
        if (activityRef.get() != null) {
            activityRef.get().showLoadingMessage(activityRef.get().getString(R.string.psdk_loading_wait), true);
        }
        PassportRequests.loadThirdPartyInfo(fromType, openid, accessToken, wxCode, new ProfileEditListener() {
            // A valid icon goes to modifyIcon together with the third-party nickname and the
            // nickname view, so AvatarPhotoUploadCallback receives both.
            public void onResult(final String icon, final String thirdNickname) {
                Logger2.log("EditNameIconViewHolder", "icon is + " + icon + " , nickname is " + thirdNickname);
                if (!PassportUtils.isInvalidString(icon)) {
                    PassportRequests.modifyIcon(icon, new AvatarPhotoUploadCallback(activityRef, null, icon, avatarRef, presenterRef, nicknameRef, thirdNickname));
                } else {
                    // Without a usable icon, loading ends and a failure toast appears, but a
                    // non-empty nickname is still copied into the field.
                    if (activityRef.get() != null) {
                        activityRef.get().dismissLoading();
                    }
                    TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, PassportManager.getAppContext());
                    setTextIfNotEmpty(nicknameRef.get(), thirdNickname);
                }
            }

            @Override
            public void onFailed(Object o) {
                // With the activity gone, the failure is dropped silently.
                PassportBaseActivity mHost = activityRef.get();
                if (mHost == null) {
                    return;
                }
                mHost.dismissLoading();
                // String failures are shown verbatim; others get the network-failure text.
                if (o instanceof String) {
                    TipHelper.showToast(mHost, (String) o);
                } else {
                    TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, mHost);
                }
            }

            @Override
            public void onSuccess(Object result) {
                JSONObject icViaNick = (JSONObject) result;
                // A null result is treated as a failure with no reason, which gives the
                // network-failure toast.
                if (icViaNick == null) {
                    onFailed(null);
                    return;
                }
                // optString returns "" for missing keys, so absent fields become empty strings
                // rather than null.
                String icon2 = icViaNick.optString("icon");
                final String thirdNickname = icViaNick.optString("nickname");
                // Results with a fromType other than 29, and 29 results without an icon, go
                // straight to onResult; only a 29 result with an icon continues.
                if (fromType != 29 || PassportUtils.isInvalidString(icon2)) {
                    onResult(icon2, thirdNickname);
                    return;
                }
                // ProfileFieldCallback is given this listener, the nickname and the icon.
                ProfileFieldCallback callback = new ProfileFieldCallback(this, thirdNickname, icon2);
                Context context = PassportManager.getAppContext();
                if (PassportUtils.isInvalidString(icon2)) {
                    callback.onFailed(null);
                } else {
                    // ImageUploadTask runs on AsyncTask.SERIAL_EXECUTOR, so it waits behind any
                    // earlier task queued there.
                    AsyncTask.SERIAL_EXECUTOR.execute(new ImageUploadTask(context, icon2, callback));
                }
            }
        });
    }

    /**
     * Handles a profile-info result: it reads the nickname and icon and sends the icon to
     * modifyIcon through AvatarUploadCallback. String failures are shown verbatim; other failures
     * get the save-failed text.
     */
    public static final class ProfileSaveCallback extends Callback {
        public final SoftReference<PassportBaseActivity> activityRef;
        public final SoftReference<EditInfoView> presenterRef;

        public ProfileSaveCallback(PassportBaseActivity activity, EditInfoView presenter) {
            activityRef = new SoftReference<>(activity);
            presenterRef = new SoftReference<>(presenter);
        }

        @Override // org.velreren.video.module.icommunication.Callback
        public void onFail(Object reason) {
            SoftReference<PassportBaseActivity> softReference = activityRef;
            // Both branches dismiss loading and toast only while the activity is still reachable.
            if (reason instanceof String && softReference != null && softReference.get() != null) {
                softReference.get().dismissLoading();
                TipHelper.showToast(softReference.get(), (String) reason);
            } else if (softReference != null && softReference.get() != null) {
                softReference.get().dismissLoading();
                TipHelper.showToastRes(R.string.psdk_half_info_save_failed, softReference.get());
            }
        }

        @Override // org.velreren.video.module.icommunication.Callback
        public void onSuccess(Object data) {
            String dataJson = (String) data;
            try {
                JSONObject jsonObj = new JSONObject(dataJson);
                final String nickname = JsonUtil.optStringOr(jsonObj, "nickname", "");
                final String originImageUrl = JsonUtil.optStringOr(jsonObj, "icon", "");
                // A missing icon ends with the upload-failure toast, and the nickname is not used.
                if (PassportUtils.isInvalidString(originImageUrl)) {
                    Logger2.log("EditNameIconViewHolder", "get icon url is null");
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().dismissLoading();
                        TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, activityRef.get());
                    }
                } else {
                    // The nickname travels with the icon into AvatarUploadCallback.
                    PassportRequests.modifyIcon(originImageUrl, new AvatarUploadCallback(originImageUrl, nickname, activityRef, presenterRef));
                }
            } catch (JSONException e) {
                // A parse error toasts through the application context, so it does not depend on
                // the activity still existing.
                ExceptionUtils2.reportException(e);
                TipHelper.showToastRes(R.string.psdk_half_info_save_failed, PassportManager.getAppContext());
            }
        }
    }

    public static void setTextIfNotEmpty(EditText nicknameView, String thirdNickname) {
        // Empty or invalid nicknames and a null view, for example a cleared soft reference, leave
        // the field untouched.
        if (PassportUtils.isInvalidString(thirdNickname) || nicknameView == null) {
            return;
        }
        nicknameView.setText(thirdNickname);
        // Puts the cursor after the inserted nickname.
        nicknameView.setSelection(nicknameView.getText().length());
    }
}
