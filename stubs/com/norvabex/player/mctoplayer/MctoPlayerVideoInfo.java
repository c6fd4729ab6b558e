// Stand-in for the native player engine (not served by any registry): the description of the
// video the engine is playing, as a plain value holder. The stand-in engine has no video, so it
// never hands one out.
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
