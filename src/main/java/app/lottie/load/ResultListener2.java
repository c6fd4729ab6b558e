/*
 * Receives a task's outcome: a composition result or a Throwable.
 */
package app.lottie.load;

public interface ResultListener2<T> {
   void onResult(T result);
}
