/*
 * Base screen for poster sharing. onCreate reads a ShareBean from the launching intent and
 * inflates the subclass layout. If the poster fields are already in the share bundle it calls
 * onPosterDataReady at once; otherwise it fetches them through SharePosterHelper and calls
 * onPosterDataReady when they arrive. Subclasses supply the layout, scroll view and host activity,
 * and call initPlatformList and initAnonymousSwitch to build the channel row and the anonymous
 * toggle. Poster images are captured from the scroll view into posterBitmap and handed to
 * background jobs. shareToPlatform fills in the bean's image path and share type, then dispatches
 * to the WeChat, QQ or Weibo handler on the UI thread.
 */
package share.poster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreren.baselib.edge.SystemBarType;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.adapter.ShareItemDecoration;
import com.velreren.share.model.SharePosterMoreImageActivity;

import devicemanage.SwitchActionClickListener;
import edge.insets.SystemBarInsets;
import app.compat2.OreoActivityFixer;
import app.display.DensityUtils;
import app.display.OrientationCompat;
import app.share.ShareTaskRequester;
import app.share.ShareTaskRunner;
import app.share.ShareUtils;
import app.share.SharePlatformsHelper;
import app.share.ui2.ShareAdapter;
import app.share.item.PlatformItem;
import app.elvero.ElveRoUtils;
import app.zaldaza.ShareReporter;
import debug.DebugLog;
import share.stats.ShareStatsRecorder;
import share.platform.WeiboShareHandler;
import share.platform.QqShareChannel;
import share.platform.WeixinShare;

import java.util.ArrayList;
import java.util.Iterator;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.icommunication.Callback;

public abstract class AbstractPosterActivity extends OreoActivityFixer {
    /**
     * Progress view that PosterBitmapShowTask hides once the poster background is shown; it stays
     * null unless a subclass assigns it.
     */
    public View loadingView = null;
    /**
     * Parsed from the intent's bundle in onCreate, and replaced by the returned bean when the
     * poster request succeeds.
     */
    public ShareBean shareBean = null;
    /**
     * Assigned by initAnonymousSwitch; null until that method runs.
     */
    public ImageView anonymousSwitch = null;

    /**
     * Filled in initPlatformList when sourceType is 1, with the wechat, qq and DOWNLOAD_POSTER
     * items.
     */
    public final ArrayList selectedPlatforms = new ArrayList();
    /**
     * Only the value 1 is checked here, and it turns on the preselection in initPlatformList; the
     * default is 0.
     */
    public int sourceType = 0;
    /**
     * PlatformItem list built by initPlatformList; it backs platformAdapter.
     */
    public ArrayList platformItems;
    public ShareAdapter platformAdapter;
    /**
     * Latest capture of the scroll view, stored by generatePosterImage and saveAsPoster before
     * their background jobs are posted.
     */
    public Bitmap posterBitmap = null;

