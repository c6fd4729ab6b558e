package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.PlayerRate;

/**
 * The bit rates of the current video and the one playing, with the rates that carry Dolby
 * audio in a live play.
 */
public class BitRateInfo {

    private final PlayerRate currentBitRate;
    private final List<PlayerRate> allBitRates;
    private final List<PlayerRate> liveDolbyRates;

    public BitRateInfo(PlayerRate currentBitRate, List<PlayerRate> allBitRates) {
        this(currentBitRate, allBitRates, new ArrayList<PlayerRate>());
    }

    public BitRateInfo(PlayerRate currentBitRate, List<PlayerRate> allBitRates, List<PlayerRate> liveDolbyRates) {
        this.currentBitRate = currentBitRate;
        this.allBitRates = allBitRates == null ? new ArrayList<PlayerRate>() : allBitRates;
        this.liveDolbyRates = liveDolbyRates == null ? new ArrayList<PlayerRate>() : liveDolbyRates;
    }

    public PlayerRate getCurrentBitRate() {
        return currentBitRate;
    }

    public List<PlayerRate> getAllBitRates() {
        return allBitRates;
    }

    public List<PlayerRate> getLiveDolbyRates() {
        return liveDolbyRates;
    }

    /** True when some live rate carries Dolby audio. */
    public boolean isSupportDolbyForLive() {
        return !liveDolbyRates.isEmpty();
    }

    @Override
    public String toString() {
        return "BitRateInfo{current=" + currentBitRate + ", all=" + allBitRates + "}";
    }
}
