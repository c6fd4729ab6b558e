/*
 * Builds the logout retention dialog. dialogStyle picks its look, and its texts and image come
 * from LogoutPopManager.marketingInfo. Styles 1 and 2 use one layout and every other value uses
 * the emotional layout. Style 2 drops the image and title, style 3 uses a local or remote detain
 * image, and style 1 uses a remote title picture. The left button closes the dialog and the right
 * button starts login. An impression pingback is sent as soon as the dialog is constructed.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.check.LogoutTopInfo;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.view.PB;
import psdk.v.PTV;

public final class LogoutDialog extends Dialog {
    /**
     * The activity passed in is kept here so the right button's handler can start the login flow
     * from it.
     */
    public final Context context;

    public LogoutDialog(@NonNull Activity context, int theme, int dialogStyle) {
        super(context, theme);
        this.context = context;
        PingbackUtils.sendLoginEmbedPingback("22", "diy_scene_1", "", "");
        View inflate = LayoutInflater.from(context).inflate((dialogStyle == 1 || dialogStyle == 2) ? R.layout.logout_dialog_new_14_10_5 : R.layout.logout_dialog_15_3_5_emotional, null);
        setContentView(inflate);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity 17 centers the window and width -2 is WRAP_CONTENT. The transparent
            // ColorDrawable lets the layout's own background show through.
            attributes.gravity = 17;
            attributes.width = -2;
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // When this is null, every default text from the layout stays and no remote image is
        // loaded.
        LogoutTopInfo logoutTopInfo = LogoutPopManager.marketingInfo;
        QiyiDraweeView qiyiDraweeView = (QiyiDraweeView) inflate.findViewById(R.id.logout_emotion_top_iv);
        PTV themedTextView = (PTV) inflate.findViewById(R.id.logout_emotion_dialog_msg);
        PB pStyledButton = (PB) inflate.findViewById(R.id.logout_emotion_dialog_bubble);
        PTV themedTextView2 = (PTV) inflate.findViewById(R.id.logout_emotion_dialog_right_tv);
        PTV themedTextView3 = (PTV) inflate.findViewById(R.id.logout_emotion_dialog_left_tv);
        PTV themedTextView4 = (PTV) inflate.findViewById(R.id.logout_emotion_dialog_title);
        // Style 3 first sets a local image, choosing the dark one when isMockClient is true; a
        // remote detain image further down may replace it.
        if (dialogStyle == 3) {
            if (PassportUtils.isMockClient()) {
                qiyiDraweeView.setImageResource(R.drawable.logout_top_detain_image_dark);
            } else {
                qiyiDraweeView.setImageResource(R.drawable.logout_top_detain_image_light);
            }
        } else if (dialogStyle == 2) {
            qiyiDraweeView.setVisibility(8);
            themedTextView4.setVisibility(8);
            ((LinearLayout.LayoutParams) themedTextView.getLayoutParams()).topMargin = PassportUtils.dpToPx(25.0f);
            themedTextView2.setTextcolorLevel(4);
        }
        if (logoutTopInfo != null) {
            // Each text is replaced only when its marketing value passes isInvalidString, so blank
            // fields keep the layout's text.
            if (!PassportUtils.isInvalidString(logoutTopInfo.buttonRight)) {
                themedTextView2.setText(logoutTopInfo.buttonRight);
            }
            // The bubble is never shown in style 2, even when bubble text is present.
            if (!PassportUtils.isInvalidString(logoutTopInfo.buttonRightBubble) && dialogStyle != 2) {
                pStyledButton.setVisibility(0);
                pStyledButton.setText(logoutTopInfo.buttonRightBubble);
            }
            if (!PassportUtils.isInvalidString(logoutTopInfo.outloginReason)) {
                themedTextView.setText(logoutTopInfo.outloginReason);
            }
            if (!PassportUtils.isInvalidString(logoutTopInfo.outloginTitle)) {
                themedTextView4.setText(logoutTopInfo.outloginTitle);
            }
            if (!PassportUtils.isInvalidString(logoutTopInfo.buttonLeft)) {
                themedTextView3.setText(logoutTopInfo.buttonLeft);
            }
            // Uses titlePicDark only when isMockClient is true and titlePicDark is valid, and
            // titlePicLight otherwise. For example, isMockClient true with an empty titlePicDark
            // uses titlePicLight. The URL is set as the view's tag before ImageLoader.loadImage is
            // called on the view.
            if (dialogStyle == 1 && !PassportUtils.isInvalidString(!PassportUtils.isMockClient() || PassportUtils.isInvalidString(logoutTopInfo.titlePicDark) ? logoutTopInfo.titlePicLight : logoutTopInfo.titlePicDark)) {
                qiyiDraweeView.setTag(!PassportUtils.isMockClient() || PassportUtils.isInvalidString(logoutTopInfo.titlePicDark) ? logoutTopInfo.titlePicLight : logoutTopInfo.titlePicDark);
                ImageLoader.loadImage(qiyiDraweeView);
            } else if (dialogStyle == 3 && !PassportUtils.isInvalidString(logoutTopInfo.getDetainImageUrl())) {
                String strA = logoutTopInfo.getDetainImageUrl();
                // A URL that contains either of two fixed identifiers is not loaded, so the local
                // style 3 image set above stays.
                if (PassportUtils.isInvalidString(strA) || (!strA.contains("e4c80c6c2a944f2782190dfd334159f5") && !strA.contains("b5a4ff25a98b4c0e8c29c6960d15c828"))) {
                    qiyiDraweeView.setTag(logoutTopInfo.getDetainImageUrl());
                    ImageLoader.loadImage(qiyiDraweeView);
                }
            }
        }
        // Both listeners get this dialog as their target, and type 0 selects the LogoutDialog
        // branch in each.
        themedTextView3.setOnClickListener(new BirthdayClickListener(this, 0));
        themedTextView2.setOnClickListener(new DialogActionClickListener(this, 0));
    }
}
