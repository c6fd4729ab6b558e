/*
 * Handles a click in one of two ways picked by mode. With mode 0 it forwards the bound avatar type
 * to the save listener held by the adapter's presenter. With any other mode it opens the bound Uri
 * in a browsable view activity started from a native cover view's context, then resolves that
 * view's pending plugin call with a method of onClick. Target and value must match the mode, or
 * the casts fail.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;

import com.iqiyi.webview.JSObject;

import coverview.NativeCoverView;

import java.lang.ref.SoftReference;

/**
 * Mode 0: target is an AvatarTypeAdapter and value an IAvatarContract.Type. Other modes: target is
 * a NativeCoverView and value a Uri.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the avatar branch; every other value, negative ones included, takes the
     * cover-view branch.
     */
    public final int mode;
    public final Object target;
    public final Comparable value; // IAvatarContract.Type or Uri

    public ActionClickListener(Object target, Comparable value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AvatarTypeAdapter adapter = (AvatarTypeAdapter) target;
                IAvatarContract.Type type = (IAvatarContract.Type) value;
                AvatarSelectDialog presenter = adapter.presenter;
                if (presenter != null) {
                    // The listener is held through a SoftReference and may already be cleared.
                    SoftReference<AvatarEditListener> listenerRef = presenter.mSaveListener;
                    if (listenerRef != null && listenerRef.get() != null)
                        listenerRef.get().onTypeSelected(type);
                }
                break;
            default:
                NativeCoverView nativeCover = (NativeCoverView) target;
                Uri uri = (Uri) value;
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Tags the intent with this app's package name so a browser can reuse the window
                // it opened for the same application.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, nativeCover.getContext().getPackageName());
                nativeCover.getContext().startActivity(intent);
                if (nativeCover.pluginCall != null) {
                    JSObject object = new JSObject();
                    object.put("method", "onClick");
                    nativeCover.pluginCall.resolve(object);
                }
                break;
        }
    }
}
