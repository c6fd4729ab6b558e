/*
 * Process-wide singleton that holds ClickCallback observers and forwards a button type to each of
 * them in list order.
 */
package app.webview.helper;

import java.util.ArrayList;

import app.passport.trace.LoginHelper;

/**
 * 反馈网页点击按钮回调助手
 * 管理多个观察者，并通知反馈按钮点击事件
 */
public final class FeedBackClickHelper {

    public static final FeedBackClickHelper INSTANCE;

    public ArrayList observers;

    static {
        FeedBackClickHelper helper = new FeedBackClickHelper();
        helper.observers = new ArrayList<>();
        INSTANCE = helper;
    }

    /**
     * 通知所有观察者按钮点击事件
     * @param buttonType 按钮类型
     */
    public void notifyObservers(int buttonType) {
        // An exception from a callback, or from an element that is not a ClickCallback, ends the
        // loop and is only logged, so later observers are skipped.
        try {
            for (ClickCallback callback : (ArrayList<ClickCallback>) observers) {
                callback.onButtonClick(buttonType);
            }
        } catch (Exception e) {
            LoginHelper.logWarn("FeedBackWebClickBtnCallbackHelpler", "nodifyObservers ", e);
        }
    }
}
