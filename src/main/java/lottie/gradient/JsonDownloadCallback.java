/*
 * Handles downloaded Lottie JSON on the solid-color path. It shows the JSON on the view, with
 * cacheKey also used as Lottie's composition cache key. It then writes the same text to the given
 * disk cache, so the next applyColorInfo call loads it without a request. Request errors are
 * ignored.
 */
package lottie.gradient;

import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.velreren.net.exception.HttpException;

import io.textreader.DiskCache;
import network.ResponseListener;

/**
 * json文件下载回调，设置动画
 */
public final class JsonDownloadCallback implements ResponseListener {

    public final LottieAnimationView view;
    public final String cacheKey;
    public final DiskCache cache;

    public JsonDownloadCallback(LottieAnimationView view, String cacheKey, DiskCache cache) {
        this.view = view;
        this.cacheKey = cacheKey;
        this.cache = cache;
    }

    @Override
    public void onErrorResponse(HttpException e) {
    }

    @Override
    public void onResponse(Object obj) {
        String json = (String) obj;
        view.setAnimationFromJson(json, cacheKey);
        // 缓存下来
        try {
            // A cache write failure is only printed, because the animation is already shown.
            DiskCache.DiskCacheEditor editor = cache.edit(cacheKey);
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