    /**
     * Final, so subclasses hook in only through getLayoutId, initViews and onPosterDataReady. If
     * there is no intent bundle, no bean, or a bean without a share bundle, it reports a block
     * event and finishes without calling onPosterDataReady.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = null;
        Intent intent = this.getIntent();
        if (null != intent) {
            bundle = intent.getBundleExtra("bundle");
        }
        // finish() only schedules the close, so the return is what stops the rest of setup.
        if (bundle == null) {
            this.finish();
            ShareReporter.reportShareWithBlock(this.shareBean, 2, "poster", "bundle_null");
            return;
        } else {
            // Setting the class loader before getParcelable lets the bundle unparcel the custom
            // ShareBean class; without it unparcelling can fail with a class-not-found error.
            bundle.setClassLoader(ShareBean.class.getClassLoader());
            this.shareBean = (ShareBean)bundle.getParcelable("bean");
            if (this.shareBean != null && this.shareBean.getShareBundle() != null) {
                // The value 1 matches ActivityInfo.SCREEN_ORIENTATION_PORTRAIT and is requested
                // before the layout is inflated.
                OrientationCompat.setRequestedOrientationCompat(1, this);
                this.setContentView(this.getLayoutId());
                // From API 35 apps are drawn edge to edge, so only there does the layout's
                // poster_root_view get navigation-bar insets.
                if (Build.VERSION.SDK_INT >= 35) {
                    SystemBarInsets.applySystemBarInsets(this.findViewById(R.id.poster_root_view), SystemBarType.NAVIGATION_BAR);
                }

                // initViews runs before any poster data is known, so subclass views set up here
                // cannot rely on the post_* fields.
                this.initViews();
                // When all five post_* keys are present the page renders at once. Otherwise the
                // request callback decides: success swaps in the returned bean and renders, and
                // failure reports the reason and finishes.
                if (hasPosterData()) {
                    this.onPosterDataReady();
                } else {
                    SharePosterHelper.requestSharePoster(this.shareBean, new Callback<ShareBean>() {
                        @Override
                        public void onSuccess(ShareBean data) {
                            // Writes the outer field, so onPosterDataReady and later shares use
                            // the returned bean.
                            shareBean = data;
                            onPosterDataReady();
                        }

                        @Override
                        public void onFail(Object reason) {
                            ShareReporter.reportShareWithBlock(shareBean, 2, "poster", "data_null" + reason);
                            finish();
                        }
                    }, true);
                }

            } else {
                DebugLog.error("AbstractPosterActivity--->", "sharePoster share bundle is null");
                ShareReporter.reportShareWithBlock(this.shareBean, 2, "poster", "share_bundle_null");
                this.finish();
            }
        }
    }

    /**
     * True for every class except SharePosterMoreImageActivity. It chooses the icons and dark
     * styling in initPlatformList and initAnonymousSwitch.
     */
    public boolean isSinglePoster() {
        return !(this instanceof SharePosterMoreImageActivity);
    }

    /**
     * Layout inflated in onCreate; on API 35 and above its poster_root_view receives the
     * navigation-bar insets.
     */
    public abstract int getLayoutId();

    public void initViews() {
    }

    /**
     * Builds the horizontal channel row and requires a layout with rcv_platforms. A temporary
     * ShareBean limited to five channels goes to SharePlatformsHelper, and DOWNLOAD_POSTER is then
     * inserted first. Keys that match no case below are dropped, so only the download entry and
     * those five channels can appear.
     */
    public final void initPlatformList() {
        RecyclerView rcvPlatforms = findViewById(R.id.rcv_platforms);
        ShareBean bean = new ShareBean();
        bean.setCustomizedSharedItems("wechat", "wechatpyq", "qq", "qqsp", "xlwb");
        ArrayList platforms = SharePlatformsHelper.getSharePlatformsWithPaopao(this, bean);
        platforms.add(0, "DOWNLOAD_POSTER");

        boolean isAppNightMode = ThemeUtils.isAppNightMode(this);
        ArrayList platformItems = new ArrayList();
        Iterator iterator = platforms.iterator();

        while (iterator.hasNext()) {
            String platform = (String) iterator.next();
            // Single-poster pages always use the dark login icons. The multi-image page asks
            // ShareUtils for an icon that matches the night-mode flag.
            switch (platform) {
                case "wechat":
                    platformItems.add(new PlatformItem("wechat", R.string.sns_title_weixin_friends, this.isSinglePoster() ? R.drawable.share_login_wx_dark_new : ShareUtils.getChannelIconRes("wechat", isAppNightMode)));
                    break;
                case "DOWNLOAD_POSTER":
                    platformItems.add(new PlatformItem("DOWNLOAD_POSTER", R.string.share_poster_download_image, R.drawable.poster_download));
                    break;
                case "qq":
                    platformItems.add(new PlatformItem("qq", R.string.sns_title_qq, this.isSinglePoster() ? R.drawable.share_login_qq_dark_new : ShareUtils.getChannelIconRes("qq", isAppNightMode)));
                    break;
                case "qqsp":
                    platformItems.add(new PlatformItem("qqsp", R.string.sns_title_qzone, this.isSinglePoster() ? R.drawable.share_login_qzone_dark_new : ShareUtils.getChannelIconRes("qqsp", isAppNightMode)));
                    break;
                case "xlwb":
                    platformItems.add(new PlatformItem("xlwb", R.string.sns_title_weibo, this.isSinglePoster() ? R.drawable.share_login_sina_dark_new : ShareUtils.getChannelIconRes("xlwb", isAppNightMode)));
                    break;
                case "wechatpyq":
                    platformItems.add(new PlatformItem("wechatpyq", R.string.sns_title_weixin_friendsquan, this.isSinglePoster() ? R.drawable.share_login_pyq_dark_new : ShareUtils.getChannelIconRes("wechatpyq", isAppNightMode)));
                    break;
                default:
                    break;
            }
        }

        this.platformItems = platformItems;
        // Example: with sourceType 1 and items DOWNLOAD_POSTER, wechat, wechatpyq, qq, qqsp and
        // xlwb, three are preselected: DOWNLOAD_POSTER, wechat and qq.
        if (this.sourceType == 1) {
            for (Object object : platformItems) {
                PlatformItem item = (PlatformItem) object;
                if (item == null) {
                    continue;
                }

                String channel = item.channel;
                if ("wechat".equals(channel) || "qq".equals(channel) || "DOWNLOAD_POSTER".equals(channel)) {
                    this.selectedPlatforms.add(item);
                }
            }
        }

        // Spacing is counted from the key list, not from platformItems. With one key or none the
        // gap is 0; otherwise it is 8dp converted to pixels.
        int width = platforms.size() <= 1 ? 0 : DensityUtils.dpToPxWithContext(this, 8.0F);
        ShareItemDecoration decoration = new ShareItemDecoration(width, platforms.size());
        rcvPlatforms.addItemDecoration(decoration);
        this.platformAdapter = new ShareAdapter(this, this.platformItems, null);
        this.platformAdapter.largeFont = true;
        // The single-poster page is always dark. The multi-image page follows the app's night mode
        // and uses custom icons.
        if (this.isSinglePoster()) {
            this.platformAdapter.darkMode = true;
        } else {
            this.platformAdapter.darkMode = ThemeUtils.isAppNightMode(QyContext.getAppContext());
            this.platformAdapter.customIcons = true;
        }

        // 0 is RecyclerView.HORIZONTAL, which gives a left-to-right row that is not reversed.
        rcvPlatforms.setLayoutManager(new LinearLayoutManager(this, 0, false));
        rcvPlatforms.setAdapter(this.platformAdapter);
        // Taps on channels go to ShareChannelHandler, which holds this activity.
        this.platformAdapter.listener = new ShareChannelHandler(this);
    }

