/*
 * Opens an in-place publisher view inside a caller-supplied container, in two ways that share
 * parsePublishParams. Both first copy the URL-encoded JSON in the bundle's "publish_params" into
 * flat bundle keys that the views read in init. Next they remove any earlier view of the matching
 * kind so only one input box shows. Then they attach the new view, sized to fill the container.
 * openPublisherForType also picks the view class from the publisher type. It sends a pingback only
 * after the view is attached.
 */
package com.iqiyi.sns.publisher.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.zaldaza.ExceptionUtils2;
import app.publisher.module.PublisherModuleBase;
import app.publisher.ui.CommentInputView;
import app.publisher.ui.CommentPublisherView;
import app.publisher.ui.EmotionPublisherView;
import app.publisher.ui.PublisherBaseView;
import app.publisher.ui.TextLimitPublisherView;
import com.iqiyi.sns.publisher.exlib.SnsPublisherType;
import com.iqiyi.sns.publisher.impl.view.publisher.FullScreenPublisherView;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.annotation.module.Module;

import publisher.model.PublishListener;

@Module(api = PublisherModuleBase.class, value = "SnsPublisher", v2 = true)
public final class SnsPublisherModule extends PublisherModuleBase {
    public volatile static SnsPublisherModule instance;

    /**
     * Mutates the given bundle in place; a null bundle or empty "publish_params" leaves it
     * untouched, and malformed JSON is reported rather than thrown, so callers always continue
     * with whatever keys were already present.
     */
    public static void parsePublishParams(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String params = bundle.getString("publish_params");
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            // Each JSON field is copied only when non-empty, so an existing bundle value survives
            // when the JSON omits or blanks it; e.g. {"reply_id":"42"} sets only "repliedId"="42".
            JSONObject json = new JSONObject(URLDecoder.decode(params));
            String tvId = json.optString("content_id");
            if (!TextUtils.isEmpty(tvId)) {
                bundle.putString("tvId", tvId);
            }

            String repliedId = json.optString("reply_id");
            if (!TextUtils.isEmpty(repliedId)) {
                bundle.putString("repliedId", repliedId);
            }

            String businessType = json.optString("business_type");
            if (!TextUtils.isEmpty(businessType)) {
                bundle.putString("business_type", businessType);
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    @Override
    public final void openPublisher(Context context, ViewGroup container, Bundle bundle, PublishListener listener) {
        // Must run before view.init, because init reads the keys this call adds.
        parsePublishParams(bundle);
        // 保证只有一个评论或者回复输入框展示
        int childCount = container.getChildCount();
        // Removes only FullScreenPublisherView children, leaving other kinds of child in the
        // container.
        for (int i = 0; i < childCount; i++) {
            View v = container.getChildAt(i);
            if (v instanceof FullScreenPublisherView) {
                container.removeView(v);
            }
        }
        FullScreenPublisherView view = new FullScreenPublisherView(context);
        view.init(bundle);
        view.setCallback(listener);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public final void openPublisherForType(Context context, ViewGroup container, SnsPublisherType publisherType, Bundle bundle, PublishListener listener) {
        parsePublishParams(bundle);

        // FEED gets no in-place view here, though the bundle has already been rewritten by
        // parsePublishParams.
        if (publisherType == SnsPublisherType.FEED) {
            return;
        }
        // 保证只有一个评论或者回复输入框展示
        int childCount = container.getChildCount();
        // Stops after the first CommentPublisherView found, so at most one earlier comment view is
        // removed per call.
        for (int i = 0; i < childCount; i++) {
            View v = container.getChildAt(i);
            if (v instanceof CommentPublisherView) {
                container.removeView(v);
                break;
            }
        }
        PublisherBaseView view;
        // RATE, WISH and PM each get a dedicated view; COMMENT and any other non-FEED value fall
        // through to CommentPublisherView.
        if (publisherType == SnsPublisherType.RATE) {
            view = new EmotionPublisherView(context);
        } else if (publisherType == SnsPublisherType.WISH) {
            view = new TextLimitPublisherView(context);
        } else if (publisherType == SnsPublisherType.PM) {
            view = new CommentInputView(context);
        } else {
            view = new CommentPublisherView(context);
        }
        view.init(bundle);
        view.setCallback(listener);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));

        // The view is attached even with a null bundle; only the pingback needs the bundle.
        if (null == bundle) {
            return;
        }
        String rpage = bundle.getString("rpage");
        // The block falls back to "plqy" when the caller passes none, while s2 and s3 may be null
        // and are added as given.
        String rblock = bundle.getString("block", "plqy");

        String s2 = bundle.getString("s2");
        String s3 = bundle.getString("s3");

        if (null == rpage) {
            return;
        }

        // Sent only when an "rpage" value was supplied, so callers that omit it get no pingback.
        PingbackMaker.act("21", rpage, rblock, null, null).addParam("s2", s2).addParam("s3", s3).send();
    }
}
