/*
 * Records thumbnail load failures for the photo grid. When the image pipeline reports a failed
 * request, the listener logs it and adds the photo's path to the adapter's invalidPaths set, which
 * the adapter's click handlers check before a photo can be selected or opened.
 */
package photo.select;

import android.util.Log;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;

import java.util.HashSet;

public final class ImageLoadListener2 extends BaseControllerListener<ImageInfo> {

    public final PictureImageGridAdapter adapter;
    public final String path;
    public final PhotoInfo photo;

    public ImageLoadListener2(
            PictureImageGridAdapter adapter, String imagePath, PhotoInfo photo) {
        this.adapter = adapter;
        path = imagePath;
        this.photo = photo;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        if (adapter.invalidPaths == null) {
            adapter.invalidPaths = new HashSet<>();
        }
        Log.e("PictureImageGridAdapter", "load image fail: path = " + path + " uri = "
                         + photo.uri + ", ", throwable);
        // Keyed by photo.path, the same key the click handlers look up.
        adapter.invalidPaths.add(photo.path);
    }

}
