/*
 * Drives a popup text box for writing and sending a danmaku reply. A text watcher passes each edit
 * to updateCount, which keeps the send button and the remaining-characters counter in step.
 * Keyboard events move the popup above the keyboard or close it. A tap on the send button checks
 * the network, the send rate and the length, applies text substitutions and hands a send job to
 * the network layer. Closing the popup unregisters its keyboard listener, and the send path casts
 * this popup to DanmakuSendPanel, so sending works only for that subclass.
 */
package app.danmaku.sendpanel;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.math.DataChecks;
import com.iqiyi.danmaku.R;
import com.iqiyi.danmaku.contract.util.Md5Verifier;
import com.iqiyi.danmaku.send.job.SendDanmakuJob;
import com.iqiyi.danmaku.widget.PortraitCommentEditText;
import com.velreren.baselib.utils.device.KeyboardUtils;
import network2.NetworkTypeUtils;
import player.screen.DanmakuLogger;

import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.danmaku.external.model.DanmakuItem;

public abstract class DanmakuInputPopup extends PopupWindow implements View.OnClickListener, KeyboardUtils.KeyboardChangeListener {
    public Activity activity;
    public ViewGroup parent;

    public PortraitCommentEditText editText;
    public TextView sendButton;
    public TextView countText;

    /**
     * Upper limit on the trimmed content length; both the counter and the send check measure
     * against it.
     */
    public int maxLength;
    /**
     * Time of the last send attempt that passed the network and rate checks, in milliseconds, used
     * for the 5-second rate limit.
     */
    public long lastSendTime;

    public KeyboardUtils.KeyboardStatusListener keyboardListener;
    public View leftView;
    public View rightView;

    /**
     * Substrings to replace in the content just before sending; it is read without a null check,
     * so it must be set before the send button is used.
     */
    public HashMap<String,String> replaceMap;



    /**
     * Called with each edit, and a null or empty text disables sending. The counter shows
     * maxLength minus the current length and switches to the error color once that goes negative;
     * for example, maxLength 20 with 23 characters shows -3 in the error color.
     */
    public final void updateCount(Editable s) {
        Context context = this.activity;
        int totalCount= s == null ? 0 : s.length();
        if (totalCount > 0) {
            this.sendButton.setEnabled(true);
            
        } else {
            this.sendButton.setEnabled(false);
            
        }
        int remaining = this.maxLength - totalCount;
        if (remaining < 0) {
            this.countText.setTextColor(context.getResources().getColor(R.color.player_danmaku_input_countdown_hint_error));
        } else {
            this.countText.setTextColor(context.getResources().getColor(R.color.comment_edittext_color));
        }
        this.countText.setText(String.valueOf(remaining));
    }

    @Override
    public final void onKeyboardShowing(boolean showKeyboard) {
        long ct = System.currentTimeMillis();
        long dt = ct - Md5Verifier.cacheTimestamp;
        // Ignore keyboard events arriving within 300 ms of the previous one
        if (0 >= dt || dt >= 300) {
            Md5Verifier.cacheTimestamp = ct;
            DanmakuLogger.logInfo("FilterKeywordAddPanel", "onKeyboardShowing showKeyboard:" + showKeyboard);
            int kh = KeyboardUtils.getKeyboardHeight(this.activity);
            if (showKeyboard) {
                // Moves the popup to a y offset equal to the keyboard height; the -1 width and
                // height keep its current size.
                update(0, kh, -1, -1);
                
            } else {
                dismiss();
            }
        }
    }

