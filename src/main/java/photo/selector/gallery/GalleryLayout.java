/*
 * Hosts a picture grid inside a RelativeLayout. The constructor inflates the layout and wires a
 * PictureImageGridAdapter into a four-column grid. setConfig then copies the selection config into
 * the adapter and rebuilds the grid with the configured span count. Selected photos, their paths
 * and a selected video are kept here and mirrored into the adapter, which numbers selections from
 * 1 and redraws. The adapter gets this view as its custom-button and select listener, and
 * subclasses supply the abstract click and selection handlers.
 */
package photo.selector.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration;
import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.entity.CustomGalleryButton;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.entity.PictureSelectionConfig;
import com.iqiyi.sns.photo.selector.util.DisplayUtil;
import com.iqiyi.sns.photo.selector.util.PhotoListUtil;

import java.util.ArrayList;
import java.util.List;

import photo.select.PictureImageGridAdapter;

/**
 * Picture gallery grid supporting single and multi-selection and custom gallery buttons.
 */

public abstract class GalleryLayout extends RelativeLayout {

    public Context context;

    public RecyclerView pictureRecycler;

    public PictureImageGridAdapter adapter;

    public PictureSelectionConfig config;

    public GalleryListener galleryListener;

    /**
     * Replaced by setConfig and setSelectedPhotoList; becomes null when setSelectedPhotoList is
     * given null.
     */
    public List<PhotoInfo> selectedPhotos = new ArrayList<>();

    public List<PhotoInfo> allPhotos = new ArrayList<>();

    /**
     * The single selected video, or null; setSelectedVideo mirrors it into the adapter.
     */
    public PhotoInfo selectedVideo;


    public int selectionMode;

    public String sourceId;

    /**
     * Null until setConfig or setSelectedPhotoList runs; getSelectedPathList hands out this same
     * list, not a copy.
     */
    public ArrayList<String> selectedPaths;

    public GalleryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_gallery, this, true);
        this.context = context;
        pictureRecycler = findViewById(R.id.picture_recycler);

        // Tells RecyclerView that changes in adapter content do not change the recycler's own
        // size.
        pictureRecycler.setHasFixedSize(true);
        pictureRecycler.addItemDecoration(new GridSpacingItemDecoration(4,
                DisplayUtil.dpToPx(2.0F), false));
        // These four columns are only a default: setConfig adds another spacing decoration and
        // replaces the layout manager using imageSpanCount.
        pictureRecycler.setLayoutManager(new GridLayoutManager(this.context, 4));

        //Disable change animation
        if (pictureRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) pictureRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new PictureImageGridAdapter(this.context);
        // With this view as both listeners, the adapter reports custom-button taps and selection
        // changes back here.
        adapter.customButtonListener = this;
        adapter.selectListener = this;
        pictureRecycler.setAdapter(adapter);
    }

    public ArrayList<String> getSelectedPathList() {
        return selectedPaths;
    }

    public void setConfig(PictureSelectionConfig config) {
        this.config = config;
        adapter.selectionConfig = config;
        adapter.selectMode = config.selectionMode;
        adapter.maxSelectNum = config.maxSelectNum;
        // Thumbnail width is the screen width split evenly across the columns; for example, 1080
        // px over 4 spans gives 270 px.
        adapter.thumbSize = DisplayUtil.getScreenSize().x / config.imageSpanCount;
        sourceId = this.config.sourceId;
        selectionMode = this.config.selectionMode;
        selectedPaths = new ArrayList<>();

        // Preselected paths come from selectionMedias. They are cleared again when
        // showSelectedImage is false, so the grid then starts with nothing selected.
        if (this.config.selectionMedias != null && this.config.selectionMedias.size() > 0) {
            selectedPaths.addAll(this.config.selectionMedias);
        }

        if (!this.config.showSelectedImage) {
            selectedPaths.clear();
        }
        selectedPhotos = PhotoListUtil.toPhotoInfos(selectedPaths);
        pictureRecycler.addItemDecoration(new GridSpacingItemDecoration(this.config.imageSpanCount,
                DisplayUtil.dpToPx(2.0F), false));
        pictureRecycler.setLayoutManager(new GridLayoutManager(this.context, this.config.imageSpanCount));
        // Copies the button list, so later changes to the config's list do not reach the adapter.
        // A button of type 3 supplies the restriction tip; when several do, the last one wins.
        ArrayList<CustomGalleryButton> customGalleryButtonList = new ArrayList<>(this.config.customGalleryButtonList);
        adapter.customButtons = customGalleryButtonList;
        for (CustomGalleryButton button : customGalleryButtonList) {
            if (button.type == 3) {
                adapter.restrictTip = button.invalidTip;
            }
        }
        // Number the selected photos in order and refresh their cells
        if (selectedPhotos == null) {
            // A null selection empties the adapter's existing list in place instead of replacing
            // it.
            adapter.selectedPhotos.clear();
        } else {
            // Gives the adapter its own list, separate from selectedPhotos.
            adapter.selectedPhotos = new ArrayList<>(selectedPhotos);
        }
        int size = adapter.selectedPhotos.size();
        for (int index = 0; index < size; index++) {
            PhotoInfo info = (PhotoInfo) adapter.selectedPhotos.get(index);
            // Numbering starts at 1, so the third selected photo shows 3.
            info.index = index + 1;
            adapter.notifyItemChanged(info.position);
        }
        // The full refresh also redraws cells that lost their selection, which the loop above
        // never notifies.
        adapter.notifyDataSetChanged();
    }

    public void setGalleryListener(GalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    public void setSelectedPhotoList(List<PhotoInfo> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
        // Paths are derived from the photos, so getSelectedPathList stays in step with the
        // selection.
        this.selectedPaths = PhotoListUtil.toPathList(selectedPhotos);
        // Number the selected photos in order and refresh their cells
        if (this.selectedPhotos == null) {
            adapter.selectedPhotos.clear();
        } else {
            adapter.selectedPhotos = new ArrayList<>(this.selectedPhotos);
        }
        int size = adapter.selectedPhotos.size();
        for (int index = 0; index < size; index++) {
            PhotoInfo info = (PhotoInfo) adapter.selectedPhotos.get(index);
            info.index = index + 1;
            adapter.notifyItemChanged(info.position);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectedVideo(PhotoInfo selectedVideo) {
        this.selectedVideo = selectedVideo;
        // Both branches copy the value into the adapter and redraw every cell; null clears the
        // video selection.
        if (selectedVideo == null) {
            adapter.selectedVideo = null;
            adapter.notifyDataSetChanged();
        } else {
            adapter.selectedVideo = selectedVideo;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing while the adapter is null, and triggers no redraw by itself.
     */
    public void setTheme(String theme) {
        if (adapter != null) {
            adapter.skinName = theme;
        }
    }

    public abstract void onPhotosSelected(List<PhotoInfo> selectedPhotos);

    public abstract void onVideoClicked(PhotoInfo videoInfo);

    public abstract void onItemClicked(List<PhotoInfo> allPhotos, PhotoInfo photoInfo, int index);

    public abstract void onCustomButtonClicked(CustomGalleryButton customGalleryButton);
}
