/*
 * Unregisters the captured observer from the captured LiveData when Compose disposes the effect,
 * so that observer stops receiving updates once the effect leaves composition or restarts.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LiveData;

public final class LiveDataObserverDisposable implements DisposableEffectResult {
   public final LiveData $this_onDispose;
   public final PublishPendingObserver $observer;

   public LiveDataObserverDisposable(LiveData liveData, PublishPendingObserver observer) {
      this.$this_onDispose = liveData;
      this.$observer = observer;
   }

   @Override
   public final void dispose() {
      this.$this_onDispose.removeObserver(this.$observer);
   }
}
