/*
 * Helpers that build and show the passport alert dialogs: two- and three-button confirm dialogs,
 * sign-in failure and bind-limit notices, and a login-failure dialog or toast. Button callbacks
 * are View.OnClickListener values wrapped in the DismissAndRun listeners, which dismiss the dialog
 * and then call invokeClick with a null view. showConfirmDialog and showThreeButtonDialog send the
 * given pingback, or psprt_pop when it is invalid, before showing.
 */
package account.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.basecore.widget.dialog.AlertDialog3;

import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import zalvofen.PackageNames;
import app.dialog.DialogCloseClickListener;
import app.dialog.DialogHolder;
import app.dialog.LimitDismissListener;
import app.dialog.LoginFailureClickListener;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

public class DialogUtils {

    /**
     * 触发点击事件， 传null 即可
     */
    public static void invokeClick(View.OnClickListener listener) {
        // A null listener is skipped, so a button without a callback only dismisses; listeners
        // always receive a null view.
        if(listener != null) {
            listener.onClick(null);
        }
    }

    /**
     * 创建一个二按钮AlertDialog
     */
    public static AlertDialog2.Builder buildConfirmDialog(Activity activity,
                                                      String title,
                                                      String message,
                                                      String negativeButton,
                                                      final View.OnClickListener negativeListener,
                                                      String positiveButton,
                                                      final View.OnClickListener positiveListener) {
        // The builder is returned unshown; showConfirmDialog calls show() on it.
        AlertDialog2.Builder alertDialog2Builder = new AlertDialog2.Builder(activity);
        alertDialog2Builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveBtnCss("base_view_alert_n2_confirm_green")
                .setNegativeButton(negativeButton, new DismissAndRunNegativeListener(negativeListener))
                .setPositiveButton(positiveButton, new DismissAndRunPositiveListener(positiveListener));
        return alertDialog2Builder;
    }

    /**
     * 登录失败的提示框
     */
    public static void showSignInFailedDialog(Activity activity, String message, DialogInterface.OnDismissListener dimisslistener) {
        // Nothing is shown for a null or finishing activity, so no dialog is attached to an
        // activity that is going away.
        if (activity != null && !activity.isFinishing()) {
            // An invalid message, as judged by isInvalidString, is replaced by the generic sign-in
            // failure string.
            if (PassportUtils.isInvalidString(message)) {
                message = activity.getString(R.string.psdk_member_sign_in_failed);
            }
            new AlertDialog1.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK only dismisses; the dismiss listener, if one was given, then
                            // runs.
                            dialog.dismiss();
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .setOnDismissListener(dimisslistener)
                    .show();
        }
    }

    /**
     * 创建并显示一个二按钮AlertDialog
     */
    public static AlertDialog2 showConfirmDialog(Activity activity, String title, String message,
                                                 String negativeButton, final View.OnClickListener negativeListener,
                                                 String positiveButton, final View.OnClickListener positiveListener, String pingbackUrl) {
        // Falls back to psprt_pop when pingbackUrl is invalid, so a pingback is always sent before
        // the dialog shows.
        if (!PassportUtils.isInvalidString(pingbackUrl)) {
            PingbackUtils.sendPingbackUrl(pingbackUrl);
        } else {
            PingbackUtils.sendPingbackUrl("psprt_pop");
        }

        AlertDialog2 adl = (AlertDialog2) buildConfirmDialog(activity, title, message, negativeButton, negativeListener, positiveButton, positiveListener).show();
        // Set on the shown dialog, so touches outside it do not close it.
        adl.setCanceledOnTouchOutside(false);
        FontScaleHelper.applyFontType();
        return adl;
    }


    /**
     * 报psprt_pop的登录失败弹框
     */
    public static void showSignInFailedAndLog(Activity activity, String message, DialogInterface.OnDismissListener dimisslistener) {
        // The pingback is sent even when the dialog was skipped for a null or finishing activity.
        showSignInFailedDialog(activity, message, dimisslistener);
        PingbackUtils.sendPingbackUrl("psprt_pop");
    }

    /**
     * 显示绑定次数超过上限的警告弹框
     */
    public static void showBindPhoneLimitDialog(Activity activity, String warningMsg, String date, String currentTimes, String thresholds, LimitDismissListener dismissListener, boolean isOperatorFail) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (PassportUtils.isInvalidString(warningMsg)) {
            // The default text formats the resource with date, thresholds and currentTimes in that
            // order, which differs from the parameter order.
            warningMsg = activity.getString(R.string.psdk_bind_phone_limit_message, date, thresholds, currentTimes);
        }

