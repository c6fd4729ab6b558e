/*
 * Receives the result of loading a push image and forwards the push message to the main-thread
 * handler under what code 100000. On success the message icon becomes the bitmap, and on error it
 * is set to null, so a notification is posted whether or not the image loaded.
 */
package push2;

import android.graphics.Bitmap;
import android.os.Message;

import logging.ErrorReporter;

import org.velreren.basecore.imageloader.AbstractImageLoader;

import push.msg.PushMessage;

public final class ImageLoadCallback implements AbstractImageLoader.ImageListener {

    public final MainHandlerHolder handlerHolder;
    public final PushMessage payload;

    public ImageLoadCallback(MainHandlerHolder handlerHolder, PushMessage payload) {
        this.handlerHolder = handlerHolder;
        this.payload = payload;
    }

    @Override
    public void onErrorResponse(int statusCode) {
        Message message = new Message();
        // 100000 is the only what code NotificationHandler acts on; a message with any other code
        // would be ignored there.
        message.what = 100000;
        // With the icon cleared, the handler falls back to decoding the app icon as the large
        // icon.
        payload.msg.icon = null;
        message.obj = payload;
        handlerHolder.handler.sendMessage(message);
    }

    @Override
    public void onSuccessResponse(Bitmap bitmap, String s) {
        ErrorReporter.debug("EVVOLIO_PUSH","OutPushMsgNotification","getMsgBitmap , onSuccessResponse");
        Message message = new Message();
        message.what = 100000;
        payload.msg.icon = bitmap;
        message.obj = payload;
        handlerHolder.handler.sendMessage(message);
    }
}
