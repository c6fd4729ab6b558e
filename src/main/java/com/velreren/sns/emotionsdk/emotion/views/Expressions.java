/*
 * Process-wide entry point for loading expression data. getData first asks EmotionTool for stored
 * emotions. When that yields an empty list, it falls back to a server config request whose result
 * is posted to the main thread as an ExpressionsDataRunnable. A non-empty result is wrapped as a
 * NORMAL ExpressionList and handed to the layout's initData, then to the caller's callback. The
 * class also holds the host callback that ExpressionsLayoutBase queries when reporting expression
 * clicks.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;

import app.emotion.CallbackWrapper;
import app.emotion.EmotionTool;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class Expressions {

    private static final String TAG = "Expressions";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile Expressions instance;

    private IHostMessageCallback mHostMessageCallback;

    public static Expressions getInstance() {
        if (instance == null) {
            synchronized (Expressions.class) {
                if (instance == null) {
                    instance = new Expressions();
                }
            }
        }
        return instance;
    }

    private Expressions() {
    }

    private void getDataFromNet(final ExpressionsLayoutBase layout, Callback cb) {
        if (layout != null && cb != null) {
            // The callback is parked on the layout so its empty-view retry can pass it back into
            // getData; with no layout it is not kept.
            layout.setUICallback(cb);
        }

        EmotionTool.requestEntryConfig(new Callback<List<ExpressionEntity>>() {
            @Override
            public void onCallback(final List<ExpressionEntity> data) {
                // Posting to the main looper keeps the layout update on the UI thread whatever
                // thread the request answers on.
                new Handler(Looper.getMainLooper()).post(new ExpressionsDataRunnable(layout, data));
            }
        });
    }

    final void setDataToView(ExpressionsLayoutBase layout, List<ExpressionEntity> data) {
        if (layout != null && data != null) {
            ExpressionList group = new ExpressionList(data, ExpressionEntity.Type.NORMAL);
            layout.initData(group);
        }
    }

    /**
     * 当用该uicallback时, 可以手动更新UI
     */
    public void getData(Callback uiCallback) {
        getData(null, uiCallback);
    }

    /**
     * 当用该uicallback时, 可以手动更新UI
     */
    public void getData(final ExpressionsLayoutBase layout, final Callback callback) {
        // loading

        if (layout != null) {
            layout.showLoadingView(true);
        }
        EmotionTool.getEmotions(new Callback<List<ExpressionEntity>>() {
            @Override
            public void onCallback(List<ExpressionEntity> result) {
                // done
                if (result != null && result.size() != 0) {
                    setDataToView(layout, result);
                    // The caller's callback runs here only for a non-empty stored result; on the
                    // network path it goes to getDataFromNet instead.
                    if (callback != null) {
                        callback.onCallback(result);
                    }
                } else {
                    getDataFromNet(layout, callback);
                }
            }
        }, false, true);
    }

    public void getHotEmojis(Callback<List<ExpressionEntity>> callback) {
        if (callback == null) {
            CopyOnWriteArrayList<ExpressionEntity> data = EmotionTool.emotionEntries;
        } else {
            // Hot entries already held by EmotionTool are returned at once; otherwise a full
            // getData load starts with the callback wrapped in CallbackWrapper.
            if (EmotionTool.hotEntries.size() > 0) {
                callback.onCallback(EmotionTool.hotEntries);
            } else {
                Expressions.getInstance().getData(new CallbackWrapper(callback));
            }
        }
    }

    public void loadEmotionsFromCache() {
        // This passes a null callback, so it only loads EmotionTool's data and touches no view;
        // loadEmotionsFromServer does the same.
        EmotionTool.getEmotions(null, false, false);
    }

    public void loadEmotionsFromServer() {
        EmotionTool.requestEntryConfig(null);
    }

    public IHostMessageCallback getHostMessageCallback() {
        return mHostMessageCallback;
    }

    public void setHostMessageCallback(IHostMessageCallback hostMessageCallback) {
        mHostMessageCallback = hostMessageCallback;
    }


    @Keep
    public interface IHostMessageCallback {
        String getCe();

        /**
         * 埋点附带参数
         */
        Map<String, String> getExtraParams();

        /**
         * 默认="click_emoji"
         */
        String getRseat();

        String getRpage();

        String getBlock();
    }

    @Keep
    public interface Callback<T> {

        void onCallback(T result);
    }
}
