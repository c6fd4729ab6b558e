package org.teldetix.video.image.view;

import android.content.Context;
import android.util.AttributeSet;

import org.velreren.basecore.widget.QiyiDraweeView;

/** The image view of the player's layers (covers, avatars, loading images): a drawee view loading by url. */
public class PlayerDraweView extends QiyiDraweeView {
    public PlayerDraweView(Context context) {
        super(context);
    }

    public PlayerDraweView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
