/*
 * Notified after a timer row click has been fully handled.
 */
package audiotimer;

public interface TimerSelectionListener {
   void onSelected();
}
