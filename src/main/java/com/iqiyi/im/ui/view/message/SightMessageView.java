/*
 * Shows a short-video chat message as a masked thumbnail with a loading icon, a failure overlay
 * and a debug info line, and opens the player when tapped. bind chooses between a local video file
 * and a remote picture. A local thumbnail goes through a chain of runnables: UI post to read the
 * view size, a JobManagerUtils job to scale and mask it, then a UI post to set the bitmap. A
 * remote picture is loaded through FrescoUtils with a MaskPostprocessor. bind stores the entity as
 * the view tag, which onClick reads back. Both methods apply the same status rule: values up to 1
 * show or play the video, and larger values do not.
 */
package com.iqiyi.im.ui.view.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.avatar.MaskPostprocessor;
import app.zaldaza.ExceptionUtils2;
import app.debug.EvvolioLog;
import app.media3.FrescoUtils;
import app.pingback4.ImPingbackEvent;
import app.ui.util.ScreenUtils2;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.ui.activity.SightPlayActivity;
import com.iqiyi.sns.photo.selector.v2.model.MediaRes;
import com.iqiyi.qyim.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import toast.ToastUtils2;

public class SightMessageView extends RelativeLayout implements View.OnClickListener {

    /**
     * This paint is shared by every instance. SRC_IN keeps the drawn bitmap only where the mask
     * already painted on the canvas is opaque, so the thumbnail takes the bubble's shape.
     */
    public static final Paint maskPaint = new Paint();
    static {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public final SimpleDraweeView imageView;
    public final MaskPostprocessor imageLoader;
    public final View failedView;
    public final TextView infoText;
    public final ImageView loadingImage;

    public SightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // dp density
        int density = (int) (getResources().getDisplayMetrics().density);

        // init SimpleDraweeView
        imageView = new SimpleDraweeView(getContext());
        // The mask starts as the outgoing-bubble drawable. bind overwrites maskId on each remote
        // load to match the message side.
        imageLoader = new MaskPostprocessor(getContext(), R.drawable.im_common_text_bg_to, imageView, false);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // init failedView
        failedView = View.inflate(getContext(),
                R.layout.im_chat_video_loading_failed,
                null);
        failedView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Children are added in order image, failure overlay, loading icon, info text, and later
        // children draw above earlier ones.
        addView(failedView);
        failedView.findViewById(R.id.video_item_delete_layout).setVisibility(View.GONE);

        // init loadingImage
        loadingImage = new ImageView(getContext());
        int LOADING_IMAGE_ID = R.drawable.no_network_default_image;
        String LOADING_IMAGE_URL = "http://images.example/app/im/im_inner_video_player.png";

        // The tag holds a URL string while the resource is set directly. The final image depends
        // on ImageLoader.loadImage.
        loadingImage.setTag(LOADING_IMAGE_URL);
        if (LOADING_IMAGE_ID > 0) {
            loadingImage.setImageResource(LOADING_IMAGE_ID);
        }
        ImageLoader.loadImage(loadingImage, LOADING_IMAGE_ID);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // center the loading icon
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingImage, layoutParams);

        // init infoText
        infoText = new TextView(getContext());
        infoText.setBackgroundColor(Color.parseColor("#77000000"));
        // The text starts GONE, but its visibility is then handed to ScreenUtils2.setViewVisible.
        infoText.setVisibility(GONE);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        infoText.setTextColor(Color.WHITE);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(10 * density, 0, 10 * density, 0);
        addView(infoText, layoutParams2);
        ScreenUtils2.setViewVisible(infoText, true);

