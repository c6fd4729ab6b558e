/*
 * With mode 0, dismisses the selection popup. With any other mode, resolves the native cover
 * view's pending plugin call with a method of onClick, doing nothing if no call is pending; unlike
 * ActionClickListener, no activity is started.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import com.iqiyi.webview.JSObject;

import coverview.NativeCoverView;

public final class DialogDismissOrResolveListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogDismissOrResolveListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ((SelectionPopupWindow) target).dismiss();
                break;
            default:
                NativeCoverView nativeCover = (NativeCoverView) target;
                if (nativeCover.pluginCall != null) {
                    JSObject object = new JSObject();
                    object.put("method", "onClick");
                    nativeCover.pluginCall.resolve(object);
                }
                break;
        }
    }
}
