/*
 * Handles a tap on an album row in the popup by pointing the host activity at the chosen bucket,
 * showing the bucket name as the title and switching the gallery grid to that bucket's photos. The
 * tapped position is then stored as the popup's selectedIndex, which the result handler in
 * AlbumLoadState reads to pick the same album after the next reload. The popup is dismissed last.
 */
package app.photo.picker;

import android.view.View;
import android.widget.AdapterView;

import com.iqiyi.sns.photo.selector.entity.CustomGalleryButton;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivity;
import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivityRef;

import java.util.ArrayList;
import java.util.List;

import photo.select.PictureImageGridAdapter;
import photo.selector.gallery.GalleryLayout;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    public final AlbumPopupWindow popup;

    public AlbumItemClickListener(AlbumPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumPopupWindow window = this.popup;
        ImageSelectActivityRef host = window.host;
        // With no host the gallery is left as it was, but the index is still recorded and the
        // popup still closes.
        if (host != null) {
            // position indexes window.albums, the same list the popup's adapter displays, so the
            // tapped row and the bucket match.
            AlbumBucket bucket = (AlbumBucket) window.albums.get(position);
            ImageSelectActivity activity = host.activity;
            activity.catalogAdapter = bucket;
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
                int index = 0;
                while (index < size) {
                    PhotoInfo info = (PhotoInfo) selectAdapter.selectedPhotos.get(index);
                    index++;
                    info.index = index;
                    selectAdapter.notifyItemChanged(info.position);
                }
                selectAdapter.notifyDataSetChanged();
            }
            // The grid adapter gets the bucket's own photo list assigned and then redraws in full.
            PictureImageGridAdapter gridAdapter = gallery.adapter;
            gridAdapter.photos = gallery.allPhotos;
            gridAdapter.notifyDataSetChanged();
        }
        // Remembered so the next album reload reselects this album; a reload with fewer albums
        // than this index resets it to 0.
        window.selectedIndex = position;
        window.dismiss();
    }
}
