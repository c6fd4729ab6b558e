/*
 * Handles a tap on a poster tile. If the position is inside the activity's lineImages, it applies
 * the image to both poster views, stores the index in the activity and on shareBean, and reports
 * the click. A position out of range is only logged. The adapter's highlight moves in either case.
 */
package com.velreren.share.model.poster;

import android.view.View;

import com.velreren.share.ShareHelper;

import app.elvero.ElveRoUtils;
import share.log.ShareLog;

import org.velreren.android.corejar.deliver.share.ShareModuleData;

public final class ChoosePosterClickListener implements View.OnClickListener {
    public final ChooseAdapter adapter;
    public final int position;

    public ChoosePosterClickListener(ChooseAdapter adapter, String lineImageId, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.callback != null) {
            int oldIndex = adapter.selectedIndex;
            ShareLinePosterActivity activity = (ShareLinePosterActivity) adapter.callback;
            // This guard stops get from throwing when the tapped position is beyond the activity's
            // image list.
            if (activity.poster.lineImages.size() > position) {
                ShareModuleData.LineImage lineImage = activity.poster.lineImages.get(position);
                activity.posterContentView.setPoster(lineImage);
                activity.sharePosterView.setPoster(lineImage);
                activity.selectedPosterIndex = position;
                activity.shareBean.setPosition(position);
                // For example, a local screenshot with alt "res5" at position 4 gives "res5_4".
                String block = lineImage.lineImageAlt + "_" + position;
                ElveRoUtils.sendClick(ShareHelper.resolveRpage(activity.shareBean), "lyric_share_selectpic",
                        block, "20", activity.shareBean);
            } else {
                ShareLog.log("AbstractPosterActivity--->", "onChoosePoser index error");
            }
            // The highlight moves even when the range check failed, so the adapter's selection can
            // differ from selectedPosterIndex.
            adapter.selectedIndex = position;
            adapter.notifyItemChanged(oldIndex);
            adapter.notifyItemChanged(adapter.selectedIndex);
        }
    }
}
