/*
 * Chat screen container that coordinates the soft keyboard, the expression panel and the
 * multi-function panel through the inherited mKeyboardState. Each click handler switches on that
 * state, shows or hides the auto view, keyboard and expressions, then stores the next state. The
 * base layout's keyboard-hide callback closes the panel unless suppressAutoHide was cleared just
 * before this class hid the keyboard itself. activity, chatInputBar, inputLayout and
 * expressionsLayout are public fields assigned from outside, and most paths check them for null.
 */
package com.iqiyi.im.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.im.ui.view.input.ChatInputBar;
import com.iqiyi.im.ui.view.input.PPInputLayout;
import com.iqiyi.qyim.R;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase;

import app.autoheight.AutoHeightLayout;

import app.autoheight.DispatchRunnable;

import app.ui.util.ScreenUtils2;

import app.debug.EvvolioLog;

import org.velreren.context.QyContext;

import app.chat.ui2.ScrollToBottomTask;
import app.chat.ui2.ScrollToLatestTask;

import com.velreren.baselib.utils.device.KeyboardUtils;
import app.display.DensityUtils;

import toast.ToastUtils2;

public class PPChatLayout
        extends AutoHeightLayout
        implements ChatInputBar.InputBarUiCallback {
    public IMFeiGeChatActivity activity;
    public ChatInputBar chatInputBar; //聊天输入栏
    public PPInputLayout inputLayout; //输入布局
    public ExpressionsLayoutBase expressionsLayout; //表情布局
    /**
     * Starts true and is cleared only just before this class hides the keyboard to open a panel.
     * The next onSoftKeyboardHide then skips hideAutoView, so the panel stays open.
     */
    public boolean suppressAutoHide = true;

    public PPChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置表情按钮模式（表情/键盘）
     * @param showExpression 是否显示表情图标
     */
    private void setExpressionBtnMode(boolean showExpression) {
        if (chatInputBar != null && chatInputBar.getExpressionBtn() != null) {
            if (showExpression) {
                chatInputBar.getExpressionBtn().setImageResource(R.drawable.im_selector_button_chatmode_expression);
            } else {
                chatInputBar.getExpressionBtn().setImageResource(R.drawable.im_selector_button_chatmode_keyboard_nor);
            }
        }
    }


    @Override
    public final void onSoftKeyboardHide( ) {
        if (this.suppressAutoHide) {
            hideAutoView();
        }
        // Reset after every hide, so a cleared flag affects exactly one keyboard-hide callback.
        this.suppressAutoHide = true;

    }

    @Override
    public final void onSoftPop(int keyboardHeight) {
        super.onSoftPop(keyboardHeight);
        EvvolioLog.info("PPChatLayout", "[PP][UI][View] ChatLayout onSoftPop, height: " + keyboardHeight);

        // 延迟 200ms 后滚动到底部
        if (this.activity != null) {
            this.activity.messageListView.postDelayed(new ScrollToBottomTask(this.activity), 200L);
        }
    }

    /**
     * 关闭表情布局
     * 
     * 隐藏表情布局视图，并将表情按钮恢复为表情图标。
     */
    public final void closeExpressions( ) {
        EvvolioLog.info("PPChatLayout", "[c][UI][View] ChatLayout closeExpressions");

        // 表情按钮恢复为表情图标
        setExpressionBtnMode(true);

        // 隐藏表情布局
        if (expressionsLayout != null) {
            this.expressionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏输入板
     * 
     * 隐藏整个输入板区域，重置键盘状态，并将表情按钮恢复为表情图标。
     */
    public final void hideAutoView() {
        EvvolioLog.debugWithTag("AutoHeightLayout", "hideAutoView");

        // DispatchRunnable is posted rather than run, so its work happens on a later turn of the
        // message loop. mKeyboardState already reads 100 in between.
        post(new DispatchRunnable(this, 0));
        mKeyboardState = 100;
        setExpressionBtnMode(true);
        EvvolioLog.debugWithTag("PPChatLayout", "hideAutoView");
    }

    /**
     * 表情按钮点击处理
     * 
     * 按需初始化表情布局，并根据当前键盘状态切换输入板。
     */
    public final void onExpressionClick( ) {
        EvvolioLog.debugWithTag("PPChatLayout", "onExpressionClick mKeyboardState: " + mKeyboardState);

        EvvolioLog.debugWithTag("PPChatLayout", "checkExpression: " + expressionsLayout);
        // The expression layout is created on the first click through inputLayout. If inputLayout
        // is unset, it stays null and showExpressions shows a toast instead.
        if (expressionsLayout == null) {
            if (inputLayout != null) {
                inputLayout.setupExpressions();
                expressionsLayout = inputLayout.getMultiFuncLayout().getExpressionsLayout();
            }
        }

        // Every branch that opens expressions ends in state 104. From 104 a click shows the
        // keyboard and moves to 103, so repeated clicks toggle between expressions and keyboard.
        switch (mKeyboardState) {
            case 100: {
                switchToVoiceMode();
                showAutoView();
                // showAutoView sets the state to 102 or 103, so 104 must be assigned after it, not
                // before.
                mKeyboardState = 104;
                showExpressions();
                break;
            }
            case 102: {
                mKeyboardState = 104;
                showExpressions();
                break;
            }
            case 103: {
                // 隐藏键盘并显示表情
                suppressAutoHide = false;
                KeyboardUtils.hideKeyboard(this);
                showAutoView();
                mKeyboardState = 104;
                showExpressions();
                break;
            }
            case 104: {
                // 表情面板,切换到键盘
                mKeyboardState = 103;
                if (chatInputBar != null) {
                    KeyboardUtils.showKeyboard(chatInputBar.getMsgEditText());
                }
                setExpressionBtnMode(true);
                break;
            }
            case 105: {
                // 隐藏键盘并显示表情
                suppressAutoHide = false;
                KeyboardUtils.hideKeyboard(this);
                switchToVoiceMode();
                showAutoView();
                mKeyboardState = 104;
                showExpressions();
                break;
            }
            default:
                break;
        }
    }


    /**
     * With isEditMode true, hides the keyboard through the edit text's window token when there is
     * one, otherwise through the generic helper. It then posts the same hide as hideAutoView and
     * sets state 100. With false, it only shows the keyboard and leaves mKeyboardState untouched.
     * Both paths end with the expression icon restored.
     */
    public final void hideAutoViewWithKeyboard(boolean isEditMode) {
        if (isEditMode) {
            ChatInputBar editText = this.chatInputBar;
            View msgEditText = null;
            if (editText != null) {
                msgEditText = editText.getMsgEditText();
            }
            if (msgEditText != null) {
                InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
                    imm.hideSoftInputFromWindow(msgEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                KeyboardUtils.hideKeyboard(this);
            }
            EvvolioLog.debugWithTag("AutoHeightLayout", "hideAutoView");
            post(new DispatchRunnable(this, 0));
            mKeyboardState = 100;
        } else {
            if (this.chatInputBar != null) {
                KeyboardUtils.showKeyboard(this.chatInputBar.getMsgEditText());
            }
        }
        setExpressionBtnMode(true);
    }

    /**
     * 多功能面板按钮点击处理
     * 
     * 根据当前键盘状态切换输入板。
     */
    public final void onMultiFuncClick( ) {
        EvvolioLog.debugWithTag("PPChatLayout", "onMultiFuncClick mKeyboardState: " + mKeyboardState);
        switch (mKeyboardState) {
            case 100: {
                switchToVoiceMode();
                showAutoView();
                // showAutoView overwrites the state, so 102 is set after it, as in
                // onExpressionClick.
                mKeyboardState = 102;
                closeExpressions();
                break;
            }
            case 102: {
                // 切换到键盘
                mKeyboardState = 103;
                if (chatInputBar != null) {
                    KeyboardUtils.showKeyboard(chatInputBar.getMsgEditText());
                }
                setExpressionBtnMode(true);
                break;
            }
            case 103: {
                // 隐藏键盘，切换到功能面板
                mKeyboardState = 102;
                // Cleared before hiding the keyboard so the resulting hide callback keeps the
                // panel open as 102.
                suppressAutoHide = false;
                closeExpressions();
                KeyboardUtils.hideKeyboard(this);
                break;
            }
            case 104: {
                // 从表情面板切换到功能面板
                closeExpressions();
                // From 104, showAutoView would set 103, so 102 is written after it.
                showAutoView();
                mKeyboardState = 102;
                break;
            }
            case 105: {
                suppressAutoHide = false;
                KeyboardUtils.hideKeyboard(this);
                switchToVoiceMode();
                showAutoView();
                mKeyboardState = 102;
                closeExpressions();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Hides the text field and shows the record button. When the toggle's tag says recording is
     * disabled, the toggle is dimmed to alpha 100 of 255; otherwise it is fully opaque.
     */
    public final void switchToVoiceMode() {
        ChatInputBar inputBar = this.chatInputBar;
        if (inputBar == null) return;
        ImageView editIcon = inputBar.getEditTalkToggle();
        if (editIcon != null) {
            editIcon.setImageResource(R.drawable.im_selector_button_chatmode_talk_nor);

            // 按开关的标记状态调整透明度
            if (ChatInputBar.getTagInfo(editIcon).recordDisabled) {
                editIcon.setImageAlpha(100);
            } else {
                editIcon.setImageAlpha(255);
            }
        }
        ScreenUtils2.setViewVisible(this.chatInputBar.getMsgEditText(), false);
        ScreenUtils2.setViewVisible(this.chatInputBar.getRecordButton(), true);
    }

    /**
     * 显示自动布局（输入板）
     * 
     * 显示输入板区域，并根据当前键盘状态切换到相应的状态。
     */
    public final void showAutoView( ) {
        EvvolioLog.debugWithTag("AutoHeightLayout", "showAutoView");

        // 显示自动布局视图，高度取默认高度与键盘高度中较大者
        View view = this.mAutoView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // The panel is at least 200dp tall and grows to the stored keyboard height. For
            // example, a 900px keyboard on a density 3.0 screen beats 600px and is used.
            int defHeight = DensityUtils.dpToPxWithContext(this.getContext(), 200f);
            int height = KeyboardUtils.getKeyboardHeight(this.getContext());
            if (height > defHeight) {
                defHeight = height;
            }
            setSoftKeyBroadHeight(defHeight);
        }

        // 根据当前状态调整键盘状态
        if (mKeyboardState == 100) {
            mKeyboardState = 102;
        } else {
            mKeyboardState = 103;
        }

        if (this.activity != null) {
            this.activity.messageListView.postDelayed(new ScrollToLatestTask(this.activity), 200L);
        }

        EvvolioLog.debugWithTag("PPChatLayout", "showAutoView");

    }


    /**
     * 显示表情布局
     * 
     * 显示表情布局视图，并将表情按钮切换为键盘图标；
     * 没有表情数据时提示。
     */
    public final void showExpressions( ) {
        EvvolioLog.info("PPChatLayout", "[c][UI][View] ChatLayout showExpressions");

        // 更新表情按钮为键盘样式
        setExpressionBtnMode(false);

        // 显示表情布局
        if (this.expressionsLayout != null) {
            this.expressionsLayout.setVisibility(View.VISIBLE);
        } else {
            // Without an expression layout, the button still shows the keyboard icon, and a short
            // toast says there is no emoji data.
            ToastUtils2.makeToast(QyContext.getAppContext(),
                getContext().getResources().getString(R.string.im_toast_no_emoji_data),
                Toast.LENGTH_SHORT);
        }
    }


    @Override
    public final void requestChildFocus(View child, View focused) {
        // While the keyboard is blocked for this activity, child focus requests are dropped.
        // getContext() must be an Activity, or the cast throws ClassCastException.
        if (KeyboardUtils.isKeyboardBlocked((Activity) this.getContext())) {
        } else {
            super.requestChildFocus(child, focused);
        }
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The same rule applies to focus requests on the layout itself: it returns false without
        // focusing while the keyboard is blocked.
        return KeyboardUtils.isKeyboardBlocked((Activity) this.getContext()) ? false : super.requestFocus(direction, previouslyFocusedRect);
    }
}
