/*
 * Takes a snapshot of the core's MctoPlayerVideoInfo by copying each field into a final field at
 * construction. Values the core changes later do not show here, so a fresh QYVideoInfo is needed
 * to read them. The getters only return the copied values.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;

/**
 * What the player core reports of the video it plays: size, stream and DRM type, HDR kind,
 * 3D and panorama types, dropped frames, source and container, audio size and extend info.
 */
public class QYVideoInfo {

    private final int width;
    private final int height;
    private final int drmType;
    private final int dimensionType;
    private final int panoramaType;
    private final int streamType;
    private final int droppedFrames;
    private final int playSrcType;
    private final int fileContainer;
    private final long audioSize;
    /**
     * The HDR kind and DRM flags are copied as separate booleans, so more than one can be true if
     * the core reports it so.
     */
    private final boolean dolbyVision;
    private final boolean hdr10;
    private final boolean edr;
    private final boolean wideVine;
    private final boolean onlineVideo;
    private final String extendInfo;

    /**
     * info must not be null: the first field read would throw a NullPointerException.
     */
    public QYVideoInfo(MctoPlayerVideoInfo info) {
        this.width = info.width;
        this.height = info.height;
        this.drmType = info.drmType;
        this.dimensionType = info.dimensionType;
        this.panoramaType = info.panoramaType;
        this.streamType = info.streamType;
        this.droppedFrames = info.droppedFrames;
        this.playSrcType = info.playSrcType;
        this.fileContainer = info.fileContainer;
        this.audioSize = info.audioSize;
        this.dolbyVision = info.dolbyVision;
        this.hdr10 = info.hdr10;
        this.edr = info.edr;
        this.wideVine = info.wideVine;
        this.onlineVideo = info.onlineVideo;
        this.extendInfo = info.extendInfo;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDrmType() {
        return drmType;
    }

    public int getDimensionType() {
        return dimensionType;
    }

    public int getPanoramaType() {
        return panoramaType;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getDroppedFrames() {
        return droppedFrames;
    }

    public int getPlaySrcType() {
        return playSrcType;
    }

    public int getFileContainer() {
        return fileContainer;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public boolean isDolbyVision() {
        return dolbyVision;
    }

    public boolean isHDR10() {
        return hdr10;
    }

    public boolean isEDR() {
        return edr;
    }

    public boolean isWideVine() {
        return wideVine;
    }

    public boolean isOnlineVideo() {
        return onlineVideo;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    @Override
    public String toString() {
        // Prints only size, DRM, stream and play source, so the HDR flags, 3D and panorama types
        // and extend info never appear in logs.
        return "QYVideoInfo{width=" + width + ", height=" + height + ", drmType=" + drmType
                + ", streamType=" + streamType + ", playSrcType=" + playSrcType + "}";
    }
}
