/*
 * Handles downloaded Lottie JSON on the gradient path. It parses the body, scales the relative
 * gradient endpoints by the animation's w and h, and swaps solid fills for a gradient fill built
 * from the stops. It then shows the result and stores the downloaded text in the shared
 * LottieUtils disk cache under cacheKey, so that applyColorInfo can reuse it later.
 */
package lottie.gradient;

import android.graphics.Point;
import android.util.Pair;

import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

import io.textreader.DiskCache;
import network.ResponseListener;

/**
 * 渐变色文件回调
 */
public final class GradientDownloadCallback implements ResponseListener {

    public final ArrayList<ColorStop> stops;
    public final double x1;
    public final double y1;
    public final double x2;
    public final double y2;
    public final LottieAnimationView view;
    public final String cacheKey;

    public GradientDownloadCallback(double x1, double y1, double x2, double y2, LottieAnimationView view, ArrayList<ColorStop> stops, String cacheKey) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.view = view;
        this.stops = stops;
        this.cacheKey = cacheKey;
    }

    /**
     * Network errors are dropped, and the view keeps whatever animation it already had.
     */
    @Override
    public void onErrorResponse(HttpException e) {
    }

    @Override
    public void onResponse(Object obj) {
        String json = (String) obj;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An unparsable body leaves jsonObj null, so nothing is shown or cached.
        if (jsonObj != null) {
            Pair<Point, Point> pair = LottieUtils.computeGradientPoints(jsonObj, x1, y1, x2, y2);
            LottieUtils.applyGradientToAnimation(view, jsonObj, pair.first, pair.second, stops);
            // 缓存下来
            try {
                DiskCache.DiskCacheEditor editor = LottieUtils.cache.edit(cacheKey);
                // The unedited download is cached rather than the rewritten JSON, so each later
                // load applies the gradient again. LottieUtils.cache must already be open;
                // applyColorInfo calls getCache before it sends the request.
                byte[] bytes = json.getBytes("UTF-8");
                editor.newOutputStream().write(bytes);
                editor.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
