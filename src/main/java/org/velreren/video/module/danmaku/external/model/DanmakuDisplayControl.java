/*
 * An immutable set of three flags the invoker returns from getDisplayControl. All are fixed in the
 * constructor, so changing any flag means building a new instance.
 */
package org.velreren.video.module.danmaku.external.model;

/** What the video allows: showing danmaku content, sending danmakus, and fake (local-only) danmakus. */
public class DanmakuDisplayControl {
    private final boolean showContent;
    private final boolean showSend;
    private final boolean supportFake;

    /**
     * The order is showContent, showSend, supportFake; all three are booleans, so swapped
     * arguments still compile.
     */
    public DanmakuDisplayControl(boolean showContent, boolean showSend, boolean supportFake) {
        this.showContent = showContent;
        this.showSend = showSend;
        this.supportFake = supportFake;
    }

    public boolean isShowContent() {
        return showContent;
    }

    public boolean isShowSend() {
        return showSend;
    }

    public boolean isSupportFake() {
        return supportFake;
    }
}
