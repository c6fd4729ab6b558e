/*
 * Observes selected-photo events for ImageSelectActivity. Each event replaces the activity's
 * selected list with the list built by PhotoListUtil.toPhotoInfos from the event data. It then
 * hands that list to the gallery view and refreshes the confirm button with the new count.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import com.iqiyi.sns.photo.selector.util.PhotoListUtil;

import livedata.TypedEvent;
import livedata.ValueObserver;

public final class SelectedPhotoObserver implements ValueObserver {

    public final ImageSelectActivity activity;

    public SelectedPhotoObserver(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(@Nullable Object data) {
        TypedEvent<?> message = (TypedEvent<?>) data;
        // Shallow clone, so the conversion works on a copy rather than the list the event still
        // holds.
        ArrayList photoWrappers = (ArrayList) ((ArrayList) message.data).clone();

        // The old list is emptied before the field is reassigned, so any other holder of that list
        // also sees it cleared.
        activity.selectedList.clear();
        activity.selectedList = PhotoListUtil.toPhotoInfos(photoWrappers);
        activity.galleryView.setSelectedPhotoList(activity.selectedList);
        activity.updateConfirmButton(activity.selectedList.size());
    }
}
