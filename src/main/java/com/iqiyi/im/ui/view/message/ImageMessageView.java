/*
 * Shows an image chat message as a Fresco drawee view sized from the image's width/height info,
 * and opens an image preview when tapped. The constructor derives three pixel bounds from screen
 * width, and calcDisplaySize fits the image between them. bindData sizes the view, picks a local
 * file or remote URL, writes the bubble mask id into the postprocessor and starts the load with
 * the URL as the view's tag. onClick acts only when the tag is a MessageEntity, and bindData swaps
 * the entity into the tag only after a successful load of a message that has media.
 * setPostprocessor has to run before bindData, which writes into that object.
 */
package com.iqiyi.im.ui.view.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.sns.photo.selector.v2.model.MediaRes;
import com.iqiyi.qyim.R;

import app.avatar.MaskPostprocessor;
import debug.DebugLog;
import app.holder2.InstanceHolder;
import app.display.DensityUtils;
import app.ui.util.NullStrings;
import app.pingback4.ImPingbackEvent;
import app.support.DefaultHolder;
import toast.ToastUtils2;
import app.display.ScreenUtils2;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * 聊天页面图片类型消息的 ViewComponent.
 */
public class ImageMessageView extends SimpleDraweeView implements View.OnClickListener {
    /**
     * Pixel bounds taken from screen width: large is width/2.5, medium width/3.5, small width/4.5;
     * a 1080 px wide screen gives 432, 308 and 240.
     */
    public final int largeImageSize;
    public final int mediumImageSize;
    public final int smallImageSize;

    public ImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the width (x) of this point feeds the bounds; the height is read but not used here.
        Point point = new Point(ScreenUtils2.getScreenWidth(getContext()), ScreenUtils2.getScreenHeight(getContext()));
        largeImageSize = (int) (point.x / 2.5);
        mediumImageSize = (int) (point.x / 3.5);
        smallImageSize = (int) (point.x / 4.5);

