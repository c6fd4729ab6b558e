/*
 * Builds the argument Bundle for an image preview screen from JSON: image entries, on-screen
 * thumbnail rectangles, and crop configs that pair image i with rectangle i. buildViewInfoJson
 * writes the rectangle JSON from the visible tagged siblings of a clicked view.
 * buildPreviewBundleFromIntent reads that JSON, the URL JSON and display flags from a registry
 * entry in an Intent. buildPreviewBundle parses both arrays and calls buildImagePreviewInfo for
 * the crop configs.
 */
package app.common2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.iqiyi.sns.photo.browser.R;
import com.iqiyi.sns.photo.browser.model.ImageData;
import com.iqiyi.sns.photo.browser.model.ImageDisplayConfig;
import com.iqiyi.sns.photo.browser.model.ImageViewLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;

import app.zaldaza.ExceptionUtils2;
import app.intentutil.IntentUtils;
import debug.DebugLog;

public final class ImagePreviewUtils {
    public static final int DEFAULT_INDEX = 0;

    public ImagePreviewUtils() {
    }

    static {
        new Gson();
    }

    /**
     * Returns null when either required JSON string is empty, when the URL array is empty, or when
     * parsing throws a JSONException. listPicJson is optional and may be null or empty.
     */
    public static Bundle buildPreviewBundle(final int index, final String listPicJson, final String urlJson, final String viewInfoJson) {
        if (!TextUtils.isEmpty(urlJson) && !TextUtils.isEmpty(viewInfoJson)) {
            final Bundle bundle = new Bundle();

            try {
                JSONArray listPicUrlArray = null;
                if (!TextUtils.isEmpty(listPicJson)) {
                    listPicUrlArray = new JSONArray(listPicJson);
                }

                final JSONArray urlArray = new JSONArray(urlJson);
                final JSONArray viewInfoArray = new JSONArray(viewInfoJson);
                if (urlArray.length() == 0) {
                    return null;
                }
                final List<ImageData> imgDatas = new ArrayList<>();
                ImageData data;
                for(int i = 0; i < urlArray.length(); ++i) {
                    final JSONObject data_url = urlArray.getJSONObject(i);
                    data = new ImageData();
                    data.setMediaUrl(data_url.optString("url"));
                    data.setDynamicUrl(data_url.optString("dynamicUrl"));
                    // Type defaults to -1 when absent, while category defaults to 0.
                    data.setPicType(data_url.optInt("type", -1));
                    data.setPictureCategory(data_url.optInt("category"));
                    final String size = data_url.optString("size");
                    if (!TextUtils.isEmpty(size)) {
                        // Size has the form WIDTHxHEIGHT, so "640x480" sets 640 and 480. Any other
                        // number of parts leaves width and height unset.
                        final String[] split = size.split("x");
                        if (split.length == 2) {
                            data.setPicWidth(Integer.parseInt(split[0]));
                            data.setPicHeight(Integer.parseInt(split[1]));
                        }
                    }

                    data.setClipArea(data_url.optString("clipArea"));
                    // List thumbnails are optional and matched by position, so a shorter list
                    // leaves the later entries without one.
                    if (listPicUrlArray != null && listPicUrlArray.length() > i) {
                        final String listPicUrl = listPicUrlArray.getString(i);
                        if (listPicUrl != null) {
                            data.setListPicUrl(listPicUrl);
                        }
                    }

                    imgDatas.add(data);
                }

                final List<ImageViewLocation> viewInfoList = new ArrayList<>();

                for(int i = 0; i < viewInfoArray.length(); ++i) {
                    final ImageViewLocation viewInfo = new ImageViewLocation();
                    final JSONObject data_info = viewInfoArray.getJSONObject(i);
                    final int left = data_info.optInt("left");
                    final int top = data_info.optInt("top");
                    final int height = data_info.optInt("height");
                    final int width = data_info.optInt("width");
                    // Index is -1 when absent; ImageViewLocation keeps it as rotation (ImageAnimationHelper
                    // matches it against the page position).
                    final int viewIndex = data_info.optInt("index", -1);
                    viewInfo.left = left;
                    viewInfo.top = top;
                    viewInfo.height = height;
                    viewInfo.width = width;
                    viewInfo.rotation = viewIndex;
                    viewInfoList.add(viewInfo);
                }

                // Both raw lists are stored. The crop configs cover only the first min(urls,
                // viewInfos) entries.
                bundle.putInt("imgIndex", index);
                bundle.putParcelableArrayList("imgUrlList", (ArrayList)imgDatas);
                bundle.putParcelableArrayList("viewInfoList", (ArrayList)viewInfoList);
                bundle.putParcelableArrayList("imagePreviewInfoList", buildImagePreviewInfo((ArrayList)imgDatas, (ArrayList)viewInfoList));
                return bundle;
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        }

        return null;
    }

    /**
     * Reads the registry JSON under the reg_key extra. Without a parsed entry or its dynamic
     * params, the result is null.
     */
    public static Bundle buildPreviewBundleFromIntent(Intent intent) {
        RegistryBean regBean = RegistryJsonUtil.parse(IntentUtils.getStringExtra(intent, "reg_key"));
        Bundle bundle = null;
        if (regBean != null && regBean.bizDynamicParams != null) {
            final String urlJson = regBean.bizDynamicParams.get("urls");
            final String viewInfoJson = regBean.bizDynamicParams.get("viewInfos");
            final String index = regBean.bizDynamicParams.get("index");
            final String isAnim = regBean.bizDynamicParams.get("animation");
            final String source = regBean.bizDynamicParams.get("source");
            final String hashCode = regBean.bizDynamicParams.get("playerHashcode");
            final String playControlStr = regBean.bizDynamicParams.get("playerControl");
            // A missing or unparsable index falls back to 0 after being logged.
            int i = 0;

            try {
                if (!TextUtils.isEmpty(index)) {
                    i = Integer.parseInt(index);
                }
            } catch (Throwable e) {
                DebugLog.debugException("ImageDataUtils", e);
            }

            // No list-thumbnail JSON is passed on this path.
            bundle = buildPreviewBundle(i, null, urlJson, viewInfoJson);
            if (bundle != null) {
                // Both "1" and "true" enable animation, while playerControl accepts only "true".
                boolean animation = TextUtils.equals(isAnim, "1") || TextUtils.equals(isAnim, "true");

                bundle.putBoolean("animation", animation);
                bundle.putString("source", source);
                bundle.putString("playerHashcode", hashCode);
                bundle.putBoolean("playerControl", TextUtils.equals(playControlStr, "true"));
                // A nested extra_bundle from the incoming Intent is copied across as it is.
                if (intent.getExtras() != null) {
                    bundle.putBundle("extra_bundle", intent.getExtras().getBundle("extra_bundle"));
                }
            }
        }

        return bundle;
    }

    /**
     * Stops at the shorter list, so an image without a rectangle gets no config.
     */
    public static ArrayList buildImagePreviewInfo(final ArrayList<ImageData> imgUrlList, final ArrayList<ImageViewLocation> viewInfoList) {
        ArrayList<ImageDisplayConfig> infoList = new ArrayList<>();
        final int size = Math.min(imgUrlList.size(), viewInfoList.size());

        for(int i = 0; i < size; ++i) {
            final ImageData data = imgUrlList.get(i);
            final String clipArea = data.getClipArea();
            int pictureWidth = data.getPicWidth();
            int pictureHeight = data.getPicHeight();
            ImageDisplayConfig previewInfo = new ImageDisplayConfig(1.0F, 1.0F);
            // When either dimension is -1, the first WIDTHxHEIGHT match in the media URL is used
            // instead, so ".../img_800x600.jpg" gives 800 by 600.
            if (pictureHeight == -1 || pictureWidth == -1) {
                final Matcher mPattern = Pattern.compile("\\d+x\\d+").matcher(data.getMediaUrl());
                if (mPattern.find()) {
                    String[] strArr = mPattern.group().split("x");
                    pictureWidth = Integer.parseInt(strArr[0]);
                    pictureHeight = Integer.parseInt(strArr[1]);
                }
            }

            // A zero dimension ends the whole loop and returns only the configs built so far. This
            // also keeps the divisions below from dividing by zero.
            if (pictureWidth == 0 || pictureHeight == 0) {
                return infoList;
            }

            // clipArea holds four comma-separated pixel values, and the literal "null" counts as
            // absent. Each value is turned into a fraction of the picture size, so
            // "100,50,400,300" on an 800x600 image gives translate 0.125 and 0.083, and pivot 0.5
            // and 0.5.
            if (!TextUtils.isEmpty(clipArea) && !clipArea.equals("null")) {
                final String[] clip = clipArea.split(",");
                previewInfo.translateX = Float.parseFloat(clip[0]) / (float)pictureWidth;
                previewInfo.translateY = Float.parseFloat(clip[1]) / (float)pictureHeight;
                previewInfo.pivotX = Float.parseFloat(clip[2]) / (float)pictureWidth;
                previewInfo.pivotY = Float.parseFloat(clip[3]) / (float)pictureHeight;
            } else {
                // 按控件宽高比对图片居中裁剪
                final int width = viewInfoList.get(i).width;
                final int height = viewInfoList.get(i).height;
                final float pictureRatio = (float)pictureWidth / (float)pictureHeight;
                final float viewRatio = (float)width / (float)height;
                // A picture wider than the view keeps its full height and shows a centred
                // horizontal slice. For example, 1600x900 in a 300x300 view gives pivotX =
                // 300*900/1600/300 = 0.5625 and translateX = 0.21875. Otherwise the same is done
                // vertically.
                if (pictureRatio > viewRatio) {
                    previewInfo.pivotX = (float)width * (float)pictureHeight / (float)pictureWidth / (float)height;

                    previewInfo.translateX = (1.0F - previewInfo.pivotX) / 2.0F;
                } else {
                    previewInfo.pivotY = (float)height * (float)pictureWidth / (float)pictureHeight / (float)width;
                    previewInfo.translateY = (1.0F - previewInfo.pivotY) / 2.0F;
                }
            }

            infoList.add(previewInfo);
        }

        return infoList;
    }

    /**
     * Collects the parent's visible children tagged with tag_image_preview, in child order, and
     * records each one's screen rectangle. Indexes are shifted so the clicked view gets
     * indexOfImageList and its neighbours count outward. With the clicked view at position 2, a
     * list index of 5 and four views, the indexes are 3, 4, 5 and 6.
     */
    public static String buildViewInfoJson(int indexOfImageList, View view) {
        try {
            final JSONArray viewInfoJsonArray = new JSONArray();
            int[] location = new int[2];
            ViewGroup viewParent = (ViewGroup)view.getParent();
            final List<View> viewList = new ArrayList<>();

            for(int i = 0; i < viewParent.getChildCount(); ++i) {
                View imageView = viewParent.getChildAt(i);
                if (imageView != null && imageView.getTag(R.id.tag_image_preview) == Boolean.TRUE && imageView.getVisibility() == View.VISIBLE) {
                    viewList.add(imageView);
                }
            }

            final int indexOfView = viewList.indexOf(view);

            for(int i = 0; i < viewList.size(); ++i) {
                final JSONObject viewInfoJson = new JSONObject();
                View imageView = viewList.get(i);
                // The one location array is reused, so its values are copied out before the next
                // view overwrites them.
                imageView.getLocationOnScreen(location);
                final int left = location[0];
                final int top = location[1];
                final int height = imageView.getHeight();
                final int width = imageView.getWidth();
                final int index = indexOfImageList + i - indexOfView;
                viewInfoJson.put("left", left);
                viewInfoJson.put("top", top);
                viewInfoJson.put("height", height);
                viewInfoJson.put("width", width);
                viewInfoJson.put("index", index);
                viewInfoJsonArray.put(viewInfoJson);
            }

            // Null comes back only when building the JSON throws.
            return viewInfoJsonArray.toString();
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
            return null;
        }
    }
}
