package sybeza;

import org.velreren.basecore.io.FileUtils;
import com.iqiyi.sns.publisher.api.data.response.DynamicEmotion;
import com.iqiyi.sns.publisher.exlib.PictureData;

import app.publisher.ui.PublisherBaseView;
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
        PictureData pictureData = new PictureData(data.thumb);
        pictureData.picSource = 1;
        pictureData.thumbPath = data.thumb;
        pictureData.location = data.gif;
        pictureData.url = data.gif;
        pictureData.width = data.width;
        pictureData.height = data.height;
        pictureData.fileId = data.id;
        pictureData.type = FileUtils.getFileExtension(data.gif);
        pictureData.category = 1;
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
