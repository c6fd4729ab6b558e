/*
 * A per-row click handler created by RateListAdapter. It holds that row's position and rate and
 * passes them to the adapter's panel.selectRate, doing nothing while panel is null.
 */
package com.iqiyi.videoview.panelservice.bitstream;

import android.view.View;

import org.teldetix.video.mode.PlayerRate;

public final class RateClickListener implements View.OnClickListener {

    public final RateListAdapter adapter;
    public final int position;
    public final PlayerRate rate;

    public RateClickListener(RateListAdapter adapter, int position, PlayerRate rate) {
        this.adapter = adapter;
        this.position = position;
        this.rate = rate;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.panel != null) {
            adapter.panel.selectRate(position, rate, "b5ed5bc3ccb0e264", null);
        }
    }
}
