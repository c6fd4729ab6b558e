/*
 * Runs a Callable once on a thread pool and delivers its LottieResult2 to listeners on the main
 * thread. A TaskObserver thread polls the FutureTask and stores the outcome through setResult,
 * which posts a ResultNotifier to the main looper. Listeners added later are called at once with
 * the stored value or error. Listener sets and the observer field are guarded by the task's
 * monitor, while result is volatile and set once.
 */
package app.lottie.load;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.velreren.calrovia.lottie.ReactLottieView;

import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class LottieTask<T> {
   public final ExecutorService executor;
   public final Handler handler;
   public final LinkedHashSet failureListeners;
   public final LinkedHashSet successListeners;
   @Nullable
   public TaskObserver observerThread;
   @Nullable
   public volatile LottieResult2<T> result;
   public final FutureTask<LottieResult2<T>> futureTask;

   @RestrictTo(RestrictTo.Scope.LIBRARY)
   public LottieTask(Callable<LottieResult2<T>> callable) {
      this.executor = Executors.newCachedThreadPool();
      this.successListeners = new LinkedHashSet<>(1);
      this.failureListeners = new LinkedHashSet<>(1);
      this.handler = new Handler(Looper.getMainLooper());
      this.result = null;
      this.futureTask = new FutureTask<>(callable);
      this.executor.execute(this.futureTask);
      this.ensureObserverRunning();
   }

   public final synchronized void addSuccessListener(ReactLottieView.CompositionListener listener) {
      // A listener added after the result is set is called at once on the caller's thread, then
      // still added to the set.
      if(this.result != null && this.result.value != null) {
         listener.onResult(this.result.value);
      }

      this.successListeners.add(listener);
      this.ensureObserverRunning();
   }

   public final synchronized void addFailureListener(ReactLottieView.CompositionErrorListener listener) {
      if(this.result != null && this.result.error != null) {
         listener.onResult(this.result.error);
      }

      this.failureListeners.add(listener);
      this.ensureObserverRunning();
   }

   public final void setResult(@Nullable LottieResult2<T> result) {
      // A second call throws, so each task reports one outcome; a null result stays unset and the
      // posted notifier then does nothing.
      if(this.result != null) {
         throw new IllegalStateException("A task may only be set once.");
      } else {
         this.result = result;
         this.handler.post(new ResultNotifier(this));
      }
   }

   public final synchronized void ensureObserverRunning() {
      Thread observer = this.observerThread;
      boolean running = observer != null && observer.isAlive();

      // A new observer starts only when none is alive and no result is stored, so adding listeners
      // after completion starts no thread.
      if(!running && this.result == null) {
         this.observerThread = new TaskObserver();
         this.observerThread.start();
      }

   }

   /** Waits for the future task to finish and hands its outcome to {@link #setResult}. */
   public final class TaskObserver extends Thread {
      public boolean done = false;

      public TaskObserver() {
         super("LottieTaskObserver");
      }

      @Override
      public final void run() {
         // Polls isDone in a loop with no wait until the future finishes or the thread is
         // interrupted.
         while(!this.isInterrupted() && !this.done) {
            if(LottieTask.this.futureTask.isDone()) {
               try {
                  LottieTask.this.setResult(LottieTask.this.futureTask.get());
               } catch (InterruptedException e) {
                  // Both failure kinds become a failed result, including an exception thrown by
                  // the callable, which FutureTask.get wraps as ExecutionException.
                  LottieTask.this.setResult(new LottieResult2<>(e));
               } catch (ExecutionException e) {
                  LottieTask.this.setResult(new LottieResult2<>(e));
               }

               this.done = true;
               LottieTask<T> task = LottieTask.this;
               synchronized(task) {
                  Thread observer = task.observerThread;
                  boolean isAlive = observer != null && observer.isAlive();
                  if (!isAlive) {
                     continue;
                  }

                  // With a result stored, the observer interrupts itself and clears the field;
                  // done already ends the loop either way.
                  if (task.successListeners.isEmpty() || task.result != null) {
                     task.observerThread.interrupt();
                     task.observerThread = null;
                  }
               }
            }
         }
      }
   }
}
