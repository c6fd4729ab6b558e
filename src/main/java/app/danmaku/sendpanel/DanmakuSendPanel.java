/*
 * Shows a bottom-anchored popup with a text input, a send button and a character counter. The
 * constructor inflates the layout, wires the click, IME-back, dismiss and text listeners, and sets
 * up the window for soft-input resizing. show() picks the length limit, refreshes the counter and
 * shows the popup with a slide-up fade. After 100 ms it opens the keyboard and reports heights to
 * the SendListener. The extras field links show() and dismiss(): it selects the limit, and it is
 * cleared when the panel closes.
 */
package app.danmaku.sendpanel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.danmaku.R;
import com.iqiyi.danmaku.widget.PortraitCommentEditText;
import com.velreren.baselib.utils.device.KeyboardUtils;

import java.util.HashMap;
import java.util.Map;

public final class DanmakuSendPanel extends DanmakuInputPopup {

  /**
   * Receives height reports from show() and sent-content ids from SendCallback. It may stay null,
   * and both callers check it before use.
   */
  public SendListener listener;
  public Bundle extras;
  /**
   * Anchor for showAtLocation, kept apart from the inherited parent field. If it is null, show()
   * displays nothing.
   */
  public final ViewGroup parentView;

  public interface SendListener {

    String getDraft();

    int getMaxLength();

    Map<String, String> getExtraParams();

    void onExtras(Bundle bundle, String source);

    void onSent(String contentId);

    void onHeightChanged(int height);

    String getSource();
  }


  /**
   * Views must be inflated and looked up before listeners are attached or updateCount runs,
   * because every later step uses leftView, editText, sendButton or countText.
   */
  public DanmakuSendPanel(Activity activity, @NonNull ViewGroup parentView) {
    super();
    lastSendTime = 0L;
    maxLength = 70;
    replaceMap = new HashMap<>();
    TextWatcher textWatcher = new TextWatcherImpl(this);
    LayoutInflater inflater = LayoutInflater.from(activity);

    this.activity = activity;
    parent = parentView;
    leftView = inflater.inflate(R.layout.layout_danmaku_weiju_send_panel, null);
    editText = (PortraitCommentEditText) leftView.findViewById(R.id.keyword_input);
    sendButton = (TextView) leftView.findViewById(R.id.keyword_add);
    sendButton.setEnabled(false);
    countText = (TextView) leftView.findViewById(R.id.keywords_input_countdown);
    rightView = leftView.findViewById(R.id.input_text_container);
    editText.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    editText.addTextChangedListener(textWatcher);
    setContentView(leftView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new ColorDrawable(0));
    setFocusable(true);
    setOutsideTouchable(true);
    setInputMethodMode(INPUT_METHOD_NEEDED);
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    editText.setOnEditTextImeBackListener(new EditTextListener(this));
    updateCount(editText.getText());
    setOnDismissListener(new DismissListener(this));

    this.parentView = parentView;

    // Replace the base watcher with one that only refreshes the counter
    editText.removeTextChangedListener(textWatcher);
    // afterTextChanged gets the full current text after every edit, so the counter follows typing,
    // deletion and paste alike.
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        updateCount(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
  }

  public void show() {
    Activity activity = this.activity;
    // Example: while extras is set the limit is 50. After dismiss() clears it, the next show()
    // uses 70. The limit is set before updateCount runs, so the counter reflects it.
    maxLength = (extras == null) ? 70 : 50;
    final EditText editText = this.editText;

    if (null != editText) {
      updateCount(editText.getText());
    }

    ViewGroup parentView = this.parentView;
    // If the anchor is missing or the activity is finishing, the panel stays hidden and no
    // keyboard listener is registered.
    if (null != parentView && null != activity && !activity.isFinishing()) {
      keyboardListener = KeyboardUtils.registerListener(activity, this);
      final View contentView = leftView;

      if (null != contentView) {
        contentView.setAlpha(0);
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        this.editText.postDelayed(new Runnable() {
          @Override
          public void run() {
            KeyboardUtils.showKeyboard(DanmakuSendPanel.this.editText);
            SendListener listener = DanmakuSendPanel.this.listener;
            if (listener != null) {
              // The reported height is the keyboard height plus the panel height, for example 800
              // + 120 = 920 px.
              listener.onHeightChanged(KeyboardUtils.getKeyboardHeight(DanmakuSendPanel.this.activity) + leftView.getHeight());
            }
          }
        }, 100L);
        // Pushes the panel down by its own height, and the animation moves it back up by the same
        // amount over 200 ms. If the view is not yet measured, getHeight() is 0 and there is no
        // slide.
        contentView.setTranslationY((float) contentView.getHeight());
        leftView.animate().translationYBy(-leftView.getHeight()).alpha(1F).setDuration(200).setStartDelay(100);
      }
    }

  }

  @Override
  public void dismiss() {
    // The popup closes before extras is cleared, so a later show() starts at the 70-character
    // limit unless extras is set again.
    super.dismiss();
    extras = null;
  }
}
