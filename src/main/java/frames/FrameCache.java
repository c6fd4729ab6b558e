package frames;

import com.facebook.common.references.CloseableReference;

/**
 * A cache of an animation's rendered frames, by frame number.
 */
public interface FrameCache {
    CloseableReference getFirstFrame();

    CloseableReference getLastFrame();

    void onFrameRendered(int frameNumber, CloseableReference reference);

    void clear();

    void onFramePrepared(int frameNumber, CloseableReference reference);

    boolean contains(int frameNumber);

    CloseableReference getCachedFrame(int frameNumber);

    int getSizeInBytes();
}
