/*
 * Share channel for QQ. The qq channel is handled in one branch, and every other channel, such as
 * qqsp, in another. canShare checks the bean and fills in its channel type, title, description,
 * image and URL. share then picks a route by content: raw image bytes or a remote image go through
 * loading and saving, a GIF on Android Q or later is copied into the share directory, and anything
 * else launches directly. Successful routes end in launchShareActivity. When the share plugin is
 * used, QqShareCallback turns the returned toast text into a result for ShareResultTransfer.
 * canShare must run first, because dispatchShare reads the channel fields it sets.
 */
package share.platform;

import share.flags.ShareFlags;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.wrapper.ShareQQActivity;

import app.image2.ImageLoaderHelper;
import app.share.SharePluginHelper;
import app.share.ShareToastUtils;
import app.share.ShareUtils;
import app.elvero.ElveRoUtils;
import app.util2.UrlParamUtils;
import share.config.ShareConfig;
import share.log.ShareLog;
import share.poster.ShareRelationship;
import share.poster.ShareResultTransfer;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.plugin.exbean.PluginExBean;

public final class QqShareChannel extends AbsSharePlatform {

    /**
     * Failure path used by dispatchShare and by the load and save callbacks. It shows the failure
     * toast (result 2), tells the player that sharing ended, and sends result 2 with the given
     * reason through ShareResultTransfer.
     */
    public static void reportFailure(String error, ShareBean shareBean) {
        ShareToastUtils.showShareResultToast(QyContext.getAppContext(), shareBean, 2, 0);
        ShareHelper.notifyPlayerShareEnd();
        ShareResultTransfer.instance.sendResult(2, error, true);
    }

    /**
     * Completion callback for a share run through the plugin. It holds the context weakly so a
     * closed activity can be collected, and it falls back to the application context for toasts.
     */
    public static final class QqShareCallback extends Callback {
        public final WeakReference<Context> contextRef;
        public final ShareBean bean;

        public QqShareCallback(Context context, ShareBean bean) {
            this.contextRef = new WeakReference<>(context);
            this.bean = bean;
        }

        @Override
        public void onSuccess(Object object) {
            PluginExBean pluginExBean = (PluginExBean) object;
            ShareResultTransfer shareResultTransfer = ShareResultTransfer.instance;
            // A bean already recorded, for example by QqImageSaveCallback, is kept; this one is
            // stored only when none is set.
            if (shareResultTransfer.shareBean == null) {
                shareResultTransfer.shareBean = bean;
            }
            // Share state is reset through the context while it is still alive; otherwise only the
            // player is told that sharing ended.
            if (contextRef.get() != null)
                ShareHelper.resetShare(contextRef.get());
            else
                ShareHelper.notifyPlayerShareEnd();
            // 0: 未知, 1: 成功, 2: 失败, 3: 取消
            int result = 0;
            Context context = contextRef.get();

            BaseBundle bundle = pluginExBean.getBundle();
            String message = bundle.getString("shareToast");
            String errStr = bundle.getString("errStr");
            if (context == null) {
                context = QyContext.getAppContext();
            }
            // The outcome comes from matching the shareToast text against the localized success,
            // cancel and fail strings. Any other text, or a null context, leaves result 0
            // (unknown). Only a success sends the share QoS report.
            if (context != null && context.getResources().getString(R.string.sns_share_success).equals(message)) {
                result = 1;
                ElveRoUtils.sendShareQos(QyContext.getAppContext(), bean);
                ShareToastUtils.showShareResultToast(context, bean, 1, 0);

            } else if (context != null && context.getString(R.string.sns_share_cancel).equals(message)) {
                result = 3;
                ShareToastUtils.showShareResultToast(context, bean, 3, 0);

            } else if (context != null && context.getString(R.string.sns_share_fail).equals(message)) {
                result = 2;
                ShareToastUtils.showShareResultToast(context, bean, 2, 0);
            }
            // errStr is forwarded as the reason whatever the result, and is null when the bundle
            // has no such key.
            shareResultTransfer.sendResult(result, errStr, true);
        }
    }