    /**
     * Called once the poster fields are in the share bundle, either directly from onCreate or from
     * the request's success callback; subclasses render the poster here.
     */
    public void onPosterDataReady() {
    }

    /**
     * Requires share_poster_anonymous_switch and share_poster_anonymous_switch_text in the layout.
     * For logged-out users both views are set to 8, which is View.GONE. Logged-in users see the
     * stored switch state, and SwitchActionClickListener handles taps. Only the multi-image page
     * changes the switch drawable by night mode.
     */
    public final void initAnonymousSwitch() {
        this.anonymousSwitch = (ImageView) this.findViewById(R.id.share_poster_anonymous_switch);
        if (!this.isSinglePoster()) {
            if (ThemeUtils.isAppNightMode(QyContext.getAppContext())) {
                this.anonymousSwitch.setImageResource(R.drawable.share_anonymous_switch_bg_dark);
            } else {
                this.anonymousSwitch.setImageResource(R.drawable.share_anonymous_switch_bg);
            }
        }

        if (!ShareHelper.getPassportApi().isLogin()) {
            this.anonymousSwitch.setVisibility(8);
            this.findViewById(R.id.share_poster_anonymous_switch_text).setVisibility(8);
        } else {
            this.anonymousSwitch.setSelected(ShareUtils.isAnonymousSwitchOn());
            this.anonymousSwitch.setOnClickListener(new SwitchActionClickListener(this, 2));
        }
    }

    /**
     * True only when all five keys post_tips, post_img, post_title, post_tune and post_code are
     * present; the values are not checked. It depends on onCreate having already confirmed that
     * the share bundle is non-null.
     */
    public boolean hasPosterData() {
        return this.shareBean.getShareBundle().containsKey("post_tips") && this.shareBean.getShareBundle().containsKey("post_img") && this.shareBean.getShareBundle().containsKey("post_title") && this.shareBean.getShareBundle().containsKey("post_tune") && this.shareBean.getShareBundle().containsKey("post_code");
    }

    /**
     * Shows a progress dialog unless the activity is finishing, and captures the scroll view on
     * the calling thread. Only after storing that capture in posterBitmap does it post
     * SaveBitmapRunnable with the given bean.
     */
    public void generatePosterImage(final ShareBean shareBean) {
        String content = this.getString(R.string.share_handing_image);
        if (!this.isFinishing()) {
            TipsDialogManager.showTipsDialog(this, content, 1);
        }
        this.posterBitmap = captureScrollView(this.getScrollView());
        ShareTaskRunner.postJob(new SaveBitmapRunnable(this, shareBean));
    }

