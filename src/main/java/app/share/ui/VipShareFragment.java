/*
 * Fragment that shows a grid of share channels for a ShareBean, with an optional inner image and
 * reward entry. newInstance packs the bean and two flags into arguments, and onCreate reads them
 * back along with the column count and item padding. onCreateView either shows an error view when
 * offline or builds the grid through setupShareItems. The wrapping Flexbox grid gets its final
 * spacing after measurement, from a posted ItemDecorationApplier when fromLand is set and from a
 * posted PaddingApplier otherwise; both reuse calcItemSpacing and applyItemDecoration. A theme
 * flip rebuilds the grid, and ZalvofenCallback2 reveals the image and reward entry once the image
 * loads.
 */
package app.share.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.compat2.ThemeSupportFragment;
import app.display.DensityUtils;
import network2.NetworkTypeUtils;
import app.elvero.ElveRoUtils;
import app.zaldaza.ShareReporter;
import app.share.ui2.ShareAdapter;
import share.poster.PosterImageLoader;
import share.poster.ShareResultTransfer;
import share.log.ShareLog;
import app.share.item.PlatformItem;
import app.share.SharePlatformsHelper;
import app.share.ShareUtils;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.adapter.ShareItemDecoration;

import java.util.ArrayList;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.theme.IThemeChangeListener;
import org.velreren.context.theme.ThemeUtils;

public class VipShareFragment extends ThemeSupportFragment implements View.OnClickListener, IThemeChangeListener {

    /**
     * Set in onAttach and used for dp conversion, platform lookup and the Activity cast in
     * onClick; it is null before attach.
     */
    public Context context;
    public ShareBean shareBean;
    /**
     * When false, the "xlwb" channel is removed from the grid.
     */
    public boolean showSina;
    /**
     * Selects the decoration path and dark icons in setupShareItems, and sets the adapter's dark
     * mode.
     */
    public boolean fromLand;