    /**
     * Mini-app data survives only when the bean ignores the mini-app switch and its bundle has
     * miniQQPath. In that case miniPath is set to that path with a share code appended, and with
     * the vfm parameters merged in when buildVfmMap returns a map. In every other case the bean's
     * mini-app bundle is cleared.
     */
    public static void launchShareActivity(Context context, ShareBean bean, QqShareCallback callback) {
        if (bean.isIgnoreMiniAppSwitch() && bean.getMiniAppBundle() != null && bean.getMiniAppBundle().containsKey("miniQQPath")) {
            Bundle miniAppBundle = bean.getMiniAppBundle();
            String url = ShareRelationship.appendShareCode(miniAppBundle.getString("miniQQPath"), bean.isChargeUrlAnchor());
            LinkedHashMap<String, String> stringLinkedHashMap = ShareHelper.buildVfmMap(bean);
            miniAppBundle.putString("miniPath", stringLinkedHashMap != null ? UrlParamUtils.updateUrlParams(url, stringLinkedHashMap) : url);
        } else {
            bean.setMiniAppBundle(null);
        }
        // With ShareFlags enabled, the share runs through the share plugin, which reports to the
        // callback. Otherwise ShareQQActivity is started with the bean inside a bundle, and the
        // callback is passed nowhere.
        if (ShareFlags.instance.enabled) {
            SharePluginHelper.startSharePlugin(QyContext.getAppContext(), bean, callback);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bean", bean);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = new Intent(activity, ShareQQActivity.class);
                intent.putExtra("bundle", bundle);
                activity.startActivity(intent);
                // Starting from an Activity resets share state right after the launch. A
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which Android requires when
                // starting an activity outside an activity context, and does not reset here.
                ShareHelper.resetShare(context);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, ShareQQActivity.class);
                intent.putExtra("bundle", bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Picks the share image by priority. First comes the mini-app QQ image, when the bean ignores
     * the mini-app switch, has miniQQPath and that image is not blank. Next, for qq only, the QQ
     * image if it is a valid image source, then the QQ Zone image if it is not blank, then the
     * bitmap URL, and finally a default icon URL. For example, a qq bean with an invalid QQ image
     * and a QQ Zone image set gets the QQ Zone image.
     */
    public static String resolveImageUrl(ShareBean shareBean) {
        String imageUrl = shareBean.getBitmapUrl();
        if ("qq".equals(shareBean.getChannel()) && ShareUtils.isValidImageSource(shareBean.getQqImgUrlOrPath())) {
            imageUrl = shareBean.getQqImgUrlOrPath();
        } else if (!ShareUtils.isBlank(shareBean.getQqZoneImgUrl())) {
            imageUrl = shareBean.getQqZoneImgUrl();
        }

        QyContext.getAppContext();
        if (shareBean.isIgnoreMiniAppSwitch()) {
            if (shareBean.getMiniAppBundle() != null && shareBean.getMiniAppBundle().containsKey("miniQQPath")) {
                String miniImageUrl = shareBean.getMiniAppBundle().getString("mini_app_qq_image");
                if (!ShareUtils.isBlank(miniImageUrl)) {
                    imageUrl = miniImageUrl;
                }
                ShareLog.log("ShareQQ----> ", "mini_app_image is : ", imageUrl);
            }
        }

        if (ShareUtils.isBlank(imageUrl)) {
            // 默认分享图片
            imageUrl = "http://pic9.cdn.example/common/default_share_icon.png";
        }
        return imageUrl;
    }

    /**
     * Returns the bean's URL with tracking parameters added. If isUrlParamAllowed holds, the URL
     * comes back untouched. With ShareFlags off, only a social_platform parameter is added for
     * each channel. With it on, qq and qqsp also set rseat and shrtgt on the bean and append p1, a
     * vfm tag for player shares, and a src tag picked by share location.
     */
    public static String buildShareUrl(ShareBean shareBean) {
        if (ShareUtils.isUrlParamAllowed(shareBean)) {
            return shareBean.getUrl();
        }
        if (!ShareFlags.instance.enabled) {
            String shareUrl = shareBean.getUrl();
            // A String switch throws NullPointerException on a null channel. Channels other than
            // qqsp and qq keep the URL unchanged.
            switch (shareBean.getChannel()) {
                case "qqsp":
                    shareUrl = ShareUtils.appendUrlParams(shareUrl, "social_platform=qq_zone",shareBean.isChargeUrlAnchor());
                    break;
                case "qq":
                    shareUrl = ShareUtils.appendUrlParams(shareUrl, "social_platform=qq_friend",shareBean.isChargeUrlAnchor());
                    break;
            }
            return shareUrl;
        }
        // Example with flags on, channel qq, a player share and location 2202_1: appendUrlParams
        // adds p1=2_22_222&social_platform=qq_friend, then vfm=m_556_qqhy, then src=qq. Any other
        // channel returns the URL as given.
        String url = shareBean.getUrl();
        if ("qq".equals(shareBean.getChannel())) {
            shareBean.setRseat("clkshr_6");
            shareBean.setShrtgt("6");
            url = ShareUtils.appendUrlParams(url, "p1=2_22_222&social_platform=qq_friend",shareBean.isChargeUrlAnchor());
            if (ShareHelper.isFromPlayerShare(shareBean)) {
                url = ShareUtils.appendUrlParams(url, "vfm=m_556_qqhy",shareBean.isChargeUrlAnchor());
            }
            if ("2202_1".equals(shareBean.getShareLocation())) {
                url = ShareUtils.appendUrlParams(url, "src=qq",shareBean.isChargeUrlAnchor());
            } else if ("2202_2".equals(shareBean.getShareLocation())) {
                url = ShareUtils.appendUrlParams(url, "src=qq_circl",shareBean.isChargeUrlAnchor());
            }
        } else if ("qqsp".equals(shareBean.getChannel())) {
            shareBean.setRseat("clkshr_4");
            shareBean.setShrtgt("4");
            url = ShareUtils.appendUrlParams(url, "p1=2_22_222&social_platform=qq_zone",shareBean.isChargeUrlAnchor());
            if (ShareHelper.isFromPlayerShare(shareBean)) {
                url = ShareUtils.appendUrlParams(url, "vfm=m_556_qqhy",shareBean.isChargeUrlAnchor());
            }
            if ("2202_1".equals(shareBean.getShareLocation())) {
                url = ShareUtils.appendUrlParams(url, "src=zone",shareBean.isChargeUrlAnchor());
            } else if ("2202_2".equals(shareBean.getShareLocation())) {
                url = ShareUtils.appendUrlParams(url, "src=qqzone_circl",shareBean.isChargeUrlAnchor());
            }
        }
        return url;
    }

    /**
     * Checks whether this channel can share the bean and copies the chosen values into its channel
     * fields, which dispatchShare and launchShareActivity read later.
     */
    @Override
    public boolean canShare(final Context context, ShareBean shareBean) {
        if ("qq".equals(shareBean.getChannel())) {
            int qqType = shareBean.getShareType();
            // A QQ share type other than -1 overrides the general type; for example, share type 0
            // with QQ share type 3 is handled as an image share.
            if (shareBean.getQqShareType() != -1) {
                qqType = shareBean.getQqShareType();
            }
            shareBean.setChannelShareType(qqType);

            switch (qqType) {
                // Type 3 uses the non-blank QQ image, else the bitmap URL, else a default image.
                // The channel image is set, and true returned, only when isValidImageSource
                // accepts the result.
                case 3:
                    String imageUrl = shareBean.getBitmapUrl();

                    if ("qq".equals(shareBean.getChannel()) && !ShareUtils.isBlank(shareBean.getQqImgUrlOrPath())) {
                        imageUrl = shareBean.getQqImgUrlOrPath();
                    }
                    if (ShareUtils.isBlank(imageUrl)) {
                        imageUrl = "http://pic2.cdn.example/share/default_share_image.png";
                    }
                    boolean imageAvailable = ShareUtils.isValidImageSource(imageUrl);
                    if (imageAvailable) {
                        shareBean.setChannelImgUrlOrPath(imageUrl);
                    }
                    return imageAvailable;
                // Type 4 takes the QQ GIF path, else the GIF image path, else the share URL
                // itself, and succeeds only if that path exists as a file.
                case 4:
                    String gifPath = shareBean.getUrl();
                    if (!ShareUtils.isBlank(shareBean.getQqGifPath())) {
                        gifPath = shareBean.getQqGifPath();
                    } else if (!ShareUtils.isBlank(shareBean.getGifImgPath())) {
                        gifPath = shareBean.getGifImgPath();
                    }
                    boolean gifAvailable = ShareUtils.checkFileExists(gifPath);
                    if (gifAvailable) {
                        shareBean.setChannelGifPath(gifPath);
                    }
                    return gifAvailable;
                // Types 0, 1, 2 and 5 need valid share and bitmap URLs; the default branch rejects
                // every other type.
                case 0:
                case 1:
                case 2:
                case 5:
                    if (!ShareUtils.isValidShareUrls(shareBean.getUrl(), shareBean.getBitmapUrl())) {
                        return false;
                    }

                    shareBean.setChannelUrl(buildShareUrl(shareBean));

                    String title = shareBean.getTitle();
                    if (!ShareUtils.isBlank(shareBean.getQqTitle())) {
                        title = shareBean.getQqTitle();
                    }
                    // Blank text becomes a single space. QQ titles are cut to 30 characters and
                    // descriptions to 40, so a 45-character title keeps its first 30.
                    if (ShareUtils.isBlank(title)) {
                        title = " ";
                    } else if (title.length() > 30) {
                        title = title.substring(0, 30);
                    }
                    shareBean.setChannelTitle(title);

                    String des = shareBean.getDes();
                    if (!ShareUtils.isBlank(shareBean.getQqText())) {
                        des = shareBean.getQqText();
                    }
                    if (ShareUtils.isBlank(des)) {
                        des =" ";
                    } else if (des.length() > 40) {
                        des = des.substring(0, 40);
                    }
                    shareBean.setChannelDes(des);
                    shareBean.setChannelImgUrlOrPath(resolveImageUrl(shareBean));
                    return true;
                default:
                    return false;
            }
        } else {
            // For other channels, type 3 needs either image bytes with an empty bitmap URL or a
            // valid bitmap URL; every other type needs valid share and bitmap URLs.
            if (!(shareBean.getShareType() == 3
                    ? (TextUtils.isEmpty(shareBean.getBitmapUrl()) && shareBean.getImageDatas() != null
                            && shareBean.getImageDatas().length > 0)
                            || ShareUtils.isValidImageSource(shareBean.getBitmapUrl())
                    : (shareBean.getShareType() == 3 || ShareUtils.isValidShareUrls(shareBean.getUrl(), shareBean.getBitmapUrl())))) {
                return false;
            }

            shareBean.setChannelShareType(shareBean.getShareType());

            String title = shareBean.getTitle();
            if (!ShareUtils.isBlank(shareBean.getZoneTitle())) {
                // A non-blank Zone title wins. Otherwise, when getVv is neither empty nor zero,
                // the localized everyone-is-watching text is prefixed to the title. The limits
                // here are 200 characters for titles and 600 for descriptions.
                title = shareBean.getZoneTitle();
            } else if (!ShareUtils.isEmptyOrZero(shareBean.getVv())) {
                title = context.getResources().getString(R.string.sns_share_everyone_is_watching) + shareBean.getTitle();
            }
            if (ShareUtils.isBlank(title)) {
                title = " ";
            } else if (title.length() > 200) {
                title = title.substring(0, 200);
            }
            shareBean.setChannelTitle(title);

            String des = shareBean.getDes();
            if (!ShareUtils.isBlank(shareBean.getZoneText())) {
                des = shareBean.getZoneText();
            }
            if (ShareUtils.isBlank(des)) {
                des =" ";
            } else if (des.length() > 600) {
                des = des.substring(0, 600);
            }
            shareBean.setChannelDes(des);
            shareBean.setChannelImgUrlOrPath(resolveImageUrl(shareBean));
            // Unlike the qq branch, the URL is built after the image is resolved, and
            // buildShareUrl may set rseat and shrtgt on the bean.
            shareBean.setChannelUrl(buildShareUrl(shareBean));
            return true;
        }
    }

    @Override
    public void share(final Context context, final ShareBean shareBean) {
        ShareLog.log("ShareQQ----> ", "enter share");
        dispatchShare(context, shareBean);
    }

    /**
     * Sets rseat and shrtgt for qq and qqsp whether or not buildShareUrl set them, then picks a
     * route in order. Image bytes come first. An image share (type 3) whose path is an http URL,
     * or an existing file on Android Q or later, is loaded behind a progress dialog. A GIF share
     * on Q or later is copied into the share directory. Anything else launches at once.
     */
    public void dispatchShare(final Context context, final ShareBean shareBean) {
        if ("qq".equals(shareBean.getChannel())) {
            shareBean.setRseat("clkshr_6");//设置rseat
            shareBean.setShrtgt("6");
        } else if ("qqsp".equals(shareBean.getChannel())) {
            shareBean.setRseat("clkshr_4");
            shareBean.setShrtgt("4");
        }

        String imageUrlOrPath = shareBean.getChannelImgUrlOrPath();

        if (shareBean.getImageDatas() != null && shareBean.getImageDatas().length > 0) {
            ShareLog.log("ShareQQ----> ", "share ");
            Bitmap bitmap = ShareUtils.decodeBitmap(shareBean.getImageDatas());
            // The bytes are cleared from the bean once decoded, so the bean passed on no longer
            // carries them; a failed decode reports bitmap_null.
            shareBean.setImageDatas(null);
            if (bitmap != null) {
                ShareUtils.prepareShareDir(context, new QqImageSaveCallback(this, context, bitmap, shareBean));
            } else {
                ShareLog.log("ShareQQ----> ", "bitmap is null");
                reportFailure("bitmap_null", shareBean);
            }
        } else if (shareBean.getChannelShareType() == 3 && (
                ShareUtils.isHttpUrl(imageUrlOrPath) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ShareUtils.checkFileExists(imageUrlOrPath))
        )) {
            ShareLog.log("ShareQQ----> ", "iamge share for net imageUrl");
            // This route casts the context to Activity, so it needs an Activity context; the
            // dialog appears only if that activity is not finishing.
            Activity topActivity = (Activity) context;
            String msg = context.getString(R.string.share_handing_image);
            if (!topActivity.isFinishing()) {
                TipsDialogManager.showTipsDialog(topActivity, msg, 1);
            }
            ImageLoaderHelper.loadBitmap(context, imageUrlOrPath, new QqImageLoadListener(context, shareBean, this));
        } else if (shareBean.getChannelShareType() == 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ShareUtils.prepareShareDir(context, new QqGifSaveCallback(context,shareBean,this));
        } else {
            launchShareActivity(context, shareBean, new QqShareCallback(context, shareBean));
        }
    }
}
