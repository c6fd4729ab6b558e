/*
 * Connects a photo gallery layout to the camera and image-preview screens. Clicks reach the
 * overridden callbacks. Selection callbacks copy the chosen photos into the inherited
 * selectedPhotos and selectedPaths fields and tell galleryListener when one is set. Taking a photo
 * and opening a preview go through static helpers in PlayerPayAdapter, and both cast the view's
 * context to Activity, so the view must be hosted by an Activity.
 */
package com.iqiyi.sns.photo.selector.ui.view.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.sns.photo.selector.entity.CustomGalleryButton;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.util.PhotoListUtil;
import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;

import java.util.ArrayList;
import java.util.List;

import photo.selector.gallery.GalleryLayout;
import photo.selector.gallery.GalleryPermissionCallback;
import app.permission.PermissionUtil;

public class QiyiGalleryView extends GalleryLayout {

    public QiyiGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void takePhoto() {
        PlayerPayAdapter.launchCamera((Activity) context, null);
    }

    @Override
    public void onCustomButtonClicked(CustomGalleryButton button) {
        // 检查相机权限
        String[] mPermissions = {Manifest.permission.CAMERA};

        // Only button type 2 acts. With camera permission it opens the camera at once. Without it,
        // a permission request is sent whose result goes to a GalleryPermissionCallback wrapping
        // this view. Other types do nothing in either case.
        int buttonType = button.type;
        if (PermissionUtil.hasPermission(context, "comment", Manifest.permission.CAMERA)) {
            if (buttonType == 2) {
                takePhoto();
            }
            return;
        }


        if (buttonType == 2) {
            PermissionUtil.requestPermission("comment", (Activity) context, mPermissions, new GalleryPermissionCallback(this));
        }
    }

    @Override
    public void onPhotosSelected(List<PhotoInfo> infos) {
        selectedPhotos = infos;
        selectedPaths = PhotoListUtil.toPathList(infos);
        if (galleryListener != null) {
            galleryListener.onPhotosChanged(selectedPhotos);
        }
    }

    @Override
    public final void onVideoClicked(PhotoInfo video) {
        // A null video clears the selection and is passed on as null, so a listener must accept
        // null.
        if (video != null) {
            selectedVideo = video;
            if (galleryListener != null) {
                galleryListener.onVideoSelected(video);
            }
        } else {
            selectedVideo = null;
            if (galleryListener != null) {
                galleryListener.onVideoSelected(null);
            }
        }
    }


    @Override
    public void onItemClicked(List<PhotoInfo> list, PhotoInfo image, int position) {
        selectedPhotos = list;
        selectedPaths = PhotoListUtil.toPathList(list);

        // Collects the path of each unchecked photo in allPhotos and records the clicked image's
        // offset in that filtered list. With allPhotos [A checked, B, C] and C clicked, imagePaths
        // is [B, C] and index is 1. index stays -1 if the clicked image is checked or absent.
        // image must be non-null because its path is read.
        ArrayList<String> imagePaths = new ArrayList<>();
        int index = -1;
        for (PhotoInfo photoInfo : allPhotos) {
            if (!photoInfo.checked) {
                if (image.path.equals(photoInfo.path)) {
                    index = imagePaths.size();
                }
                imagePaths.add(photoInfo.path);
            }
        }
        PlayerPayAdapter.openImagePreview(
                context,
                position,
                selectedPaths,
                imagePaths,
                index,
                selectionMode,
                sourceId
        );

    }


}
