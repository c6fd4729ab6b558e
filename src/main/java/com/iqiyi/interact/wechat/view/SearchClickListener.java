/*
 * Calls the search box's search-button listener when its edit text holds any text; otherwise shows
 * a default toast through the stored context.
 */
package com.iqiyi.interact.wechat.view;

import android.content.Context;
import android.view.View;

import org.velreren.basecore.widget.ToastUtils;

/**
 * Click listener for search.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchBoxView searchBox;

    public final Context context;

    public SearchClickListener(SearchBoxView searchBox, Context context) {
        this.searchBox = searchBox;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text = searchBox.getEditText().getText();
        // Null and zero-length text both count as empty; whitespace-only text still passes.
        if (text != null && text.length() != 0) {
            View.OnClickListener listener = searchBox.getOnSearchBtnClick();
            if (listener != null) {
                listener.onClick(view);
            }
        } else {
            ToastUtils.defaultToast(context, "请输入搜索内容");
        }
    }
}
