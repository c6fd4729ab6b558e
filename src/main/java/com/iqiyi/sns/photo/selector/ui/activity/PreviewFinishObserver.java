/*
 * Observer that closes the image preview activity whenever a value arrives. The value is cast to
 * TypedEvent, but its content never changes the outcome.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import androidx.annotation.Nullable;

import livedata.TypedEvent;
import livedata.ValueObserver;

public final class PreviewFinishObserver implements ValueObserver {
    public final ImagePreviewActivity activity;

    public PreviewFinishObserver(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        TypedEvent event = (TypedEvent) value;
        this.activity.finish();

    }
}
