package photo.selector.gallery;

import com.iqiyi.sns.photo.selector.entity.PhotoInfo;

import java.util.List;

/**
 * Function function description: Gallery result callback interface, which can receive selected images and videos
 */

public interface GalleryListener {

    //Image selection result callback
    void onPhotosChanged(List<PhotoInfo> selectedPhotos);

    //Video selection result callback
    void onVideoSelected(PhotoInfo selectedPhotos);
}
