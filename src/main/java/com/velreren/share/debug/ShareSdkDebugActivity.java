/*
 * A debug screen that drives the share module by hand. onCreate binds the content-type radio
 * buttons, the platform checkboxes and the option toggles, then registers this activity as click
 * listener for four views. onClick dispatches on the view id. The share button collects the
 * checked platform keys, fills a ShareParams builder for the checked content type and opens the
 * share panel. The toggle writes its state to shared preferences, and the two remaining buttons
 * build a ShareBean with fixed values and hand it to the share module. The view fields are
 * assigned only in onCreate, so onClick depends on it having run first.
 */
package com.velreren.share.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.zaldaza.SharedPrefsHelper;
import app.share3.ShareModule;

import com.velreren.share.R;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.android.corejar.deliver.share.CustomizedSharedItem;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.share.bean.ShareParams;
import org.velreren.video.module.api.IShareApi;
import org.velreren.video.module.icommunication.ModuleManager;

import share.debug.PlatformLogger;
import share.debug.ShareItemClickLogger;
import share.debug.ShareResultDisplayer;
import share.debug.ShareResultNotifier;
import share.debug.ShareResultPrinter;
import share.debug.ShareResultReporter;
import share.debug.ShareResultToastOnly;
import share.debug.ShareResultToaster;
import share.debug.PaopaoClickListener;

/**
 * Acting as its own OnClickListener lets a single onClick serve the share button, the toggle and
 * both ShareBean buttons.
 */
