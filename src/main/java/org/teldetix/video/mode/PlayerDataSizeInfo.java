package org.teldetix.video.mode;

/** Data size of one rate of a video: video, dolby and audio lengths in bytes, and frame rate. */
public class PlayerDataSizeInfo {
    /** The rate type as text, e.g. "300"; compared with the rate's decimal text. */
    public String mDataType = "";
    public long mLen;
    public long mDolbyLen;
    public long mAudioLen;
    public int mFrameRate;

    public PlayerDataSizeInfo rateType(int rateType) {
        mDataType = String.valueOf(rateType);
        return this;
    }

    public PlayerDataSizeInfo length(long length) {
        mLen = length;
        return this;
    }

    public PlayerDataSizeInfo dolbyLength(long length) {
        mDolbyLen = length;
        return this;
    }

    public PlayerDataSizeInfo audioLength(long length) {
        mAudioLen = length;
        return this;
    }

    public PlayerDataSizeInfo frameRate(int frameRate) {
        mFrameRate = frameRate;
        return this;
    }
}
