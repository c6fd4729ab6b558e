/*
 * Handles a tap on a quote-line row. It puts the chosen text into both poster views, stores the
 * index in the activity, reports the click, and moves the adapter's highlight. It works only when
 * the adapter's callback is a ShareLinePosterActivity.
 */
package com.velreren.share.model.poster;

import android.view.View;

import com.velreren.share.ShareHelper;
import com.velreren.share.view.LinePosterView;

import app.share.ui.PosterScrollAdjuster;

import app.elvero.ElveRoUtils;

import org.velreren.android.corejar.deliver.share.ShareModuleData;

public final class ChooseLineClickListener implements View.OnClickListener {
    public final ChooseAdapter adapter;
    public final ShareModuleData.LineText lineText;
    public final int position;

    public ChooseLineClickListener(ChooseAdapter adapter, ShareModuleData.LineText lineText, int position) {
        this.adapter = adapter;
        this.lineText = lineText;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.callback != null) {
            // The old index is read before it is overwritten, so both the previously selected row
            // and the new one can be rebound.
            int oldIndex = adapter.selectedIndex;
            String text = lineText.lineTextId;
            ShareLinePosterActivity activity = (ShareLinePosterActivity) adapter.callback;
            activity.posterContentView.setLineText(text);
            activity.sharePosterView.setLineText(text);
            LinePosterView posterView = activity.posterContentView;
            // Posting the adjuster delays it until after posterContentView has been laid out again
            // with the new text.
            posterView.post(new PosterScrollAdjuster(posterView));
            activity.selectedLineIndex = position;
            // The item is read again from the activity's own poster.lineTexts by position, which
            // assumes it is the same list the adapter shows. The block is link_color_id.
            ShareModuleData.LineText selected = activity.poster.lineTexts.get(position);
            String block = selected.lineTextLink + "_" + selected.lineTextColor + "_" + selected.lineTextId;
            ElveRoUtils.sendClick(ShareHelper.resolveRpage(activity.shareBean), "lyric_share_selectlyric",
                    block, "20", activity.shareBean);
            adapter.selectedIndex = position;
            // If the same row is tapped again, oldIndex equals position and that row is simply
            // rebound twice.
            adapter.notifyItemChanged(oldIndex);
            adapter.notifyItemChanged(adapter.selectedIndex);
        }
    }
}
