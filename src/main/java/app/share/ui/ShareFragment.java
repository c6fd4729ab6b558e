/*
 * Fragment of the share dialog with two horizontal lists: share platforms taken from the
 * ShareBean, and a single report entry, plus an optional inner image with a reward button.
 * newInstance packs the bean and flags into arguments, and onCreate reads them and registers for
 * theme changes. onCreateView shows an error view when offline, or builds the lists through
 * setupShareLists. A theme change rebuilds both lists with matching icons once the views exist,
 * and onDestroy removes the theme listener. List taps go to SharePlatformSelectListener and
 * ShareReportListener.
 */
package app.share.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldaza.ShareReporter;
import app.compat2.ThemeSupportFragment;
import app.share.ShareUtils;
import app.share.SharePlatformsHelper;
import app.share.item.PlatformItem;
import app.share.ui2.ShareAdapter;
import app.elvero.ElveRoUtils;
import share.log.ShareLog;
import share.poster.PosterImageCallback;
import share.poster.PosterImageLoader;
import share.poster.ShareResultTransfer;
import network2.NetworkTypeUtils;
import pingback.PingbackBuilder;

import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.adapter.ShareItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.theme.IThemeChangeListener;
import org.velreren.context.theme.ThemeUtils;

public class ShareFragment extends ThemeSupportFragment implements View.OnClickListener, IThemeChangeListener {
    /**
     * Set in onAttach; onClick casts it to Activity, so the fragment must be attached to an
     * activity.
     */
    public Context context;

    /**
     * Chooses night or day icons for both lists; it is recomputed in onCreateView and updated by
     * onThemeChange.
     */
    public boolean nightMode = false;

    public ShareBean shareBean;
    /**
     * When false, setupShareLists drops the xlwb channel; newInstance always stores true.
     */
    public boolean showSina;
    /**
     * Single mode hides the hint row and the report list.
     */
    public boolean singleMode = false;

    /**
     * True when the bean's action code is 123; it forces night mode in onCreateView.
     */
    public boolean isSpecialAction = false;

    public View contentView;
    public View errorView;
    public FrameLayout imageFrame;

    public FrameLayout rewardLayout;

    public LinearLayout hintLayout;
    public RecyclerView platformList;
    public RecyclerView extraList;
    public ImageView innerImage;

