/*
 * Declares start, stop and release notifications that take no arguments and return nothing.
 */
package app.messaging;

public interface Callback2 {
  void onStart();

  void onStop();

  void onRelease();
}
