package chatinput;

import com.iqiyi.im.ui.view.input.ChatInputBar;

/**
 * Resets the input bar's "oversizeWarned" flag to false.
 */
public final class InputViewResetRunnable implements Runnable {
  public final ChatInputBar inputView;

  /**
   * Holds the bar to reset; the flag changes only when run() executes.
   */
  public InputViewResetRunnable(ChatInputBar inputView) {
    this.inputView = inputView;
  }

  @Override
  public final void run() {
    inputView.oversizeWarned = false;
  }
}