    @Override
    public final void onKeyboardHeightChanged(int i) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.activity != null) {
            KeyboardUtils.unregisterListener(this.activity, this.keyboardListener);
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the send button is handled; taps on the edit text fall through and do nothing.
        if (v != this.editText && v == this.sendButton) {
            String showToastContent;
            boolean isConn;
            Context context = this.activity;
            try {
                isConn = NetworkTypeUtils.isNetworkConnected(context);
            } catch (Exception e) {
                // A connectivity check that throws is treated as offline, so the no-network toast
                // is shown.
                e.getMessage();
                isConn = false;
            }
            if (!isConn) {
                showToastContent = context.getString(R.string.danmaku_send_no_net);
                if (QyContext.getAppContext() != null) {
                    ToastUtils.defaultToast(QyContext.getAppContext(), showToastContent);
                }
            } else {
                long ct = System.currentTimeMillis();
                if (ct - this.lastSendTime < 5000) {
                    showToastContent = context.getString(R.string.danmaku_send_too_fast);
                    if (QyContext.getAppContext() != null) {
                        ToastUtils.defaultToast(QyContext.getAppContext(), showToastContent);
                    }
                } else {
                    // Recorded before the content checks, so an empty or overlong attempt also
                    // starts the 5-second window.
                    this.lastSendTime = ct;
                    String content = this.editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showToastContent = context.getString(R.string.spitslot_input_empty);
                        if (QyContext.getAppContext() != null) {
                            ToastUtils.defaultToast(QyContext.getAppContext(), showToastContent);
                        }
                    } else if (content.length() > this.maxLength) {
                        showToastContent = context.getString(R.string.danmaku_content_length_limit);
                        if (QyContext.getAppContext() != null) {
                            ToastUtils.defaultToast(QyContext.getAppContext(), showToastContent);
                        }
                    } else {
                        // Replacements run after the length check and in the map's iteration
                        // order, so the text that is sent may differ in length from the text that
                        // was checked.
                        for(Map.Entry<String,String> entry:replaceMap.entrySet()){
                            content=content.replace(entry.getKey(),entry.getValue());
                        }
                        
                        DanmakuSendPanel sendPanel = (DanmakuSendPanel) this;

                        DanmakuSendPanel.SendListener sendListener = sendPanel.listener;
                        if (sendListener != null) {
                            sendListener.onExtras(sendPanel.extras, content);
                            BaseBundle extras = sendPanel.extras;
                            // The reply's parent id comes from the panel's extras under contentId,
                            // or an empty string when there are no extras.
                            String parentId = extras != null ? extras.getString("contentId", "") : "";
                            long addTime = System.currentTimeMillis();
                            DanmakuItem builder = DanmakuItem.createSimpleDanmakuItem(sendPanel.listener.getDraft(), sendPanel.listener.getMaxLength(), content, sendPanel.listener.getSource());
                            SendDanmakuJob.Builder jobBuilder = new SendDanmakuJob.Builder();
                            jobBuilder.params.put("font", Integer.valueOf(builder.getFontSize()));
                            jobBuilder.addParam("color", builder.getColor());
                            jobBuilder.params.put("opacity", Integer.valueOf(builder.getOpacity()));
                            jobBuilder.params.put("position", Integer.valueOf(builder.getPosition()));
                            jobBuilder.params.put("play_time", Long.valueOf(builder.getPlayTime()));
                            jobBuilder.addParam("tvid", builder.getTvId());
                            jobBuilder.addParam("albumid", builder.getAlbumId());
                            jobBuilder.addParam("content", builder.getContent());
                            jobBuilder.params.put("parentId", parentId);
                            jobBuilder.params.put("add_time", Long.valueOf(addTime));
                            jobBuilder.callback = new SendCallback(sendPanel);
                            // Params supplied by the listener are added last, after the standard
                            // ones.
                            if (!DataChecks.isMapEmpty(sendPanel.listener.getExtraParams())) {
                                for (Map.Entry<String, String> entry : sendPanel.listener.getExtraParams().entrySet()) {
                                    jobBuilder.addParam(entry.getKey(), entry.getValue());
                                }
                            }
                            jobBuilder.build().requestDanmaku();
                        }
                        // Runs even when no listener is set, so the text is cleared and the popup
                        // closed without anything being sent.
                        sendPanel.editText.setText("");
                        sendPanel.dismiss();
                    }
                }
            }

        }
    }
}
