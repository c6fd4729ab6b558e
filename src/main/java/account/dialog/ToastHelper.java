/*
 * Shows passport toasts and GeneralAlertDialog dialogs for an activity. Every public dialog method
 * forwards its arguments to one of seven private builders. The builders differ in three ways:
 * whether there is a title, how many buttons there are, and how the caller hears that the dialog
 * ended. Some builders set an OnDismissListener on the dialog, and others attach a
 * View.OnClickListener to each button. Each builder first calls canShow and then wraps every
 * button listener in dismissThen. The class has no fields, so dialogs share no state and no call
 * order is required.
 */
package account.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;

import app.auth.TipHelper;
import app.passport.login.PassportUtils;

/**
 * The passport pages' toasts and dialogs: a message with one OK button (error and tip messages,
 * with their error code and page), a titled message, two- and three-button choices and the
 * protocol (agreement) dialog. Nothing is shown on a missing or finishing activity. A button
 * dismisses its dialog before it runs the caller's listener; a null listener only dismisses.
 */
public final class ToastHelper {

    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private ToastHelper() {
    }

    /**
     * Both toast forms go straight to TipHelper and make no activity check, so any context the
     * caller has is passed through unchanged.
     */
    public static void showToastRes(int resId, Context context) {
        TipHelper.showToastRes(resId, context);
    }

    public static void showToast(Context context, String text) {
        TipHelper.showToast(context, text);
    }

    /** The tip toast has one length, so the duration is not read. */
    public static void showToast(Context context, String text, Object duration) {
        TipHelper.showToast(context, text);
    }

    // ---- a message with an OK button; code and rpage name the failure and the page ----

