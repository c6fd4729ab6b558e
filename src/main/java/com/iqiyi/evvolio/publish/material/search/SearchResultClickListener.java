/*
 * Click listener for one clip in the search results that forwards the stored position and item to
 * the adapter's onClipClick callback. The index is the one given at construction, not looked up
 * when the click happens.
 */
package com.iqiyi.evvolio.publish.material.search;

import android.view.View;

import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity;

public final class SearchResultClickListener implements View.OnClickListener {
    public final ClipsSearchAdapter listener;
    public final int index;
    public final MaterialSearchResponseEntity.MaterialSearchResult.Item extra;

    public SearchResultClickListener(
            ClipsSearchAdapter listener,
            int index,
            MaterialSearchResponseEntity.MaterialSearchResult.Item extra
    ) {
        this.listener = listener;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        listener.onClipClick.invoke(this.index, this.extra);
    }
}