    /**
     * show_sina is written as true whatever the caller passes; only the bean and single mode come
     * from the arguments.
     */
    public static ShareFragment newInstance(ShareBean data, boolean singalMode) {
        ShareLog.log("ShareFragment---->", " ShareFragment newInstance isShowSina true isSingle" + singalMode);
        Bundle args = new Bundle();
        args.putParcelable("bean", data);
        args.putBoolean("show_sina", true);
        args.putBoolean("single", singalMode);
        ShareFragment f = new ShareFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onThemeChange(boolean isNight) {
        nightMode = isNight;
        // Before onCreateView the lists are null, so an early theme change only records the flag.
        if (extraList != null && platformList != null) {
            setupShareLists(context, shareBean);
        }
    }

    @Override
    public final void onAttach(Context c) {
        super.onAttach(c);
        context = c;
    }

    @Override
    public final void onClick(View v) {
        int i = v.getId();
        // Only the reward layout and button act here. The error view also routes its clicks here
        // but matches neither id, so its taps do nothing.
        if (i == R.id.show_reward_layout || i == R.id.show_reward_btn) {
            // Opens the reward_url from the bean's dialog bundle in a web page titled with the
            // reward string.
            ShareUtils.openShareWebview2((Activity)context,
                    shareBean.getDialogBundle().getString("reward_url"),
                    ((Activity)context).getResources().getString(R.string.share_get_reward_h5_title),
                    ShareFragment.class.getName() + ",ShareFragment");
            ElveRoUtils.sendClick("half_ply", "bofangqi1", "share_gift_review", "20", null);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the bean stays null, and neither reporting nor the theme listener is
        // set up.
        if (args == null) {
            return;
        }
        shareBean = args.getParcelable("bean");
        showSina = args.getBoolean("show_sina");
        singleMode = args.getBoolean("single");
        if (shareBean != null) {
            // Publishes the bean's result listener on the shared ShareResultTransfer instance.
            ShareResultTransfer.instance.shareResultListener = shareBean.getShareResultListener();
            shareBean.getShareItemClickListener();
            isSpecialAction = shareBean.getAction() == 123;
        }

        // This report is sent even when the bean is null.
        ShareReporter.reportShare(shareBean, "21", "", "");
        ThemeUtils.registerListener(this);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.share_fragment_layout, container, false);
        // Night mode is taken from the bean's settings or the special action, replacing any value
        // set earlier by onThemeChange.
        nightMode = ShareUtils.isNightMode(shareBean) || isSpecialAction;
        contentView = v.findViewById(R.id.ll_share_content);
        errorView = v.findViewById(R.id.ll_share_error);
        imageFrame = v.findViewById(R.id.frame_layout);
        platformList = v.findViewById(R.id.share_horizontal_recycle);
        extraList = v.findViewById(R.id.share_extra_recycle);
        innerImage = v.findViewById(R.id.img);
        rewardLayout = v.findViewById(R.id.show_reward_layout);
        hintLayout = v.findViewById(R.id.other_fun_hint_layout);
        Button reward = v.findViewById(R.id.show_reward_btn);
        rewardLayout.setOnClickListener(this);
        reward.setOnClickListener(this);
        errorView.setOnClickListener(this);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        Context c = context;
        ShareBean bean = shareBean;

        // When offline, only the error view is shown and the lists are never built, unless the
        // bean asks to ignore network errors; a null bean counts as not ignoring them.
        if (!NetworkTypeUtils.isNetworkConnected(c)) {
            if (shareBean == null || !shareBean.isIgnoreNetError()) {
                contentView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                return v;
            }
        }

        // Single mode hides the hint and the report list, but setupShareLists still fills both
        // adapters.
        if (singleMode) {
            hintLayout.setVisibility(View.GONE);
            extraList.setVisibility(View.GONE);
        }

        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        // Needs a non-null bean, since setupShareLists reads its dialog bundle.
        setupShareLists(c, bean);
        // Sends a pingback for the share_report block with type 21 each time the view is created
        // while online.
        PingbackBuilder builder = PingbackBuilder.obtain();
        builder.setBlock("share_report");
        builder.setT("21");
        builder.send4();
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, which is skipped when there are no arguments.
        ThemeUtils.ungisterListener(this);
    }

    /**
     * Rebuilds both adapters from scratch, both when the view is created and on every theme
     * change. The shareBean parameter shadows the field, which is still used for click reporting.
     */
    public final void setupShareLists(Context c, ShareBean shareBean) {
        List<String> channels = SharePlatformsHelper.getAllSharePlatforms(context, shareBean);
        if (!showSina) {
            if (channels.contains("xlwb")) {
                channels.remove("xlwb");
            }
        }
        // Each known channel code maps to a title string and an icon for the current mode. Unknown
        // codes are skipped, and the list keeps the platform order.
        ArrayList<PlatformItem> data = new ArrayList<>();
        for (String channel : channels) {
            int iconRes = ShareUtils.getChannelIconRes(channel, nightMode);
            switch(channel) {
                case "xlwb":
                    data.add(new PlatformItem("xlwb", R.string.sns_title_weibo, iconRes));
                    break;
                case "wechat":
                    data.add(new PlatformItem("wechat", R.string.sns_title_weixin_friends, iconRes));
                    break;
                case "wechatpyq":
                    data.add(new PlatformItem("wechatpyq", R.string.sns_title_weixin_friendsquan, iconRes));
                    break;
                case "qqsp":
                    data.add(new PlatformItem("qqsp", R.string.sns_title_qzone, iconRes));
                    break;
                case "qq":
                    data.add(new PlatformItem("qq", R.string.sns_title_qq, iconRes));
                    break;
                case "paopao":
                    data.add(new PlatformItem("paopao", R.string.sns_title_paopao, iconRes));
                    break;
                case "zfb":
                    data.add(new PlatformItem("zfb", R.string.sns_title_zhifubao, iconRes));
                    break;
                case "link":
                    data.add(new PlatformItem("link", R.string.sns_title_link, iconRes));
                    break;
                case "poster":
                    data.add(new PlatformItem("poster", R.string.share_poster, iconRes));
                    break;
                case "chatroom":
                    // The chatroom entrance sends a report each time the list is built, including
                    // rebuilds on a theme change.
                    ElveRoUtils.sendClick(
                            ShareHelper.resolveRpage(this.shareBean),
                            "yiqikan_entrance", "0", "21", this.shareBean);
                    data.add(new PlatformItem("chatroom", R.string.share_chat_room, iconRes));
                    break;
                default:
                    break;
            }
        }
        ShareHelper.sendElveRo(this.shareBean, 0, null);

        Bundle bundle = shareBean.getDialogBundle();
        // Highlighted platforms come from the dialog bundle; with no bundle the adapter gets null.
        ArrayList<String> shareHighlightPlatformList = bundle != null ? bundle.getStringArrayList("share_highlight_platforms") : null;
        ShareAdapter adapter = new ShareAdapter(c, data, shareHighlightPlatformList);
        adapter.darkMode = nightMode;
        platformList.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added only once, so repeated rebuilds do not stack extra spacing.
        if (platformList.getItemDecorationCount() == 0) {
            platformList.addItemDecoration(new ShareItemDecoration());
        }
        platformList.setAdapter(adapter);
        // Selecting a platform records its channel in ShareResultTransfer.
        adapter.listener = new SharePlatformSelectListener(this);

        data = new ArrayList<>();
        int reportImgRes = nightMode
                ? R.drawable.share_report_dark
                : R.drawable.share_report;
        // The report list always holds this one item, with an icon for the current mode.
        data.add(new PlatformItem("report", R.string.sns_title_report, reportImgRes));

        adapter = new ShareAdapter(c, data, null);
        adapter.darkMode = nightMode;
        extraList.setLayoutManager(new LinearLayoutManager(c, LinearLayoutManager.HORIZONTAL, false));
        if (extraList.getItemDecorationCount() == 0) {
            extraList.addItemDecoration(new ShareItemDecoration());
        }
        extraList.setAdapter(adapter);

        adapter.listener = new ShareReportListener(this, c);

        // With an inner image URL, the image loads asynchronously and the method returns; without
        // one, the frame is hidden.
        String url = shareBean.getDialogInnerImgUrl();
        if (!TextUtils.isEmpty(url)) {
            PosterImageLoader.loadPosterImage(c, url, new PosterImageCallback() {

                @Override
                public void onFailure(String message) {
                    if (imageFrame != null) {
                        imageFrame.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A result that arrives once the fragment is no longer added is ignored.
                    if (!ShareFragment.this.isAdded()) {
                        ShareLog.log("ShareFragment---->", "ShareFragment is not added ,so do not show image");
                        return;
                    }

                    if (imageFrame != null && innerImage != null) {
                        imageFrame.setVisibility(View.VISIBLE);
                        innerImage.setImageBitmap(bitmap);
                        Bundle b = shareBean.getDialogBundle();
                        // The reward layout appears only after an image has loaded and when the
                        // bundle has a reward_url.
                        if (b != null && b.getString("reward_url") != null) {
                            if (rewardLayout != null) {
                                rewardLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
            return;
        }

        if (imageFrame != null) {
            imageFrame.setVisibility(View.GONE);
        }
    }

}
