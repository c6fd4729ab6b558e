/*
 * Runnable, posted by StrategyCallback.onFail, that ends the flow by calling the ReasonCallback's
 * onFail with an empty string.
 */
package logout;

public final class FailCallbackRunnable implements Runnable {

  public final ReasonCallback callback;

  public FailCallbackRunnable(ReasonCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.onFail("");
  }
}
