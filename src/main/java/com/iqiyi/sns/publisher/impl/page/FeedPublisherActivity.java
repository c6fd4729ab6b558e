/*
 * Hosts the publisher screen reached through the router, choosing between a feed fragment and a
 * generic publisher fragment from a "type" value. onCreate reads that type from a plain "type"
 * extra or from the "type" entry of the registry JSON under "reg_key", with 0 as the default. It
 * installs the matching fragment with the intent extras as its arguments and keeps it in
 * contentFragment. finish, onBackPressed and onActivityResult all depend on which fragment that
 * is. onActivityResult turns results from launched pickers or plugins into bus events or fragment
 * callbacks.
 */
package com.iqiyi.sns.publisher.impl.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.compat2.ThemeSupportFragment;
import app.events2.EventBusHelper;
import com.iqiyi.sns.photo.selector.v2.event.ImageDeletedMessage;
import com.iqiyi.sns.publisher.exlib.SnsPublisherType;
import com.iqiyi.sns.publisher.impl.R;
import com.velreren.baselib.edge.SystemBarType;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.mixui.utils.MixUIUtils;

import publisherpage.FeedFragment;
import publisherpage.PublisherFragment;
import publisherpage.SkinTypeListener;

import edge.insets.SystemBarInsets;

import statusbar.StatusBarUtils;

import ugcplugin.UgcPluginLauncher;

import livedata.EventBus2;
import livedata.TypedEvent;

import intents.IntentUtils;

import uploadevents.UploadListener;

import java.util.ArrayList;

import org.velreren.video.qyskin.config.SkinScope;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.view.SkinStatusBar;
import org.velreren.video.router.annotation.RouterMap;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;

@RouterMap(value = "iqiyi://router/sns_publisher", registry = {"137_1","137_3"})
public class FeedPublisherActivity extends FragmentActivity {
    // Set only in onCreate; the back-press and request 3294 paths cast it to UploadListener, so
    // every fragment placed here must implement that interface.
    public ThemeSupportFragment contentFragment;

    @Override
    public final void finish() {
        super.finish();
        // The publisher fragment closes with no transition, while the feed screen gets the exit
        // animations; the call must follow super.finish to override the pending transition.
        if (contentFragment instanceof PublisherFragment) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.anim_out_fixed, R.anim.anim_out_to_bottom);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result on request 1234 still carries the media paths, which are broadcast as
        // deleted images tagged with a fixed source id; a null intent sends nothing.
        if (requestCode == 1234 && resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                ArrayList<String> filePaths = data.getStringArrayListExtra("media_path");
                ImageDeletedMessage message = new ImageDeletedMessage(filePaths);
                message.setSourceId("PicturePanel4FullScreen");
                EventBusHelper.getInstance().post2(message);
            }
        } else if (requestCode == 3294) {
            ((UploadListener) this.contentFragment).onComplete();
        } else if (requestCode == 5611) {
            // The video kept while the UGC plugin loaded (PicturePanel4FullScreen) is processed at most
            // once; both static fields are cleared so it cannot replay.
            if (UgcPluginLauncher.pendingLocalPath != null && UgcPluginLauncher.pendingUri != null) {

                UgcPluginLauncher.processVideo(this, UgcPluginLauncher.pendingLocalPath, UgcPluginLauncher.pendingUri);

                UgcPluginLauncher.pendingLocalPath = null;
                UgcPluginLauncher.pendingUri = null;
            }
        }

        // Checked apart from the chain above; a successful request 10 with data posts its media
        // paths as a "pp_common_2" typed event.
        if (requestCode == 10 && resultCode == -1 && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("media_path");
            EventBus2.post(new TypedEvent<>("pp_common_2", paths), false);
        }
    }

    // The default back behaviour is not called, so back presses go only to the fragment's onRetry,
    // and the activity closes only if that handling closes it.
    @Override
    public final void onBackPressed() {
        ((UploadListener) this.contentFragment).onRetry();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle extras = this.getIntent().getExtras();
        // The type defaults to 0, which equals FEED's code, so an intent with no extras or no
        // usable type opens the feed screen.
        int type = 0;
        if (extras != null) {
            // A plain "type" extra wins over "reg_key"; a non-numeric value falls back to 0
            // through parseIntOrDefault.
            if (extras.containsKey("type")) {
                type = NumberUtils.parseIntOrDefault(0, extras.get("type"));
            } else if (extras.containsKey("reg_key")) {
                // The registry path is used only when there is no "type" extra, and needs a parsed
                // bean whose bizParamsMap holds a "type" key.
                RegistryBean registry = RegistryJsonUtil.parse(IntentUtils.getString(extras, "reg_key"));
                if (registry != null && registry.bizParamsMap != null&& registry.bizParamsMap.containsKey("type")) {
                    type = NumberUtils.parseInt(registry.bizParamsMap.get("type"));
                }
            }
        }

        super.onCreate(savedInstanceState);

        // Orientation is left untouched on SDK 26; elsewhere tablets follow the activity beneath
        // while phones are locked to portrait.
        if (Build.VERSION.SDK_INT != 26) {
            if (MixUIUtils.isTabletDevice(this)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        this.setContentView(R.layout.activity_feed_publish);
        View rootView = this.findViewById(R.id.root_view);
        SystemBarInsets.applySystemBarInsets(rootView, SystemBarType.NAVIGATION_BAR);
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // Only the FEED code picks FeedFragment; every other value, including ones matching no
        // enum constant, opens PublisherFragment.
        if (type == SnsPublisherType.FEED.getType()) {
            StatusBarUtils.with(this).statusBarView(R.id.status_bar_mask).apply();

            StatusBarUtils.with(this).statusBarDarkFont(true);

            SkinStatusBar statusBar = (SkinStatusBar) this.findViewById(R.id.status_bar_mask);
            statusBar.setNeedUI2020(true);
            SkinScope skinScope = SkinScope.SCOPE_ALL;
            statusBar.setSkinListener(new SkinTypeListener(SkinType.TYPE_DEFAULT));
            FeedFragment feedFragment = new FeedFragment();
            // Both branches pass the full intent extras on, so the fragment sees the same "type"
            // or "reg_key" that chose it.
            feedFragment.setArguments(this.getIntent().getExtras());
            fragmentManager.beginTransaction().replace(R.id.layout_container, feedFragment).commit();
            this.contentFragment = feedFragment;
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        } else {
            // The non-feed branch hides the status-bar mask view and changes window flags before
            // setting the status bar colour value to 0, so its layout does not rely on the mask
            // used by the feed branch.
            this.findViewById(R.id.status_bar_mask).setVisibility(8);
            this.getWindow().addFlags(67108864);
            Window window = this.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
            PublisherFragment publisherFragment = new PublisherFragment();
            publisherFragment.setArguments(this.getIntent().getExtras());
            fragmentManager.beginTransaction().replace(R.id.layout_container, publisherFragment).commit();
            this.contentFragment = publisherFragment;
        }
    }
}
