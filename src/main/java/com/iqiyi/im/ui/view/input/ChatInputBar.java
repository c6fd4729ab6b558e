/*
 * Bottom input bar of a chat screen. It switches between a text field and a record button, opens
 * the function and expression panels through the layout callback, caps what can be typed, and
 * sends text. Clicks go to onClick, touches on the field go to onTouch, and edits go to
 * onTextChanged, which keeps pendingText as the last accepted text so an over-limit edit can be
 * rolled back. The first send goes through the chat activity held as callback and arms the bar;
 * later sends go through SendHelper and queue a handler message that shows a loading dialog.
 * onDetachedFromWindow cancels that message and closes the dialog.
 */
package com.iqiyi.im.ui.view.input;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.im.ui.view.PPChatLayout;
import com.iqiyi.qyim.R;
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

import login.DualResultCallback;
import chatinput.InputMultiFunc;
import chatinput.InputViewResetRunnable;
import chatinput.MultifuncLayout;
import app.chat.list2.GridAdapter;
import app.common.MessageIdGenerator;
import app.debug.EvvolioLog;
import message.MessageExtra;
import im.message.SendHelper;
import app.loadingdialog.LoadingDialog;
import app.chat2.ChatHandler;
import app.pingback4.ImPingbackEvent;
import app.chat3.ChatMsgPresenter;
import toast.ToastUtils2;

/**
 * 聊天界面底部输入栏
 */
public final class ChatInputBar extends FrameLayout implements View.OnClickListener, TextWatcher, View.OnTouchListener {
    /**
     * Must be an IMFeiGeChatActivity, because sendInputText casts it to read the presenter,
     * session id and chat type.
     */
    public InputBarCallback callback;
    /**
     * When set, it must be a PPChatLayout, because onClick casts it to forward panel toggles; when
     * null, those forwards are skipped.
     */
    public InputBarUiCallback uiCallback;
    /**
     * It is cast to MultifuncLayout with no null check, so it must be set before the function
     * button is clicked.
     */
    public InputMultiFunc multiFuncLayout;
    /**
     * getMainHandler's message uses this to build the loading dialog and its text, so it must be
     * non-null before a delayed send message fires.
     */
    public Context context;
    /**
     * Created lazily by the handler on first use, then reused, and dismissed on detach.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created lazily by getMainHandler on the main looper; onDetachedFromWindow reads the field
     * directly because the handler may never have been created.
     */
    public Handler mainHandler;
    /**
     * Last accepted text, restored when an edit breaks a limit; onTextChanged calls toString on
     * it, so it must be non-null before the first edit.
     */
    public String pendingText;
    /**
     * False until the first send click. That click sends through sendInputText and sets it; every
     * later click sends through SendHelper instead.
     */
    public boolean sendArmed;
    /**
     * Set when a limit toast is shown, so a further over-limit edit only rolls back without a
     * second toast or reset runnable; nothing in this class clears it.
     */
    public boolean oversizeWarned;
    /** Set up by PPInputLayout: the bar starts in text mode (not talk mode), with input enabled. */
    public boolean talkMode;
    public boolean inputEnabled;

    public ImageButton funcBtn;
    public PPInputEditText msgEditText;
    public ImageButton expressionBtn;
    public RecordButton recordButton;
    public ImageButton editTalkToggle;
    public TextView sendTextView;

    public void setInputBarUICallback(InputBarUiCallback callback) {
        uiCallback = callback;
    }

    public ChatInputBar(Context context) {
        super(context);
    }

    public void setInputMultiFuncCallback(InputMultiFunc callback) {
        multiFuncLayout = callback;
    }

    public void setInputBarCallback(InputBarCallback callback) {
        this.callback = callback;
    }

    public ImageButton getEditTalkToggle() {
        return editTalkToggle;
    }

    public ImageButton getExpressionBtn() {
        return expressionBtn;
    }

    public void setOnFinishedRecordListener(RecordButton.FinishedRecordListener recordListener) {
        recordButton.setOnFinishedRecordListener(recordListener);
    }

    public TextView getRecordButton() {
        return recordButton;
    }

    public EditText getMsgEditText() {
        return msgEditText;
    }

    /**
     * Sends only when the field has text. It builds a self-sent entity for the activity's session
     * and chat type, derives its id from the session id and content, and passes it to the
     * presenter's activity. Empty content returns without clearing the field.
     */
    public final void sendInputText() {
        String content = msgEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        IMFeiGeChatActivity chatActivity = (IMFeiGeChatActivity) callback;
        ChatMsgPresenter p = chatActivity.presenter;
        long chatSession = chatActivity.sessionId;
        int chatType = chatActivity.chatType;
        IMFeiGeChatActivity target = p.activity;
        if (TextUtils.isEmpty(content)) {
            EvvolioLog.errorWithTag("IMFeiGeChatActivity", "onSendMessageFail:sendTextMessage content empty");
        } else {
            MessageEntity entity = ChatHandler.createSelfMessageEntity(chatType, 0, chatSession);
            entity.setMessage(content);
            entity.setMessageId(MessageIdGenerator.generate(Long.toString(chatSession), content));
            target.sendMessage(chatSession, chatType, entity);
        }

        // Clearing the field runs onTextChanged with empty text, which shows the function button
        // again, hides send, and sets pendingText to empty.
        msgEditText.setText("");
    }

