/*
 * Listens for an image message's load result: a failure is only logged, while a final image set
 * stores the message entity as the view's tag.
 */
package im.ui.message;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import app.debug.EvvolioLog;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.ImageMessageView;

public final class ImageMessageListener extends BaseControllerListener {
    public final MessageEntity entity;
    public final ImageMessageView view;

    public ImageMessageListener(ImageMessageView view, MessageEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        EvvolioLog.debugWithTag("ImageMessageView", "bindData mediaUrl onFailure");
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // The tag is set only after a successful final image, so after a failure the view keeps
        // whatever tag it had.
        view.setTag(entity);
    }
}