    /**
     * Returns null by default; subclasses that capture posters override it to return the
     * scrollable poster content.
     */
    @Nullable
    public ScrollView getScrollView() {
        return null;
    }

    /**
     * Captures the poster, sends a save_poster click for the resolved rpage, then posts
     * SaveImageRunnable to do the save in the background.
     */
    public void saveAsPoster() {
        this.posterBitmap = captureScrollView(this.getScrollView());
        String rpage = ShareHelper.resolveRpage(this.shareBean);
        ElveRoUtils.sendClick(rpage, "share_panel", "save_poster", "20", this.shareBean);
        ShareTaskRunner.postJob(new SaveImageRunnable(this));
    }

    /**
     * The block in the cancel click comes from getModuleName(), so a subclass that overrides it
     * changes what is reported.
     */
    public final void cancelShare() {
        ElveRoUtils.sendClick(ShareHelper.resolveRpage(this.shareBean), this.getModuleName(), "cancel", "20", this.shareBean);
        this.finish();
    }

    /**
     * The height is the sum of all child heights, so content scrolled out of view is included, and
     * the width is the scroll view's width. Example: a 1080px-wide view with one 2400px child
     * gives a 1080x2400 ARGB_8888 bitmap of about 10 MB at 4 bytes per pixel. Must run after
     * layout, because createBitmap throws IllegalArgumentException when either size is 0.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;

        for(int i = 0; i < scrollView.getChildCount(); ++i) {
            View child = scrollView.getChildAt(i);
            height += child.getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Default block name for the cancel click in cancelShare.
     */
    public String getModuleName() {
        return "poster_share";
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onPosterVisibilityChanged(boolean isVisibleToUser) {
    }

    /**
     * A GIF share uses posterImgPath as is, with share type 4. Otherwise the bitmap is written to
     * cache and that path is used, with type 3. The group task code comes from the shared
     * ShareStatsRecorder module data, or is empty when none is loaded.
     */
    public final void shareToPlatform(final Context context, final ShareBean shareBean, Bitmap bitmap, final boolean isGif, String posterImgPath) {
        // The cache write happens on the calling thread, before the switch to the UI thread.
        // ShareImageTask and SharePosterTask pass a null bitmap with isGif true, so they never
        // reach it.
        String imagePath = isGif ? posterImgPath : ShareUtils.saveBitmapToCache(this, bitmap);
        if (isGif) {
            shareBean.setGifImgPath(posterImgPath);
        } else {
            shareBean.setChannelImgUrlOrPath(imagePath);
        }

        shareBean.setChannelShareType(isGif ? 4 : 3);
        ShareModuleData shareData = ShareStatsRecorder.ShareStatsHolder.instance.moduleData;
        shareBean.setGroupTaskCode(shareData != null ? shareData.getGroupTaskCode() : "");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // wechat and wechatpyq go to WeixinShare, qq and qqsp go to QqShareChannel, and
                // any other platform goes to WeiboShareHandler.
                if (!"wechat".equals(shareBean.getPlatform()) && !"wechatpyq".equals(shareBean.getPlatform())) {
                    if (!"qq".equals(shareBean.getPlatform()) && !"qqsp".equals(shareBean.getPlatform())) {
                        WeiboShareHandler shareHandler = new WeiboShareHandler();
                        shareHandler.shareInternal(context, shareBean);
                    } else {
                        QqShareChannel shareChannel = new QqShareChannel();
                        shareChannel.dispatchShare(context, shareBean);
                    }
                } else {
                    WeixinShare weixinShare = new WeixinShare();
                    weixinShare.share(context, shareBean);
                }

                // The share task is reported after the handler call. Because this code already
                // runs on the UI thread, runOnUiThread runs HideLoadingTask at once.
                ShareTaskRequester.sendShareTask(shareBean);
                HideLoadingTask hideLoadingTask = new HideLoadingTask();
                AbstractPosterActivity.this.runOnUiThread(hideLoadingTask);
            }
        });
    }

    /**
     * Supplied by each subclass.
     */
    public abstract Activity getHostActivity();
}
