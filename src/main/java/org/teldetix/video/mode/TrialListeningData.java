package org.teldetix.video.mode;

/** One trial-listening window of an audio track: its type and where the trial ends (ms). */
public class TrialListeningData {
    public int mTryListenType;
    public long mTryListenEndTime;

    public int getTryListenType() {
        return mTryListenType;
    }
}
