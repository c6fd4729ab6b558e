/*
 * Click listener that passes the clicked view to the static CommentMaterialLibView.onViewClick.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CommentMaterialLibView.onViewClick(view);
    }
}
