/*
 * Connects the feed publisher's gallery panel to the picture panel and the page. Selection changes
 * from the gallery become PictureData or VideoData and go to pictureUploader. The update methods
 * work the other way, pushing the panel's pictures or video back into the gallery. The controller
 * also keeps the complete and preview buttons in step with the selection count and handles cancel,
 * preview and complete clicks. Its public fields must be set before the methods that use them run;
 * only pictureUploader is checked for null.
 */
package publisher.feed.gallery;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zaldaza.ShareReporter;

import app.publisher.ui.FeedPublishPage;

import com.iqiyi.sns.photo.selector.entity.CustomGalleryButton;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.util.PhotoListUtil;
import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.exlib.VideoData;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.view.gallery.FeedPublishGallery;
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.widget.ToastUtils;

import photo.select.PictureImageGridAdapter;
import photo.selector.gallery.GalleryLayout;
import photo.selector.gallery.GalleryListener;

/**
 * Handles the selection callbacks of FeedPublishGallery and the clicks on the gallery panel's buttons.
 */
public final class FeedPublishGalleryController implements View.OnClickListener, GalleryListener {
    /**
     * Hidden by GalleryHideAnimatorListener when the hide animation ends.
     */
    public View bottomBar;

    /**
     * Enabled and fully opaque only while the selection count is above zero.
     */
    public TextView previewButton;
    public RelativeLayout previewLayout;
    public TextView completeButton;
    // Image area controller
    public PicturePanel pictureUploader;
    public FeedPublishPage presenter;
    public Activity activity;
    // Image gallery control
    public FeedPublishGallery gallery;

    @Override
    public final void onVideoSelected(PhotoInfo selectedPhotos) {
        // Choosing or clearing a video resets the count to zero, so the complete label shows no
        // number and preview is disabled.
        updateCompleteButton(0);
        if (pictureUploader != null) {
            if (selectedPhotos != null) {
                VideoData videoData = new VideoData();
                // The selected item's uri must be non-null, since toString is called on it.
                videoData.uri = selectedPhotos.uri.toString();
                videoData.videoDuration = selectedPhotos.duration;
                videoData.localPath = selectedPhotos.path;
                pictureUploader.setVideo(videoData);
            } else {
                pictureUploader.setVideo(null);
            }
        }
    }

    public final void updateSelectedPictures(List<PictureData> pictures) {
        // A null list stays null, which clears the gallery's selection. Pictures without a local
        // path are skipped; for example, three pictures with one null localPath give a two-photo
        // selection.
        List<PhotoInfo> selectedPhotos = null;
        if (pictures != null) {
            ArrayList<String> paths = new ArrayList<>();
            for (PictureData picture : pictures) {
                if (picture.localPath != null) {
                    paths.add(picture.localPath);
                }
            }
            selectedPhotos = PhotoListUtil.toPhotoInfos(paths);
        }
        gallery.setSelectedPhotoList(selectedPhotos);
        // The page is told only after the gallery holds the new selection.
        presenter.onGallerySelectionUpdated();
    }

    public final void updateSelectedVideo(VideoData videoData) {
        // Only path and uri are filled in; a null uri string leaves the PhotoInfo's uri unset.
        PhotoInfo selectedVideo = null;
        if (videoData != null) {
            selectedVideo = new PhotoInfo();
            selectedVideo.path = videoData.localPath;
            if (videoData.uri != null) {
                selectedVideo.uri = Uri.parse(videoData.uri);
            }
        }
        gallery.setSelectedVideo(selectedVideo);
    }

    public final void updateCompleteButton(int selectedCount) {
        TextView view = previewButton;
        TextView textView = completeButton;
        // Above zero the label gets the count appended, for example (3) for three photos, the
        // complete button is unselected, and preview becomes opaque and clickable. Zero or less
        // shows the bare label, selects the complete button, and dims and disables preview.
        if (selectedCount > 0) {
            textView.setSelected(false);
            textView.setText("完成" + "(" + selectedCount + ")");

            view.setAlpha(1F);
            view.setEnabled(true);
        } else {
            textView.setSelected(true);
            textView.setText("完成");

            view.setAlpha(0.5F);
            view.setEnabled(false);
        }
    }

    /**
     * Unlike setConfig, the page's list goes to the adapter without a copy. The last button of
     * type 3 sets the restriction tip; if no button has type 3, the earlier tip stays.
     */
    public final void refreshCustomButtons() {
        GalleryLayout galleryLayout = gallery;
        List<CustomGalleryButton> customGalleryButtonList = presenter.getCustomGalleryButton();
        PictureImageGridAdapter adapter = galleryLayout.adapter;
        adapter.customButtons = customGalleryButtonList;
        for (CustomGalleryButton button : customGalleryButtonList) {
            if (button.type == 3) {
                adapter.restrictTip = button.invalidTip;
            }
        }
        galleryLayout.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPhotosChanged(List<PhotoInfo> selectedPhotos) {
        // selectedPhotos must be non-null. The panel receives a fresh list built only from the
        // photos' paths.
        updateCompleteButton(selectedPhotos.size());
        if (pictureUploader != null) {
            ArrayList<PictureData> pictureDataList = new ArrayList<>();
            for (PhotoInfo photoInfo : selectedPhotos) {
                pictureDataList.add(new PictureData(photoInfo.path));
            }
            pictureUploader.setPictures(pictureDataList);
        }
    }

    @Override
    public final void onClick(View v) {
        // The Activity also serves as the Context for the toast and string lookup below.
        Context context = activity;
        FeedPublishGallery gallery = this.gallery;
        FeedPublishPage presenter = this.presenter;
        int id = v.getId();
        if (id == R.id.btn_cancel_cover_layout) {
            presenter.closeGallery();
        } else if (id == R.id.txt_preview) {
            // Preview opens on the gallery's current path list, limited by the page's maximum
            // picture count.
            PlayerPayAdapter.openImagePreview(activity, presenter.getMaxPicNum(), gallery.getSelectedPathList(), null, 0, 2, context.toString());
        } else if (id == R.id.btn_gallery_complete) {
            // A throttled tap is dropped before any checks run.
            if (ShareReporter.isThrottled(1000, 1000L)) {
                return;
            }
            // Completing needs at least one selected path or a selected video; otherwise a hint
            // toast is shown and the gallery stays open. The path list must be non-null here.
            if (gallery.getSelectedPathList().isEmpty() && gallery.selectedVideo == null) {
                ToastUtils.defaultToast(context,
                        context.getString(com.iqiyi.sns.photo.selector.R.string.pp_common_photo_select_no_photo_hint));
                return;
            }
            presenter.closeGallery();
        }
    }
}