    public interface InputBarCallback {
    }

    public interface InputBarUiCallback {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clicked view's tag may hold a MessageExtra. When it disables recording, a toast is
        // shown and the mode does not change.
        if (id == R.id.ibtn_input_edit_or_talk) {
            MessageExtra tagInfo = getTagInfo(v);
            if (tagInfo.recordDisabled) {
                ToastUtils.defaultToast(QyContext.getAppContext(), R.string.msg_stranger_guidance_record_toast);
                return;
            }

            // A visible record button means talk mode is on, so this branch returns to text input.
            // The toggle icon is dimmed to alpha 100 of 255 when recording is disabled; the else
            // branch hides the field with GONE and shows the record button.
            if (recordButton.isShown()) {
                editTalkToggle.setImageResource(R.drawable.im_selector_button_chatmode_talk_nor);
                editTalkToggle.setImageResource(R.drawable.im_selector_button_chatmode_talk_nor);
                if (getTagInfo(editTalkToggle).recordDisabled) {
                    editTalkToggle.setImageAlpha(100);
                } else {
                    editTalkToggle.setImageAlpha(255);
                }
                msgEditText.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.INVISIBLE);
                ImPingbackEvent pingback = new ImPingbackEvent();
                pingback.type = "21";
                pingback.block = "";
                pingback.rpage = "inform";
                pingback.send3();
                ImPingbackEvent pingback1 = new ImPingbackEvent();
                pingback1.type = "20";
                pingback1.block = "";
                pingback1.rpage = "inform";
                pingback1.rseat = "";
                pingback1.send3();
            } else {
                editTalkToggle.setImageResource(R.drawable.im_selector_button_chatmode_keyboard_nor);
                editTalkToggle.setImageAlpha(255);
                msgEditText.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                ImPingbackEvent pingback = new ImPingbackEvent();
                pingback.type = "21";
                pingback.block = "";
                pingback.rpage = "inform";
                pingback.send3();
                ImPingbackEvent pingback1 = new ImPingbackEvent();
                pingback1.type = "20";
                pingback1.block = "";
                pingback1.rpage = "inform";
                pingback1.rseat = "";
                pingback1.send3();
            }

