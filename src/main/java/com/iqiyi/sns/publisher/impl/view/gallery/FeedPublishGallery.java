/*
 * Gallery view for the feed publisher that handles its custom buttons and reports user actions as
 * pingbacks. onCustomButtonClicked sends type 4 to the sticker page of a player plugin. Types 2
 * and 3 go to the camera: directly when the camera permission is already held, or otherwise
 * through a permission request whose callback is built with this view. Every pingback goes through
 * the one shared publishPingbackRecord. Each action overwrites the record's block and rseat before
 * sending, so the object keeps the last action's values afterwards. While the record is null, all
 * pingbacks are skipped.
 */
package com.iqiyi.sns.publisher.impl.view.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.sns.photo.selector.entity.CustomGalleryButton;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.ui.view.gallery.QiyiGalleryView;
import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;
import com.iqiyi.sns.publisher.api.utils.PingbackParams;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;

import java.util.List;

import router.RouterHelper;
import router.RouterTableInitializer;

import org.velreren.video.router.registry.RegistryJsonBuilder;
import org.velreren.video.router.router.ActivityRouter;

import publisher.feed.gallery.FeedPublishPermissionCallback;
import publisher.feed.gallery.FeedPublishStoragePermissionCallback;
import app.events2.EventBusHelper;
import app.permission.PermissionUtil;
import app.publisher.ui.PickerEvent;

public class FeedPublishGallery extends QiyiGalleryView {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Shared pingback record that each action changes in place, so any other holder of the same
     * object also sees the new block and rseat.
     */
    public PingbackParams publishPingbackRecord;

    public FeedPublishGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onCustomButtonClicked(CustomGalleryButton customGalleryButton) {
        int type = customGalleryButton.type;
        if (type == 4) {
            // Opens the sticker page of the vertical player plugin
            String stickerId = customGalleryButton.text;
            // The route table is set up here only when it is not yet initialized, and always
            // before the plugin route starts.
            if (!RouterTableInitializer.initialized) {
                RouterTableInitializer.initOnce();
            }
            ActivityRouter.getInstance().start(context, new RegistryJsonBuilder(121, 4).bizPlugin("qiyiverticalplayer")
                    .addBizDynamicParams("fromsource", "explore").addBizDynamicParams("stickerId", stickerId)
                    .addBizStatistics("publishStatsParams", "{\"fromsource\":\"explore\"}").build());
        } else {
            // Types other than 2, 3 and 4 reach no branch below, so they do nothing whether or not
            // the permission is held.
            if (PermissionUtil.hasPermission(context, "comment",
                    Manifest.permission.CAMERA)) {
                if (type == 2) {
                    takePhoto();
                } else if (type == 3) {
                    RouterHelper.openCamera(context);
                    // The camera opens even without a record; only the feed_video_create pingback
                    // depends on it.
                    if (publishPingbackRecord != null) {
                        publishPingbackRecord.rseat = "feed_video_create";
                        publishPingbackRecord.block = "feed_pic_half";
                        PingbackUtils.sendPingbackWithInfo("", publishPingbackRecord, null);
                    }
                }
            } else {
                // A permission request needs an Activity, so with any other context the click does
                // nothing.
                if (context instanceof Activity) {
                    String[] permission = new String[]{Manifest.permission.CAMERA};
                    if (type == 2) {
                        // Types 2 and 3 get different callback classes, each built with this view.
                        PermissionUtil.requestPermission("person_space", (Activity) context,
                                permission, new FeedPublishPermissionCallback(this));
                    } else if (type == 3) {
                        PermissionUtil.requestPermission("person_space", (Activity) context,
                                permission, new FeedPublishStoragePermissionCallback(this));
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotosSelected(List<PhotoInfo> list) {
        // The base class handles the selection first; the pingback follows only when a record is
        // set.
        super.onPhotosSelected(list);
        if (publishPingbackRecord != null) {
            publishPingbackRecord.rseat = "feed_pic_opt";
            publishPingbackRecord.block = "feed_pic_half";
            PingbackUtils.sendPingbackWithInfo("", publishPingbackRecord, null);
        }
    }

    @Override
    public final void takePhoto() {
        // A PickerEvent is posted on the event bus before the camera launches.
        PickerEvent clickTakePhotoEvent = new PickerEvent();
        EventBusHelper.getInstance().post2(clickTakePhotoEvent);
        // The r3 prefix is the record's rpage plus "&s3=feed_pic_half"; for example, rpage "feed"
        // gives "feed&s3=feed_pic_half", and a null record gives only "&s3=feed_pic_half".
        StringBuilder r3urlPrefix = new StringBuilder("");
        r3urlPrefix.append(publishPingbackRecord == null ? "" : publishPingbackRecord.rpage);
        r3urlPrefix.append("&s3=feed_pic_half");
        // getContext() must be an Activity here, otherwise the cast throws ClassCastException.
        PlayerPayAdapter.launchCamera((Activity) getContext(),
                r3urlPrefix.toString());
        if (publishPingbackRecord != null) {
            publishPingbackRecord.rseat = "feed_camera_outside";
            publishPingbackRecord.block = "feed_pic_half";
            PingbackUtils.sendPingbackWithInfo("", publishPingbackRecord, null);
        }
    }

    public void setPublishPingbackRecord(PingbackParams pingbackRecord) {
        this.publishPingbackRecord = pingbackRecord;
        // Setting a non-null record at once sends one pingback with block feed_pic_half and rseat
        // set to null; passing null turns off all later pingbacks.
        if (pingbackRecord != null) {
            pingbackRecord.block = "feed_pic_half";
            pingbackRecord.rseat = null;
            PingbackUtils.sendPingbackWithInfo("", pingbackRecord, null);
        }
    }

}