    public FrameLayout imageContainer;
    public ImageView dialogImage;
    public View contentView;
    public View errorView;
    public FrameLayout rewardLayout;
    public RecyclerView shareList;
    /**
     * Come from key_num_columns and key_item_padding in the share bundle and default to 5 and 0
     * when that bundle is absent.
     */
    public int numColumns = 5;
    public int itemPadding = 0;
    /**
     * Theme state used for the last build; onThemeChange compares against it so a repeated theme
     * event does not rebuild the grid.
     */
    public boolean themeDark = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // Only the reward layout and its button act here; the error view also sends its clicks
        // here but returns with no effect.
        if (viewId != R.id.show_reward_layout && viewId != R.id.show_reward_btn) {
            return;
        } else {
            // Needs the fragment attached to an Activity, because context is cast here.
            Activity activity = (Activity) context;
            // Assumes getDialogBundle() is non-null. The reward layout is made visible by
            // ZalvofenCallback2 only when reward_url exists.
            ShareUtils.openShareWebview2(activity,
                    shareBean.getDialogBundle().getString("reward_url"),
                    activity.getResources().getString(R.string.share_get_reward_h5_title),
                    VipShareFragment.class.getName() + ",VipShareFragment");
            // Click report for the reward entry, sent after the web view is opened.
            ElveRoUtils.sendClick("half_ply", "bofangqi1", "share_gift_review", "20", null);
            return;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        // Arguments must be present, as newInstance provides; a fragment created without them
        // fails here.
        this.shareBean = bundle2.getParcelable("bean");
        this.showSina = bundle2.getBoolean("show_sina");
        this.fromLand = bundle2.getBoolean("key_from_land");
        if (this.shareBean.getShareBundle() != null) {
            // Grid settings override the field defaults only when the share bundle exists; missing
            // keys still yield 5 and 0.
            this.numColumns = this.shareBean.getShareBundle().getInt("key_num_columns", 5);
            this.itemPadding = this.shareBean.getShareBundle().getInt("key_item_padding", 0);
        }
        if (this.shareBean != null) {
            ShareResultTransfer result = ShareResultTransfer.instance;
            // Publishes the bean's result listener on the shared ShareResultTransfer singleton,
            // where other share UI in this package reads and clears it.
            result.shareResultListener = this.shareBean.getShareResultListener();
            this.shareBean.getShareItemClickListener();
        }
        // Report code "21" is sent on every creation, including recreation after a configuration
        // change.
        ShareReporter.reportShare(this.shareBean, "21", "", "");
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        View createView = layoutInflater.inflate(R.layout.share_vip_fragment_layout, viewGroup, false);
        // Read before building, so the first build uses the current theme and onThemeChange can
        // detect a real flip later.
        this.themeDark = ShareUtils.isNightMode(this.shareBean);
        this.contentView = createView.findViewById(R.id.ll_share_content);
        this.errorView = createView.findViewById(R.id.ll_share_error);
        this.imageContainer = (FrameLayout) createView.findViewById(R.id.frame_layout);
        this.shareList = (RecyclerView) createView.findViewById(R.id.rv_share);
        this.dialogImage = (ImageView) createView.findViewById(R.id.img);
        this.rewardLayout = (FrameLayout) createView.findViewById(R.id.show_reward_layout);
        Button btnReward = (Button) createView.findViewById(R.id.show_reward_btn);

        this.rewardLayout.setOnClickListener(this);
        btnReward.setOnClickListener(this);
        this.errorView.setOnClickListener(this);
        // When offline, the error view is shown and no grid is built, unless the bean asks to
        // ignore network errors; a null bean counts as not ignoring them.
        if (!NetworkTypeUtils.isNetworkConnected(this.context) && (this.shareBean == null || !this.shareBean.isIgnoreNetError())) {
            this.contentView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            // Registered in both branches so that onDestroy's removal always has a match.
            ThemeUtils.registerListener(this);
            return createView;
        }
        Context context = this.context;
        ShareBean shareBean = this.shareBean;
        this.errorView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.VISIBLE);
        setupShareItems(context, shareBean);
        ThemeUtils.registerListener(this);
        return createView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ThemeUtils.ungisterListener(this);
    }

    @Override
    public final void onThemeChange(boolean isDark) {
        // Rebuilds only after the view exists and only when the dark flag actually changes; the
        // adapter, layout manager and decoration are all recreated.
        if (this.shareList != null && this.themeDark != isDark) {
            this.themeDark = isDark;
            setupShareItems(this.context, this.shareBean);
        }
    }

    /**
     * Returns the pixel gap between grid items: the width minus padding dp, minus 50 dp per column
     * (plus 22 dp when the chat room entry shows), split into columns + 1 gaps. A zero or negative
     * result, as from a narrow or unmeasured list, falls back to 20 dp.
     */
    public static int calcItemSpacing(VipShareFragment fragment, int width, int columns, int padding) {
        int availableWidth = width - DensityUtils.dpToPxWithContext(fragment.context, padding);
        int perItemWidth = DensityUtils.dpToPxWithContext(fragment.context, 50.0F);
        int totalItemWidth = perItemWidth * columns;

        ShareBean shareBean = fragment.shareBean;
        if(ShareUtils.shouldShowChatRoom(fragment.context, shareBean)) {
            totalItemWidth += DensityUtils.dpToPxWithContext(fragment.context, 22.0F);
        }

        // Integer division truncates. For example, at 3 px per dp with width 1080, padding 10 and
        // 5 columns: (1080 - 30 - 750) / 6 = 50.
        int itemSpacing = (availableWidth - totalItemWidth) / (columns + 1);
        if (itemSpacing <= 0) {
            return DensityUtils.dpToPxWithContext(fragment.context, 20.0F);
        }

        return itemSpacing;
    }

    /**
     * Replaces the decoration at index 0 with a new one, so repeated calls keep a single
     * decoration as long as nothing else adds one.
     */
    public final void applyItemDecoration(int spacing, int horizontalMargin, int spanCount) {
        if (this.shareList.getItemDecorationCount() > 0) {
            this.shareList.removeItemDecorationAt(0);
        }
        ShareItemDecoration itemDecoration = new ShareItemDecoration(spacing, horizontalMargin, spanCount);
        this.shareList.addItemDecoration(itemDecoration);
    }

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static VipShareFragment newInstance(ShareBean bean, boolean showSina, boolean fromLand) {
        ShareLog.log("ShareFragment---->", " VipShareFragment newInstance isShowSina " + showSina + " isFromLand" + fromLand);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putBoolean("show_sina", showSina);
        bundle.putBoolean("key_from_land", fromLand);
        VipShareFragment fragment = new VipShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the grid from scratch. It collects platform ids, maps each known id to a PlatformItem
     * with a title and icon, sends the panel-shown report, sets up the adapter and Flexbox layout,
     * applies spacing, and then starts the inner image load or hides its container. It runs on the
     * first view and again on every theme flip.
     */
    public final void setupShareItems(Context context, ShareBean bean) {
        ArrayList<String> platforms = SharePlatformsHelper.getAllSharePlatforms(this.context, bean);

        // ArrayList.remove(Object) drops only the first "xlwb" entry.
        if (!this.showSina && platforms.contains("xlwb")) {
            platforms.remove("xlwb");
        }

        ArrayList<PlatformItem> items = new ArrayList<>();

        for (String platform : platforms) {
            // The dark icon set is used when fromLand or the night theme is on.
            int resId = ShareUtils.getChannelIconRes(platform, this.fromLand || this.themeDark);

            // Ids not listed here are skipped, so the grid holds only these ten channels, in the
            // order the helper returned them.
            switch (platform) {
                case "paopao":
                    items.add(new PlatformItem("paopao", R.string.sns_title_paopao, resId));
                    break;
                case "wechat":
                    items.add(new PlatformItem("wechat", R.string.sns_title_weixin_friends, resId));
                    break;
                case "qq":
                    items.add(new PlatformItem("qq", R.string.sns_title_qq, resId));
                    break;
                case "wechatpyq":
                    items.add(new PlatformItem("wechatpyq", R.string.sns_title_weixin_friendsquan, resId));
                    break;
                case "qqsp":
                    items.add(new PlatformItem("qqsp", R.string.sns_title_qzone, resId));
                    break;
                case "poster":
                    items.add(new PlatformItem("poster", R.string.share_poster, resId));
                    break;
                case "xlwb":
                    items.add(new PlatformItem("xlwb", R.string.sns_title_weibo, resId));
                    break;
                case "zfb":
                    items.add(new PlatformItem("zfb", R.string.sns_title_zhifubao, resId));
                    break;
                case "chatroom":
                    // The chat room entry sends its own report each time the grid is built,
                    // including rebuilds after a theme change.
                    ElveRoUtils.sendClick(ShareHelper.resolveRpage(this.shareBean), "yiqikan_entrance", "0", "21", this.shareBean);
                    items.add(new PlatformItem("chatroom", R.string.share_chat_room, resId));
                    break;
                case "link":
                    items.add(new PlatformItem("link", R.string.sns_title_link, resId));
                    break;
            }
        }

        // Report code 0 is sent on every build, so a theme rebuild sends it again.
        ShareHelper.sendElveRo(this.shareBean, 0, null);
        Bundle dialogBundle = bean.getDialogBundle();
        // The highlighted platform ids are optional and stay null when the dialog bundle is
        // missing.
        ArrayList<String> hls = dialogBundle != null ? dialogBundle.getStringArrayList("share_highlight_platforms") : null;

        ShareAdapter adapter = new ShareAdapter(context, items, hls);
        adapter.darkMode = fromLand;
        adapter.listener = new ShareChannelCallback(this);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.context);
        // The Flexbox constants are wrap, row direction, stretch alignment and start
        // justification, so items flow left to right and wrap to new lines.
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        layoutManager.setAlignItems(4);
        layoutManager.setJustifyContent(0);
        this.shareList.setLayoutManager(layoutManager);

        // With fromLand set, a 17 dp / 24 dp decoration is applied at once so the first frame has
        // spacing; after layout, ItemDecorationApplier replaces it using the measured width.
        if (fromLand) {
            int columns = this.numColumns;
            if (this.shareList != null) {
                int spacing = DensityUtils.dpToPxWithContext(this.context, 17.0F);
                int padding = DensityUtils.dpToPxWithContext(this.context, 24.0F);
                applyItemDecoration(spacing, padding, columns);
                this.shareList.post(new ItemDecorationApplier(this, columns));
            }
        } else {
            int columns = this.numColumns;
            // Without fromLand, spacing waits for layout; PaddingApplier receives the item count
            // so it can cap the columns at the number of items.
            int rowCount = items.size();
            View recycler = this.shareList;
            if (recycler != null) {
                recycler.post(new PaddingApplier(this, columns, rowCount));
            }
        }

        this.shareList.setAdapter(adapter);
        String img = bean.getDialogInnerImgUrl();
        // With an inner image URL, the load runs asynchronously and ZalvofenCallback2 later shows
        // or hides the container; without a URL the container is hidden at once.
        if (!TextUtils.isEmpty(img)) {
            PosterImageLoader.loadPosterImage(context, img, new ZalvofenCallback2(this, bean));
            return;
        }

        View container = this.imageContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
