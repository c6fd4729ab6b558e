/*
 * A focusable reward video view that logs its visibility and window-focus changes and filters taps
 * and hardware keys. Clicks pass a 100 ms debounce through lastClickTime and are then routed by
 * view id. Keys reach onKeyDown only after onBecomeVisible has taken focus. onMeasure checks the
 * height-to-width ratio against 16:9, and destroy sets a one-way flag.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.constant.AdFakeViewPagerRowModel;
import com.norvabex.sspsdk.constant.AdTemplateType;
import app.log.util.SspLog;
import app.log.util.SspUtils;
import widget.VisibilityAwareLayout;

@SuppressLint("ViewConstructor")
public class RewardVideoView extends VisibilityAwareLayout implements View.OnClickListener {

    /**
     * Time of the last accepted click in epoch milliseconds; it starts at 0, so the first click
     * always passes the debounce.
     */
    public long lastClickTime;
    /**
     * Set once by destroy and never cleared.
     */
    public boolean destroyed;

    public RewardVideoView() {
        super();
        throw null;
    }

    @Override
    public final void onBecomeInvisible() {
        SspLog.debugObjects("ssp_reward", null, "onBecomeInvisible");
    }

    @Override
    public void onBecomeVisible() {
        SspLog.debugObjects("ssp_reward", null, "onBecomeVisible");
        // Taking focus here lets back and volume key presses reach onKeyDown, which only a focused
        // view receives.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        throw null;
    }

    public void destroy() {
        try {
            // The flag check makes repeated destroy calls do nothing after the first.
            if (!destroyed) {
                destroyed = true;
            }
        } catch (Exception e) {
            SspLog.errorObjects("ssp_reward", null, " destroy error", e);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // touch coordinates are read but not used
            event.getX();
            event.getY();
            event.getX();
            event.getY();
            event.getRawX();
            event.getRawY();
        }
        // Calling the parent keeps normal delivery of the event to child views and click
        // listeners.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onClick(View v) {
        final long clickTime = System.currentTimeMillis();
        // For example, clicks at 1000 and 1050 ms are 50 ms apart, so the second is dropped and
        // lastClickTime stays 1000, letting a click at 1120 through.
        if ((clickTime - lastClickTime) < 100) {
            // ignore rapid click
            return;
        }
        // Only accepted clicks move the debounce window, so a burst of rejected taps cannot keep
        // extending it.
        lastClickTime = clickTime;
        final int viewId = v.getId();
            // Routing is by the clicked view's id; an id matching no branch does nothing beyond
            // updating lastClickTime.
            if (viewId == R.id.qy_trueview_view) {
                AdFakeViewPagerRowModel clickArea = AdFakeViewPagerRowModel.CLICK_AREA_PLAYER;
                SspUtils.getViewBounds(v);
                throw null;
            } else if (viewId == R.id.qy_video_voice_img) {
                throw null;
            } else if (viewId == R.id.qy_card_view) {
                AdFakeViewPagerRowModel clickArea = AdFakeViewPagerRowModel.CLICK_AREA_PLAYER;
                SspUtils.getViewBounds(v);
                throw null;
            } else if (viewId == R.id.qy_card_download_btn) {
                throw null;
            } else if (viewId == R.id.qy_count_down_desc) {
                throw null;
            } else if (viewId == R.id.qy_count_down_close) {
                throw null;
            }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            throw null;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            throw null;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            throw null;
        }
        // Keys other than back and volume fall through to the parent's default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ratio check runs only when either portrait template constant is null.
        if (AdTemplateType.QY_REWARD_PORTRAIT_IN_PORTRAIT_ACTION_CARD == null || AdTemplateType.QY_REWARD_PORTRAIT_IN_PORTRAIT == null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            SspLog.debugObjects("ssp_reward", "onMeasure", Integer.valueOf(width), Integer.valueOf(height));
            // Zero sizes, for example from an unspecified measure spec, skip the check and avoid
            // dividing by zero.
            if (width > 0 && height > 0) {
                float scale = ((float) height) / width;
                // 1.7777777777777777 is 16 divided by 9; for example 1080 by 1800 gives about
                // 1.667 and enters the branch, while 1080 by 2340 gives about 2.17 and does not.
                if (scale < 1.7777777777777777) {
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The parent is called first so the view's own focus handling still runs before logging.
        super.onWindowFocusChanged(hasFocus);
        SspLog.debugObjects("ssp_reward", null, "FocusChanged, hasFocus:", Boolean.valueOf(hasFocus), ",hasAdStart:", Boolean.FALSE);
    }
}
