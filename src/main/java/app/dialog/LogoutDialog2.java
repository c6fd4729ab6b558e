/*
 * Builds the centered logout prompt on a transparent window background and fills its icon, title,
 * message, right-button text and bubble from one of two sources. When the last constructor
 * argument is a valid string starting with "type_", the content comes from
 * LogoutPopManager.marketingInfo, the views get MultiActionClickListener and
 * SecondaryActionClickListener, and a diy_scene_1 pingback is sent. Otherwise a LogoutInfo entry
 * is looked up by the int argument and the source, code PB0071 gets password-change texts, and the
 * views get DialogEditClickListener and DialogClickListener2. That second listener reads code,
 * source and context back from this dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.check.LogoutInfo;
import app.check.LogoutTopInfo;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.view.PB;

public final class LogoutDialog2 extends Dialog {
    /**
     * The constructor's Activity; DialogClickListener2 starts pages from it and checks that it is
     * an Activity for one flow.
     */
    public final Context context;
    public final String code;
    /**
     * Not final because it is given a default below when the caller passes an invalid string.
     */
    public String source;

    public LogoutDialog2(@NonNull Activity activity, int i, String str, String str2, int i2, String str3) {
        super(activity, i);

        this.code = str;
        this.source = str2;
        this.context = activity;

        View inflate = LayoutInflater.from(activity).inflate(R.layout.logout_dialog_new_15_1_5, null);
        setContentView(inflate);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Center gravity, wrap-content width and a transparent background, so only the
            // layout's own shape shows.
            attributes.gravity = 17;
            attributes.width = -2;
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        if (!PassportUtils.isInvalidString(str3) && str3.startsWith("type_")) {
            final LogoutTopInfo logoutTopInfo = LogoutPopManager.marketingInfo;
            final QiyiDraweeView icon = inflate.findViewById(R.IdRes2.new_logout_dialog_icon);
            TextView msg = inflate.findViewById(R.IdRes2.new_logout_dialog_msg);
            PB bubble = inflate.findViewById(R.IdRes2.new_logout_dialog_bubble);
            TextView tv = inflate.findViewById(R.IdRes2.new_logout_dialog_right_tv);
            TextView title = inflate.findViewById(R.IdRes2.new_logout_dialog_title);

            int id;
            // The default top image follows isMockClient: the dark drawable when true, the light
            // one otherwise; a remote image may replace it below.
            if (PassportUtils.isMockClient()) {
                id = R.drawable.logout_top_image_dark;
            } else {
                id = R.drawable.logout_top_image_light;
            }

            icon.setImageResource(id);
            if (logoutTopInfo != null) {
                String imageUrl = logoutTopInfo.getImageUrl();
                boolean isInvalid = PassportUtils.isInvalidString(imageUrl);
                // The remote image loads only when the URL is valid and contains neither marker
                // string. The URL is put in the view's tag before ImageLoader.loadImage gets the
                // view; otherwise the default drawable stays.
                if (!isInvalid && (PassportUtils.isInvalidString(imageUrl) || !imageUrl.contains("7ff7208242cb493db27b43c06d2c3ded"))) {
                    if (PassportUtils.isInvalidString(imageUrl) || !imageUrl.contains("e5bce1c42a4a4c3fa5f6a4a43ef22269")) {
                        icon.setTag(imageUrl);
                        ImageLoader.loadImage(icon);
                    }
                }
                // Each text is overwritten only when the marketing value is a valid string, so
                // invalid values keep the layout's texts, and the bubble becomes visible only when
                // it has text.
                if (!PassportUtils.isInvalidString(logoutTopInfo.buttonRight)) {
                    tv.setText(logoutTopInfo.buttonRight);
                }
                if (!PassportUtils.isInvalidString(logoutTopInfo.buttonRightBubble)) {
                    bubble.setVisibility(View.VISIBLE);
                    bubble.setText(logoutTopInfo.buttonRightBubble);
                }
                if (!PassportUtils.isInvalidString(logoutTopInfo.outloginReason)) {
                    msg.setText(logoutTopInfo.outloginReason);
                }
                if (!PassportUtils.isInvalidString(logoutTopInfo.outloginTitle)) {
                    title.setText(logoutTopInfo.outloginTitle);
                }
            }

            ImageView imageView = inflate.findViewById(R.IdRes2.psdk_bottom_close_iv);
            imageView.setOnClickListener(new MultiActionClickListener(this, 0));
            inflate.findViewById(R.IdRes2.psdk_dialog_only_layout).setOnClickListener(new SecondaryActionClickListener(this, 0));
            PingbackUtils.sendLoginEmbedPingback("22", "diy_scene_1", "", "");
            // Returning here skips the source default, the reason lookup and the logout pingbacks
            // below.
            return;
        }

        // Example: an invalid source with code A00001 becomes EXPIRED, and with any other code it
        // becomes the empty string.
        if (PassportUtils.isInvalidString(this.source)) {
            this.source = "A00001".equals(str) ? "EXPIRED" : "";
        }

        // info may be null; then the PB0071 texts or the layout's texts remain, and
        // DialogClickListener2 receives null.
        LogoutInfo info = LogoutPopManager.getReasonEntry(i2, this.source);
        final QiyiDraweeView icon = inflate.findViewById(R.IdRes2.new_logout_dialog_icon);
        TextView msg = inflate.findViewById(R.IdRes2.new_logout_dialog_msg);
        PB bubble = inflate.findViewById(R.IdRes2.new_logout_dialog_bubble);
        TextView tv = inflate.findViewById(R.IdRes2.new_logout_dialog_right_tv);
        TextView title = inflate.findViewById(R.IdRes2.new_logout_dialog_title);

        int id;
        if (PassportUtils.isMockClient()) {
            id = R.drawable.logout_top_image_dark;
        } else {
            id = R.drawable.logout_top_image_light;
        }

        icon.setImageResource(id);
        // These fixed texts are set before the entry is applied, so any valid entry value
        // overrides them.
        if ("PB0071".equals(str)) {
            tv.setText("修改密码");
            msg.setText(R.string.psdk_stop_passport_vip_guide_change_passwd_tips);
            title.setText("账号风险提示");
        }

        LogoutInfo logoutInfo = info;
        if (logoutInfo != null) {
            final String message = logoutInfo.outloginReason;
            final String bubbleText = logoutInfo.buttonRightBubble;
            final String rightText = logoutInfo.buttonRight;

            if (!PassportUtils.isInvalidString(rightText)) {
                tv.setText(rightText);
            }
            if (!PassportUtils.isInvalidString(bubbleText)) {
                bubble.setVisibility(View.VISIBLE);
                bubble.setText(bubbleText);
            }
            if (!PassportUtils.isInvalidString(message)) {
                msg.setText(message);
            }
            if (!PassportUtils.isInvalidString(logoutInfo.outloginTitle)) {
                title.setText(logoutInfo.outloginTitle);
            }
        }
        ImageView closeView = inflate.findViewById(R.IdRes2.psdk_bottom_close_iv);
        closeView.setOnClickListener(new DialogEditClickListener(this, 0));
        inflate.findViewById(R.IdRes2.psdk_dialog_only_layout).setOnClickListener(new DialogClickListener2(this, info, 0));

        // PB0071 sends a freeze pingback carrying the code; every other code sends the
        // outlogin_window pingback carrying the source.
        if ("PB0071".equals(str)) {
            PingbackUtils.sendLogoutPingback("22", "freeze", "", "", "", str, this.source);
            return;
        }
        PingbackUtils.sendLogoutPingback("21", "outlogin_window", "base_outlogin_window", "", "", this.source, this.source);

    }
}
