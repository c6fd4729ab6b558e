/*
 * Static slot for one shared LogSink; it stays null until some caller assigns it.
 */
package jalrevik;

import androidx.annotation.RestrictTo;

import debug.LogSink;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PingbackLogHolder {
  public static LogSink logSink;
}
