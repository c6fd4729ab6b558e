/*
 * Raw-typed holder for a loading row: bind casts its argument to Item and sets the item view's
 * layout height to loadingItemHeight only when that value is positive; otherwise the inflated
 * height stays.
 */
package com.iqiyi.nadouai.video.holder;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.nadouai.videoplayer.model.bean.Item;

public final class LoadingItemHolder extends BaseHolder {

    public LoadingItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data) {
        Item item = (Item) data;
        if (item.loadingItemHeight > 0) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = item.loadingItemHeight;
            itemView.setLayoutParams(params);
        }
    }
}
