/*
 * Runs on the main looper after setResult and hands the stored outcome to the task's listeners:
 * the value to success listeners, otherwise the error to failure listeners.
 */
package app.lottie.load;

import app.rn.bundle.ReactLogger;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResultNotifier implements Runnable {
   public final LottieTask task;

   public ResultNotifier(LottieTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      // Nothing is delivered when no result is stored or the future was cancelled.
      if(this.task.result != null) {
         if(!this.task.futureTask.isCancelled()) {
            LottieResult2 result = this.task.result;
            LottieCompositionResult value = result.value;
            if(value != null) {
               LottieTask owner = this.task;
               // Listeners are copied first, so a listener that adds or removes listeners during
               // onResult does not break the iteration.
               ArrayList listeners = new ArrayList(owner.successListeners);
               Iterator iterator = listeners.iterator();

               while(iterator.hasNext()) {
                  ((ResultListener2)iterator.next()).onResult(value);
               }
            } else {
               LottieTask owner = this.task;
               Throwable error = result.error;
               ArrayList listeners = new ArrayList(owner.failureListeners);
               // An error with no failure listener is logged instead of being dropped silently.
               if(listeners.isEmpty()) {
                  ReactLogger.logInfo("LOTTIE", "Lottie encountered an error but no failure listener was added.", error);
               } else {
                  Iterator iterator = listeners.iterator();

                  while(iterator.hasNext()) {
                     ((ResultListener2)iterator.next()).onResult(error);
                  }
               }
            }
         }
      }
   }
}