    public static void show(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        // Each of the fourteen five-argument wrappers in this group makes this same call, so a
        // change to showMessageWithCode changes all of them.
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showDialog(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showDismissDialog(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showErrorDialog(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showErrorMessage(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showErrorTip(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showErrorTips(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showFailDialog(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showFailMessage(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showLoginError(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showMessage(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showMessageDialog(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showTip(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showTipDialog(Activity activity, String msg, String code, String rpage, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    /** A message and its error code, without a page. */
    public static void showMessage(Activity activity, String msg, String code, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, code, listener);
    }

    public static void showDismissDialog(Activity activity, String msg, DialogInterface.OnDismissListener listener) {
        showMessageWithCode(activity, msg, null, listener);
    }

    /** An invalid message falls back to the network failure text. */
    private static void showMessageWithCode(Activity activity, String msg, String code, DialogInterface.OnDismissListener listener) {
        // This returns before activity is touched, so a null activity never reaches the getString
        // calls below.
        if (!canShow(activity)) {
            return;
        }
        // When PassportUtils.isInvalidString rejects msg, the dialog shows the
        // psdk_tips_network_fail_and_try text instead; any other msg is shown unchanged.
        String message = PassportUtils.isInvalidString(msg) ? activity.getString(R.string.psdk_tips_network_fail_and_try) : msg;
        // The OK button only dismisses, because its listener is dismissThen(null). The caller is
        // told through the OnDismissListener, which runs on any close of the dialog, not only on
        // OK. Touches outside the dialog do not close it.
        new GeneralAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.psdk_btn_OK), dismissThen(null))
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(listener)
                .show();
    }

    // ---- a message with one button and its listener ----

    public static void showOkDialog(Activity activity, String msg, String button, View.OnClickListener listener) {
        // The four one-button wrappers pass a null title, so the builder never sets a title for
        // them.
        showOneButton(activity, null, msg, button, listener);
    }

    public static void showConfirmDialog(Activity activity, String msg, String button, View.OnClickListener listener) {
        showOneButton(activity, null, msg, button, listener);
    }

    public static void showDialog(Activity activity, String msg, String button, View.OnClickListener listener) {
        showOneButton(activity, null, msg, button, listener);
    }

    /**
     * Unlike the other three wrappers, this one returns the dialog. It returns null when canShow
     * fails, so callers must check for null before using the result.
     */
    public static GeneralAlertDialog showFailDialog(Activity activity, String msg, String button, View.OnClickListener listener) {
        return showOneButton(activity, null, msg, button, listener);
    }

    /**
     * The caller's View listener is attached to the button through dismissThen, and no dismiss
     * listener is set. The caller therefore hears only about a button press, and gets a null
     * return when the activity is null or finishing.
     */
    private static GeneralAlertDialog showOneButton(Activity activity, String title, String msg, String button, View.OnClickListener listener) {
        if (!canShow(activity)) {
            return null;
        }
        GeneralAlertDialog.Builder builder = new GeneralAlertDialog.Builder(activity);
        // A null title leaves the builder's title unset instead of passing null to setTitle.
        // showTitled and showTwoButtons apply the same rule.
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.setMessage(msg)
                .setPositiveButton(button, dismissThen(listener))
                .setCanceledOnTouchOutside(false)
                .show();
    }

    // ---- a titled message, or a message with a button text, closed through a dismiss listener ----

    public static void showDialogWithDismiss(Activity activity, String title, String msg, DialogInterface.OnDismissListener listener) {
        // The activity == null test keeps getString from running on null. In that case showTitled
        // then returns null through canShow without building anything.
        showTitled(activity, title, msg, activity == null ? null : activity.getString(R.string.psdk_btn_OK), listener);
    }

    public static void showTitledDialog(Activity activity, String title, String msg, DialogInterface.OnDismissListener listener) {
        showTitled(activity, title, msg, activity == null ? null : activity.getString(R.string.psdk_btn_OK), listener);
    }

    public static void showTipDialog(Activity activity, String title, String msg, DialogInterface.OnDismissListener listener) {
        showTitled(activity, title, msg, activity == null ? null : activity.getString(R.string.psdk_btn_OK), listener);
    }

    /** A message and the text of its only button. */
    public static GeneralAlertDialog showAlertDialog(Activity activity, String msg, String button, DialogInterface.OnDismissListener listener) {
        // The button text is the caller's own string, not psdk_btn_OK. The result is null when the
        // activity is null or finishing.
        return showTitled(activity, null, msg, button, listener);
    }

    /**
     * The button only dismisses, and the caller's code runs through the dismiss listener. A press
     * on the button and any other close of the dialog therefore reach the same listener.
     */
    private static GeneralAlertDialog showTitled(Activity activity, String title, String msg, String button, DialogInterface.OnDismissListener listener) {
        if (!canShow(activity)) {
            return null;
        }
        GeneralAlertDialog.Builder builder = new GeneralAlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.setMessage(msg)
                .setPositiveButton(button, dismissThen(null))
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(listener)
                .show();
    }

    // ---- title, message, a negative text and a positive button; cancelable says whether back closes it ----

    public static GeneralAlertDialog showAlertDialog(Activity activity, String title, String msg, String negative, String positive,
                                                     View.OnClickListener positiveListener, boolean cancelable) {
        return showTitledChoice(activity, title, msg, negative, positive, positiveListener, cancelable);
    }

    public static GeneralAlertDialog showConfirmDialog(Activity activity, String title, String msg, String negative, String positive,
                                                       View.OnClickListener positiveListener, boolean cancelable) {
        return showTitledChoice(activity, title, msg, negative, positive, positiveListener, cancelable);
    }

    public static GeneralAlertDialog showVerifyCancelDialog(Activity activity, String title, String msg, String negative, String positive,
                                                            View.OnClickListener positiveListener, boolean cancelable) {
        return showTitledChoice(activity, title, msg, negative, positive, positiveListener, cancelable);
    }

    /**
     * The negative button always only dismisses, so positiveListener is the only caller code this
     * dialog can run. The cancelable flag is passed unchanged to setCancelable.
     */
    private static GeneralAlertDialog showTitledChoice(Activity activity, String title, String msg, String negative, String positive,
                                                       View.OnClickListener positiveListener, boolean cancelable) {
        if (!canShow(activity)) {
            return null;
        }
        // Unlike the other builders, this one sets the title unconditionally, so a null title
        // reaches setTitle as it is.
        GeneralAlertDialog.Builder builder = new GeneralAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negative, dismissThen(null));
        // When isInvalidString rejects positive, the dialog has only the negative button and
        // positiveListener is never attached.
        if (!PassportUtils.isInvalidString(positive)) {
            builder.setPositiveButton(positive, dismissThen(positiveListener));
        }
        return builder.setCancelable(cancelable)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    // ---- a message with two buttons (left, right), with or without a title ----

    public static void showDoubleButtonDialog(Activity activity, String msg, String left, View.OnClickListener leftListener,
                                              String right, View.OnClickListener rightListener) {
        // Left becomes the negative button and right the positive one, so where each appears on
        // screen follows the dialog's own placement of those two buttons.
        showTwoButtons(activity, null, msg, left, leftListener, right, rightListener);
    }

    public static void showTwoButtonDialog(Activity activity, String msg, String left, View.OnClickListener leftListener,
                                           String right, View.OnClickListener rightListener) {
        showTwoButtons(activity, null, msg, left, leftListener, right, rightListener);
    }

    public static void showConfirmDialog(Activity activity, String msg, String left, View.OnClickListener leftListener,
                                         String right, View.OnClickListener rightListener) {
        showTwoButtons(activity, null, msg, left, leftListener, right, rightListener);
    }

    public static void showConfirm(Activity activity, String msg, String left, View.OnClickListener leftListener,
                                   String right, View.OnClickListener rightListener) {
        showTwoButtons(activity, null, msg, left, leftListener, right, rightListener);
    }

    public static void showTwoButtonDialog(Activity activity, String title, String msg, String left, View.OnClickListener leftListener,
                                           String right, View.OnClickListener rightListener) {
        showTwoButtons(activity, title, msg, left, leftListener, right, rightListener);
    }

    public static void showMustChangePwdDialog(Activity activity, String title, String msg, String left, View.OnClickListener leftListener,
                                               String right, View.OnClickListener rightListener) {
        showTwoButtons(activity, title, msg, left, leftListener, right, rightListener);
    }

    private static void showTwoButtons(Activity activity, String title, String msg, String left, View.OnClickListener leftListener,
                                       String right, View.OnClickListener rightListener) {
        if (!canShow(activity)) {
            return;
        }
        GeneralAlertDialog.Builder builder = new GeneralAlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        // Each button closes the dialog before its listener runs, and a null listener turns that
        // button into a plain close. Outside touches are ignored.
        builder.setMessage(msg)
                .setNegativeButton(left, dismissThen(leftListener))
                .setPositiveButton(right, dismissThen(rightListener))
                .setCanceledOnTouchOutside(false)
                .show();
    }

    // ---- a message with three stacked choices ----

    public static void showThreeButtonDialog(Activity activity, String msg, String first, View.OnClickListener firstListener,
                                             String second, View.OnClickListener secondListener,
                                             String third, View.OnClickListener thirdListener) {
        showThreeButtons(activity, msg, first, firstListener, second, secondListener, third, thirdListener);
    }

    public static void showPwdWrongDialog(Activity activity, String msg, String first, View.OnClickListener firstListener,
                                          String second, View.OnClickListener secondListener,
                                          String third, View.OnClickListener thirdListener) {
        showThreeButtons(activity, msg, first, firstListener, second, secondListener, third, thirdListener);
    }

    private static void showThreeButtons(Activity activity, String msg, String first, View.OnClickListener firstListener,
                                         String second, View.OnClickListener secondListener,
                                         String third, View.OnClickListener thirdListener) {
        if (!canShow(activity)) {
            return;
        }
        // The first, second and third choices become the positive, neutral and negative buttons,
        // in that order. Each one dismisses the dialog before its own listener runs.
        new GeneralAlertDialog.Builder(activity, 1)
                .setMessage(msg)
                .setPositiveButton(first, dismissThen(firstListener))
                .setNeutralButton(second, dismissThen(secondListener))
                .setNegativeButton(third, dismissThen(thirdListener))
                .setCanceledOnTouchOutside(false)
                .show();
    }

    // ---- the protocol dialog: the agreement text, decline and agree ----

    public static void showProtocolDialog(Activity activity, CharSequence protocol, View.OnClickListener declineListener,
                                          View.OnClickListener agreeListener, String rpage, int agreeRes) {
        // agreeRes is a string resource id that showProtocol resolves through activity.getString,
        // so it must name a string resource rather than hold literal text.
        showProtocol(activity, protocol, declineListener, agreeListener, agreeRes);
    }

    public static void showAgreeDialog(Activity activity, CharSequence protocol, View.OnClickListener declineListener,
                                       View.OnClickListener agreeListener, String rpage, int agreeRes) {
        showProtocol(activity, protocol, declineListener, agreeListener, agreeRes);
    }

    public static void showProtocolConfirmDialog(Activity activity, CharSequence protocol, View.OnClickListener declineListener,
                                                 View.OnClickListener agreeListener, String rpage, int agreeRes) {
        showProtocol(activity, protocol, declineListener, agreeListener, agreeRes);
    }

    private static void showProtocol(Activity activity, CharSequence protocol, View.OnClickListener declineListener,
                                     View.OnClickListener agreeListener, int agreeRes) {
        if (!canShow(activity)) {
            return;
        }
        // The decline button text is always psdk_btn_cancel, while the agree text comes from
        // agreeRes. Each of the two buttons runs its own listener after the dialog closes.
        new GeneralAlertDialog.Builder(activity)
                .setMessage(protocol)
                .setNegativeButton(activity.getString(R.string.psdk_btn_cancel), dismissThen(declineListener))
                .setPositiveButton(activity.getString(agreeRes), dismissThen(agreeListener))
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Every builder makes this check first. A null activity is refused here, and so is a finishing
     * one, so no dialog is attached to a window that is going away.
     */
    private static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /** Dismisses the dialog, then runs the listener with a null View (as DialogUtils.invokeClick does). */
    private static DialogInterface.OnClickListener dismissThen(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first means the dialog is already closed when the listener runs, so a
                // listener that opens another dialog does not leave this one underneath it.
                dialog.dismiss();
                if (listener != null) {
                    // Listeners always receive a null View here, so any listener passed to this
                    // class must not read its argument.
                    listener.onClick(null);
                }
            }
        };
    }
}
