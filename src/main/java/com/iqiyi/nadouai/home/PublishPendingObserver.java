/*
 * Observes a LiveData and, for each value delivered, builds a task from that value, the tab flow
 * and the pending and deleting states. It then starts that task in the captured coroutine scope.
 * The constructor only stores its four arguments; nothing runs until onChanged is called.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Observer;

import com.google.android.gms.internal.mlkit_vision_face.bc_2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

public final class PublishPendingObserver implements Observer {
   public final CoroutineScope $scope;
   public final StateFlow $this_MainPublishPendingBtn;
   /**
    * Passed to every task unchanged, so all tasks share the same two state objects.
    */
   public final MutableState $pending$delegate;
   public final MutableState $deleting$delegate;

   @Override
   public final void onChanged(final Object message) {
      // Handles the message in a coroutine launched in the captured scope.
      MainPublishPendingBtnKt$MainPublishPendingBtn$2$1$observer$1$1 task = new MainPublishPendingBtnKt$MainPublishPendingBtn$2$1$observer$1$1(message,
         this.$this_MainPublishPendingBtn, this.$pending$delegate, this.$deleting$delegate, null);
      bc_2.a(this.$scope, null, task, 3);
   }

   public PublishPendingObserver(CoroutineScope scope, StateFlow tabFlow, MutableState pendingState, MutableState deletingState) {
      this.$scope = scope;
      this.$this_MainPublishPendingBtn = tabFlow;
      this.$pending$delegate = pendingState;
      this.$deleting$delegate = deletingState;
   }
}
