/*
 * Applies color settings from a JSON config to a LottieAnimationView. applyColorInfo finds the
 * animation by name, first as a raw resource and otherwise at a remote URL backed by the
 * LottieUtils disk cache. It then either tints the animation with one color through setSolidColor,
 * or has LottieUtils rewrite its solid fills into a linear gradient. setRawAnimation loads a
 * bundled animation and clears earlier color filter and opacity overrides.
 */
package lottie.gradient;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;

import io.textreader.DiskCache;

/**
 * 设置Lottie动画的纯色与渐变色
 */
public final class LottieColorHelper {

    /**
     * 为lottie动画赋值
     *
     * @param view        目标LottieAnimationView
     * @param rawResource 动画资源
     */
    public static void setRawAnimation(LottieAnimationView view, int rawResource) {
        // An id of zero or less means no resource, so nothing is loaded.
        if (view == null || rawResource <= 0) return;

        // "**" is Lottie's key path wildcard and matches content at any depth, so the callbacks
        // below reach the whole animation.
        final String regex = "**";
        @SuppressWarnings("rawtypes")
        LottieValueCallback callback = new LottieValueCallback(null);

        view.setAnimation(rawResource);
        // 重置颜色滤镜
        view.addValueCallback(new KeyPath(regex), LottieProperty.COLOR_FILTER, callback);

        // 不透明度设置为100
        setOpacity(view, 100);
        // 重置不透明度
        @SuppressWarnings("rawtypes")
        LottieValueCallback opacityCallback = new LottieValueCallback(null);
        view.addValueCallback(new KeyPath(regex), LottieProperty.OPACITY, opacityCallback);
    }

    /**
     * 为lottie动画赋值
     *
     * @param view     目标LottieAnimationView
     * @param fileName raw下动画文件的名称（不需要后缀名）
     */
    public static void setRawAnimationByName(LottieAnimationView view, String fileName) {
        if (view == null) return;

        // getIdentifier returns 0 when no raw resource has this name, so an unknown name leaves
        // the view unchanged.
        int resource = view.getResources().getIdentifier(fileName, "raw", view.getContext().getPackageName());
        if (resource > 0) setRawAnimation(view, resource);
    }

