/*
 * Shows login tips: a bubble anchored to a view when one is given, otherwise a toast with the same
 * string resource. showBubbleTip decides between showing at once and showing after 200 ms.
 * showBubbleTipNow builds and shows the bubble, and when the system screen reader is on it
 * announces the bubble text 300 ms later. The two toast helpers take their arguments in opposite
 * orders.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.bubble.BubbleTips1;
import org.velreren.context.QyContext;

import psdk.view.PCheckBox;

public final class TipHelper {

    public static void showBubbleTip(Activity activity, View view, @StringRes int i) {
        // Nothing is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (view == null) {
            showToastRes(i, activity);
        } else if (activity instanceof LanviRioActivity &&
                ((LanviRioActivity) activity).pendingLogin) {
            // During a pending login on LanviRioActivity the keyboard is hidden first and the
            // bubble appears 200 ms later.
            AccountViewUtils.hideSoftInput(view);
            view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // The anchor and resource are read again inside the delayed task, which runs
                    // on the view's message queue.
                    View anchor = view;
                    int msgRes = i;
                    TipHelper.showBubbleTipNow(activity, anchor, msgRes);
                }
            }, 200L);
        } else {
            showBubbleTipNow(activity, view, i);
        }
    }

    public static void showBubbleTipNow(Activity activity, View anchor, @StringRes int i) {
        BubbleTips1.Builder gravity = new BubbleTips1.Builder(activity)
                .setMessage(i).setStyle(0);
        BubbleTips1 tips = gravity.create();
        tips.setOutsideTouchable(true);
        tips.setFocusable(false);
        // The bubble is shown for 3000 ms.
        tips.setDisplayTime(3000L);
        tips.setmOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                View target = anchor;
                // A click checks the anchor only when it is a PCheckBox and the activity is still
                // running, then dismisses the bubble; for other anchors the click does nothing.
                if (target instanceof PCheckBox && !activity.isFinishing()) {
                    ((PCheckBox) target).setChecked(true);
                    tips.dismiss();
                }
            }
        });
        tips.show(anchor, 48, 3, 0.0f);
        Handler mainHandler = PassportUtils.mainHandler;
        // Let screen readers announce the tip text
        if (QyContext.isSysTalkbackOpen(PassportManager.getAppContext())) {
            anchor.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TextView textView = tips.getTextView();
                    // getTextView may return null, in which case nothing is announced.
                    if (textView != null) {
                        textView.sendAccessibilityEvent(8);
                        textView.announceForAccessibility(textView.getText());
                    }
                }
            }, 300L);
        }
    }

    public static void showToastRes(@StringRes int i, Context context) {
        ToastUtils.defaultToast(context, i);
    }

    public static void showToast(Context context, String str) {
        ToastUtils.defaultToast(context, str);
    }
}
