/*
 * Routes taps by type: 0 closes the share panel, and any other value calls a simple alert dialog's
 * onPositiveClick with its dialog and -2.
 */
package com.iqiyi.nadouai.video.fragment;

import android.app.Dialog;
import android.view.View;

import app.effects.SimpleAlertDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 *  按类型分发的点击监听器：0 关闭分享面板，其余回调弹窗按钮
 *
 * */
public final class GenericClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    /**
     * target must match type, a ShareDialogFragment for 0 and a SimpleAlertDialog otherwise, or
     * the cast in onClick throws ClassCastException.
     */
    public GenericClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((ShareDialogFragment) target).dismissSelf();
                break;
            default:
                SimpleAlertDialog dialog = (SimpleAlertDialog) target;
                Function2<Dialog, Integer, Unit> onPositiveClick = dialog.getOnPositiveClick();
                // Nothing happens when no callback is set.
                if (onPositiveClick != null) {
                    onPositiveClick.invoke(dialog.getDialog(), -2);
                }
                break;
        }
    }
}
