/*
 * Holds one lazily opened disk cache of downloaded Lottie JSON, plus the helpers that turn that
 * JSON into a gradient-colored animation. computeGradientPoints scales relative endpoints by the
 * composition's size. applyGradientToAnimation edits the parsed JSON in place, replacing solid
 * fills with a GradientFillBuilder fill, and gives the edited text to the view.
 */
package lottie.gradient;

import android.content.Context;
import android.graphics.Point;
import android.util.Pair;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.textreader.DiskCache;

/**
 * Lottie辅助方法
 */
public final class LottieUtils {

    /**
     * getCache and GradientDownloadCallback share this field. It stays null until getCache
     * succeeds, and a failed open is tried again on the next call.
     */
    public static DiskCache cache;

    public static String getCachePath(Context context) {
        String path = context.getFilesDir() + File.separator + "lottie-cache";
        return path;
    }

    /**
     * Synchronized so that concurrent first calls open the 4 MB cache under the app's files dir
     * only once.
     */
    public synchronized static DiskCache getCache(Context context) {
        if (cache == null) {
            try {
                // 最大4MB
                cache = DiskCache.open(new File(getCachePath(context)), 4194304L);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    public static String hashKey(String url) {
        // Splits the string in half and joins the decimal hash codes of the two halves. For "abcd"
        // the halves give 3105 and 3169, so the key is 31053169; a negative hash keeps its minus
        // sign.
        int half = url.length() / 2;
        String str1 = url.substring(0, half);
        String str2 = url.substring(half);
        return String.valueOf(str1.hashCode()) + String.valueOf(str2.hashCode());
    }

    public static void applyGradientToAnimation(LottieAnimationView view, JSONObject jsonObject, Point start, Point end, ArrayList<ColorStop> stops) {
        try {
            // A layer without shapes, or an item without ty, throws, and the outer catch skips
            // showing the animation.
            JSONArray jsonArray = jsonObject.getJSONArray("layers");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject child = jsonArray.getJSONObject(i);
                JSONArray shapes = child.getJSONArray("shapes");

                for (int j = 0; j < shapes.length(); j++) {
                    JSONObject shape = shapes.getJSONObject(j);
                    JSONArray it = shape.optJSONArray("it");
                    // A shape without an it array ends the scan of this layer's remaining shapes.
                    if (it == null) {
                        break;
                    }

                    int fillIndex = -1;
                    for (int k = 0; k < it.length(); k++) {
                        JSONObject fill = it.getJSONObject(k);
                        if (fill.getString("ty").equals("fl")) {
                            fillIndex = k;
                            break;
                        }
                    }
                    if (fillIndex < 0) continue;

                    // 去掉纯色填充，换成渐变填充
                    JSONArray its = new JSONArray();
                    if (fillIndex >= 0 && fillIndex <= it.length()) {
                        for (int k = 0; k < fillIndex; k++) {
                            try {
                                its.put(it.getJSONObject(k));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        for (int k = fillIndex + 1; k < it.length(); k++) {
                            try {
                                its.put(it.getJSONObject(k));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    JSONObject json = new GradientFillBuilder(start, end, stops).toJson();
                    if (json != null) {
                        its.put(json);
                    }
                    shape.put("it", its);
                }
            }

            // The key is hashed from the edited text, so each distinct gradient gets its own
            // Lottie cache entry.
            String jsonData = jsonObject.toString();
            String key = hashKey(jsonData);
            view.setAnimationFromJson(jsonData, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, w 200 and h 100 with x1 0, y1 0.5, x2 1 and y2 0.5 give (0,50) and (200,50),
     * with values truncated to int. Returns null when w or h is missing.
     */
    public static Pair<Point, Point> computeGradientPoints(JSONObject jsonObj, double x1, double y1, double x2, double y2) {
        try {
            int w = jsonObj.getInt("w");
            int h = jsonObj.getInt("h");
            Point start = new Point((int) (w * x1), (int) (h * y1));
            Point end = new Point((int) (w * x2), (int) (h * y2));
            return new Pair<>(start, end);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
