// Stand-in for the big-core player SDK (native, not served by any registry): facts about the video being played.
package com.norvabex.player.mctoplayer;

public class MctoPlayerVideoInfo {
    public int width;
    public int height;
    public int drmType;
    public int dimensionType;
    public int panoramaType;
    public int streamType;
    public int droppedFrames;
    public int playSrcType;
    public int fileContainer;
    public long audioSize;
    public boolean dolbyVision;
    public boolean hdr10;
    public boolean edr;
    public boolean wideVine;
    public boolean onlineVideo;
    public String extendInfo;
}
