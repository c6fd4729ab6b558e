package org.velreren.basecore.aeanimation;

/**
 * Told how preloading an animation file into the cache ended: the cached file's path, or the
 * failure (may be null).
 */
public interface QYLoadListener {
    void onSuccess(String path);

    void onFail(Throwable error);
}
