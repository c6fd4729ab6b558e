/*
 * The dialog needs an Activity while both toasts accept any Context. Each of the dialog's two
 * buttons takes its own label and click listener.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The toasts and dialogs the player shows through the app.
 */
public interface IWidget {

    void showCustomDialog(Activity context, String message, String positiveStr, String negativeStr, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener);

    void defaultToast(Context context, String text, int duration);

    /**
     * This overload takes its content as Object rather than String and adds a gravity with x and y
     * offsets for placement.
     */
    void defaultToast(Context context, Object any, int gravity, int xOffset, int yOffset, int duration);
}
