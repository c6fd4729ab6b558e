/*
 * Shows a permission prompt built on GeneralAlertDialog with a title, message, two buttons and an
 * optional icon. Each static entry point checks the activity, calls configure to pick an icon or
 * plain builder and create the dialog, calls showDialog, and only then fills or hides the icon
 * view. Buttons do not close the dialog themselves, so callers close it through dismiss.
 */
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import org.velreren.basecore.imageloader.ImageLoader;

import app.display.DensityUtils;
import debug.DebugLog;

/**
 * 申请权限的对话框
 */
public class PermissionCommonDialog {

    /**
     * Created by configure; while it is null, showDialog and dismiss do nothing.
     */
    public GeneralAlertDialog dialog;

    /**
     * Kept from configure and checked again by showDialog before show.
     */
    public Activity activity;


    /**
     * 展示对话框
     *
     * @param activity       上下文
     * @param title          弹窗文字
     * @param message        弹窗文字
     * @param iconBitmap     展示的图片bitmap
     * @param positiveText   确定控件文字
     * @param positiveClick  确定控件事件
     * @param negativeText   取消控件文字
     * @param negativeClick  取消控件事件
     */
    @Nullable
    public static PermissionCommonDialog showByBitmap(Activity activity, String title, String message, Bitmap iconBitmap,
                                  String positiveText, DialogInterface.OnClickListener positiveClick,
                                  String negativeText, DialogInterface.OnClickListener negativeClick) {
        // A missing or finishing activity cannot host the window, so null is returned and no
        // dialog is created.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        PermissionCommonDialog dialog = new PermissionCommonDialog();
        dialog.configure(activity, title , message, iconBitmap != null, positiveText, positiveClick, negativeText , negativeClick);
        dialog.showDialog();
        // The icon is set only after showDialog has run; a null icon view skips this step
        // entirely.
        if (dialog.dialog != null && dialog.dialog.getIconView() != null) {
            ImageView imageView = dialog.dialog.getIconView();

            if (iconBitmap != null) {
                imageView.setImageBitmap(iconBitmap);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        return dialog;
    }

    /**
     * 展示对话框
     *
     * @param activity       上下文
     * @param title          弹窗文字
     * @param msg            弹窗文字
     * @param iconUrl        展示的图片URL
     * @param positiveText   确定控件文字
     * @param positiveClick  确定控件事件
     * @param negativeText   取消控件文字
     * @param negativeClick  取消控件事件
     */
    @Nullable
    public static PermissionCommonDialog showByUrl(Activity activity, String title, String msg, String iconUrl,
                                                    String positiveText, DialogInterface.OnClickListener positiveClick,
                                                    String negativeText, DialogInterface.OnClickListener negativeClick) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        PermissionCommonDialog dialog = new PermissionCommonDialog();
        // A null or empty URL counts as no icon, matching the branch below that hides the view.
        dialog.configure(activity, title, msg, !TextUtils.isEmpty(iconUrl), positiveText, positiveClick,
                negativeText, negativeClick);
        dialog.showDialog();
        if (dialog.dialog != null && dialog.dialog.getIconView() != null) {
            ImageView imageView = dialog.dialog.getIconView();
            if (!TextUtils.isEmpty(iconUrl)) {
                // The URL is stored as the view's tag before loadImage is called with the view
                // alone.
                imageView.setTag(iconUrl);
                ImageLoader.loadImage(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        return dialog;
    }


    public final void configure(Activity activity, String title, String message, boolean needIcon,
                           String positiveText, DialogInterface.OnClickListener positiveClick,
                           String negativeText , DialogInterface.OnClickListener negativeClick) {
        this.activity = activity;
        GeneralAlertDialog.AbstractBuilder builder;
        // EmotionalDialog2 is chosen when an icon will be shown and AlertDialog2 otherwise; both
        // take the AbstractBuilder setters used below.
        if (needIcon) {
            builder = new EmotionalDialog2.Builder(activity);
        } else {
            builder = new AlertDialog2.Builder(activity);
        }

        // With autoDismiss off, PositiveClickListener and NegativeClickListener only call the
        // given listeners and leave the dialog open.
        builder.setTitle(title)
                .setMessage(message)
                .setAutoDismiss(false)
                .setPositiveButton(positiveText, positiveClick)
                .setNegativeButton(negativeText, negativeClick);
        dialog = builder.create();

        // Touches outside the dialog do not cancel it either.
        dialog.setCanceledOnTouchOutside(false);
    }

    public final void showDialog() {
        // A dialog that is already showing is not repositioned or shown again.
        if (dialog == null || dialog.isShowing()) {
            return;
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Shifts the dialog up by half the status bar height; for a 61 px status bar, -61 / 2
        // truncates to y = -30.
        lp.y = -DensityUtils.getStatusBarHeight(activity) / 2;
        // Dims the content behind the dialog to 60 percent.
        lp.dimAmount = 0.6f;
        // lp is the window's own attributes object, edited in place and then handed to the
        // dialog's onWindowAttributesChanged.
        dialog.onWindowAttributesChanged(lp);
        try {
            // A BadTokenException from a window token that is no longer valid is logged instead of
            // thrown.
            if (activity != null) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            DebugLog.error("PermissionCommonDialog", "showDialog#error:" + e);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // Only a showing dialog is dismissed; window errors raised while closing are logged rather
        // than thrown.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
            DebugLog.error("PermissionCommonDialog", "dismiss#error:" + e);
        }
    }
}
