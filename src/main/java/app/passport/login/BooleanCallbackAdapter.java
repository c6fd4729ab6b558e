/*
 * Adapts a storage-permission result into a bitmap-save callback by passing the boolean outcome
 * through unchanged.
 */
package app.passport.login;

import com.iqiyi.pexui.editinfo.BitmapSaveCallback;
import com.velreren.baselib.privacy.permission.StorageRequest;

public final class BooleanCallbackAdapter implements StorageRequest.StorageResultCallback {
    public final BitmapSaveCallback callback;

    @Override // com.velreren.baselib.privacy.permission.StorageRequest.StorageResultCallback
    public final void onResult(boolean z) {
        // The flag is forwarded as is, with no extra logic, and a null callback given to the
        // constructor only fails here, with a NullPointerException.
        this.callback.onCallback(z);
    }

    public BooleanCallbackAdapter(BitmapSaveCallback bitmapSaveCallback) {
        this.callback = bitmapSaveCallback;
    }
}