        // The whole layout is clickable. Taps land in onClick, which depends on the tag set by
        // bind.
        setOnClickListener(this);
    }

    public ImageView getmImageLoading() {
        return loadingImage;
    }

    @SuppressLint("SetTextI18n")
    public final void bind(MessageEntity entity) {
        EvvolioLog.debugVarargs("SightMessageView", "entity", entity.getBody());

        MediaRes mediaRes =
                entity.getMediaRes();
        String path =
                mediaRes != null ? mediaRes.getPath() : "";
        String msg;

        // The mask is picked by who sent the message: the outgoing-bubble drawable for the user's
        // own messages, and the other bubble drawable otherwise.
        int maskId = entity.isFromMe() ? R.drawable.im_common_text_bg_to : R.drawable.im_common_text_bg;
        Bitmap localBitmap = null;
        if (entity.isFromMe()) {
            // A local thumbnail is tried only for the user's own messages whose file still exists.
            // Every other case falls back to the message text as the image URL.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                // if file is not existed
                msg = entity.getMessage();
            } else {
                // if file is existed
                localBitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND), 300, 300,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                msg = null;
            }
        } else {
            msg = entity.getMessage();
        }

        // The entity is kept as the tag so onClick can read the media details without another
        // lookup.
        setTag(entity);
        // check audit
        final int status = mediaRes != null && mediaRes.getStatus() != null ? mediaRes.getStatus() : 0;
        // Status 0, negative values and 1 show the video. For example, status 2 hides the image
        // and loading icon and shows the failure overlay with a background matching the sender
        // side.
        if (status <= 0 || status == 1) {
            failedView.setVisibility(GONE);
            int LOADING_IMAGE_ID = R.drawable.no_network_default_image;
            if (loadingImage != null) {
                String LOADING_IMAGE_URL = "http://images.example/app/im/im_inner_video_player.png";
                loadingImage.setTag(LOADING_IMAGE_URL);

                if (LOADING_IMAGE_ID > 0) {
                    loadingImage.setImageResource(LOADING_IMAGE_ID);
                }
            }
            ImageLoader.loadImage(loadingImage, LOADING_IMAGE_ID);
            loadingImage.setVisibility(VISIBLE);
            imageView.setVisibility(VISIBLE);

            if (localBitmap != null) {
                // localBitmap-->scaleBitmap-->maskBitmap-->setBitmap
                this.post(new ScaleThumbnailRunnable(this, localBitmap, maskId));
            } else {
                EvvolioLog.debugVarargs("SightMessageView", "mediaUrl", msg);
                String mediaUrl = msg;
                // When the message text is empty, the picture URL is taken from the JSON body at
                // sightInfo.pic. A missing key gives an empty string, and malformed JSON is
                // reported and leaves the URL null.
                if (TextUtils.isEmpty(mediaUrl)) {
                    // fall back to the picture in the message body
                    mediaUrl = null;
                    String mediaDeliver = entity.getBody();
                    if (!TextUtils.isEmpty(mediaDeliver)) {
                        try {
                            JSONObject object = new JSONObject(mediaDeliver);
                            JSONObject sightInfo = object.optJSONObject("sightInfo");
                            if (sightInfo != null) {
                                sightInfo.optInt("duration");
                                sightInfo.optString("info");
                                mediaUrl = sightInfo.optString("pic");
                                sightInfo.optString("fileid");
                            }
                        } catch (JSONException e) {
                            ExceptionUtils2.reportException(e);
                        }
                    }
                }
                mediaUrl = com.facebook.react.uimanager.b_2.f(mediaUrl);
                // msg is updated so the debug text shows the URL that was actually requested.
                msg = mediaUrl;
                EvvolioLog.debugVarargs("SightMessageView", "拼接参数后mediaUrl", mediaUrl);
                // The postprocessor is a single shared instance, so its mask must be set before
                // every load to follow this message's side.
                imageLoader.maskId = maskId;
                FrescoUtils.loadImage(imageView, mediaUrl, new ThumbnailLoadListener(), imageLoader);
            }
        } else {
            loadingImage.setVisibility(GONE);
            imageView.setVisibility(GONE);
            failedView.setVisibility(VISIBLE);
            failedView.setBackgroundResource(entity.isFromMe() ? R.drawable.im_common_text_bg_to : R.drawable.im_common_text_bg);
        }

        // The debug text is rebuilt on every bind. The cover, status and info fields are blank
        // when there is no media record.
        String text = "@url: " + msg + "\n"
                + "@path: " + path + "\n"
                + "@cover: " + (mediaRes != null ? mediaRes.getCoverUrl() : "") + "\n"
                + "@audit: " + (mediaRes != null ? mediaRes.getStatus() : "") + "\n"
                + "@info: " + (mediaRes != null ? mediaRes.getInfo() : "") + "\n"
                + "@msg: " + (mediaRes != null ? entity.getMessage() : "");
        infoText.setText(text);
    }

    @Override
    public final void onClick(View view) {
        MessageEntity sightMessage = (MessageEntity) getTag();
        // The tag is null only if bind has never run on this view, in which case a toast is shown
        // instead of opening the player.
        if (sightMessage == null) {
            ToastUtils2.makeToast(getContext(), "小视频已不存在", Toast.LENGTH_SHORT);
            return;
        }
        MediaRes mediaRes = sightMessage.getMediaRes();
        // 审核状态
        final int status = mediaRes != null && mediaRes.getStatus() != null ? mediaRes.getStatus() : 0;
        // Playback uses the same status rule as bind, and it also requires a media record. A tap
        // on a failed or missing video does nothing beyond the tag check.
        if (mediaRes != null && (status <= 0 || status == 1)) {
            EvvolioLog.info(
                    "SightMessageView"
                    , "[PP][UI][Message] Sight, onClick Path: " + mediaRes.getPath()
            );
            EvvolioLog.info(
                    "SightMessageView"
                    , "[PP][UI][Message] Sight, onClick URL: " + mediaRes.getUrl()
            );
            Intent playIntent = new Intent(getContext(), SightPlayActivity.class);
            playIntent.putExtra("fromGroup", sightMessage.isFromGroup());
            Bundle bundle = new Bundle();
            // Null fields are sent as -1 for numbers, an empty string for text and false for the
            // flag, so the player never receives a missing extra.
            bundle.putLong("mediaId", mediaRes.getMediaId() == null ? -1L : mediaRes.getMediaId());
            bundle.putLong("sessionId", mediaRes.getSessionId() == null ? -1L : mediaRes.getSessionId());
            bundle.putLong("size", mediaRes.getSize() == null ? -1L : mediaRes.getSize());
            bundle.putLong("createDate", mediaRes.getCreateDate() == null ? -1L : mediaRes.getCreateDate());
            bundle.putLong("modifyDate", mediaRes.getModifyDate() == null ? -1L : mediaRes.getModifyDate());
            bundle.putBoolean("fromGroup", mediaRes.getFromGroup() != null && mediaRes.getFromGroup());
            bundle.putString("url", mediaRes.getUrl() == null ? "" : mediaRes.getUrl());
            bundle.putString("path", mediaRes.getPath() == null ? "" : mediaRes.getPath());
            bundle.putString("thumbPath", mediaRes.getThumbPath() == null ? "" : mediaRes.getThumbPath());
            bundle.putString("info", mediaRes.getInfo() == null ? "" : mediaRes.getInfo());
            bundle.putInt("status", mediaRes.getStatus() == null ? -1 : mediaRes.getStatus());
            bundle.putInt("width", mediaRes.getWidth() == null ? -1 : mediaRes.getWidth());
            bundle.putInt("height", mediaRes.getHeight() == null ? -1 : mediaRes.getHeight());
            bundle.putInt("duration", mediaRes.getDuration() == null ? -1 : mediaRes.getDuration());
            bundle.putInt("rotation", mediaRes.getRotation() == null ? -1 : mediaRes.getRotation());
            bundle.putString("fileId", mediaRes.getFileId() == null ? "" : mediaRes.getFileId());
            bundle.putString("coverUrl", mediaRes.getCoverUrl() == null ? "" : mediaRes.getCoverUrl());
            playIntent.putExtra("media", bundle);
            getContext().startActivity(playIntent);

            // An extra ImPingbackEvent is sent only for special official accounts or for session
            // id 100000000, and each uses its own page and block values.
            if (OfficialAccountUtils.isSpecialAccount(sightMessage.getSessionId())) {
                ImPingbackEvent event = new ImPingbackEvent();
                event.type = "20";
                event.rpage = "inform";
                event.block = "500200";
                event.messageId = sightMessage.getMessageId();
                event.send3();
            } else if (sightMessage.getSessionId() == 100000000L) {
                ImPingbackEvent event = new ImPingbackEvent();
                event.type = "20";
                event.rpage = "sysinform";
                event.block = "800101";
                event.rseat = "800101";
                event.messageId = sightMessage.getMessageId();
                event.send3();
            }
        }
    }

    /**
     * This first stage runs on the UI thread through View.post. It captures the image view's
     * current size and queues the scaling stage through JobManagerUtils.
     */
    public static final class ScaleThumbnailRunnable implements Runnable {
        final SightMessageView view;
        final Bitmap bitmap;
        final int maskId;

        ScaleThumbnailRunnable(SightMessageView view, Bitmap bitmap, int maskId) {
            this.view = view;
            this.bitmap = bitmap;
            this.maskId = maskId;
        }

        @Override
        public void run() {
            ScaleMaskRunnable scaleMaskRunnable
                    = new ScaleMaskRunnable(this,
                    view.imageView.getWidth(),
                    view.imageView.getHeight());
            JobManagerUtils.postRunnable(scaleMaskRunnable, 1, 0L, "", "SightMessageView::scaleBimap");
        }
    }

    /**
     * This runnable scales the thumbnail to the captured size, paints the mask drawable and then
     * draws the thumbnail over it with maskPaint. Both the width and the height must be positive,
     * because Bitmap.createScaledBitmap throws otherwise.
     */
    public static final class ScaleMaskRunnable implements Runnable {
        final ScaleThumbnailRunnable scaleThumbnailRunnable;
        final int width;
        final int height;

        ScaleMaskRunnable(ScaleThumbnailRunnable scaleThumbnailRunnable, int width, int height) {
            this.scaleThumbnailRunnable = scaleThumbnailRunnable;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(scaleThumbnailRunnable.bitmap, width, height, false);

            Bitmap maskBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Drawable maskDrawable = scaleThumbnailRunnable.view.getContext().getDrawable(scaleThumbnailRunnable.maskId);
            // An unknown mask resource ends the job with an exception instead of producing an
            // unmasked image.
            if (maskDrawable == null) {
                throw new IllegalArgumentException("maskId is invalid");
            }
            Canvas maskCanvas = new Canvas(maskBitmap);
            maskDrawable.setBounds(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
            maskDrawable.draw(maskCanvas);
            maskCanvas.drawBitmap(scaledBitmap, 0.0f, 0.0f, maskPaint);

            // The bitmap is handed back through View.post so the view is updated on the UI thread.
            scaleThumbnailRunnable.view.post(new SetBitmapRunnable(this, maskBitmap));
        }
    }

    /**
     * This is the last stage. It sets the masked bitmap directly on the image view and replaces
     * whatever image is shown there.
     */
    public static final class SetBitmapRunnable implements Runnable {
        final ScaleMaskRunnable scaleMaskRunnable;
        final Bitmap bitmap;

        SetBitmapRunnable(ScaleMaskRunnable scaleMaskRunnable, Bitmap bitmap) {
            this.scaleMaskRunnable = scaleMaskRunnable;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            scaleMaskRunnable.scaleThumbnailRunnable.view.imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * This listener only logs failure and success, so a failed remote thumbnail leaves the image
     * area as it was.
     */
    public static final class ThumbnailLoadListener extends BaseControllerListener {
        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            EvvolioLog.debugWithTag("SightMessageView", "onFailure");
        }

        @Override
        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            EvvolioLog.debugWithTag("SightMessageView", "onFinalImageSet");
        }
    }
}
