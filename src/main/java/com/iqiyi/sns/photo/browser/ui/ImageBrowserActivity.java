/*
 * Shows a full-screen image browser. onCreate builds an argument Bundle, either from a registry
 * key in the intent or from raw extras (picture, thumbnail and view-info strings plus a start
 * index), and hosts an ImageBrowserFragment with it. Before the page shows, it records whether a
 * video player was playing and pauses it through the player module. exitPage resumes that player,
 * broadcasts an exit event, and finishes without a window transition. On phones in landscape
 * outside a wrapped host, the image container is narrowed and tapping outside it closes the page.
 */
package com.iqiyi.sns.photo.browser.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.iqiyi.sns.photo.browser.R;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.mixui.wrap.MixWrappedActivity;

import app.photo.card.FinishClickListener;
import app.photo.card.ImageAnimationHelper;
import app.photo.card.ImageBrowserFragment;
import app.photo.card.ImageBrowserPageAdapter;
import app.photo.card.NavigationBarUtil;

import app.math.DataChecks;
import app.zaldaza.ExceptionUtils2;
import app.common2.ImagePreviewUtils;
import app.display.ScreenUtils2;
import debug.DebugLog;
import statusbar.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.interactcomment.listener.IKeyEventListener;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.annotation.RouterMap;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;

import app.intentutil.IntentUtils;

@RouterMap(registry = "129_1", value = "iqiyi://router/DiscoveryImagePreviewActivity")
public class ImageBrowserActivity extends MixWrappedActivity {

    /**
     * Arguments shared by the fragment, the exit broadcast and player control; stays null when the
     * intent yields no usable data.
     */
    public Bundle params;
    /**
     * Width in pixels for the landscape container; a value of 0 or below makes onCreate fall back
     * to half the screen width.
     */
    public int imageWidth;
    /**
     * Captured once in onCreate; controlPlayer acts only when it is true, so a player that was
     * already paused is never resumed on exit.
     */
    public boolean playerPlaying;
    public RelativeLayout rootView;
    public RelativeLayout containerView;
    public ImageBrowserFragment previewFragment;


    /* 退出当前页面
     */
    public final void exitPage() {
        // The broadcast carries the "source" received with the params, so receivers can tell which
        // caller's browser closed.
        Intent sendIntent = new Intent("sns_photo_browser_exit");
        if (params != null) {
            sendIntent.putExtra("source", params.getString("source"));
        }
        sendBroadcast(sendIntent);
        // The player is resumed before finishing so playback continues once the page is gone.
        controlPlayer(/*play=*/true);
        finish();
        // Zero resources suppress the default window transition when closing.
        overridePendingTransition(0, 0);
    }



    /**
     * Does nothing unless params exist, the caller enabled "playerControl", and the player was
     * playing when the page opened.
     */
    public final void controlPlayer(boolean play) {
        if (params == null || !params.getBoolean("playerControl") || !playerPlaying) {
            return;
        }
        IPlayerApi playerApi = ModuleManager.getModule("player", IPlayerApi.class);
        if (play) {
            playerApi.resumePlayer();
        } else {
            playerApi.pausePlayer();
        }
    }



    @Override
    public final void onBackPressed() {

        // While the fragment is attached, back only starts the adapter's exit animation; the
        // activity is not finished in this branch.
        if (previewFragment != null && previewFragment.isAdded()) {

            ImageBrowserPageAdapter adapter = previewFragment.browserView.imageAdapter;

            if (adapter != null) {

                View sharedElement = adapter.getPrimaryImageView();

                ImageAnimationHelper state = adapter.state;
                if (state != null) {

                    state.startExitAnimation(sharedElement);

                }

            }

            return;

        }

        // With no attached fragment, for example when params were null, the page exits directly.
        exitPage();

    }

    @Override
    public final void onAttachFragment(Fragment fragment) {

    }

