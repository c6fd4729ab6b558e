/*
 * Shows a full-screen image preview by placing one of two fragments into the pp_image_preview_main
 * container, passing it every intent extra as arguments. The deletable fragment is used when
 * withDelete or withCheckBox is true; otherwise the plain preview is used. On finish, the
 * deletable fragment's image and selected lists are posted as an ImageDeletedMessage tagged with
 * the source id. The activity also listens for the pp_publish_4 event.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.os.Bundle;

import com.iqiyi.sns.photo.selector.R;
import com.iqiyi.sns.photo.selector.v2.event.ImageDeletedMessage;
import com.velreren.baselib.edge.SystemBarType;

import app.events2.EventBusHelper;
import edge.insets.SystemBarInsets;
import livedata.EventBus2;
import photo.preview.ImagePreviewFragment;
import photo.preview.PhotoPreviewFragment;

/**
 * Preview图片Activity
 */

public class ImagePreviewActivity extends BackHandlingActivity {
    /**
     * Only one of the two fragment fields is set per instance and the other stays null, which
     * finish() uses to tell the modes apart.
     */
    public PhotoPreviewFragment previewFragment;
    public ImagePreviewFragment deletablePreviewFragment;
    public String sourceId;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selector_common_activity_photo_preview);
        SystemBarInsets.applySystemBarInsets(findViewById(R.id.pp_image_preview_main), SystemBarType.SYSTEM_BAR);

        boolean isWithDelete = getIntent().getBooleanExtra("withDelete", false);
        boolean isWithCheckbox = getIntent().getBooleanExtra("withCheckBox", false);

        sourceId = getIntent().getStringExtra("source_id");

        if (isWithDelete || isWithCheckbox) {
            Bundle bundle2 = getIntent().getExtras();
            deletablePreviewFragment = new ImagePreviewFragment();
            deletablePreviewFragment.setArguments(bundle2);
            // replace swaps out whatever the container held, and commitAllowingStateLoss lets the
            // commit go through even after state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.pp_image_preview_main, deletablePreviewFragment).commitAllowingStateLoss();
        } else {
            Bundle bundle = getIntent().getExtras();
            previewFragment = new PhotoPreviewFragment();
            previewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.pp_image_preview_main, previewFragment).commitAllowingStateLoss();
        }

        EventBus2.observe("pp_publish_4", null, this, new PreviewFinishObserver(this));
    }


    @Override
    public void finish() {
        super.finish();
        // Nothing is posted in plain preview mode or when either list is null.
        if (deletablePreviewFragment != null && deletablePreviewFragment.imageList != null
                && deletablePreviewFragment.selectedList != null) {
            ImageDeletedMessage message = new ImageDeletedMessage(deletablePreviewFragment.imageList);
            message.setSourceId(sourceId);
            message.setSelectedList(deletablePreviewFragment.selectedList);
            EventBusHelper.getInstance().post2(message);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
}
