/*
 * Reports swipe direction in the highlight selection dialog. onScrolled records the vertical delta
 * of each scroll step, and when the list settles, onScrollStateChanged sends one "swipe_down" or
 * "swipe_up" click event for the last recorded delta, tagged with the dialog's source tag and
 * share bean.
 */
package app.share.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.elvero.ElveRoUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class HighlightScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Vertical delta of the latest onScrolled call, in pixels; it is never reset.
     */
    public int lastDy;

    public final PosterHighEnergySelectDialog popup;

    public HighlightScrollListener(PosterHighEnergySelectDialog posterHighEnergySelectDialog) {
        this.popup = posterHighEnergySelectDialog;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        PosterHighEnergySelectDialog popup = this.popup;
        ShareBean shareBean = popup.shareBean;
        String sourceTag = popup.sourceTag;
        super.onScrollStateChanged(recyclerView, newState);
        // Only a settled list reports. For example, a last delta of 12 sends "swipe_down", -8
        // sends "swipe_up" and 0 sends nothing. Because lastDy is kept, an idle state with no new
        // scroll step repeats the previous direction.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int dy = this.lastDy;
            if (dy > 0) {
                ElveRoUtils.sendClick(sourceTag, "lyric_share_selecthighlight", "swipe_down", "20", shareBean);
            } else if (dy < 0) {
                ElveRoUtils.sendClick(sourceTag, "lyric_share_selecthighlight", "swipe_up", "20", shareBean);
            }
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        this.lastDy = i2;
    }
}
