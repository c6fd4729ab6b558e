/*
 * Builds a confirmation dialog for a third-party login of type 4 or 29 that offers to switch login
 * or to register and log in. The constructor picks one of four message templates by whether a
 * nickname is given and whether the code is P00108. It highlights the nickname, shows an optional
 * round avatar and a bubble text read from a stored string config, and wires the buttons to
 * CancelClickListener and ConfirmClickListener. Those listeners read the public callback and type
 * fields back. Back is consumed by BackKeyListener and outside taps are off, so the user closes
 * the dialog through the two buttons.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.theme2.ColorSchemeHolder;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import login.ConfirmCallback;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.view.PB;
import psdk.v.PTV;

/*
 * 切换登录与注册账户弹窗
 */
public final class ThirdNotMatchDialog extends Dialog {
    /**
     * Optional; when it is null the buttons only close the dialog.
     */
    public final ConfirmCallback callback;
    /**
     * Third-party type: 4 and 29 select a platform label and pingback names, and any other value
     * gives an empty label and no pingback.
     */
    public final int type;

    public ThirdNotMatchDialog(@NonNull Context context, int i, String str, int i2, String str2, String str3, ConfirmCallback confirmCallback) {
        super(context, i);
        this.type = i2;
        this.callback = confirmCallback;

        View inflate = LayoutInflater.from(context).inflate(R.layout.verify_third_not_match_change_account, null);
        setContentView(inflate);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 17;
            attributes.width = -2;
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        QiyiDraweeView iv = inflate.findViewById(R.IdRes2.new_logout_dialog_icon);
        View iconLayout = inflate.findViewById(R.IdRes2.new_third_dialog_icon_layout);
        TextView msg = inflate.findViewById(R.IdRes2.new_logout_dialog_msg);
        PB bubble = inflate.findViewById(R.IdRes2.new_logout_dialog_bubble);
        PTV left = inflate.findViewById(R.IdRes2.new_logout_dialog_left_tv);
        PTV right = inflate.findViewById(R.IdRes2.new_logout_dialog_right_tv);

        String str4 = "";
        // str4 is the platform label, inserted twice into every template.
        switch (i2) {
            case 4:
                str4 = "QQ";
                break;
            case 29:
                str4 = "微信";
                break;
        }

        String template;
        // With a nickname, P00108 picks the register text and any other code picks the switch
        // text; without one, the no-nickname variants of the same two texts are used.
        if (!PassportUtils.isInvalidString(str2)) {
            if ("P00108".equals(str3)) {
                template = context.getString(R.string.psdk_verify_third_register_account_info, str4, str4, str2);
            } else {
                template = context.getString(R.string.psdk_verify_third_not_match_change_account_info, str4, str4, str2);
            }
        } else {
            if ("P00108".equals(str3)) {
                template = context.getString(R.string.psdk_verify_third_register_account_info_no_nick, str4, str4);
            } else {
                template = context.getString(R.string.psdk_verify_third_not_match_change_account_info_no_nick, str4, str4);
            }
        }

        SpannableString spannableString = new SpannableString(template);
        // Bold and colored spans cover the first occurrence of the nickname: for example, nickname
        // "abc" found at index 10 spans 10 to 13.
        if (!PassportUtils.isInvalidString(str2)) {
            int indexOf = template.indexOf(str2);
            int length = str2.length() + indexOf;
            spannableString.setSpan(new StyleSpan(1), indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The highlight color comes from the current scheme's greenHighlight, with 0 passed as
            // the default.
            spannableString.setSpan(new ForegroundColorSpan(PassportUtils.parseColorOrDefault(0, ColorSchemeHolder.instance.colorScheme.greenHighlight)), indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        msg.setText(spannableString);
        left.setText("取消");
        right.setText("P00108".equals(str3) ? "注册并登录" : "切换登录");

        // An invalid config value hides the bubble; any other value is shown in it.
        String tip = ScrollBridgeUtil.getStringConfig("lite_second_verify_guide_pop_msg", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (PassportUtils.isInvalidString(tip)) {
            bubble.setVisibility(View.GONE);
        } else {
            bubble.setVisibility(View.VISIBLE);
            bubble.setText(tip);
        }

        // A valid avatar URL is shown as a circle, and a hierarchy is built from resources only if
        // the view has none; with no URL the whole icon layout is hidden.
        if (!PassportUtils.isInvalidString(str)) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);

            GenericDraweeHierarchy hierarchy = iv.getHierarchy();
            if (hierarchy == null) {
                hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).build();
            }

            hierarchy.setRoundingParams(roundingParams);
            iv.setHierarchy(hierarchy);
            iv.setImageURI(Uri.parse(str));
        } else {
            iconLayout.setVisibility(View.GONE);
        }

        left.setOnClickListener(new CancelClickListener(this));
        right.setOnClickListener(new ConfirmClickListener(this, 0));
        // Outside taps are ignored here and Back is consumed by BackKeyListener.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new BackKeyListener());

        // Exposure pingback with action 22; the confirm click sends the matching action 20
        // pingback in ConfirmClickListener.
        if (i2 == 29) {
            PingbackUtils.sendLogoutPingback("22", "fail_wx_reviewLogin", "", "", "review_login", "", "");
            return;
        }

        if (i2 == 4) {
            PingbackUtils.sendLogoutPingback("22", "fail_qq_reviewLogin", "", "", "review_login", "", "");
        }

    }
}