    /**
     * 根据颜色配置为动画设置纯色或线性渐变
     */
    public static void applyColorInfo(LottieAnimationView animationView, JSONObject jsonColorInfo, String flag) throws RuntimeException, JSONException {
        // Each required part of the config is checked in turn, and a missing one throws
        // RuntimeException before the view is touched.
        if (jsonColorInfo == null) throw new RuntimeException("jsonColorInfo can't be null");

        String lottieName = null;
        if (jsonColorInfo.has("lottie")) {
            String name = jsonColorInfo.optString("lottie");
            // For example, "lottie":"star" gives lottie_star. The prefix keeps the name non-empty,
            // so only a missing key fails the check below.
            lottieName = "lottie_" + name;
        }
        if (TextUtils.isEmpty(lottieName)) throw new RuntimeException("lottie value can't be null");

        // The config must hold properties.color, and that object must hold a value object. Its
        // type chooses the branch below.
        JSONObject properties = null;
        JSONObject propertiesTmp = jsonColorInfo.optJSONObject("properties");
        if (propertiesTmp != null) properties = propertiesTmp.optJSONObject("color");
        if (properties == null) throw new RuntimeException("properties value can't be null");

        JSONObject value = properties.optJSONObject("value");
        if (value == null) throw new RuntimeException("color.value can't be null");
        String type = properties.optString("type");

        // A raw resource with this name is preferred. Only when none exists is lottieURL set, to a
        // fixed host plus the name and ".json". An empty lottieURL below therefore means load
        // locally.
        int resource = animationView.getResources().getIdentifier(lottieName, "raw", animationView.getContext().getPackageName());
        String lottieURL = null;
        if (resource == 0) {
            lottieURL = "https://static.example/icon_library/" + lottieName + ".json";
        }

        // 纯色
        if ("single".equals(type)) {
            // The color string comes from value.name, and otherwise from the key named by flag. If
            // neither has a value, the method returns with the view unchanged.
            String colorValue = value.optString("name");
            if (TextUtils.isEmpty(colorValue))
                colorValue = value.optString(flag);
            if (TextUtils.isEmpty(colorValue)) return;

            int color = 0;
            // An unparsable color leaves 0, which setSolidColor turns into an opaque black filter
            // at opacity 0.
            try {
                color = Color.parseColor(colorValue);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // 加载本地的
            if (TextUtils.isEmpty(lottieURL)) {
                setRawAnimation(animationView, resource);
            } else {
                // 先尝试从缓存读取json数据
                DiskCache cache = LottieUtils.getCache(animationView.getContext());
                // The key depends only on the URL, so a given animation name always maps to the
                // same cache entry. The key also serves as Lottie's composition cache key.
                String key = LottieUtils.hashKey(lottieURL);
                boolean fromCache = false;
                try {
                    DiskCache.DiskCacheSnapshot snapshot = cache.get(key);
                    if (snapshot != null) {
                        String jsonData = snapshot.getString();
                        if (jsonData != null) {
                            animationView.setAnimationFromJson(jsonData, key);
                            fromCache = true;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // On a cache miss or read error, the JSON is downloaded, and JsonDownloadCallback
                // shows it and caches it under the same key. The tint below is registered at once,
                // even while the download is pending.
                if (!fromCache) {
                    // 从后台下载json数据
                    Request.RequestBuilder<String> builder = new Request.RequestBuilder<>();
                    builder.url(lottieURL);
                    builder.build(String.class).sendRequest(new JsonDownloadCallback(animationView, key, cache));
                }
            }

            // 纯色
            setSolidColor(animationView, color);
        }
        // 渐变
        else if ("linearGradient".equals(type)) {
            // x1, y1, x2 and y2 are fractions of the animation's width and height;
            // computeGradientPoints scales them later.
            JSONArray stops = value.optJSONArray("stop");
            double x1 = value.optDouble("x1");
            double x2 = value.optDouble("x2");
            double y1 = value.optDouble("y1");
            double y2 = value.optDouble("y2");

            ArrayList<ColorStop> colorStops = new ArrayList<>();
            // Stops keep their array order. Each value is either a color string or an object with
            // name or flag keys, and an entry with no color is skipped. GradientFillBuilder emits
            // no fill unless the first kept stop has offset 0 and the last has offset 1.
            for (int i = 0; i < stops.length(); i++) {
                JSONObject stopJson = (JSONObject) stops.get(i);
                Object object = stopJson.opt("value");

                // stop.value为字符串颜色
                if (object instanceof String) {
                    String colorValue = (String) object;
                    if (TextUtils.isEmpty(colorValue)) continue;

                    int color = 0;
                    try {
                        // An unparsable color stays 0, which gives a fully transparent stop.
                        color = Color.parseColor(colorValue);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    double position = stopJson.optDouble("offset");
                    colorStops.add(new ColorStop(position, color));
                }
                // stop.value为JSON
                else if (object instanceof JSONObject) {
                    JSONObject valueJson = (JSONObject) object;
                    String colorValue = valueJson.optString("name");
                    if (TextUtils.isEmpty(colorValue))
                        colorValue = valueJson.optString(flag);
                    if (TextUtils.isEmpty(colorValue)) continue;

                    int color = 0;
                    try {
                        color = Color.parseColor(colorValue);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    double position = stopJson.optDouble("offset");
                    colorStops.add(new ColorStop(position, color));
                }
            }

            // 加载本地的
            if (TextUtils.isEmpty(lottieURL)) {
                int rawRes = animationView.getResources().getIdentifier(lottieName, "raw", animationView.getContext().getPackageName());
                if (rawRes <= 0) return;

                try {
                    Resources resources = animationView.getResources();
                    InputStream inputStream = resources.openRawResource(rawRes);
                    byte[] buffer;
                    JSONObject jsonObj = null;
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buff = new byte[1024];
                        int len = 0;
                        // Reads the whole raw resource into memory in 1 KB chunks before parsing.
                        while ((len = inputStream.read(buff)) != -1) {
                            byteArrayOutputStream.write(buff, 0, len);
                        }

                        buffer = byteArrayOutputStream.toByteArray();
                        // Decoded with the platform default charset.
                        String jsonStr = new String(buffer);
                        jsonObj = new JSONObject(jsonStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If reading or parsing failed, jsonObj is null. The exception raised here
                    // then lands in the outer catch, and the view is left unchanged.
                    Pair<Point, Point> pair = LottieUtils.computeGradientPoints(jsonObj, x1, y1, x2, y2);
                    LottieUtils.applyGradientToAnimation(animationView, jsonObj, pair.first, pair.second, colorStops);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // JSON cached by an earlier download is tried first. When it parses, the gradient
                // is applied to it and the method returns.
                String key = LottieUtils.hashKey(lottieURL);
                DiskCache cache = LottieUtils.getCache(animationView.getContext());
                String jsonString = null;
                try {
                    DiskCache.DiskCacheSnapshot snapshot = cache.get(key);
                    if (snapshot != null) {
                        jsonString = snapshot.getString();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A cached entry that fails to parse falls through to a fresh download, which
                // writes to the same key.
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        Pair<Point, Point> pair = LottieUtils.computeGradientPoints(jsonObj, x1, y1, x2, y2);
                        LottieUtils.applyGradientToAnimation(animationView, jsonObj, pair.first, pair.second, colorStops);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // getCache above has opened LottieUtils.cache, and GradientDownloadCallback writes
                // to that field directly.
                Request.RequestBuilder<String> builder = new Request.RequestBuilder<>();
                builder.url(lottieURL);
                builder.build(String.class).sendRequest(new GradientDownloadCallback(x1, y1, x2, y2, animationView, colorStops, key));
            }
        }
    }

    /**
     * 设置图像的透明度 0 - 100
     *
     * @param view    目标LottieAnimationView
     * @param opacity 0 - 100
     */
    public static void setOpacity(LottieAnimationView view, int opacity) {
        // The opacity, from 0 to 100, goes to all content through ColorValueCallback.
        final String regex = "**"; // 符合条件的对象
        ColorValueCallback callback = new ColorValueCallback(opacity);
        view.addValueCallback(new KeyPath(regex), LottieProperty.OPACITY, callback);
    }

    /**
     * 设置纯色
     *
     * @param view  目标LottieAnimationView
     * @param color 纯色
     */
    public static void setSolidColor(LottieAnimationView view, int color) {
        final String regex = "**"; // 符合条件的对象
        // The filter color gets its alpha forced to 0xFF, and transparency is set through opacity
        // instead. For example, 0x80FF0000 gives a filter of 0xFFFF0000 and an opacity of
        // 128*100/255 = 50 after integer division.
        ColorFilterCallback callback = new ColorFilterCallback(0xFF000000 | color);

        view.addValueCallback(new KeyPath(regex), LottieProperty.COLOR_FILTER, callback);
        // 将不透明度设置为100
        setOpacity(view, 100);
        // 设置透明度
        int alpha = (color >>> 24) * 100 / 0xFF;
        setOpacity(view, alpha);
    }
}
