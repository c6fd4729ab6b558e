/*
 * Holds what one album-loading round trip needs: the loader that runs the query, the two MIME type
 * sets that decide what is queried, the popup owner that receives the result and the handler that
 * carries it back. AlbumQueryTask reads the loader and the sets, then sends a message with what 2
 * to ResultHandler. The handler refills the popup's album list and points the activity and its
 * gallery grid at the currently selected album.
 */
package app.photo.picker;

import android.os.Handler;
import android.os.Message;

import com.iqiyi.sns.photo.selector.entity.CustomGalleryButton;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivity;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivityHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import photo.select.PictureImageGridAdapter;
import photo.selector.gallery.GalleryLayout;

public final class AlbumLoadState {

    /**
     * Set by AlbumPopupWindow with the activity's ContentResolver before any query is posted.
     */
    public AlbumLoader loader;
    /**
     * Replaced on every loadAlbums call; while it is null, results are dropped.
     */
    public AlbumPopupWindow.PopupOwner popup;
    /**
     * Created in the popup constructor with the no-argument Handler constructor, so messages are
     * handled on the looper of the thread that built the popup.
     */
    public ResultHandler handler;
    /**
     * Image MIME types passed to the loader as supported types; an empty set turns image querying
     * off in AlbumQueryTask.
     */
    public HashSet selectedImages;
    /**
     * Video MIME types, with the same rule as the image set: empty means no videos are queried.
     */
    public HashSet selectedVideos;

    /**
     * Inner class, so it reads the popup field of the AlbumLoadState that created it at the moment
     * each message arrives.
     */
    public final class ResultHandler extends Handler {
        @Override
        public final void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            AlbumPopupWindow.PopupOwner popup;
            // Only what 2 carries an album list; what 1 and any other code are ignored.
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    // A null popup owner drops the result without touching the window.
                    if ((popup = AlbumLoadState.this.popup) != null) {
                        List albums = (List) msg.obj;
                        AlbumPopupWindow window = popup.popupWindow;
                        ImageSelectActivityHolder callbacks = window.callbacks;
                        // Refilled in place because this is the same list instance the popup
                        // adapter reads as its directories.
                        window.albums.clear();
                        window.albums.addAll(albums);
                        window.adapter.notifyDataSetChanged();
                        // An empty result still clears the popup list but leaves the activity
                        // showing its previous album and grid.
                        if (null != callbacks && !albums.isEmpty()) {
                            // Clamps a stale selection: for example, index 4 left from an earlier
                            // load, with only 3 albums now, becomes 0, the all-photos bucket.
                            if (window.selectedIndex >= albums.size()) {
                                window.selectedIndex = 0;
                            }
                            int index = window.selectedIndex;
                            ImageSelectActivity activity = callbacks.activity;
                            AlbumBucket bucket = activity.catalogAdapter = (AlbumBucket) albums.get(index);
                            activity.titleView.setText(bucket.name);
                            GalleryLayout gallery = activity.galleryView;
                            gallery.allPhotos = activity.catalogAdapter.photos;
                            if (gallery.adapter == null) {
                                ArrayList<CustomGalleryButton> buttons = new ArrayList<>(gallery.config.customGalleryButtonList);
                                PictureImageGridAdapter buttonAdapter = gallery.adapter;
                                buttonAdapter.customButtons = buttons;
                                for (CustomGalleryButton button : buttons) {
                                    if (button.type == 3) {
                                        buttonAdapter.restrictTip = button.invalidTip;
                                    }
                                }
                                PictureImageGridAdapter selectAdapter = gallery.adapter;
                                List selected = gallery.selectedPhotos;
                                if (selected == null) {
                                    selectAdapter.selectedPhotos.clear();
                                } else {
                                    selectAdapter.selectedPhotos = new ArrayList<>(selected);
                                }
                                // 按选中顺序重新编号
                                int size = selectAdapter.selectedPhotos.size();
                                int order = 0;
                                while (order < size) {
                                    PhotoInfo info = (PhotoInfo) selectAdapter.selectedPhotos.get(order);
                                    order++;
                                    info.index = order;
                                    selectAdapter.notifyItemChanged(info.position);
                                }
                                selectAdapter.notifyDataSetChanged();
                            }
                            // The grid adapter gets the selected bucket's photo list and redraws
                            // in full.
                            PictureImageGridAdapter gridAdapter = gallery.adapter;
                            gridAdapter.photos = gallery.allPhotos;
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
            }
        }
    }
}
