/*
 * Receives the body of a feed emotion download and passes the stream to the EmotionZipWriter held
 * in an EmotionToolHolder. A failed save and an HTTP error both report null to the writer's
 * Expressions callback. The holder is read on each call, so its tool must be set before a response
 * arrives.
 */
package app.emotion2;

import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.emotion.EmotionZipWriter;
import callback.RequestCallback;

import debug.DebugLog;

import org.velreren.net.exception.HttpException;

public final class FeedEmotionCallback extends RequestCallback {
    public final EmotionToolHolder tool;

    public FeedEmotionCallback(EmotionToolHolder tool) {
        this.tool = tool;
    }

    @Override
    public final void onResponse(Object obj, Map header) {
        InputStream rst = (InputStream) obj;
        EmotionZipWriter tool = this.tool.tool;
        try {
            // Any exception thrown while saving takes the same null-callback path as an HTTP
            // error, and the finally block closes the stream in every case.
            tool.saveZip(rst);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            Expressions.Callback callback = tool.callback;
            if (callback != null)
                callback.onCallback(null);
            DebugLog.debug("Feed", "EmotionTool - fetchFeedEmotion err");
        } finally {
            try {
                rst.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onErrorResponse(HttpException e) {
        EmotionZipWriter tool = this.tool.tool;
        e.toString();
        Expressions.Callback callback = tool.callback;
        if (callback != null)
            callback.onCallback(null);
        DebugLog.debug("Feed", "EmotionTool - fetchFeedEmotion err");
    }
}
