/*
 * Turns an upload result into a message on the AvatarUploader's handler: success posts what 1 with
 * the payload string, and failure posts what 2 with the error object. The uploader's handler must
 * be set before either fires, and the messages are handled on that handler's thread.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Message;

import device.ResultCallback;

public final class UploadHandlerCallback implements ResultCallback<Void> {

    public final AvatarUploader uploader;
    public final String payload;

    public UploadHandlerCallback(AvatarUploader avatarUploader, String str) {
        this.uploader = avatarUploader;
        this.payload = str;
    }

    @Override
    public final void onFailed(Object obj) {
        Message obtain = Message.obtain();
        obtain.what = 2;
        obtain.obj = obj;
        this.uploader.handler.sendMessage(obtain);
    }

    @Override
    public final void onSuccess(Void r1) {
        this.uploader.handler.obtainMessage(1, payload).sendToTarget();
    }
}