        String title = "绑定次数到达上限";
        // For an operator failure the title changes and the message gets a prefix: message X
        // becomes the bind-phone string followed by "；但X".
        if (isOperatorFail) {
            title = "绑定手机号";
            warningMsg = activity.getString(R.string.device_manage_to_bind_phone) + "；但" + warningMsg;
        }
        // The single button only dismisses; dismissListener then runs.
        new AlertDialog1.Builder(activity)
                .setTitle(title)
                .setMessage(warningMsg)
                .setPositiveButton(R.string.psdk_multieditinfo_exit_y, new ExitDismissListener())
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(dismissListener)
                .show();
    }

    /**
     * 按字符串资源显示错误提示
     */
    public static void showErrorDialogById(Activity activity, int strResId, String errorCode, int loginType, String phoneNumber) {
        if (activity == null) {
            return;
        }
        // Resolves the string resource and delegates, so the same host-app and config checks
        // apply.
        showLoginFailureDialog(activity, activity.getString(strResId), errorCode, loginType, phoneNumber);
    }

    /**
     * 显示登录失败的弹框
     */
    public static void showLoginFailureDialog(Activity activity, String errorMsg, String errorCode, int loginType, String phoneNumber) {
        if (activity == null) {
            return;
        }
        String confirm = "反馈问题";
        String info = "您还可以反馈问题帮助我们改进登录服务";
        String notToDeal = "我知道了";
        String defaultMessage = "登录失败";

        // The feedback dialog is possible only in the host package; any other package always gets
        // a toast.
        boolean isHostApp = PackageUtils.qiyiVideoPackage.equals(activity.getPackageName());

        if (isHostApp) {
            // The config defaults to false, so without a stored true even the host app falls
            // through to the toast.
            boolean showDialog = ScrollBridgeUtil.getBooleanConfig("qiyi_show_error_dialog_feedback", "com.iqiyi.passportsdk.SharedPreferences", false);
            if (showDialog) {
                DialogHolder holder = new DialogHolder();
                holder.activity = activity;
                PingbackUtils.sendPingbackUrl("login_failure");
                // errorMsg is not shown on this path; the message is the fixed feedback hint. The
                // holder gets the dialog only after show() returns, so both button listeners,
                // built earlier with the holder, must read the dialog from it at click time.
                holder.alertDialog = (AlertDialog2) new AlertDialog2.Builder(holder.activity).setTitle("登录失败").setMessage(info)
                        .setPositiveButton(notToDeal, new DialogCloseClickListener(holder))
                        .setNegativeButton(confirm, new LoginFailureClickListener(holder, errorCode, loginType, phoneNumber))
                        .setNegativeButtonTypeface(Typeface.DEFAULT)
                        .show();
                // Returning here keeps the toast from also appearing.
                return;
            }
        }

        // An invalid errorMsg falls back to the default "登录失败" text.
        TipHelper.showToast(activity, PassportUtils.isInvalidString(errorMsg)? defaultMessage : errorMsg);
    }

    /**
     * 创建一个三按钮AlertDialog
     */
    public static void showThreeButtonDialog(final Activity activity, final String pingbackUrl,
                                             final String title, final String message,
                                             final String positiveBtn, final String neutralBtn, final String negativeBtn,
                                             final View.OnClickListener positiveClickListener,
                                             final View.OnClickListener neutralClickListener,
                                             View.OnClickListener negativeClickListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!PassportUtils.isInvalidString(pingbackUrl)) {
            PingbackUtils.sendPingbackUrl(pingbackUrl);
        } else {
            PingbackUtils.sendPingbackUrl("psprt_pop");
        }

        // The positive button uses DismissAndRunNeutralListener, the neutral one
        // DismissAndRunExtraListener and the negative one DismissAndRunThirdListener; each
        // dismisses before running its callback.
        AlertDialog3.Builder alertDialog3Builder =  new AlertDialog3.Builder(activity);
        alertDialog3Builder.setTitle(title);
        alertDialog3Builder.setMessage(message);
        alertDialog3Builder.setPositiveBtnCss("base_view_alert_n3_confirm_green");
        alertDialog3Builder.setNegativeBtnCss("base_view_alert_n3_neutral_black");
        alertDialog3Builder.setNegativeBtnCss("base_view_alert_n3_neutral_black");
        alertDialog3Builder.setPositiveButton(positiveBtn, new DismissAndRunNeutralListener(positiveClickListener));
        alertDialog3Builder.setNeutralButton(neutralBtn, new DismissAndRunExtraListener(neutralClickListener));
        alertDialog3Builder.setNegativeButton(negativeBtn, new DismissAndRunThirdListener(negativeClickListener));
        // The styling below is applied to the views of the shown dialog, after show().
        AlertDialog3 alertDialog3 = ((AlertDialog3) alertDialog3Builder.show());
        alertDialog3.setCanceledOnTouchOutside(false);

        String pName = activity.getPackageName();
        // Outside the video app package the buttons also get fixed text colors; inside it, only
        // sizes and typefaces change and the default colors stay.
        if (!PackageNames.videoAppPackageName.equals(pName)) {
            // The message is 16dip; all three buttons are 17dip, with the positive one bold and
            // the others normal.
            alertDialog3.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //正文大小
            alertDialog3.getPositiveBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            alertDialog3.getPositiveBtn().setTextColor(0xFF00B32D);
            alertDialog3.getPositiveBtn().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alertDialog3.getNegativeBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            alertDialog3.getNegativeBtn().setTextColor(0xFF040F26);
            alertDialog3.getNegativeBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alertDialog3.getNeutralBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            alertDialog3.getNeutralBtn().setTextColor(0xFF040F26);
            alertDialog3.getNeutralBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            alertDialog3.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //正文大小
            alertDialog3.getPositiveBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            alertDialog3.getPositiveBtn().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alertDialog3.getNegativeBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            alertDialog3.getNegativeBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alertDialog3.getNeutralBtn().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            alertDialog3.getNeutralBtn().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
