package player.aitip;

import com.iqiyi.videoview.panelservice.aifastforward.bean.AIFastForwardContentType;

/**
 * The AI fast-forward tip the landscape presenter builds and AiFastForwardController /
 * AiFastForwardPopup show: what the tip says, where its jump lands, its kind and its height.
 */
public final class AiFastForwardInfo {
    public AIFastForwardContentType contentType;
    /** The position (ms) the tip jumps to; a seek tip refreshes once playback reaches it. */
    public long targetMillis;
    /** 0 seek guide, 1 long-press guide. */
    public int mode;
    /** The popup's offset from the bottom, px. */
    public int offsetY;
}
