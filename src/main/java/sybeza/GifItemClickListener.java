package sybeza;

import com.iqiyi.sns.publisher.api.data.response.DynamicEmotion;
import com.iqiyi.sns.publisher.exlib.PictureData;

import app.publisher.ui.PublisherBaseView;
import com.iqiyi.sns.publisher.impl.view.emotion.EmotionSelectCallback;
import comment.emotion.EmotionAdapter;
import publisher.PublisherGifSearchListener;

/**
 * Turns a GIF picked in the search float view into a picture attachment of the publisher that
 * opened it (as EmotionSelectCallback does for the emotion panel), then closes the float view.
 */
public final class GifItemClickListener implements EmotionAdapter.ItemClickListener {
    public final SybeZaFloatView floatView;

    public GifItemClickListener(SybeZaFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public final void onItemClick(DynamicEmotion data, int position) {
        PictureData pictureData = EmotionSelectCallback.toPictureData(data);
        // Without a listener, or without a picture panel, the pick is dropped.
        SybeZaFloatView.Listener listener = floatView.listener;
        if (listener != null) {
            PublisherBaseView owner = ((PublisherGifSearchListener) listener).owner;
            if (owner.picturePanel != null) {
                owner.picturePanel.addPicture(pictureData);
            }
        }
        floatView.dismiss();
    }
}
