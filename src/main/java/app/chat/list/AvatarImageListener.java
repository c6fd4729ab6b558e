/*
 * Image-loader callback for one message row: a loaded bitmap goes into the row's identity icon,
 * and any load error hides that icon with View.GONE (the constant 8).
 */
package app.chat.list;

import android.graphics.Bitmap;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class AvatarImageListener implements AbstractImageLoader.ImageListener {
    public final MessageModuleAdapter.MessageViewHolder holder;

    public AvatarImageListener(MessageModuleAdapter.MessageViewHolder messageViewHolder) {
        this.holder = messageViewHolder;
    }

    @Override
    public final void onErrorResponse(int errorCode) {
        this.holder.identityIcon.setVisibility(8);
    }

    @Override
    public final void onSuccessResponse(Bitmap bitmap, String url) {
        this.holder.identityIcon.setImageBitmap(bitmap);
    }
}