            // The layout gets the talk-mode state as it is after the visibility swap above, not
            // before it.
            if (uiCallback != null) {
                ((PPChatLayout) uiCallback).hideAutoViewWithKeyboard(recordButton.isShown());
            }

        } else if (id == R.id.ibtn_input_func) {
            // Forwards the click, then copies the button's tag flags into the panel. The grid
            // items with ids 8000 and 8001 are enabled only when albumRestricted and
            // cameraRestricted, respectively, are false.
            MessageExtra tagInfo = getTagInfo(v);
            if (uiCallback != null) {
                ((PPChatLayout) uiCallback).onMultiFuncClick();
            }
            MultifuncLayout layout = (MultifuncLayout) multiFuncLayout;
            EvvolioLog.debugWithTag("PPInputMultifuncLayout", "updateUi: " + tagInfo.toString());
            layout.strangerGuidance = tagInfo;
            GridAdapter adapter = layout.attachHelper;
            if (adapter != null) {
                // 根据当前会话状态启用或禁用对应的功能项
                for (GridAdapter.GridItem item : (java.util.List<GridAdapter.GridItem>) adapter.items) {
                    if (item.id == 8000) {
                        item.enabled = !tagInfo.albumRestricted;
                    }
                    if (item.id == 8001) {
                        item.enabled = !tagInfo.cameraRestricted;
                    }
                }
                // Redraws the grid so the new enabled flags take effect.
                adapter.notifyDataSetChanged();
            }

        } else if (id == R.id.tvbtn_input_send_msg) {
            // Later clicks read the field, show a toast when it is empty, and send through
            // SendHelper. They then queue message 100 one second later on the main handler to show
            // the loading dialog; unlike sendInputText, this path does not clear the field.
            if (sendArmed) {
                String wrappedContent = msgEditText.getText().toString();
                if (TextUtils.isEmpty(wrappedContent)) {
                    ToastUtils.defaultToast(getContext(), "输入内容为空，请重新输出");
                    return;
                }
                SendHelper.getInstance().send(wrappedContent, new DualResultCallback(this, 2));
                getMainHandler().sendEmptyMessageDelayed(100, 1000);
            } else {
                sendArmed = true;
                sendInputText();
            }
        } else if (id == R.id.ibtn_input_expression) {
            if (uiCallback != null) {
                ((PPChatLayout) uiCallback).onExpressionClick();
            }
        }
    }


    /**
     * Returns the tag when it is a MessageExtra, otherwise a new default one, so callers can read
     * flags without null checks; the new instance is not stored on the view.
     */
    public static MessageExtra getTagInfo(View v) {
        Object t = v.getTag();
        if (t != null && t instanceof MessageExtra) {
            return (MessageExtra) t;
        } else {
            return new MessageExtra();
        }
    }

    /**
     * Static way for code outside the class to reach the lazily created handler, since
     * getMainHandler is private.
     */
    public static Handler mainHandlerOf(ChatInputBar inputBar) {
        return inputBar.getMainHandler();
    }

    /**
     * Removing message 100 keeps a loading dialog from appearing after the view is gone; a dialog
     * already open is dismissed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mainHandler != null) {
            mainHandler.removeMessages(100);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        EvvolioLog.debugWithTag("PPInputBar", "beforeTextChanged");
    }

    /**
     * Enforces two limits: more than 1000 characters, or more than 35 expressions as counted by
     * EmotionEditUtils at the field's text size. Either one restores pendingText with the cursor
     * at start, and the first breach shows a toast and posts InputViewResetRunnable after 3.5 s.
     * Example: a paste that makes the text 1012 characters long gives delt 12 in the message, and
     * the paste is undone.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (!TextUtils.isEmpty(text)) {
            int textLength = text.length();
            if (textLength - 1000 > 0) {
                int delt = textLength - 1000;
                if (!oversizeWarned) {
                    oversizeWarned = true;
                    String format = String.format(QyContext.getAppContext().getString(R.string.im_message_send_over_size), delt);
                    ToastUtils2.makeToast(QyContext.getAppContext(), format, 1);
                    new Handler().postDelayed(new InputViewResetRunnable(this), 3500);
                }

                msgEditText.setText(pendingText);
                msgEditText.setSelection(start);
                s = pendingText.toString();
            } else if (EmotionEditUtils.isContainsExpressions(text) && EmotionEditUtils.getExpressionCount(getContext(), text, (int) msgEditText.getTextSize()) > 35) {
                if (!oversizeWarned) {
                    oversizeWarned = true;
                    String tips = QyContext.getAppContext().getString(R.string.im_message_expression_over_size);
                    ToastUtils2.makeToast(QyContext.getAppContext(), tips, 1);
                    new Handler().postDelayed(new InputViewResetRunnable(this), 3500);
                }
                msgEditText.setText(pendingText);
                msgEditText.setSelection(start);
                s = pendingText.toString();
            } else if (pendingText.toString().isEmpty()) {
                pendingText = s.toString();
            }
        } else if (pendingText.toString().isEmpty()) {
            pendingText = s.toString();
        }
        // Trimmed emptiness picks the button, so whitespace-only text still shows the function
        // button instead of send.
        boolean empty = s.toString().trim().isEmpty();
        funcBtn.setVisibility(empty ? View.VISIBLE : View.GONE);
        sendTextView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // On every path, s holds the accepted text (the new text, or pendingText after a rollback)
        // and becomes the new pendingText.
        pendingText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        EvvolioLog.debugWithTag("PPInputBar", "afterTextChanged");
    }

    /**
     * Acts only on the message field. It makes the field focusable and focused, clears its hint,
     * sets 14 dp text (unit 1 is the dip unit), and forwards the event so normal cursor handling
     * still runs. Returning true consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_input_msg) {
            msgEditText.setFocusable(true);
            msgEditText.setFocusableInTouchMode(true);
            msgEditText.requestFocus();
            msgEditText.setHint((CharSequence) null);
            msgEditText.setTextSize(1, 14.0F);
            msgEditText.onTouchEvent(event);
            expressionBtn.setImageResource(R.drawable.im_selector_button_chatmode_expression);
            // Logging only on ACTION_DOWN records one event per touch sequence instead of one per
            // move.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ImPingbackEvent pingback = new ImPingbackEvent();
                pingback.type = "20";
                pingback.block = "";
                pingback.rpage = "inform";
                pingback.rseat = "";
                pingback.send3();
            }

            return true;
        }
        return false;
    }

    /**
     * Creates the handler once on the main looper. Message 100 creates the loading dialog on first
     * use and shows the send_loading text unless the dialog is already showing.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new android.os.Handler(android.os.Looper.getMainLooper()) {
                @Override
                public final void handleMessage(@NonNull Message msg) {
                    if (msg.what == 100) {
                        Context ctx = context;
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(ctx);
                        }
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.showMessage(ctx.getString(R.string.send_loading));
                        }
                    }
                }
            };
        }

        return mainHandler;
    }
}