        // The view handles its own taps, so onClick runs for every click on the image.
        setOnClickListener(this);
    }

    /**
     * Turns an info string of the form width_height[_...] into "WxH", dropping any fractional
     * part: "720.0_1280.5_0" gives "720x1280". Null or empty input, input without an underscore,
     * or a split that throws all give an empty string.
     */
    public static String formatSize(String str) {
        try {
            if (!NullStrings.isEmptyOrNull(str)) {
                if (str.contains("_")) {
                    String[] splitStrArray = str.split("_");
                    if (splitStrArray.length >= 2) {
                        // 取小数点前的部分
                        String wStr = splitStrArray[0].split("\\.")[0];
                        String hStr = splitStrArray[1].split("\\.")[0];
                        return wStr + "x" + hStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    private void setImageView(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * bindData writes the bubble drawable id into maskId on every bind, so this must be set
     * through setPostprocessor before the first bind.
     */
    public MaskPostprocessor postprocessor;

    /**
     * Without MediaRes the view stays a 140dp square with an empty URL; with media, the size comes
     * from the info string and the URL from the MediaRes.
     */
    public final void bindData(final MessageEntity entity) {
        // Outgoing messages use the "to" bubble, incoming ones the plain bubble; the chosen
        // resource becomes the mask shape for the loaded image.
        int bgResId = entity.isFromMe() ?
                R.drawable.im_common_text_bg_to : R.drawable.im_common_text_bg;

        final MediaRes mediaRes = entity.getMediaRes();

        ImageSize size = new ImageSize(DensityUtils.dpToPx(140f), DensityUtils.dpToPx(140f));

        String url = "";
        if (mediaRes != null) {
            size = calcDisplaySize(mediaRes.getInfo());
            url = mediaRes.getUrl();
            // A local path wins only for messages sent by this user and only while the file still
            // exists; otherwise the remote URL is kept.
            if (entity.isFromMe()) {
                // 聊天界面的ImageView消息，若为自己发的，优先从本地加载
                String filePath = mediaRes.getPath();
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        url = "file://" + mediaRes.getPath();
                    }
                }
            }
            url = com.facebook.react.uimanager.b_2.f(url);
        }

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        final int w = size.width;
        final int h = size.height;

        // With layout params the exact size is set; without them, min and max width and height are
        // set to the same values, which pins the view to that size.
        if (layoutParams != null) {
            layoutParams.width = w;
            layoutParams.height = h;
            this.setLayoutParams(layoutParams);
        } else {
            this.setMinimumWidth(w);
            this.setMaxWidth(w);
            this.setMinimumHeight(h);
            this.setMaxHeight(h);
        }

        DebugLog.info("ImageMessageView", "ImageMessageView bindData entity.getMsgId: " + entity.getMessageId() + " size.w = " + w + " size.w = " + h);
        DebugLog.info("ImageMessageView", "ImageMessageView bindData mediaUrl = " + url);

        //适配模式图
        postprocessor.maskId = bgResId;

        // The URL reaches the loader only through this tag, because loadImage receives just the
        // view and a listener.
        setTag(url);

        ImageLoader.loadImage(this, new AbstractImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(int code) {
                DebugLog.debugFormat("ImageMessageView", "ImageMessageView bindData onFailure");
            }

            @Override
            public void onSuccessResponse(Bitmap bitmap, String url) {

                // The tag changes to the entity only for media messages, and only on success.
                // Until then onClick sees a String tag and does nothing.
                if (mediaRes != null) {
                    ImageMessageView.this.setTag(entity);
                }
            }
        });
    }

    /**
     * Immutable width/height pair in pixels, produced by calcDisplaySize and read by bindData.
     */
    public static final class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Parses "width_height_flag" and fits the image between smallImageSize and largeImageSize,
     * scaling from mediumImageSize. Missing, malformed or zero dimensions give a largeImageSize
     * square. A 500x500 image on a 1080x1920 screen goes to the landscape branch: ratio 1 is not
     * below 0.5625, so w=308/1=308, h=308.
     */
    public final ImageSize calcDisplaySize(String info) {
        int width = 0;
        int height = 0;

        // Exactly three fields are required: "600_1200" or "600_1200_0_x" leave both dimensions at
        // 0 and fall to the square default.
        if (!TextUtils.isEmpty(info) && info.split("_").length == 3) {
            String[] whArray = info.split("_");
            String width_string = whArray[0];
            if (!TextUtils.isEmpty(width_string)) {
                try {
                    // Parsed as a float and truncated, so "600.7" becomes 600. A parse failure
                    // leaves 0, which the check below turns into the default square.
                    width = (int) Float.parseFloat(width_string);
                } catch (NumberFormatException e) {
                    DebugLog.debugFormat("IMNumberUtils", "NumberFormatException e = ", e.toString());
                }
            }
            String height_string = whArray[1];
            if (!TextUtils.isEmpty(height_string)) {
                try {
                    height = (int) Float.parseFloat(height_string);
                } catch (NumberFormatException e) {
                    DebugLog.debugFormat("IMNumberUtils", "NumberFormatException e = ", e.toString());
                }
            }
        }

        if (width == 0 || height == 0) {
            return new ImageSize(largeImageSize, largeImageSize);
        }

        float ratio = ((float) height) / width;
        int w = 0, h = 0;
        Point point = new Point(ScreenUtils2.getScreenWidth(getContext()), ScreenUtils2.getScreenHeight(getContext()));
        // Portrait branch, capping the height/width ratio at the screen's. For 600x1200 on
        // 1080x1920: ratio 2.0 exceeds 1.78, so h=308*1.78=547, which is clamped to 432. Then
        // w=432/2.0=216, and w itself is not clamped.
        if (width < height) {
            float newRatio = ((float) point.y) / point.x;
            float scaleRatio = ratio;
            if (ratio > newRatio) {
                // 图片高宽比超过屏幕高宽比时按屏幕比例计算
                scaleRatio = newRatio;
            }
            h = (int) (mediumImageSize * scaleRatio);
            if (h < smallImageSize) {
                h = smallImageSize;
            }
            if (h > largeImageSize) {
                h = largeImageSize;
            }
            w = (int) (h / ratio);
        } else {
            // Landscape or square branch, with the ratio floored at screen width/height. For
            // 1200x600 on 1080x1920: ratio 0.5 is below 0.5625, so w=308/0.5625=547, which is
            // clamped to 432. Then h=432*0.5=216.
            float newRatio = ((float) point.x) / point.y;
            float scaleRatio = ratio;
            if (ratio < newRatio) {
                // 图片高宽比小于屏幕宽高比时按屏幕比例计算
                scaleRatio = newRatio;
            }
            w = (int) (mediumImageSize / scaleRatio);
            if (w < smallImageSize) {
                w = smallImageSize;
            }
            if (w > largeImageSize) {
                w = largeImageSize;
            }
            h = (int) (w * ratio);
        }

        // A third field of exactly "1" swaps the result to (h, w): "1200_600_1" yields 216x432
        // instead of 432x216.
        if (TextUtils.isEmpty(info) || info.split("_").length != 3 || !"1".equals(info.split("_")[2])) {
            return new ImageSize(w, h);
        }
        return new ImageSize(h, w);
    }

    /**
     * Returns a JSON array with number entries, each holding this view's current left, top, height
     * and width, so all entries are equal. number 0 gives "[]", and a JSONException gives "".
     */
    public final String getViewInfos(int number) {
        try {
            JSONArray viewInfosArray = new JSONArray();

            for (int i = 0; i < number; i++) {
                JSONObject viewInfosObject = new JSONObject();

                viewInfosObject.put("left", getLeft());
                viewInfosObject.put("top", getTop());
                viewInfosObject.put("height", getHeight());
                viewInfosObject.put("width", getWidth());
                viewInfosArray.put(viewInfosObject);
            }
            return viewInfosArray.toString();
        } catch (JSONException e) {
            DebugLog.errorWithException("ImageMessageView", "getPics error: ", e);
        }

        return "";
    }

    /**
     * Opens the preview. A media message gets the whole conversation media list with this image's
     * index. A media-platform message gets a single picture. Afterwards two kinds of session also
     * send a pingback.
     */
    @Override
    public void onClick(View v) {
        DebugLog.debugFormat("ImageMessageView", "onClick called");
        if (getTag() instanceof MessageEntity) {
            DefaultHolder.getInstance();

            DebugLog.debugFormat("ImageMessageView", "instanceof MessageEntity");
            MessageEntity entity = (MessageEntity) getTag();
            String pics = "";

            if (entity == null) {
                ToastUtils2.makeToast(getContext(), "无效的图片消息", Toast.LENGTH_SHORT);
                return;
            }

            MediaRes mediaRes = entity.getMediaRes();

            if (mediaRes != null) {
                Intent intent = new Intent();
                String url = "";
                // The choice matches bindData: an existing local file for the user's own messages,
                // marked with the local_file extra, and otherwise the remote URL.
                if (entity.isFromMe()
                        && !TextUtils.isEmpty(mediaRes.getPath())
                        && new File(mediaRes.getPath()).exists()) {
                    url = "file://" + entity.getMediaRes().getPath();
                    intent.putExtra("local_file", entity.isFromMe());
                } else {
                    url = entity.getMediaRes().getUrl();
                }

                if (!TextUtils.isEmpty(url)) {
                    List<MediaRes> mediaList = null;
                    // The media list comes from the hosting chat activity when there is one.
                    // Otherwise it comes from the InstanceHolder singleton, which is created
                    // lazily with double-checked locking.
                    if (getContext() instanceof IMFeiGeChatActivity) {
                        IMFeiGeChatActivity chatActivity = (IMFeiGeChatActivity) getContext();
                        mediaList = chatActivity.mediaList;
                    } else {
                        if (InstanceHolder.instance == null) {
                            synchronized (InstanceHolder.class) {
                                if (InstanceHolder.instance == null) {
                                    InstanceHolder.instance = new InstanceHolder();
                                }
                            }
                        }
                        mediaList = InstanceHolder.instance.items;
                    }

                    // 未找到时下标为列表长度
                    int photoIndex = 0;
                    // Matching is exact string equality with getUrl(). With three entries and a
                    // match on the second, photoIndex is 1.
                    for (MediaRes mr : mediaList) {
                        if (url.equals(mr.getUrl())) {
                            break;
                        }
                        photoIndex++;
                    }

                    try {
                        JSONArray picsArray = new JSONArray();

                        {
                            // Each list entry becomes {url, size as "WxH" from formatSize, type
                            // "0"}, in list order, so photoIndex lines up with the array.
                            for (MediaRes mediaRes2 : mediaList) {
                                JSONObject picsObject = new JSONObject();

                                picsObject.put("url", mediaRes2.getUrl());
                                picsObject.put("size", formatSize(mediaRes2.getInfo()));
                                picsObject.put("type", "0");

                                picsArray.put(picsObject);
                            }
                        }

                        pics = picsArray.toString();
                    } catch (JSONException e) {
                        DebugLog.errorWithException("ImageMessageView", "getPics error: ", e);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("pics", pics);
                    bundle.putInt("photoIndex", photoIndex);
                    bundle.putBoolean("animation", false);
                    // viewInfos gets one entry per list item, matching the length of pics.
                    bundle.putString("viewInfos", getViewInfos(mediaList.size()));

                    DebugLog.debugFormat("ImageMessageView", "sessionId=", entity.getSessionId());

                    // The preview starts only from an Activity context and only with a non-empty
                    // list; otherwise the tap sends at most the pingback below.
                    if (getContext() instanceof Activity && mediaList.size() > 0) {
                        intent.putExtras(bundle);

                        Context context = getContext();
                        // The router request carries the bundle extras pics, photoIndex, animation
                        // and viewInfos, plus local_file when it was set.
                        QYIntent qyIntent = new QYIntent("iqiyi://router/DiscoveryImagePreviewActivity");
                        qyIntent.addExtras(intent.getExtras());
                        ActivityRouter.getInstance().start(context, qyIntent);
                    }
                } else {
                    ToastUtils2.makeToast(getContext(), "无效的图片链接", Toast.LENGTH_SHORT);
                }

            } else {
                // Without MediaRes the picture comes from the media-platform entity: getMsg() for
                // itype "img", the info image for "mp". Any other itype leaves msg null, pics
                // stays empty and the invalid-link toast shows.
                MediaPlatformMessageEntity mediaPlatformEntity = entity.getMediaplatformEntity();
                if (mediaPlatformEntity != null) {
                    String itype = mediaPlatformEntity.getItype();
                    String msg = null;
                    if (itype.equals("img")) {
                        msg = mediaPlatformEntity.getMsg();
                    } else if (itype.equals("mp")) {
                        msg = mediaPlatformEntity.getInfo().getImage();
                    }

                    if (!NullStrings.isEmptyOrNull(msg)) {
                        try {
                            JSONArray picsArray = new JSONArray();
                            JSONObject picsObject = new JSONObject();

                            picsObject.put("url", msg);
                            picsObject.put("size", formatSize(mediaPlatformEntity.getInfo().getSize()));
                            picsObject.put("type", "0");
                            picsArray.put(picsObject);

                            pics = picsArray.toString();
                        } catch (JSONException e) {
                            DebugLog.errorWithException("ImageMessageView", "getPics error: ", e);
                        }
                    }

                    if (!TextUtils.isEmpty(pics)) {
                        Intent intent = new Intent();

                        Bundle bundle = new Bundle();
                        bundle.putString("pics", pics);
                        bundle.putInt("photoIndex", 0);
                        // Here animation is true and the index is fixed at 0, because the single
                        // entry is the only picture.
                        bundle.putBoolean("animation", true);
                        bundle.putString("viewInfos", getViewInfos(1));
                        intent.putExtras(bundle);

                        if (getContext() instanceof Activity) {
                            Context context = getContext();
                            QYIntent qyIntent = new QYIntent("iqiyi://router/DiscoveryImagePreviewActivity");
                            qyIntent.addExtras(intent.getExtras());
                            ActivityRouter.getInstance().start(context, qyIntent);
                        }
                    } else {
                        ToastUtils2.makeToast(getContext(), "无效的图片链接", Toast.LENGTH_SHORT);
                    }
                }
            }

            // Special-account sessions report rpage "inform" with block "500200", and session
            // 100000000 reports "sysinform" with "800101". All other sessions send nothing. This
            // runs whether or not a preview was opened.
            if (OfficialAccountUtils.isSpecialAccount(entity.getSessionId())) {
                ImPingbackEvent event = new ImPingbackEvent();
                event.type = "20";
                event.rpage = "inform";
                event.block = "500200";
                event.messageId = entity.getMessageId();
                event.send3();
            } else if(entity.getSessionId() == 100000000L){
                ImPingbackEvent event = new ImPingbackEvent();
                event.type = "20";
                event.rpage = "sysinform";
                event.block = "800101";
                event.messageId = entity.getMessageId();
                event.send3();
            }
        }
    }

    /**
     * Must be called before bindData, which writes maskId into this object.
     */
    public void setPostprocessor(final MaskPostprocessor postprocessor) {
        this.postprocessor = postprocessor;
    }
}
