/*
 * Coroutine context element that handles uncaught coroutine exceptions by printing the stack trace
 * and nothing more.
 */
package text;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement
    implements CoroutineExceptionHandler {

  @Override
  public final void handleException(CoroutineContext context, Throwable throwable) {
    throwable.printStackTrace();
  }

  /**
   * Coroutines find this handler only when the key is CoroutineExceptionHandler's key.
   */
  public CoroutineErrorHandler(CoroutineContext.Key key) {
    super(key);
  }
}
