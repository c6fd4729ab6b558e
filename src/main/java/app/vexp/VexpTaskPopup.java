/*
 * Reports a task status to an optional Callback and, on success, shows a tip popup near the bottom
 * of an Activity. VexpTaskCallback supplies the status: 0 and 1 count as success, and any other
 * value calls onFail. One PopupDismissTask is shared by the dismiss listener, the tip's click
 * listener and a delayed post, so all three act on the same PopupWindow.
 */
package app.vexp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zaldaza.ExceptionUtils2;
import app.display.DensityUtils;

import com.iqiyi.video.download.ui.R;

import debug.DebugLog;

import download5.PopupDismissListener;
import download5.ReserveDownloadClickListener;

import org.velreren.video.module.icommunication.Callback;

public final class VexpTaskPopup {
    public final String taskType;
    public final Activity activity;
    public final Callback callback;

    public VexpTaskPopup(String taskType, Activity activity,  Callback callback) {
        this.callback = callback;
        this.activity = activity;
        this.taskType = taskType;
    }

    public final void showStatus(int status) {
        DebugLog.debugFormat("IfaceVExpTask", "[status=", status, "]");
        // The callback is told before any view work, so it still fires when there is no activity
        // or the popup cannot be shown.
        if (status != 0 && status != 1) {
            if (callback != null) {
                callback.onFail(null);
            }

        } else {
            if (callback != null) {
                callback.onSuccess(null);
            }

            if (this.activity != null) {
                View contentView = LayoutInflater.from(this.activity).inflate(R.layout.dlv_vexp_task_tips, null);
                View tips = contentView.findViewById(R.id.ll_content);
                TextView tvToast = (TextView) tips.findViewById(R.id.tv_toast);
                ImageView ivIcon = (ImageView) tips.findViewById(R.id.iv_icon);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tips.getLayoutParams();
                String type = this.taskType;
                // Only the exact type reserveDownload gets the reserve text and icon with a 98dp
                // bottom margin. Every other type, null included, gets the parallel variant with a
                // 31dp margin.
                if ("reserveDownload".equals(type)) {
                    tvToast.setText(this.activity.getString(R.string.dlv_vexp_task_reserve));
                    ivIcon.setImageResource(R.drawable.dlv_reserve_icon);
                    layoutParams.bottomMargin = DensityUtils.dpToPx(98.0F);
                } else {
                    tvToast.setText(this.activity.getString(R.string.dlv_vexp_task_paralle));
                    ivIcon.setImageResource(R.drawable.dlv_paralle_icon);
                    layoutParams.bottomMargin = DensityUtils.dpToPx(31.0F);
                }

                tips.setLayoutParams(layoutParams);
                // -2 is WRAP_CONTENT for both width and height, and being focusable while
                // touchable outside lets a tap outside the popup close it.
                PopupWindow pop = new PopupWindow(contentView, -2, -2);
                pop.setOutsideTouchable(true);
                pop.setFocusable(true);
                pop.setAnimationStyle(R.style.phone_download_popup_slide_bottom);
                final PopupDismissTask multiTask = new PopupDismissTask(pop);
                pop.setOnDismissListener(new PopupDismissListener(tips, multiTask));
                tips.setOnClickListener(new ReserveDownloadClickListener(multiTask, type, activity));

                // A finishing activity is skipped, since showing a window on it can fail with a
                // bad token.
                if (!this.activity.isFinishing()) {
                    try {
                        // Gravity 81 is BOTTOM combined with CENTER_HORIZONTAL with no offset; the
                        // bottom margin set above lifts the tip within its layout.
                        pop.showAtLocation(activity.getWindow().getDecorView(), 81, 0, 0);
                        // Dismiss the tip automatically after three seconds.
                        tips.postDelayed(multiTask, 3000L);
                    } catch (WindowManager.BadTokenException exception) {
                        ExceptionUtils2.reportException(exception);
                    }
                }
            }
        }

    }
}