    @Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fragment tagged "FeedShareFragment" that implements IKeyEventListener gets the key
        // first; default handling runs only if it does not consume it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FeedShareFragment");
        boolean isConsume = false;
        if (fragment instanceof IKeyEventListener) {
            IKeyEventListener eventListener = (IKeyEventListener) fragment;
            isConsume = eventListener.onKeyDown(keyCode, event);
        }
        if (isConsume) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_browser_activity_new);

        rootView = (RelativeLayout) this.findViewById(R.id.root_view);
        containerView = (RelativeLayout) this.findViewById(R.id.image_browser_relative_container);

        Intent intent = getIntent();

        // Without "reg_key" the bundle is built from raw extras and the width from "viewWidth";
        // with it, the bundle comes from buildPreviewBundleFromIntent and the width from the
        // registry's extended params.
        if (TextUtils.isEmpty(IntentUtils.getStringExtra(intent, "reg_key"))) {
            params = null;
            imageWidth = ImagePreviewUtils.DEFAULT_INDEX;
            if (intent != null) {
                if (!TextUtils.isEmpty(IntentUtils.getStringExtra(intent, "reg_key"))) {
                    params = ImagePreviewUtils.buildPreviewBundleFromIntent(intent);
                } else {
                    Bundle data = intent.getExtras();
                    if (data != null) {
                        //获取传递参数
                        final String pictures = data.getString("pics");
                        final String thumbnailUrls = data.getString("thumbs");
                        final String viewInfos = data.getString("viewInfos");
                        // The start index defaults to 0 when "photoIndex" is absent.
                        params = ImagePreviewUtils.buildPreviewBundle(data.getInt("photoIndex", 0), thumbnailUrls, pictures, viewInfos);
                        if (params != null){
                            params.putString("pb_str", data.getString("pb_str"));
                            params.putString("s2", data.getString("s2"));
                            params.putString("bizId", data.getString("bizId"));
                            params.putString("bizType", data.getString("bizType"));
                            params.putBundle("extra_bundle", data.getBundle("extra_bundle"));
                            params.putString("source", data.getString("source"));
                            params.putString("playerHashcode", data.getString("playerHashcode"));
                            // The flag arrives as a string; only exactly "true" enables player
                            // control.
                            params.putBoolean("playerControl", TextUtils.equals(data.getString("playerControl"), "true"));
                        }
                    }
                }
            }
            // A missing "viewWidth" gives 0, which later falls back to half the screen width.
            imageWidth = intent.getIntExtra("viewWidth", 0);
            if(params!=null)
            params.putBoolean("animation", intent.getBooleanExtra("animation", false));


        } else {
            params = ImagePreviewUtils.buildPreviewBundleFromIntent(intent);

            RegistryBean bean = RegistryJsonUtil.parse(IntentUtils.getStringExtra(intent, "reg_key"));
            if (bean != null && bean.bizExtendParams != null) {
                String imageWidthString = bean.bizExtendParams.get("image_width");
                int imageWidth = -1;
                if (!TextUtils.isEmpty(imageWidthString)) {
                    try {
                        // The value is parsed as a float and truncated, so "540.7" gives 540; an
                        // unparseable value is reported and leaves -1.
                        imageWidth = (int) Float.parseFloat(imageWidthString);
                    } catch (NumberFormatException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                this.imageWidth = imageWidth;

            } else {
                this.imageWidth = -1;
            }
        }
        // The fragment also learns whether the activity is wrapped and whether a custom layer was
        // requested.
        if(params!=null&&intent!=null){
            params.putBoolean("wrapped",isWrapped());
            params.putBoolean("custom_layer",intent.getBooleanExtra("custom_layer",false));
        }
        // An empty or missing image list finishes the page; the toast is shown only when debug
        // logging is enabled.
        if (params == null || DataChecks.isCollectionEmpty(params.getParcelableArrayList("imgUrlList"))){
            if (DebugLog.enabled)
                ToastUtils.defaultToast(this, "图片列表为空");
            finish();
        }

        if (isNotWrapped() && Configuration.ORIENTATION_LANDSCAPE == QyContext.getAppContext().getResources().getConfiguration().orientation && !DeviceUtil.isTablet(this)) {
            final int windowWidth = ScreenUtils2.getScreenWidth(this);
            ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
            // For example, a 2400-pixel-wide screen with no width given yields a 1200-pixel
            // container.
            imageWidth = imageWidth > 0 ? imageWidth : windowWidth / 2;
            layoutParams.width = imageWidth;
            containerView.requestLayout();
            // A tap on the root view outside the narrowed container closes the page.
            rootView.setOnClickListener(new FinishClickListener(this));
        }

        if (params != null) {

            final ImageBrowserFragment previewFragment = new ImageBrowserFragment();
            previewFragment.setArguments(params);
            this.previewFragment = previewFragment;

            // Allowing state loss keeps the commit from throwing if state has already been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.image_browser_relative_container, previewFragment)
                    .commitAllowingStateLoss();

        }

        StatusBarUtils.with(this).statusBar().apply();
        StatusBarUtils.with(this).navBar().apply();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarUtil.disableNavBarContrast(getWindow());
        }

        // Filled from "extra_bundle" when present; otherwise the page-view pingbacks are sent with
        // an empty map.
        final HashMap<String, String> map = new HashMap<>();
        if(params!=null){
            Bundle bundle = params.getBundle("extra_bundle");
            if (bundle != null) {
                String id = bundle.getString("content_id");
                String aid = bundle.getString("aid");
                String comtImg = bundle.getString("comt_img_num");
                String s2 = bundle.getString("s2");
                map.put("content_id", id);
                map.put("aid", aid);
                map.put("comt_img_num", comtImg);
                map.put("s2", s2);
            }
        }

        // Two page-view pingbacks are sent with the same block and map.
        PingbackMaker.act("22", "feed_pic_page","", null, map).send();
        PingbackMaker.longyuanAct("22", "feed_pic_page", "", null, map).send();
        //控制播放器
        if (params != null) {
            IPlayerApi playerApi = ModuleManager.getModule("player", IPlayerApi.class);
            int hashcode = NumberUtils.toInt(params.getString("playerHashcode"));
            // A non-zero hashcode asks about that specific player; otherwise the global pause
            // state decides.
            if (hashcode != 0) {
                playerPlaying = playerApi.getPlayingStatus(hashcode);
            } else {
                playerPlaying = !playerApi.isPause();
            }
        }

        // Must run after playerPlaying is set, since controlPlayer reads it to decide whether to
        // pause.
        controlPlayer(/*play=*/false);
    }

    @Override
    public final void onDestroy() {
        StatusBarUtils.with(this).destroy();
        super.onDestroy();
    }
}
