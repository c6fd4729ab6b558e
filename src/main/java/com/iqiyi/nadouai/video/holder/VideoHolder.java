package com.iqiyi.nadouai.video.holder;

/**
 * Types shared by the holders of the video page.
 */
public interface VideoHolder {

    /**
     * Marks a player listener that belongs to one holder. app.player.info.VideoViewBaseListener
     * hands events to such a listener (an ExtendedVideoViewListener implementing this) only while
     * its isEnabled() is true, so holders sharing one player do not all react.
     */
    interface PlayerEventListener {
    }
}
