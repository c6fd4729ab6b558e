/*
 * The contract the bit-stream panel uses to drive a rate list. RateListAdapter implements it, and
 * RecyclerView.Adapter's own notifyDataSetChanged satisfies the last method.
 */
package com.iqiyi.videoview.panelservice.bitstream;

import java.util.List;

import org.teldetix.video.mode.PlayerRate;

/**
 * 画质列表View
 */
public interface RateListView {
    /**
     * 设置画质列表
     *
     * @param rates
     */
    void setRates(List<PlayerRate> rates);

    void setOnRateClickListener(RightBitStreamPanel.BitStreamClickListener listener);

    void setLocked(boolean locked);

    void release();

    void setCurrentRate(PlayerRate currentRate);

    /**
     * 刷新列表界面
     */
    void notifyDataSetChanged();
}
