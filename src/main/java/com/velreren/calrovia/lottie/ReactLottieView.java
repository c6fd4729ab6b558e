/*
 * Animation view that serves image assets from a map of bitmaps and can load its composition from
 * a url. reload clears the current animation and images, makes this view the image delegate, and
 * builds a LottieTask that fetches the url. On success the composition and images are applied to
 * the view; on failure the error is logged and reported. Both listeners hold the view only through
 * a WeakReference.
 */
package com.velreren.calrovia.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;

import app.lottie.load.LottieCompositionResult;
import app.lottie.load.LottieTask;
import app.lottie.load.NetworkFetchCallable;
import app.lottie.load.NetworkFetcher2;
import app.lottie.load.ResultListener2;

import app.zenvolio.NetworkRequestBridge;

import app.rn.bundle.AppInfoProvider;
import app.rn.bundle.ReactLogger;

import app.react.report.ReactErrorReporter;

import debug.DebugLog;

public final class ReactLottieView extends LottieAnimationView implements ImageAssetDelegate {

    /**
     * Holds the view weakly, so a pending task does not stop the view from being garbage
     * collected. loadType decides whether a failure leads to a reload.
     */
    public static final class CompositionErrorListener implements ResultListener2 {

        public final WeakReference<ReactLottieView> viewRef;
        public final String url;
        public final String loadType;

        public CompositionErrorListener(ReactLottieView view,String url,String loadType) {
            this.viewRef = new WeakReference<>(view);
            this.url = url;
            this.loadType = loadType;
        }

        @Override
        public final void onResult(Object o) {
            // The failure listener's result is cast directly to a Throwable.
            Throwable e = (Throwable) o;
            ReactLogger.logWarning("Unable to parse composition:", e);
            ReactErrorReporter.reportError("react_lottie_load_fail","url:"+url,e,false);
            // Only a "fromPath" failure reloads from the url. reload registers its failure
            // listener with "formUrl", so a failed reload is logged and reported but not tried
            // again.
            if(TextUtils.equals(loadType,"fromPath")){
                if(viewRef.get()!=null){
                    viewRef.get().reload();
                }
            }
        }
    }

    /**
     * Applies a loaded composition and its images to the view if the view is still reachable.
     */
    public static final class CompositionListener implements ResultListener2 {

        public final WeakReference<ReactLottieView> viewRef;

        public CompositionListener(ReactLottieView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public final void onResult(Object o) {
            LottieCompositionResult result = (LottieCompositionResult) o;
            if(viewRef!=null) {
                final ReactLottieView lottieView = viewRef.get();
                if(lottieView!=null) {
                    try {
                        lottieView.setComposition(result.composition);
                        lottieView.setImages(result.images);
                    } catch (NullPointerException nep) {
                        ReactLogger.logWarning("ReactLottieView", "lottie json error");
                        String path = lottieView.path;
                        String url = lottieView.url;
                        JSONObject params = new JSONObject();
                        JSONObject baseInfo = AppInfoProvider.getBaseInfo();
                        JSONObject extraInfo = AppInfoProvider.getExtraInfo();
                        baseInfo.keys();
                        extraInfo.keys();
                        try {
                            params.put("groupname", "lottie_error");
                            params.put("test", DebugLog.enabled);
                            params.put("path", path == null ? "" : path);
                            params.put("url", url == null ? "" : url);
                            params.put("fromNative", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        NetworkRequestBridge.performRequest("https://stats.example/report", params, null, null, Request.Method.GET);
                    }
                }

            }
        }
    }

    /**
     * Source that reload fetches from and that failure reports include.
     */
    public String url;
    public String path;

    /**
     * Bitmaps keyed by asset file name, handed out by fetchBitmap and recycled by recycleImages.
     */
    public Map<String, Bitmap> images;

    public ReactLottieView(Context context) {
        super(context);
    }

    @Override
    @Nullable
    public final Bitmap fetchBitmap(LottieImageAsset obj) {
        String fileName = obj.getFileName();
        Map<String, Bitmap> map = this.images;
        if (map != null) {
            return (Bitmap)map.remove(fileName);
        }
        ReactLogger.logWarning("fetchBitmap null,", this.url, ",", fileName);
        return null;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Recycles only the bitmaps still in the map; ones already taken by fetchBitmap are not
     * touched here.
     */
    public final void recycleImages() {
        Map<String, Bitmap> map = this.images;
        if (map != null) {
            for (Bitmap value : map.values()) {
                if (value != null) {
                    value.recycle();
                }
            }
        }
        this.images = null;
    }

    /**
     * Clears the current animation, image and bitmaps before registering this view as the image
     * delegate, so the new composition gets its images only from the next setImages map.
     */
    public final void reload() {
        clearAnimation();
        setImageBitmap(null);
        recycleImages();
        setImageAssetDelegate(this);
        LottieTask task = new LottieTask<>(new NetworkFetchCallable(new NetworkFetcher2(getContext(), this.url)));
        task.addSuccessListener(new CompositionListener(this));
        task.addFailureListener(new CompositionErrorListener(this, this.url, "formUrl"));
    }

    public void setImages(Map<String, Bitmap> images) {
        // With no images the delegate is removed, so Lottie stops asking this view for bitmaps;
        // the null or empty map is still stored.
        if (images == null || images.isEmpty()) {
            setImageAssetDelegate(null);
        }
        this.images = images;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
