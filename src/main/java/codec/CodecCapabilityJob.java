package codec;

import org.teldetix.video.mode.PlayerGlobalStatus;

import player.capability.VideoPlayCapability;

/**
 * Collects the device's video play capability (display HDR types, codecs, frame rates, profile
 * levels, HDCP) and sends it, off the thread that loads the player core.
 */
public final class CodecCapabilityJob implements Runnable {

    @Override
    public void run() {
        VideoPlayCapability capability = new VideoPlayCapability();
        capability.context = PlayerGlobalStatus.playerGlobalContext;
        capability.probeAndUploadCapabilities();
    }
}
