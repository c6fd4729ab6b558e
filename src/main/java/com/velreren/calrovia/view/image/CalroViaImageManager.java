/*
 * Extends React Native's image manager with an ExtendedImageView registered as QYRNImageView,
 * adding props for bitmap size limits, nine-patch images, blur, rotation and a key/value map.
 * Before the parent handles src, a lone blob: uri is resolved through BlobModule into inline
 * bytes, while every other source list goes to the parent unchanged.
 */
package com.velreren.calrovia.view.image;

import com.facebook.react.uimanager.annotations.ReactProp;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.blob.BlobModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.image.ReactImageManager;

import app.graphics.ColorUtils2;
import app.rn.bundle.ReactLogger;

import reactimage.ImageBaseView;

import java.util.HashMap;

import extimage.ExtendedImageView;

@ReactModule(name = "QYRNImageView")
public class CalroViaImageManager extends ReactImageManager {

    @Override
    public ImageBaseView createViewInstance(ThemedReactContext context) {
        AbstractDraweeControllerBuilder draweeControllerBuilder = getDraweeControllerBuilder();
        Object callerContext = getCallerContext();
        ExtendedImageView view = new ExtendedImageView(context, draweeControllerBuilder,
                callerContext);
        // The view also keeps the builder and caller context it was built with; status starts at
        // 0.
        view.status = 0;
        view.draweeControllerBuilder = draweeControllerBuilder;
        view.callerContext = callerContext;
        return view;
    }

    @Override
    public String getName() {
        return "QYRNImageView";
    }


    @ReactProp(name = "maxBitmapSize")
    public void setMaxBitmapSize(ExtendedImageView view, int maxBitmapSize) {
        // Zero or negative sizes are ignored, so the view keeps whatever limit it had; an unset
        // int prop arrives as 0.
        if (maxBitmapSize > 0) view.setMaxBitmapSize(maxBitmapSize);
    }


    @ReactProp(name = "pbDic")
    public void setPbDic(ExtendedImageView view, @Nullable ReadableMap pbDic) {
        if (pbDic != null) {
            // The uri is set only when the key is present; the loop then copies every key, uri
            // included, into a string map.
            if (pbDic.hasKey("uri"))
                view.setUriString(pbDic.getString("uri"));
            HashMap<String, String> reactPb = new HashMap();
            //noinspection ConstantConditions
            ReadableMapKeySetIterator iterate = pbDic.keySetIterator();
            String key;
            while (iterate.hasNextKey()) {
                key = iterate.nextKey();
                reactPb.put(key, pbDic.getString(key));
            }
            // The image pingback map (setPingbackInfoExpand) exists only in the vendor's Fresco build, not in the served one.
        }
    }

    @ReactProp(name = "ninePatchImage")
    public void ninePatchImage(ExtendedImageView view, String src) {
        // Null or empty names are ignored.
        if (!TextUtils.isEmpty(src))
            view.setNinePatchImage(src);
    }


    @ReactProp(name = "blurMode")
    public void blurMode(ExtendedImageView view, String cinema) {
        // Only the value cinema has an effect: it builds a blur of radius 20 at scale 0.1 with
        // black passed through ColorUtils2.withAlpha at 0.15; any other value leaves the blur as
        // it was.
        if ("cinema".equals(cinema)) {
            WritableMap map = new WritableNativeMap();
            map.putInt("radius", 20);
            map.putDouble("scale", 0.1);
            int color = ColorUtils2.withAlpha(0.15f, Color.BLACK);
            map.putInt("tintColor", color);
            view.setBlurParams(map);
        }
    }

    @ReactProp(name = "blur")
    public void blurMode(ExtendedImageView view, @Nullable ReadableMap map) {
        // The map is passed on only when radius, scale and tintColor are all present, the same
        // keys built for cinema mode.
        if (null != map && map.hasKey("radius") && map.hasKey("scale") && map.hasKey("tintColor")) {
            view.setBlurParams(map);
        }
    }


    @ReactProp(name = "isDisableRotate")
    public void disbaleRotate(ExtendedImageView view, boolean isDisableRotate) {
        // The flag is stored before applyDisableRotate runs so that call sees the new value.
        view.disableRotate = isDisableRotate;
        view.applyDisableRotate();
    }


    private BlobModule getBlobModule(ImageBaseView view) {
        // The cast relies on views being created with a ThemedReactContext, which is a
        // ReactContext.
        ReactContext context = (ReactContext) view.getContext();
        return context.getNativeModule(BlobModule.class);
    }

    private String readAsDataURL(ImageBaseView view, String blobId) {
        BlobModule blobModule = getBlobModule(view);
        // Offset 0 with size -1 asks BlobModule for the whole blob; null means no blob with that
        // id is stored.
        byte[] bytes = blobModule.resolve(blobId, 0, -1);
        if (bytes == null) {
            return null;
        }
        try {
            String base64Str = Base64.encodeToString(bytes, Base64.NO_WRAP);
            return "data:application/octet-stream;base64," + base64Str;
        } catch (AssertionError e) {
            // Base64 encoding can fail with an AssertionError
            ExceptionUtils2.handleError(e);
            ReactLogger.logWarning("readAsDataURL fail", e);
            return null;
        }
    }

    @Override
    @ReactProp(name = "src")
    public void setSource(ImageBaseView view, ReadableArray sources) {
        // Only a list with exactly one source is checked for a blob uri.
        if(sources != null && sources.size()==1){
            String uriString = sources.getMap(0).getString("uri");
            if(!TextUtils.isEmpty(uriString) && uriString.startsWith("blob:")){
                // Everything after the first colon is the blob id, so blob:abc123 gives abc123.
                String blobId = uriString.substring(uriString.indexOf(":")+1);
                String dataURL = readAsDataURL(view,blobId);
                // a blob uri is passed on as a base64 data uri
                if(!TextUtils.isEmpty(dataURL)){
                    WritableArray newSources = new WritableNativeArray();
                    WritableNativeMap map = new WritableNativeMap();
                    map.putString("uri",dataURL);
                    newSources.pushMap(map);
                    super.setSource(view,newSources);
                    return;
                }
            }
        }
        // Non-blob sources, lists of other sizes and blobs that could not be read reach the parent
        // unchanged.
        super.setSource(view,sources);
    }
}
