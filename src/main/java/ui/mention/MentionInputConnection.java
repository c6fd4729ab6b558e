/*
 * Wraps the keyboard's input connection for a MentionEditText so the editor can intercept
 * committed text and backspace. When the editor reports that it handled the input, the input is
 * consumed instead of reaching the wrapped connection.
 */
package ui.mention;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.iqiyi.sns.publisher.impl.widget.MentionEditText;

import java.lang.ref.WeakReference;

public final class MentionInputConnection extends InputConnectionWrapper {

  /**
   * Held weakly so the connection does not keep the editor alive; once the editor is gone, input
   * passes straight through.
   */
  public final WeakReference<MentionEditText> editorRef;

  public MentionInputConnection(InputConnection target, MentionEditText editor) {
    super(target, true);
    this.editorRef = new WeakReference<>(editor);
  }

  @Override
  public boolean commitText(CharSequence text, int newCursorPosition) {
    MentionEditText editor = this.editorRef.get();

    if (editor != null) {
      int selStart = editor.getSelectionStart();
      int selEnd = editor.getSelectionEnd();
      // If the editor handles the current selection range, the text is dropped and true reports
      // success.
      if (editor.handleRangeSelection(selStart, selEnd)) {
        return true;
      }
    }

    if (text == null) {
      return true;
    }

    return super.commitText(text, newCursorPosition);
  }

  @Override
  public boolean deleteSurroundingText(int beforeLength, int afterLength) {
    // A one-character backward delete becomes a down then up key event with code 67, which routes
    // it through sendKeyEvent below. The result is true only if both events are accepted.
    if (beforeLength == 1 && afterLength == 0) {
      return this.sendKeyEvent(new KeyEvent(0, 67)) && this.sendKeyEvent(new KeyEvent(1, 67));
    } else {
      return super.deleteSurroundingText(beforeLength, afterLength);
    }
  }

  @Override
  public boolean sendKeyEvent(KeyEvent event) {
    // Only the down event with code 67 is offered to handleBackspace; up events and other keys
    // always pass through.
    if (event.getAction() == 0 && event.getKeyCode() == 67) {
      if (this.editorRef.get() == null) {
        return super.sendKeyEvent(event);
      }
      if (this.editorRef.get().handleBackspace(this.editorRef.get())) {
        return true;
      }
      return super.sendKeyEvent(event);
    } else {
      return super.sendKeyEvent(event);
    }
  }

}
