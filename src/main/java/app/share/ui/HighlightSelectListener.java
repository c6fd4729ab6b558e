/*
 * Handles a tap on one highlight item. When the tap picks a new item, it stores the new index on
 * the adapter and posts a deferred refresh for the previously selected row. If a poster is
 * attached, it also sends a click report naming that poster and this listener's position.
 */
package app.share.ui;

import app.elvero.ElveRoUtils;

import org.velreren.android.corejar.deliver.share.ShareModuleData;

public final class HighlightSelectListener implements PosterHighEnergySelectDialog.ItemSelectListener {

    public final PosterHighEnergySelectDialog.HighlightAdapter adapter;


    public final ShareModuleData.Poster poster;

    public final int position;

    public HighlightSelectListener(PosterHighEnergySelectDialog.HighlightAdapter adapter, ShareModuleData.Poster poster, int position) {
        this.adapter = adapter;
        this.poster = poster;
        this.position = position;
    }

    @Override
    public final void onItemSelected(int selectedPosition) {
        PosterHighEnergySelectDialog.HighlightAdapter adapter = this.adapter;
        int currentPosition = adapter.selectedIndex;
        // Tapping the item that is already selected does nothing: no refresh and no report.
        if (currentPosition != selectedPosition) {
            adapter.selectedIndex = selectedPosition;
            // The old index goes to DeferredUpdateTask through the adapter's main handler, so the
            // redraw happens after this callback returns rather than inside it.
            adapter.mainHandler.post(new DeferredUpdateTask(adapter, currentPosition, 0));

            ShareModuleData.Poster poster = this.poster;
            if (poster != null) {
                String trailer = poster.posterTrailer;
                // Uses the position captured at construction, not selectedPosition. For example,
                // trailer "abc" and position 3 give "abc_3".
                String name = trailer + "_" + this.position;
                PosterHighEnergySelectDialog dialog = adapter.dialog;
                ElveRoUtils.sendClick(dialog.sourceTag, "lyric_share_selecthighlight", name, "20", dialog.shareBean);
            }
        }
    }
}
