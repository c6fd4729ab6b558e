/*
 * Hands photo capture to the system camera app and reports the result. onCreate parses pingback
 * parameters, launches the capture intent with the caller's output Uri and sends a camera
 * pingback. onActivityResult reads the saved photo path from preferences, asks the media scanner
 * to index that file, records the path and then finishes. onDestroy posts a FEED_TAKE_PHOTO event
 * with the source id and paths only when a photo was recorded.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.zaldaza.ExceptionUtils2;
import app.photo.picker.SnsPublisherPrefs;
import livedata.EventBus2;
import livedata.TypedEvent;

import org.velreren.android.pingback.biz.PingbackMaker;

public class TakePhotoEmptyActivity extends FragmentActivity {
    /**
     * Stays empty unless a capture succeeded with an existing file; onDestroy checks its size
     * before posting.
     */
    public ArrayList<String> savedPaths = new ArrayList();
    public String sourceId;
    /**
     * Stays null when no pingback string is passed, and is then handed to every pingback call as
     * null.
     */
    public HashMap pingbackParams;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent e = null;
        String pingbackStr;
        super.onCreate(savedInstanceState);
        sourceId = getIntent().getStringExtra("source_id");
        if (getIntent() != null) {
            pingbackStr = getIntent().getStringExtra("key_pingback_params");
            if (!TextUtils.isEmpty(pingbackStr)) {
                // For example, "a=1&b=2" yields a->1 and b->2. Pieces such as "c" or "d=1=2" do
                // not split into exactly two parts and are skipped.
                String[] pingbackArray = pingbackStr.split("&");
                pingbackParams = new HashMap();
                for (int i = 0; i < pingbackArray.length; i++) {
                    String[] s = pingbackArray[i].split("=");
                    if (s != null && s.length == 2) {
                        this.pingbackParams.put(s[0], s[1]);
                    }
                }
            }
        }
        e = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri u = getIntent().getParcelableExtra("output");
        e.putExtra("output", u);
        try {
            // Request code 1 is matched in onActivityResult. If starting the intent throws, the
            // exception is reported and the activity closes.
            startActivityForResult(e, 1);
        } catch (Exception e2) {
            ExceptionUtils2.reportException(e2);
            finish();
        }
        PingbackMaker.act("22", "feed_pic_camera", null, null, pingbackParams).send();
        PingbackMaker.longyuanAct("22", "feed_pic_camera", null, null, pingbackParams).send();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String nAbsPicPath;
        File f;
        Uri uri;
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK; any other result code is reported as a cancel.
            if (resultCode == -1) {
                // The photo path comes from a preference, not from the returned intent. The empty
                // default makes the file handling below be skipped.
                nAbsPicPath = SnsPublisherPrefs.Holder.instance.getPrefs(this).getString("sns_take_photo_path", "");

                if (!(TextUtils.isEmpty(nAbsPicPath)|| TextUtils.isEmpty(nAbsPicPath))) {
                    f = new File(nAbsPicPath);
                    if (f.exists() && f.isFile()) {
                        uri = Uri.fromFile(new File(nAbsPicPath));
                        // The broadcast asks the media scanner to index the new file so it becomes
                        // visible to media queries.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                        savedPaths = new ArrayList();
                        savedPaths.add(nAbsPicPath);
                    }
                }
                PingbackMaker.act("20", "feed_pic_camera", "feed_pic_camera", "feed_camera_sure", pingbackParams).send();
                PingbackMaker.longyuanAct("20", "feed_pic_camera", "feed_pic_camera", "feed_camera_sure", pingbackParams).send();
            } else {
                PingbackMaker.act("20", "feed_pic_camera", "feed_pic_camera", "feed_camera_cancel", pingbackParams).send();
                PingbackMaker.longyuanAct("20", "feed_pic_camera", "feed_pic_camera", "feed_camera_cancel", pingbackParams).send();
            }
        }
        // Finishes for every request and result code, which leads to onDestroy, where the event is
        // posted.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedPaths.size() > 0) {
            // Posted from onDestroy, so the event goes out only as the activity is torn down after
            // finishing.
            EventBus2.post(new TypedEvent("FEED_TAKE_PHOTO", sourceId, savedPaths), false);
        }
    }
}
