/*
 * Builds a centred dialog without a title that shows a celebration image from EmotionalConstance
 * and a confirm text that dismisses it; the dialog is created but not shown here.
 */
package account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.dialog.EmotionalConstance;

/**
 * 注册成功的弹框
 */

public final class RegisterSuccessDialog {

    public final Dialog dialog;

    public RegisterSuccessDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.psdk_register_success_dialog, null);
        TextView okHandler = (TextView) dialogView.findViewById(R.id.tv_confirm);
        //插画
        QiyiDraweeView iconView = (QiyiDraweeView) dialogView.findViewById(R.id.dialog_icon);
        String celebrateIcon = EmotionalConstance.getCelebrateIcon(context);
        // The image is loaded from the URI string returned for this context.
        iconView.setImageURI(celebrateIcon);
        dialog = new Dialog(context);
        // requestFeature must come before setContentView, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
        ((WindowManager.LayoutParams) params).gravity = Gravity.CENTER;
        // A transparent window background means only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        okHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
