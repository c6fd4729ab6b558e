/*
 * Turns a tapped dynamic emotion into a picture attachment and hands it to the combine view's
 * listener owner. Nothing is added when the combine view has no listener. A non-null listener must
 * be a CombineViewListener, because it is cast before addPicture.
 */
package com.iqiyi.sns.publisher.impl.view.emotion;

import org.velreren.basecore.io.FileUtils;
import app.publisher.ui.CombineViewListener;
import com.iqiyi.sns.publisher.api.data.response.DynamicEmotion;
import com.iqiyi.sns.publisher.exlib.PictureData;

import comment.emotion.EmotionAdapter;

public final class EmotionSelectCallback implements EmotionAdapter.ItemClickListener {
    public final EmotionCombineView combineView;

    public EmotionSelectCallback(EmotionCombineView combineView) {
        this.combineView = combineView;
    }

    @Override
    public final void onItemClick(DynamicEmotion data, int position) {
        PictureData pictureData = toPictureData(data);
        EmotionCombineView.EmotionListener listener = combineView.listener;
        if (listener != null) {
            CombineViewListener l = (CombineViewListener) listener;
            l.owner.addPicture(pictureData);
        }
    }

    /** The picture attachment of a dynamic emotion. */
    public static PictureData toPictureData(DynamicEmotion data) {
        // The thumb URL goes both to the constructor and to thumbPath, while the GIF URL is both
        // location and url; the file type is the GIF's extension.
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
        return pictureData;
    }
}
