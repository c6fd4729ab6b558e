/*
 * Controls the avatar picker dialog, which switches between a regular avatar mode and a 3D avatar
 * mode. onClick drives the mode change: switchTo3dMode and switchToNormalMode resize the two
 * preview avatars, swap the visible layouts, refresh the tip and submit button, and build their
 * grid adapter on first use. On submit, 3D mode sends the selected entry to an avatar update
 * request. Normal mode instead hands a custom URL to the save listener or sends mAvatarData.name
 * through modifyIcon. A successful icon save reaches updateIcon, which writes the URL to the user
 * record, the edit view and the cached image.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;
import com.velreren.baselib.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

import psdk.view.PDV;
import psdk.v.PTV;
import app.check.NavigationState;
import app.common.Logger2;
import login.match.AccountViewUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.page.PassportBaseActivity;
import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.login5.PassportLoginManager;
import passport.PassportRequests;
import passport.module.PassportActionHandler;
import request.AvatarUpdateRequest;
import player.screen.DanmakuLogger;
import app.display.DensityUtils;

public final class AvatarSelectDialog implements View.OnClickListener, EditInfoListener {

    /**
     * True while the 3D tab is active; the layout, tip, preview and submit logic all read it.
     */
    public boolean is3dMode = false;
    /**
     * updateIcon checks that both the soft reference and its referent are present before calling
     * the view.
     */
    public final SoftReference<EditInfoView> mView;
    /**
     * Only set when a listener is passed to the constructor.
     */
    public SoftReference<AvatarEditListener> mSaveListener;
    public final Activity mActivity;
    public ImageView mAvatarView;
    public RecyclerView mCommonRecyclerView;
    public PDV mLeftAvatar;
    public View mLayout3d;
    public View mLeftAvatar3d;
    public PDV mAvatarImage;
    public PTV mLeftTxt;
    public PTV mRightTxt;
    public RecyclerView mRecyclerView3d;
    public View mEmptyLayout;
    public PTV mEmptyText;
    /**
     * Only set when a cached avatar view is passed to the constructor; updateIcon then refreshes
     * its image.
     */
    public SoftReference<PDV> mCacheAvatar;
    public Dialog mDialog;
    /**
     * Custom image URL chosen in normal mode; when non-empty it enables submit and takes priority
     * on submit.
     */
    public String mAvatarUrl;
    public boolean mChanged;
    public View mBaseLayout;
    public PTV mBottomText;
    public View mBottomLayout;
    /**
     * Holds the 3D entries, the preselected position that the picker turns into an index by
     * subtracting one, the active flag, and in name the regular icon URL to save.
     */
    public NavigationState mAvatarData;
    /**
     * The chosen 3D entry; null means nothing is selected, which disables submit in 3D mode.
     */
    public NavigationState.NavigationEntry mSelect;
    public AvatarTypeAdapter mCommonAdapter;
    public AvatarPickerAdapter mAvatarPickerAdapter;
    public View mSubmitBtn;

    public AvatarSelectDialog(Activity activity, EditInfoView view, PDV cacheAvatar, AvatarEditListener saveListener) {
        mActivity = activity;
        if (saveListener != null) {
            mSaveListener = new SoftReference<>(saveListener);
        }
        mView = new SoftReference<>(view);
        if (cacheAvatar != null) {
            mCacheAvatar = new SoftReference<>(cacheAvatar);
        }
    }

    public static void updateIcon(AvatarSelectDialog dialog, String avatarUrl) {
        SoftReference<EditInfoView> mView = dialog.mView;
        SoftReference<PDV> cacheAvatar = dialog.mCacheAvatar;
        // An invalid URL returns before anything is updated.
        if (PassportUtils.isInvalidString(avatarUrl)) {
            return;
        }
        UserInfo info = PassportManager.getCurrentUser();
        UserInfo current = PassportManager.getCurrentUser();
        // The stored user is rewritten only when the URL differs from the current icon.
        if (!avatarUrl.equals(current.getLoginResponse().icon)) {
            info.getLoginResponse().icon = avatarUrl;
            PassportManager.updateUser(info);
        }
        if (mView != null && mView.get() != null && !PassportUtils.isInvalidString(avatarUrl)) {
            mView.get().onIconChanged(avatarUrl);
        }

        // If the soft reference has been cleared, the cached image is skipped.
        if (cacheAvatar != null && cacheAvatar.get() != null) {
            cacheAvatar.get().setImageURI(Uri.parse(avatarUrl));
            AccountViewUtils.setAvatarOverlay(cacheAvatar.get(), false);
        }
        // Runs last, after the local record and views already show the new URL.
        PassportLoginManager.getInstance().refreshUserInfo();
    }

    @Override
    public final void onSaved(String path, boolean changed) {
        if (mActivity != null) {
            // runOnUiThread makes the AvatarUploadTask, which receives the saved path and changed
            // flag, run on the main thread; nothing happens without an activity.
            mActivity.runOnUiThread(new AvatarUploadTask(this, path, changed));
        }
    }

    @Override
    public final void onError(String message) {
        if (mActivity != null) {
            if (mActivity instanceof PassportBaseActivity) {
                ((PassportBaseActivity) mActivity).dismissLoading();
            }
            // The toast is posted to the main thread after the loading dialog has been dismissed.
            mActivity.runOnUiThread(new SaveToastRunnable(this, message));
        }
    }

    @Override
    public final void onDismissed() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new DismissLoadingRunnable(this));
        }
    }

    public final void updateAvatarTip(boolean is3d) {
        mBottomText.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.GONE);
        if (is3d) {
            mBottomText.setTextcolorLevel(1);
            String message = "更新桃豆形象时将同步更新头像 去换装";
            SpannableString spannableString = new SpannableString(message);
            // The span covers the last three characters of the message, which form the tappable
            // link text.
            int defaultStart = spannableString.length();
            ClickableSpan clicker = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // false selects the dress-up pingback rather than the create one.
                    openAvatarEditor(false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);
                    textPaint.setColor(ContextCompat.getColor(mActivity, R.color.base_green2_CLR));
                }
            };
            spannableString.setSpan(clicker, defaultStart - 3, defaultStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mBottomText.setText(spannableString);
            // A zero highlight colour stops the link from flashing on tap, and LinkMovementMethod
            // is what lets the ClickableSpan receive taps.
            mBottomText.setHighlightColor(0);
            mBottomText.setMovementMethod(LinkMovementMethod.getInstance());
            mBottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Normal mode shows the plain tip text while the bottom layout stays hidden.
        mBottomText.setTextcolorLevel(3);
        mBottomText.setText("个性头像每日仅可修改1次");
    }

    public final void updateTextSizes() {
        // The active tab label gets 15dp at full opacity and the inactive one 13dp at half
        // opacity; the left label belongs to 3D mode, the right one to normal mode.
        if (is3dMode) {
            mLeftTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(15.0f));
            mLeftTxt.setAlpha(1.0f);
            mRightTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(13.0f));
            mRightTxt.setAlpha(0.5f);
            return;
        }
        mLeftTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(13.0f));
        mLeftTxt.setAlpha(0.5f);
        mRightTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, PassportUtils.dpToPx(15.0f));
        mRightTxt.setAlpha(1f);
    }

    public final void openAvatarEditor(boolean isJump) {
        // isJump true logs the create pingback and false logs the dress-up pingback; both open the
        // same route.
        if (isJump) {
            PingbackUtils.sendPassportPingbackWithRseat("click_profile_creat", "edit_creat", "edit_headportrait");
        } else {
            PingbackUtils.sendPassportPingbackWithRseat("click_profile_dressup", "edit_dressop", "edit_headportrait");
        }

        JSONObject json = new JSONObject();
        try {
            // The route is a JSON string with a business id, a plugin name and a nested params
            // object carrying a sub id.
            json.put("biz_id", "22");
            json.put("biz_plugin", "metaverse");
            JSONObject params = new JSONObject();
            params.put("biz_sub_id", "1");
            JsonUtil.putSafely("biz_params", params, json);
            ActivityRouter.getInstance().start(mActivity, json.toString());
            Logger2.log("SelectAvatarDialog-->", "jumpTaodou json is " + json.toString());
        } catch (JSONException e) {
            Logger2.log("SelectAvatarDialog-->", e.getMessage());
        }
        // The dialog is dismissed whether or not the route started, because a JSON failure is only
        // logged.
        mDialog.dismiss();
    }

    public final void switchTo3dMode() {
        // The flag is set first because the helpers below read it.
        is3dMode = true;
        setLargeAvatarLayout(mLeftAvatar3d);
        setSmallAvatarLayout(mLeftAvatar);
        updateTextSizes();
        updateSubmitEnabled();
        updateAvatarTip(true);
        mLayout3d.setVisibility(View.VISIBLE);
        mBaseLayout.setVisibility(View.GONE);
        mCommonRecyclerView.setVisibility(View.GONE);
        // With no 3D entries, the grid and tips are hidden, the empty state is shown and no
        // adapter is built.
        if (mAvatarData == null || mAvatarData.entries == null || mAvatarData.entries.size() == 0) {
            mRecyclerView3d.setVisibility(View.GONE);
            mBottomText.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.VISIBLE);
            PingbackUtils.sendPassportPingbackWithRseat("click_profile2_3d", "edit_head3d_2", "edit_headportrait");
            return;
        }

        PingbackUtils.sendPassportPingbackWithRseat("click_profile1_3d", "edit_head3d_1", "edit_headportrait");
        mRecyclerView3d.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        // The adapter is built only on the first visit that has data, and is reused afterwards.
        if (mAvatarPickerAdapter == null) {
            ArrayList<NavigationState.NavigationEntry> entries = mAvatarData.entries;
            int position = mAvatarData.position;
            AvatarPickerAdapter pickerAdapter = new AvatarPickerAdapter();
            pickerAdapter.context = mActivity;
            pickerAdapter.items = entries;
            // Example: position 3 preselects index 2, while position 0 gives -1, which is clamped
            // to 0.
            pickerAdapter.selectedPosition = position - 1;
            if (pickerAdapter.selectedPosition < 0) {
                pickerAdapter.selectedPosition = 0;
            }
            mAvatarPickerAdapter = pickerAdapter;
            mRecyclerView3d.setLayoutManager(new GridLayoutManager(mActivity, 4));
            mRecyclerView3d.setAdapter(mAvatarPickerAdapter);
            // Set after the adapter is attached so that selections can report back to this dialog.
            mAvatarPickerAdapter.statusHolder = this;
        }
    }

    /**
     * Large avatar: full opacity, 80dp square, 46dp top margin. The small layout uses 60dp and
     * 66dp, so both end 126dp below their top and their bottoms line up.
     */
    public final void setLargeAvatarLayout(View view) {
        view.setAlpha(1f);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Re-renders the preview with the current 3D selection so that it matches the new mode.
        if (this.mSelect != null) {
            displayAvatar(this.mSelect);
        }
        // Size changes apply only when the view sits in a layout that uses margin params.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            layoutParams.width = DensityUtils.dpToPxWithContext(this.mActivity, 80f);
            layoutParams.height = DensityUtils.dpToPxWithContext(this.mActivity, 80f);
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.dpToPxWithContext(this.mActivity, 46f);
            view.setLayoutParams(layoutParams);
        }
    }

    public final void switchToNormalMode() {
        is3dMode = false;
        setLargeAvatarLayout(mLeftAvatar);
        setSmallAvatarLayout(mLeftAvatar3d);
        updateTextSizes();
        updateSubmitEnabled();
        updateAvatarTip(false);
        mBaseLayout.setVisibility(View.VISIBLE);
        mLayout3d.setVisibility(View.GONE);
        mRecyclerView3d.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        mCommonRecyclerView.setVisibility(View.VISIBLE);
        // Built once and reused on later switches.
        if (mCommonAdapter == null) {
            mCommonAdapter = new AvatarTypeAdapter(mActivity);
            mCommonRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
            mCommonRecyclerView.setAdapter(mCommonAdapter);
            mCommonAdapter.presenter = this;
        }
    }

    public final void displayAvatar(NavigationState.NavigationEntry entry) {
        // A non-empty value turns the overlay on, and in 3D mode the value image is shown in
        // preference to key.
        boolean hasBgColor = !StringUtils.isEmpty(entry.value);
        AccountViewUtils.setAvatarOverlay(mAvatarImage, hasBgColor);
        if (!StringUtils.isEmpty(entry.value) && is3dMode) {
            mAvatarImage.setImageURI(entry.value);
            return;
        }
        if (!StringUtils.isEmpty(entry.key)) {
            mAvatarImage.setImageURI(entry.key);
            return;
        }
        // With neither URL present, one of two placeholder images is chosen by mAvatarData.active.
        if (mAvatarData != null && mAvatarData.active) {
            mAvatarImage.setImageURI("https://img.example/avatar/default_3d_active.png");
        } else {
            mAvatarImage.setImageURI("https://img.example/avatar/default_3d.png");
        }
    }

    public final void updateSubmitEnabled() {
        // Checks run in order and the first match wins. A custom URL in normal mode enables
        // submit, and no 3D selection disables it. In normal mode, an invalid name, a default icon
        // or either of the two fixed stock icon URLs also disables it. Anything else enables it,
        // including any 3D selection.
        if (!is3dMode && !StringUtils.isEmpty(mAvatarUrl)) {
            mSubmitBtn.setEnabled(true);
            return;
        }

        if (is3dMode && mSelect == null) {
            mSubmitBtn.setEnabled(false);
            return;
        }
        // mAvatarData is read here, so it has to be set before normal mode without a custom URL
        // reaches this check.
        if (!is3dMode && (PassportUtils.isInvalidString(mAvatarData.name) || PassportUtil.isIconDefault())) {
            mSubmitBtn.setEnabled(false);
            return;
        }
        if (!is3dMode && ("https://img.example/common/fix/headicons/male-130.png".equals(mAvatarData.name) || "https://img.example/common/fix/headicons/female-130.png".equals(mAvatarData.name))) {
            mSubmitBtn.setEnabled(false);
            return;
        }
        mSubmitBtn.setEnabled(true);
    }

    public final void setSmallAvatarLayout(View view) {
        view.setAlpha(0.5f);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            layoutParams.width = DensityUtils.dpToPxWithContext(this.mActivity, 60f);
            layoutParams.height = DensityUtils.dpToPxWithContext(this.mActivity, 60f);
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.dpToPxWithContext(this.mActivity, 66f);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Tab clicks act only when they change the mode; the 2D pingback is sent after switching.
        if (id == R.id.avatar_normal && is3dMode) {
            switchToNormalMode();
            PingbackUtils.sendPassportPingbackWithRseat("click_profile_2d", "edit_head2d", "edit_headportrait");
        } else if (id == R.id.avatar_3d_layout && !is3dMode) {
            switchTo3dMode();
        } else if (!(id != R.id.create_3d_link && id != R.id.bottom_tips_arrow)) {
            openAvatarEditor(true);
        } else if (id == R.id.close_btn) {
            mDialog.dismiss();
        } else if (id == R.id.submit_btn) {
            if (is3dMode) {
                // Submitting in 3D mode with nothing selected just closes the dialog.
                if (mSelect == null) {
                    mDialog.dismiss();
                    return;
                }
                if (this.mActivity instanceof PassportBaseActivity) {
                    ((PassportBaseActivity) this.mActivity).showLoadingMessage("", true);
                }
                NavigationState.NavigationEntry entry = mSelect;
                AvatarSaveCallback callback = new AvatarSaveCallback(this);
                UserInfo currentInfo = PassportManager.getCurrentUser();
                // Without a logged-in user or login response, the callback fails with "logout" and
                // no request is sent.
                if (currentInfo == null) {
                    callback.onFailed("logout");
                    return;
                }
                UserInfo.LoginResponse resp = currentInfo.getLoginResponse();
                if (resp == null) {
                    callback.onFailed("logout");
                    return;
                }
                // A default icon counts as no icon.
                String defaultIcon = PassportUtil.isIconDefault() ? "" : resp.icon;
                // When the account has no avatar info but does have a real icon, the selection
                // goes through AvatarUpdateRequest; otherwise it goes through updateAvatarIcon2.
                // Both report to the same callback.
                if (PassportUtils.isInvalidString(resp.avatarInfoJson) && !PassportUtils.isInvalidString(defaultIcon)) {
                    PassportUtils.urlEncode(defaultIcon);
                    DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                    new AvatarUpdateRequest(entry.key, entry.value, entry.index, callback);
                    return;
                }
                PassportRequests.updateAvatarIcon2(entry.key, entry.value, entry.index, callback);
            } else {
                // A custom URL from normal mode goes to the save listener together with mChanged.
                if (!StringUtils.isEmpty(mAvatarUrl) && mSaveListener.get() != null) {
                    if (this.mActivity instanceof PassportBaseActivity) {
                        ((PassportBaseActivity) this.mActivity).showLoadingMessage("", true);
                    }
                    mSaveListener.get().onAvatarChanged(mAvatarUrl, mChanged);
                    return;
                }
                String currentIcon = PBUtil.getIcon();
                if (mAvatarData == null) {
                    mDialog.dismiss();
                    return;
                } else if (!PassportUtils.isInvalidString(mAvatarData.name) && mAvatarData.name.equals(currentIcon)) {
                    mDialog.dismiss();
                    TipHelper.showToast(this.mActivity, "保存成功");
                    return;
                } else if (!PassportUtils.isInvalidString(mAvatarData.name) && !mAvatarData.name.equals(currentIcon)) {
                    if (this.mActivity instanceof PassportBaseActivity) {
                        ((PassportBaseActivity) this.mActivity).showLoadingMessage("", true);
                    }
                    PassportRequests.modifyIcon(mAvatarData.name, new SaveResultCallback(this));
                    return;
                } else {
                    // An invalid name closes the dialog without saving.
                    mDialog.dismiss();
                    return;
                }
            }
        }
    }

}