public class ShareSdkDebugActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_FLAG;

    /**
     * Content-type radio buttons; onClick tests them in a fixed order and acts only on the first
     * checked one.
     */
    public RadioButton shareVideoRadio;

    public RadioButton shareMiniAppRadio;
    public RadioButton shareImageRadio;
    public RadioButton shareGifRadio;
    public RadioButton shareWebpageRadio;
    public RadioButton shareTextRadio;

    public TextView shareButton;
    public TextView baselineShareDialogView;

    /**
     * Each checked platform box adds one fixed key to the channel list built in onClick.
     */
    public CheckBox wxCheckBox;
    public CheckBox wbCheckBox;
    public CheckBox wxpyqCheckBox;
    public CheckBox qqCheckBox;
    public CheckBox qqzoneCheckBox;
    public CheckBox paopaoCheckBox;

    /**
     * showPaoPaoCheckBox matters only when no platform box is checked; blockNotRpageCheckBox
     * mirrors a stored preference.
     */
    public CheckBox showPaoPaoCheckBox;
    public CheckBox blockNotRpageCheckBox;

    public ShareSdkDebugActivity() {
    }

    /**
     * Binds every view from debug_for_share_sdk and attaches listeners; the radio buttons and
     * platform boxes get no listeners and are only read when share is pressed.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.debug_for_share_sdk);
        shareVideoRadio = findViewById(R.id.share_type_video);
        shareGifRadio = findViewById(R.id.share_type_gif);
        shareImageRadio = findViewById(R.id.share_type_img);
        shareWebpageRadio = findViewById(R.id.share_type_webpage);
        shareMiniAppRadio = findViewById(R.id.share_type_mini_app);
        shareTextRadio = findViewById(R.id.share_type_text);
        shareButton = findViewById(R.id.share);
        // 分享渠道
        wxCheckBox = findViewById(R.id.wx);
        wxpyqCheckBox = findViewById(R.id.wxpyq);
        qqCheckBox = findViewById(R.id.qq);
        qqzoneCheckBox = findViewById(R.id.qqzone);
        wbCheckBox = findViewById(R.id.wb);
        paopaoCheckBox = findViewById(R.id.paopao);
        showPaoPaoCheckBox = findViewById(R.id.showPaoPao);
        blockNotRpageCheckBox = findViewById(R.id.blockNotRpage);
        baselineShareDialogView = findViewById(R.id.baseline_share_dialog);
        shareButton.setOnClickListener(this);
        // Restores the toggle from the SHARE_BLOCK_NOT_RPAGE preference, defaulting to checked
        // when nothing has been stored yet.
        blockNotRpageCheckBox.setChecked(SharedPrefsHelper.getBoolean(this, "SHARE_BLOCK_NOT_RPAGE", true));
        blockNotRpageCheckBox.setOnClickListener(this);
        findViewById(R.id.negative_share).setOnClickListener(this);
        baselineShareDialogView.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; any other id falls through with no effect.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.share) {
            // Keys go in the order the boxes are tested, for example wxCheckBox and qqCheckBox
            // checked give a two-element list with the wx key first.
            ArrayList<String> platforms = new ArrayList<String>();
            if (wxCheckBox.isChecked()) {
                platforms.add("wechat");
            }
            if (wxpyqCheckBox.isChecked()) {
                platforms.add("wechat_pyq");
            }
            if (qqCheckBox.isChecked()) {
                platforms.add("qq");
            }
            if (qqzoneCheckBox.isChecked()) {
                platforms.add("qqzone");
            }
            if (wbCheckBox.isChecked()) {
                platforms.add("sina");
            }
            if (paopaoCheckBox.isChecked()) {
                platforms.add("paopao");
            }
            DebugLog.info("ShareComponetSdkDebugAc", "platform=" + platforms);

            // Read once here, but each type branch uses it only when the platform list is empty.
            boolean force_h5=showPaoPaoCheckBox.isChecked();

            // The chain tests video, image, webpage, gif, text and mini-app in that order. If no
            // type is checked, pressing share only logs the platform list.
            if (shareVideoRadio.isChecked()) {// 视频类型
                ShareParams.ShareParamsBuilder shareParamsBuilder = new ShareParams.ShareParamsBuilder();
                shareParamsBuilder.title = "分享的视频";
                shareParamsBuilder.description = "分享的视频内容";
                shareParamsBuilder.imgUrl = "http://media.example/image/20200119/51/8a/a_100079340_m_601_m17_284_160.jpg";
                shareParamsBuilder.url = "http://mobile.example/v_19rw6qb4po.html?key=APP_KEY&msrc=3_31_56&aid=212447801&tvid=11298454000&cid=2&identifier=weixinv1&ftype=27&subtype=1&vip_pc=0&vip_tpc=1&isrd=1";
                shareParamsBuilder.shareType = "video";
                // Each type branch installs its own resultCallback class.
                shareParamsBuilder.resultCallback = new ShareResultToaster(this);
                // Only the video and mini-app types set a callback; the others leave it
                // unset.
                shareParamsBuilder.callback = new PlatformLogger();
                // The list is copied into an array sized to it. forceH5 is set only in the else
                // branch, so checking any platform makes the H5 toggle have no effect.
                if (platforms.size() > 0) {
                    shareParamsBuilder.addChannels(platforms.toArray(new String[platforms.size()]));
                } else if(force_h5){
                    shareParamsBuilder.forceH5 = true;
                }
                ShareModule.startSharePanel(this, shareParamsBuilder.build());
            }else if (shareImageRadio.isChecked()) {// 图片类型
                ShareParams.ShareParamsBuilder shareParamsBuilder = new ShareParams.ShareParamsBuilder();
                shareParamsBuilder.title = "分享的图片";
                shareParamsBuilder.description = "分享的图片内容";
                shareParamsBuilder.imgUrl = "http://media.example/image/20200119/51/8a/a_100079340_m_601_m17_284_160.jpg";
                // Image shares set no url, unlike the video, webpage and mini-app branches.
                shareParamsBuilder.shareType = "image";
                shareParamsBuilder.resultCallback = new ShareResultPrinter(this);
                if (platforms.size() > 0) {
                    shareParamsBuilder.addChannels(platforms.toArray(new String[platforms.size()]));
                } else if(force_h5){
                    shareParamsBuilder.forceH5 = true;
                }
                shareParamsBuilder.build();
                ShareModule.startSharePanel(this, shareParamsBuilder.build());
            } else if (shareWebpageRadio.isChecked()) {// 网页类型
                ShareParams.ShareParamsBuilder shareParamsBuilder = new ShareParams.ShareParamsBuilder();
                shareParamsBuilder.title = "分享的网页";
                shareParamsBuilder.description = "分享的网页内容";
                shareParamsBuilder.imgUrl = "http://pic9.example/common/20151208/87b50785390941e58c30b681d82d76b9.png";
                shareParamsBuilder.url = "http://www.baidu.com";
                shareParamsBuilder.shareType = "webpage";
                shareParamsBuilder.resultCallback = new ShareResultDisplayer(this);
                if (platforms.size() > 0) {
                    shareParamsBuilder.addChannels(platforms.toArray(new String[platforms.size()]));
                } else if(force_h5){
                    shareParamsBuilder.forceH5 = true;
                }
                shareParamsBuilder.build();
                ShareModule.startSharePanel(this, shareParamsBuilder.build());
            } else if (shareGifRadio.isChecked()) {// 动图类型
                ShareParams.ShareParamsBuilder shareParamsBuilder = new ShareParams.ShareParamsBuilder();
                shareParamsBuilder.title = "分享的动图";
                shareParamsBuilder.description = "分享的动图内容";
                shareParamsBuilder.imgUrl = "http://media.example/image/20200119/51/8a/a_100079340_m_601_m17_284_160.jpg";
                shareParamsBuilder.shareType = "gif";
                shareParamsBuilder.resultCallback = new ShareResultNotifier(this);
                if (platforms.size() > 0) {
                    shareParamsBuilder.addChannels(platforms.toArray(new String[platforms.size()]));
                } else if(force_h5){
                    shareParamsBuilder.forceH5 = true;
                }
                ShareModule.startSharePanel(this, shareParamsBuilder.build());
            }  else if (shareTextRadio.isChecked()) {// 文本类型
                ShareParams.ShareParamsBuilder shareParamsBuilder = new ShareParams.ShareParamsBuilder();
                shareParamsBuilder.title = "分享的文本";
                // Text shares set only a title, with no description, image or url.
                shareParamsBuilder.shareType = "text";
                shareParamsBuilder.resultCallback = new ShareResultReporter(this);
                if (platforms.size() > 0) {
                    shareParamsBuilder.addChannels(platforms.toArray(new String[platforms.size()]));
                } else if(force_h5){
                    shareParamsBuilder.forceH5 = true;
                }
                shareParamsBuilder.build();
                ShareModule.startSharePanel(this, shareParamsBuilder.build());
            }else if (shareMiniAppRadio.isChecked()) {// 小程序
                // The mini-app path and its image are passed in an extras Bundle under
                // mini_app_path and mini_app_img_url, not in builder fields.
                Bundle extras = new Bundle();
                extras.putString("mini_app_path", "pages/video/video?qipuId=11298454000&aid=212447801&vfm=m_392_jxf");
                extras.putString("mini_app_img_url","http://media.example/u6/image/20200113/ca/c9/shh_11298454000_sh_706_m11742.jpg");
                ShareParams.ShareParamsBuilder shareParamsBuilder = new ShareParams.ShareParamsBuilder();
                shareParamsBuilder.title = "分享的标题";
                shareParamsBuilder.description = "分享的内容";
                shareParamsBuilder.imgUrl = "http://pic9.example/common/20151208/87b50785390941e58c30b681d82d76b9.png";
                shareParamsBuilder.url = "http://www.baidu.com";
                shareParamsBuilder.shareType = "mini_app";
                shareParamsBuilder.extras = extras;

                shareParamsBuilder.resultCallback = new ShareResultToastOnly(this);
                shareParamsBuilder.callback = new PaopaoClickListener(this);
                if (platforms.size() > 0) {
                    shareParamsBuilder.addChannels(platforms.toArray(new String[platforms.size()]));
                } else if(force_h5){
                    shareParamsBuilder.forceH5 = true;
                }
                ShareModule.startSharePanel(this, shareParamsBuilder.build());
            }
        } else if (view.getId() == R.id.blockNotRpage) {
            // A CheckBox toggles before its click listener runs, so isChecked here already holds
            // the new state.
            boolean block = blockNotRpageCheckBox.isChecked();
            // Written under the same key that onCreate reads back with getBoolean.
            SharedPrefsHelper.putBooleanAsString(this, "SHARE_BLOCK_NOT_RPAGE", block, false);
        }else  if(view.getId() == R.id.negative_share){

            // Builds a ShareBean carrying fixed negative-feedback parameters and hands it to the
            // share module's host-process entry point.
            ShareBean shareBean = new ShareBean();
            HashMap<String, Object> hashMap = new HashMap<>();
            // The nfc and tunnel entries are passed as raw JSON strings, unparsed; the map's
            // Object values accept them as they are.
            hashMap.put("nfc", "[{\"id\":11000,\"o\":1,\"c\":[{\"o\":1,\"id\":11001,\"n\":\"低俗色情\"},{\"o\":2,\"id\":11002,\"n\":\"不实信息\"},{\"o\":3,\"id\":11003,\"n\":\"违法信息\"},{\"o\":4,\"id\":11999,\"n\":\"其他\"}],\"n\":\"举报\"},{\"id\":10000,\"o\":2,\"c\":[{\"o\":1,\"id\":10001,\"n\":\"不感兴趣\"},{\"o\":2,\"id\":10002,\"n\":\"内容质量差\"},{\"o\":3,\"id\":10003,\"n\":\"重复或相似内容\"}],\"n\":\"不喜欢\"}]");
            hashMap.put("tunnel", "{\"env\":{\"debugTime\":298,\"cupidUserId\":\"86909603407415\",\"clientIp\":\"10.49.23.26\",\"mmaSwitch\":0},\"downloadToolType\":0,\"trackingExtInfo\":\"fe_plt:0;\",\"uniqueId\":\"553d5087b325235400a9614f1f8ca2c8327937\",\"downloadStart\":{\"thirdParty\":[]},\"downloaded\":{\"thirdParty\":[]},\"installed\":{\"thirdParty\":[]},\"close\":{\"cupid\":[\"http://tracking.example/track2?a=4&abtm=507%3Ab04%7C1003%3Ab01%7C1002%3Ab01%7C399%3AB%7C468%3AB%7C234%3AB%7C269%3AH%7C439%3AB%7C505%3Ab01&aci=-1&adt=100&ag=603&agp=0.910000&as=1&ast=170&av=1710000000002&b=1655785563&c=ee4005c65b7354f94a208be6d41f6b2b&city=0&cou=0&cv=13.6.0&d=9111111115121&dbu=0&dr=54000&e=MTAuMy4yMjEuMTE&f=5AF07CA3%2D8C93%2D4401%2DA54A%2D9D02A2DAE1BC&g=5AF07CA3%2D8C93%2D4401%2DA54A%2D9D02A2DAE1BC&gd=2&gdp=0.910000&gip=MTAuMy4yMzAuMTY1&gisp=12&i=qc_100001_100070&ian=1&if=5AF07CA3%2D8C93%2D4401%2DA54A%2D9D02A2DAE1BC&iv=0&ivm=0&j=30001&kp=5AF07CA3%2D8C93%2D4401%2DA54A%2D9D02A2DAE1BC&l=APP_KEY&lgt=116.35652&ltt=40.07577&m=OE106&msr=1&mvpt=0&nfid=CUPID_NFID&o=0&osv=12%2E1%2E4&ou=88cd73d034e325e07c657db3911cc96dadabc376&p=1000000000612&plt=0&po=1&pro=0&ps=0&q=5000001095577&qap=0&r=89f159e7fe600084e7b2273923f24017&ri=438be094326656186fe03ab1d5e98c48&rt=1585562869&s=9331318a9484065de32d8715bca004cd&sb=0&st=174444&sv=5.74.001&t=1000000003023&ta=b04&tpt=0&tst=6dee8c6c6ddf90f27ee291754b4287d7&u=1&usi=Sdb85a5806028cc93e5609d58c710d390&uvpt=0&v=9111111115121&vcab=b01&ve=1&w=1&y=1&z=0&eti=fe%5Fplt%3A0%3Bfe%5Fofs%3A1%3Bhmpm%3A%2D1%3Bhmv%3A%2D1%3Bmps%3A0%3Botp%3A2\"],\"thirdParty\":[]}}");
            hashMap.put("h5FeedbackInfo", "5000001239909");
            hashMap.put("feedbackType", "1");
            shareBean.setNegativeFeedbackParams(hashMap);
            // The platform is the fixed value report rather than one of the share channel keys.
            shareBean.setPlatform("report");
            shareBean.setTvid("327937");
            ModuleManager.getInstance().getShareModule()
                    .sendDataToHostProcessModule(shareBean);

        }else  if(view.getId() == R.id.baseline_share_dialog){
            // The v2 ModuleManager is written fully qualified because the other ModuleManager is
            // already imported under that simple name.
            IShareApi share = org.velreren.video.module.v2.ModuleManager.getModule("share", IShareApi.class);
            // The returned string is set below as the bean's share-data request id, tying the
            // dialog to the data initialised by this call.
            String initShareDataV2 = share.initShareDataV2("4496640931409000", 0, "half_ply",
                    "baseline_dialog",null,null);


            ShareBean shareBean = new ShareBean();

            // Mode 3 and the new-movie flag are set on the bean for the baseline dialog.
            shareBean.setMode(3);
            shareBean.setNewMovieShare(true);
            // One custom item keyed grant forms the first row, and clicks on it go to
            // ShareItemClickLogger.
            ArrayList<CustomizedSharedItem> firstRowCustomizedShareItems = new ArrayList<>();
            CustomizedSharedItem customizedSharedItem = new CustomizedSharedItem("grant", null);
            firstRowCustomizedShareItems.add(customizedSharedItem);
            shareBean.setFirstRowCustomizedShareItems(firstRowCustomizedShareItems);
            shareBean.setCustomizedShareItemClickListener(new ShareItemClickLogger());
            // Uses the same half_ply rpage that was passed to initShareDataV2 above.
            shareBean.setRpage("half_ply");
            shareBean.setShowPoster(true);
            shareBean.setTitle("《小屁孩日记（动画版）》预告片");
            shareBean.setDialogSubTitile("《小屁孩日记（动画版）》预告片");
            shareBean.setDes("《小屁孩日记（动画版）》预告片");
            shareBean.setBitmapUrl("http://pic6.example/image/20220726/99/8a/v_168534781_m_601.webp");
            shareBean.setShareDataRequestId(initShareDataV2);

            shareBean.setUrl("https://mobile.example/other/CloudCinemaShare.html?tv_id=4522310238498400&album_id=4522310238498400&p1=2_22_222&social_platform=weibo&vfm=m_554_xlwb&_psc=801c5919c4af41ad9297c1608865e8b5");

            // The statistics map is put in a Bundle with putSerializable, which works because
            // HashMap is Serializable.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("bstp", "dhjshj");
            hashMap.put("r_area", "dshdjksh");
            hashMap.put("bkt", "dshdjkshdsds");

            Bundle bundle = new Bundle();
            bundle.putSerializable("PLAY_SHARE_EXTRA_PINGBACK_MAP", hashMap);
            shareBean.setStatisticsBundle(bundle);

            // Unlike the negative-feedback button, this path calls sendDataToModule rather than
            // sendDataToHostProcessModule.
            ModuleManager.getInstance().getShareModule().sendDataToModule(shareBean);

        }

    }

    static {
        // DEFAULT_FLAG is static final, so this initializer is the single place it is assigned.
        DEFAULT_FLAG = 0;
    }
}
