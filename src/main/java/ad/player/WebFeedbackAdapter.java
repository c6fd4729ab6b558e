/*
 * Backs the second list of detailed feedback reasons that FeedbackAdapter fills. A tap on a row of
 * any type except 11999 reports that type through FeedbackPanel.reportAndHide. A tap on the 11999
 * row opens a fixed feedback web page in the common web view, using a CupidTransmitData that
 * carries only the URL and the ad's extras. It then registers callbacks so that a click on that
 * page can report back to the panel with the row's type. It shares the panel, context and ad
 * fields set by FeedbackAdapter.
 */
package ad.player;

import app.util.ClickShowWebH5Callback;
import app.util.PlayerHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iqiyi.video.player.adcore.R;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidTransmitData;
import com.iqiyi.webcontainer.model.WebEntranceCons;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;

import java.util.ArrayList;

import app.webview.helper.FeedBackClickHelper;
import app.webview.helper.ClickListener;
import app.webview.helper.ClickCallbackHelper;

import player.adapter.PlayerAdAwardCallback;
import player.adapter.PlayerAdFeedbackCallback;

import debug.DebugLog;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.context.back.TaldeNexLayerManager;
import org.velreren.context.back.BackPopupInfo;

public final class WebFeedbackAdapter extends BaseAdapter {
    public Context context;
    /**
     * FeedbackAdapter fills this in place, sorted by order, with any 11999 row added last.
     */
    public ArrayList<WebFeedbackItem> items;
    public FeedbackPanel panel;
    /**
     * May be null; the page then opens without ad extras.
     */
    public CupidAD ad;

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // A position at or past the end gives null.
        return ((this.items != null) && (this.items.size() > position)) ? this.items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final WebFeedbackItem item = (WebFeedbackItem) getItem(position);
        if (item != null) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.qiyi_sdk_player_ad_feedback_item, parent, false);
                TextView description = convertView.findViewById(R.id.feedback_item_description);
                TextView more = convertView.findViewById(R.id.feedback_item_more);
                // The "more" marker appears only on the 11999 row, the one that leads to a web
                // page.
                more.setVisibility((item.type != 11999) ? View.GONE : View.VISIBLE);
                description.setText(item.text);
                convertView.setOnClickListener(v -> {
                    // Type 11999 opens the feedback web page instead of reporting directly
                    if (item.type == 11999) {
                        // Only the URL and the ad extras are set here; every other field read
                        // below comes from a newly built CupidTransmitData.
                        CupidTransmitData data = new CupidTransmitData();
                        data.setUrl("https://www.video.example/h5act/adFeedBack.html?ad=1");
                        if (WebFeedbackAdapter.this.ad != null) {
                            data.setAdExtrasInfo(WebFeedbackAdapter.this.ad.getAdExtrasInfo());
                        }

                        Context context = WebFeedbackAdapter.this.context;
                        // Empty callback; the feedback web-click listener registered below
                        // reports to the panel instead.
                        ClickShowWebH5Callback callback = new ClickShowWebH5Callback() {
                        };
                        // The page opens only when PlayerHelper.downloadCallback is set and the
                        // URL is not empty; otherwise the tap does nothing.
                        if (PlayerHelper.downloadCallback != null && !StringUtils.isEmpty(data.getUrl())) {
                            // A back popup whose shouldShow is true keeps even outside pages on
                            // the regular launch path.
                            BackPopupInfo backPopupInfo = TaldeNexLayerManager.getInstance().getBackPopupInfo();
                            String title = data.getTitle();
                            String appName = data.getAppName();
                            String packageName = data.getPackageName();
                            boolean showShare = data.isShowShare();
                            String playSource = data.getPlaySource();
                            String adTunnel = data.getAdTunnel();
                            String apkDownloadUrl = data.getApkDownloadUrl();
                            String appIconUrl = data.getAppIconUrl();
                            int commercial;
                            // commercial is 1 if the data is marked as an ad or has a positive ad
                            // id, otherwise 0; isAd false with ad id 0 gives 0.
                            if (!data.isAd && data.getAdId() <= 0) {
                                commercial = 0;
                            } else {
                                commercial = 1;
                            }
                            String adExtrasInfo = data.getAdExtrasInfo();
                            // The flag is turned into the 0 or 1 int that the builder setter
                            // takes.
                            int forbidScheme = data.isForbidScheme() ? 1 : 0;
                            int orderChargeType = data.getOrderChargeType();
                            boolean showDownloadButton = data.isShowDownloadButton();
                            int cloudGaming = data.getCloudGaming();
                            boolean showCloudGameBtn = data.isShowCloudGameBtn();
                            String cloudGameRegis = data.getCloudGameRegis();
                            String cloudGameBtnTitle = data.getCloudGameBtnTitle();
                            // Charge type 2 always hides the bottom download button, whatever the
                            // data says.
                            if (orderChargeType == 2) {
                                showDownloadButton = false;
                            }
                            // Pages outside the own hosts open in a separate activity unless a back popup is pending
                            boolean independent = !data.getUrl().contains("video.example")
                                    && !data.getUrl().contains("stream.example")
                                    && (backPopupInfo == null || !backPopupInfo.shouldShow());
                            int orderItemType = data.orderItemType;
                            // A null or empty title becomes an empty string.
                            String safeTitle = StringUtils.isEmpty(title) ? "" : title;
                            // The title becomes a single space when orderItemType is 2 and the
                            // charge type is neither 1 nor 2; orderItemType 2 with charge type 0
                            // gives " ", while charge type 1 keeps the title.
                            String finalTitle = orderItemType == 2
                                    && !(orderChargeType == 1 || orderChargeType == 2) ? " " : safeTitle;
                            // The logged values match what goes into the builder; forceOrientation
                            // is the same flag as isAd.
                            DebugLog.debugFormat("PLAY_SDK_AD_H5", "PlayerAdAdapter", "openWebview: [url]:", data.getUrl(),
                                    ", [appName]: ", appName, ", packageName: ", packageName,
                                    " , [apkDownloadUrl]: ", apkDownloadUrl, " , [isAd]: ", commercial != 0,
                                    " , [appIconUrl]: ", appIconUrl, " , [isShowShare]: ", showShare,
                                    " , [isStartIndependentActivity]: ", independent, ", [finalTitle]: ", finalTitle,
                                    " , [cupidOrderItemType]: ", orderItemType, " , [forceOrientation]: ",
                                    commercial != 0, ", [showDownloadButton]: ", showDownloadButton,
                                    " , [orderChargeType]: " + orderChargeType);
                            DebugLog.debugFormat("PLAY_SDK_AD_H5", "PlayerAdAdapter", "openWebview adExtrasInfo:",
                                    StringUtils.isEmpty(adExtrasInfo) ? "" : adExtrasInfo);
                            DebugLog.debugFormat("PLAY_SDK_AD_H5", "PlayerAdAdapter", "openWebview adTunnel:",
                                    StringUtils.isEmpty(adTunnel) ? "" : adTunnel);
                            // Every page gets title bar visibility 0, no auto-added params and no
                            // JS error catching; a missing adTunnel is passed as an empty monitor
                            // extra.
                            WebViewConfiguration.Builder builder = new WebViewConfiguration.Builder().setTitle(finalTitle)
                                    .setTitleBarVisibility(0).setHaveMoreOperationView(showShare)
                                    .setDisableAutoAddParams(true).setADAppName(appName).setPackageName(packageName)
                                    .setADAppIconUrl(appIconUrl).setLoadUrl(data.getUrl()).setPlaySource(playSource)
                                    .setADMonitorExtra(!StringUtils.isEmpty(adTunnel) ? adTunnel : "")
                                    .setServerId("webivew").setIsCatchJSError(false).setDownloadUrl(apkDownloadUrl)
                                    .setShowBottomBtn(showDownloadButton).setIsCommercia(commercial)
                                    .setOrientation(commercial != 0)
                                    .setForbidScheme(forbidScheme);
                            // orderItemType 2 also adds a close button, the same case that can
                            // blank the title above.
                            if (orderItemType == 2) {
                                builder.setShowCloseBtn(true);
                            }
                            // Ad extras are set only when not empty, while the monitor extra is
                            // always set.
                            if (!StringUtils.isEmpty(adExtrasInfo)) {
                                builder.setAdExtrasInfo(adExtrasInfo);
                            }
                            // The experience entry needs all three: cloud gaming set to 1, the
                            // button flag, and a non-empty registration URL.
                            if (cloudGaming == 1 && showCloudGameBtn && !StringUtils.isEmpty(cloudGameRegis)) {
                                builder.setExperienceUrl(cloudGameRegis);
                                builder.setExperienceTitle(cloudGameBtnTitle);
                            }
                            // Entrance class and both entrance levels are fixed for every page
                            // opened here.
                            builder.setEntrancesClass("PlayerModule")
                                    .setFirstEntrance(WebEntranceCons.FIRST_ENTRANCE_QYAPP)
                                    .setSecondEntrance(WebEntranceCons.SECOND_ENTRANCE_BASELINE);
                            WebViewConfiguration configuration = builder.build();
                            // The fixed feedback URL contains one of the two checked host names,
                            // so independent is false for it and the explicit launch path is
                            // taken.
                            if (independent) {
                                CommonWebViewHelper.getInstance()
                                        .InvokeCommonWebViewNewActivityWithIndependent(context, configuration);
                            } else {
                                CommonWebViewHelper.getInstance()
                                        .explicitInvokeCommonWebViewNewActivity(context, configuration);
                            }
                            // Callbacks are registered after the launch call, on every tap that
                            // opens the page.
                            String loadedUrl = data.getUrl();
                            ClickCallbackHelper awardHelper = ClickCallbackHelper.instance;
                            ClickListener awardCallback = new PlayerAdAwardCallback();
                            awardCallback.tag = "PlayerAwardAdClickTag";
                            // A new PlayerAdAwardCallback with the player's tag is added to the
                            // shared ClickCallbackHelper list.
                            awardHelper.callbacks.add(awardCallback);
                            // Matches the same fixed URL set on the data above, so the feedback
                            // callback is added when getUrl returns it unchanged.
                            if (TextUtils.equals(loadedUrl, "https://www.video.example/h5act/adFeedBack.html?ad=1")) {
                                DebugLog.info("PlayerAdAdapter", ", register FeedBackWebClickBtnCallback");
                                FeedBackClickHelper feedbackHelper = FeedBackClickHelper.INSTANCE;
                                // The callback gets the panel and this row's type, 11999, so a
                                // click on the web page can report through the panel.
                                PlayerAdFeedbackCallback feedbackCallback = new PlayerAdFeedbackCallback(WebFeedbackAdapter.this.panel, item.type);
                                feedbackHelper.observers.add(feedbackCallback);
                            }
                        }
                    } else {
                        // Any other detailed reason reports its own type and closes the panel.
                        WebFeedbackAdapter.this.panel.reportAndHide(item.type, true);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Row of the detailed list; order holds the count from the feedback data and is the sort key.
     */
    public static final class WebFeedbackItem implements Comparable {
        public final int type;
        public final String text;
        public final int order;

        public WebFeedbackItem(int type, String text, int order) {
            this.type = type;
            this.text = text;
            this.order = order;
        }

        @Override
        public final int compareTo(Object o) {
            WebFeedbackItem another = (WebFeedbackItem) o;
            // Sorts ascending by order, e.g. 3 against 8 gives -5, so the row with 3 comes first;
            // a null argument makes this row sort after it.
            return another != null ? this.order - another.order : 1;
        }
    }
}
