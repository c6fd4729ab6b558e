/*
 * Runnable that shows the 保存成功 (saved) toast on the stored context each time it is run.
 */
package com.iqiyi.interact.wechat.chat.view;

import android.content.Context;

import org.velreren.basecore.widget.ToastUtils;

public final class ToastSaveSuccessRunnable implements Runnable {

    public final Context context;

    public ToastSaveSuccessRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ToastUtils.defaultToast(this.context, "保存成功");
    }
}
