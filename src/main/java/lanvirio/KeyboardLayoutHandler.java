/*
 * Handles KeyboardUtils callbacks for the login activity. onKeyboardLayout resizes the root view
 * to the visible frame, adding extra room on some login screens, with a device-dependent path for
 * split screen and shifted windows. onKeyboardVisibilityChanged and updateCoverForHeight estimate
 * the login panel plus keyboard height and compare it with keyboardThreshold to decide whether the
 * panel covers the player. setCoverPlayer broadcasts only changes to that state. The visibility
 * callback also records pendingLogin and rearranges the SMS login fragment.
 */
package lanvirio;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.auth.FontScaleHelper;
import app.zaldaza.SharedPrefsHelper;
import app.login.lite.BackClick;
import app.login.lite.PhoneVerifyFragment;
import app.login.lite.SmsLoginFragment2;
import app.galvavan.MobileLoginHelper;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.RomUtils;

import login.match.AccountViewUtils;
import login.match.KeyboardUtils;

import app.display.ScreenUtils2;

import java.util.Locale;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class KeyboardLayoutHandler implements KeyboardUtils.KeyboardListener {
    /**
     * Screen height left below a full-width 16:9 area. For example, at 1080x2340 pixels, 1080*9/16
     * truncates to 607, which gives 1733. It is computed once, in the constructor.
     */
    public final int keyboardThreshold;
    /**
     * Holds the last cover state that was broadcast. It starts false, so a first
     * setCoverPlayer(false) sends nothing.
     */
    public boolean coverPlayer;
    public final LanviRioActivity activity;

    public KeyboardLayoutHandler(LanviRioActivity activity) {
        this.activity = activity;
        this.keyboardThreshold = activity.getResources().getDisplayMetrics().heightPixels - ((activity.getResources().getDisplayMetrics().widthPixels * 9) / 16);
    }

    /**
     * Callback from KeyboardUtils when the layout changes.
     */
    @Override
    public final void onKeyboardLayout(View rootView, Rect displayRect, boolean keyboardVisible) {
        // Landscape layouts are left alone, except on the transparent user-info screen.
        boolean isTransparent = "LiteTransparentUserInfo".equals(this.activity.currentUiName);
        if (this.activity.isLandscapeMode() && !isTransparent) {
            return;
        }

        Logger2.log("LanviRioActivity--->", "onGlobalLayout: displayRect is " + displayRect.toString());
        // Starts from the visible frame's bottom edge. The extras below are added only while the
        // keyboard is visible.
        int desiredHeight = displayRect.bottom;
        if (keyboardVisible) {
            if ("LiteSmsLoginUI".equals(this.activity.currentUiName)
                    || "LiteEmailPwdLoginUI".equals(this.activity.currentUiName)
                    || "LitePhonePwdLoginUI".equals(this.activity.currentUiName)) {
                // isUgLogin pages get 58dp of extra height and the other listed pages get 65dp.
                // These are the same offsets that the cover estimates subtract.
                boolean isUgLogin = this.activity.pageHelper instanceof SmsLoginFragment2 && ((SmsLoginFragment2) this.activity.pageHelper).isUgLogin();
                desiredHeight += isUgLogin ? PassportUtils.dpToPx(58.0f) : PassportUtils.dpToPx(65.0f);
                FontScaleHelper.applyFontType();
                AccountViewUtils.handleKaipingCheck(this.activity);
            }
            if ("LiteTransparentUserInfo".equals(this.activity.currentUiName)) {
                desiredHeight += PassportUtils.dpToPx(140.0f);
            }
        }

        // Without an EMUI version, only oppo, matching ROMs and honor devices take the adjustment below
        boolean isHuawei = true;
        // The flag stays true whenever the system property is present. Otherwise it is cleared
        // unless the manufacturer test passes (the RomUtils check is used when the manufacturer is
        // blank) or the brand test passes.
        if (PassportUtils.isInvalidString(PassportUtils.getSystemProperty("ro.build.version.emui"))) {
            String manufacturer = Build.MANUFACTURER;
            if ((!PassportUtils.isInvalidString(manufacturer) ?
                    !"oppo".equals(manufacturer.toLowerCase(Locale.ROOT)) :
                    !RomUtils.isHuawei())
                    && !StringUtils.convertCharset(Build.BRAND, "UTF-8").equalsIgnoreCase("honor")) {
                isHuawei = false;
            }
        }

        if (isHuawei) {
            // A frame top lower than 1.25 times the bottom inset is treated as a floating or
            // vertically shifted window.
            int statusBarHeight = KeyboardUtils.getBottomInset(this.activity);
            float statusThreshold = (float) statusBarHeight * 1.25f;
            boolean isSplitScreen = false;
            // Split screen requires multi-window mode on API 24 or later, a bottom greater than
            // twice the status bar height, and a top below a third of the bottom. For example,
            // with bottom 2000 and top 800, 800 > 666, so the height becomes 1200. Any exception
            // leaves isSplitScreen false.
            try {
                if (Build.VERSION.SDK_INT >= 24 && this.activity.isInMultiWindowMode()) {
                    int statusHeight = ScreenUtils2.getStatusBarHeight(this.activity);
                    if (displayRect.bottom > statusHeight * 2 && displayRect.top > displayRect.bottom / 3) {
                        isSplitScreen = true;
                    }
                }
            } catch (Exception ignored) {
            }
            if (isSplitScreen) {
                desiredHeight = displayRect.bottom - displayRect.top;
            } else if (displayRect.top > statusThreshold) {
                Logger2.log("LanviRioActivity--->", "onGlobalLayout:is huawei pop or up and down");
                // Uses the decor view height minus the bottom inset, which replaces any keyboard
                // extra added above.
                desiredHeight = this.activity.getWindow().getDecorView().getHeight() - statusBarHeight;
                Logger2.log("LanviRioActivity--->", "onGlobalLayout:hei:" + desiredHeight);
            }
        }

        Logger2.log("LanviRioActivity--->", "onGlobalLayout: last set hei is " + desiredHeight);
        // The existing layout params are changed in place, so requestLayout is needed to apply the
        // new height.
        rootView.getLayoutParams().height = desiredHeight;
        rootView.requestLayout();
    }

    @Override
    public final void updateCoverForHeight(int extraHeight) {
        if (this.activity.isLandscapeMode()) {
            setCoverPlayer(true);
            return;
        }
        int desiredHeight = PassportUtils.dpToPx(365.0f);
        desiredHeight -= (this.activity.pageHelper instanceof SmsLoginFragment2 && ((SmsLoginFragment2) this.activity.pageHelper).isUgLogin())
                ? PassportUtils.dpToPx(58.0f)
                : PassportUtils.dpToPx(65.0f);
        desiredHeight += extraHeight;
        setCoverPlayer(desiredHeight > this.keyboardThreshold);
    }

    /**
     * Adjusts frame layouts and video cover state when the keyboard visibility changes.
     */
    @Override
    public final void onKeyboardVisibilityChanged(boolean visible) {
        // Set before the landscape return, so pendingLogin follows the keyboard in every
        // orientation.
        this.activity.pendingLogin = visible;
        if (this.activity.isLandscapeMode()) {
            Logger2.log("LanviRioActivity--->", "now is landspace ,so return");
            return;
        }

        PassportUtils.dpToPx(16.0f);
        if (this.activity.emptyView != null) {
            ViewGroup.LayoutParams layoutParams = this.activity.emptyView.getLayoutParams();
            if (!visible) {
                FontScaleHelper.applyFontType();
            }
            layoutParams.height = visible ? 0 : 0;
            this.activity.emptyView.setLayoutParams(layoutParams);
        }

        if (visible) {
            // Zero means no height has been measured yet. In that case the value saved under
            // sp_keyboard_height is used, and if that is also missing the estimate is the panel
            // alone.
            if (KeyboardUtils.keyboardHeight == 0) {
                KeyboardUtils.keyboardHeight = SharedPrefsHelper.getInt(this.activity, "sp_keyboard_height", 0);
            }
            int keyboardHeight = KeyboardUtils.keyboardHeight;
            int desiredHeight = PassportUtils.dpToPx(365.0f);
            desiredHeight -= (this.activity.pageHelper instanceof SmsLoginFragment2 && ((SmsLoginFragment2) this.activity.pageHelper).isUgLogin())
                    ? PassportUtils.dpToPx(58.0f)
                    : PassportUtils.dpToPx(65.0f);
            desiredHeight += keyboardHeight;
            setCoverPlayer(desiredHeight > this.keyboardThreshold);
        } else {
            // A hidden keyboard always uncovers the player.
            setCoverPlayer(false);
        }

        // Applies only while the mask is visible and guideLoginByTrans is set. A shown keyboard
        // sets a fixed background color on the mask, and a hidden one passes the mask to
        // applyMaskLayout with 0.
        if (this.activity.maskView != null && this.activity.maskView.getVisibility() == View.VISIBLE && this.activity.guideLoginByTrans) {
            if (!visible) {
                this.activity.applyMaskLayout(0, this.activity.maskView);
            } else {
                this.activity.maskView.setBackgroundColor(0xED01050D);
            }
        }

        if (this.activity.pageHelper instanceof SmsLoginFragment2) {
            SmsLoginFragment2 fragment = (SmsLoginFragment2) this.activity.pageHelper;
            // On isUgLogin pages, the phone row moves below the area-code layout with a 13dp
            // margin while typing (rule 3 is BELOW). When the keyboard hides, it goes back to the
            // parent's bottom (rule 12 is ALIGN_PARENT_BOTTOM). Both branches return, so
            // otherLoginWayView is left untouched.
            if (fragment.isUgLogin()) {
                if (visible) {
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) fragment.phoneLayout.getLayoutParams();
                    layout.topMargin = PassportUtils.dpToPx(13.0f);
                    layout.removeRule(12);
                    layout.addRule(3, R.id.phone_my_account_edit_areacode_layout);
                    fragment.phoneLayout.setLayoutParams(layout);
                    return;
                }
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) fragment.phoneLayout.getLayoutParams();
                layout.topMargin = 0;
                layout.removeRule(3);
                layout.addRule(12);
                fragment.phoneLayout.setLayoutParams(layout);
                return;
            }

            // When the keyboard hides on a page other than PhoneVerifyFragment and mobile login is
            // enabled, the other-login entry is shown with a BackClick handler. Every other case
            // falls through to hiding it.
            if (!visible && !(fragment instanceof PhoneVerifyFragment)) {
                LanviRioActivity fragmentActivity = fragment.activity;
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                PrefetchSession.InstanceHolder.instance.getCookieValue();
                if (MobileLoginHelper.isMobileLoginEnabled(fragmentActivity)) {
                    fragment.otherLoginWayView.setVisibility(View.VISIBLE);
                    View view = fragment.tipView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    fragment.otherLoginWayView.setOnClickListener(new BackClick(fragment));
                    return;
                }
            }

            fragment.otherLoginWayView.setVisibility(View.GONE);
        }
    }

    public final void setCoverPlayer(boolean isCover) {
        // Broadcasts through LocalBroadcastManager only when the state changes, so repeated calls
        // with the same value send nothing.
        if (this.coverPlayer != isCover) {
            this.coverPlayer = isCover;
            Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
            intent.putExtra("isCoverPlayer", this.coverPlayer);
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
        }
    }
}
