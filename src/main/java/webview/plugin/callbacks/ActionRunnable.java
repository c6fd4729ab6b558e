/*
 * Runs one of two UI actions on a target object that the caller supplies, picked by an integer
 * type. Type 0 treats the target as a MediaPlugin and dismisses its popup window. Any other type
 * treats the target as a UserAvatarPreviewActivity and shows a short, centered toast built from a
 * custom tips layout. Each branch casts the target, so the caller must pair the type with the
 * matching kind of target.
 */
package webview.plugin.callbacks;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.nadouai.profile.UserAvatarPreviewActivity;
import com.iqiyi.webview.plugins.MediaPlugin;

import debug.DebugLog;
import app.display.DensityUtils;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.widget.R;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 dismisses the popup, and every other value shows the toast.
     */
    public final int type;

    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {

            //关闭弹窗
            case 0:
                ((MediaPlugin)target).popupWindow.dismiss();
                break;

            default:
                // A target that is not this activity throws ClassCastException here, before the
                // try block, so that failure is neither caught nor logged.
                final UserAvatarPreviewActivity context = (UserAvatarPreviewActivity) target;
                try {
                    // Errors from inflating the layout or building the toast are caught below and
                    // only logged, so a failure shows nothing instead of crashing the caller.
                    final View view = DensityUtils.inflateView(R.layout.dialog_tips_layout, context);
                    TextView tipsText = view.findViewById(R.id.tips_hint);
                    ImageView tipsImage = view.findViewById(R.id.tips_img);
                    ProgressBar loading = view.findViewById(R.id.tips_loading);
                    // The image and the loading spinner are hidden so only the text shows, and the
                    // null checks let a layout that lacks either view still produce a toast.
                    if (tipsImage != null) {
                        tipsImage.setVisibility(View.GONE);
                    }
                    if (tipsText != null && !TextUtils.isEmpty("保存成功")) {
                        tipsText.setVisibility(View.VISIBLE);
                        tipsText.setText("保存成功");
                    }
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                    Toast toast = ToastUtils.newToast(context);
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // CENTER with zero x and y offsets places the toast in the middle of the
                    // screen instead of its default position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } catch (Exception e) {
                    DebugLog.errorFormat("QYTips", "showToast error:", e);
                }
                break;
        }
    }
}
