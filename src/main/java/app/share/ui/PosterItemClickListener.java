/*
 * Click handler for one poster row. It passes the row position to the HighlightSelectListener,
 * then paints that row with the selected background at once instead of waiting for an adapter
 * refresh.
 */
package app.share.ui;

import android.view.View;

import com.velreren.share.R;

public final class PosterItemClickListener implements View.OnClickListener {

    public final HighlightSelectListener selectCallback;
    public final PosterHighEnergySelectDialog.HighlightViewHolder holder;
    public final int position;

    public PosterItemClickListener(PosterHighEnergySelectDialog.HighlightViewHolder holder,
            HighlightSelectListener listener, int index) {
        this.holder = holder;
        selectCallback = listener;
        this.position = index;
    }

    @Override
    public final void onClick(View view) {
        PosterHighEnergySelectDialog.HighlightViewHolder participant = holder;
        this.selectCallback.onItemSelected(position);
        participant.container.setBackgroundResource(R.drawable.high_energy_item_select_bg);
    }
}
