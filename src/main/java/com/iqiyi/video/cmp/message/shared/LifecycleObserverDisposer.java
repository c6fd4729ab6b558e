/*
 * Acts as the cleanup result of a Compose DisposableEffect: dispose removes the captured observer
 * from the owner's lifecycle, so the observer no longer gets events once the effect is gone.
 */
package com.iqiyi.video.cmp.message.shared;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposer implements DisposableEffectResult {
    public final LifecycleOwner $owner;
    public final ResumeVerifyObserver $observer;

    public LifecycleObserverDisposer(LifecycleOwner lifecycleOwner, ResumeVerifyObserver resumeVerifyObserver) {
        this.$owner = lifecycleOwner;
        this.$observer = resumeVerifyObserver;
    }

    @Override
    public final void dispose() {
        this.$owner.getLifecycle().removeObserver(this.$observer);
    }
}
