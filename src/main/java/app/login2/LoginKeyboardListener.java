/*
 * Resizes the view that KeyboardUtils passes in so it fits the visible display rectangle on each
 * layout change. It also sends one local broadcast the first time the keyboard is shown.
 */
package app.login2;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.Logger2;
import app.passport.login.PassportUtils;

import com.velreren.baselib.utils.device.KeyboardUtils;
import org.velreren.pad.DialogLoginActivity;

/**
 * 登录时键盘弹出回调处理
 */
public final class LoginKeyboardListener implements KeyboardUtils.KeyboardListener {
    /**
     * Set by the first onKeyboardShown, so the broadcast goes out at most once for each listener
     * instance.
     */
    public boolean sentCoverBroadcast;

    public final DialogLoginActivity activity;
    public final int keyboardHeightPx;

    public LoginKeyboardListener(DialogLoginActivity activity) {
        this.activity = activity;
        // A fixed 65 dp, converted to pixels once, which is added to the height when the layout
        // callback's flag is true.
        keyboardHeightPx = PassportUtils.dpToPx(65.0f);
    }

    @Override
    public final void onLayoutChanged(View view, Rect rect, boolean z) {
        Logger2.log("DialogLoginActivity", "onGlobalLayout: displayRect is " + rect.toString());
        int statusBarHeight = KeyboardUtils.getStatusBarHeight(activity);
        int height = rect.bottom;
        int top = rect.top;
        // 顶部偏移明显大于状态栏高度时扣除该偏移
        if (top > statusBarHeight * 1.2d) {
            // Example: with a 60 px status bar the cutoff is 72 px, so a top of 80 is subtracted
            // from bottom and a top of 60 is not.
            height -= top;
        }
        if (z) {
            height += keyboardHeightPx;
        }
        Logger2.log("DialogLoginActivity", "onGlobalLayout: last set hei is " + height);
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    @Override
    public final void onKeyboardShown(int i) {
        if (!sentCoverBroadcast) {
            sentCoverBroadcast = true;
            Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
            // The flag was set to true just above, so this extra always carries true.
            intent.putExtra("isCoverPlayer", sentCoverBroadcast);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    @Override
    public final void onKeyboardStateChanged(boolean z) { 
        
    }
}
