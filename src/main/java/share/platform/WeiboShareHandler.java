/*
 * Weibo share platform built on AbsSharePlatform. canShare picks the effective share type and
 * fills the bean's channel fields. share runs shareInternal, which reads those fields and chooses
 * a path: raw image bytes, a large-image download, a bitmap load, a local file, or a text-only
 * share. Image bytes end in shareImageData, which saves or recompresses large payloads before
 * shareWithSina hands the bean to the share plugin or starts ShareSinaActivity. Reported failures
 * go through reportError.
 */
package share.platform;

import share.flags.ShareFlags;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.wrapper.ShareSinaActivity;

import java.io.File;

import app.zaldaza.SharedPrefsHelper;
import app.image2.ImageLoaderHelper;
import app.share.SharePluginHelper;
import app.share.ShareToastUtils;
import app.share.ShareUtils;
import app.social.ShareImageCallback;
import com.velreren.baselib.utils.StringUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.imageloader.BitmapDownloadSubscriber;
import org.velreren.basecore.imageloader.ImageLoaderListeners;
import org.velreren.basecore.imageloader.LargeImageFileSubscriber;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import share.config.ShareConfig;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;

/**
 * description：新浪微博
 */
public final class WeiboShareHandler extends AbsSharePlatform {

    /**
     * Common failure path: shows the failure toast for the bean, tells the player the share ended,
     * and sends result 2 with the given error tag and true.
     */
    public static void reportError(String error, ShareBean bean) {
        ShareToastUtils.showShareResultToast(QyContext.getAppContext(), bean, 2, 0);
        ShareHelper.notifyPlayerShareEnd();
        ShareResultTransfer.instance.sendResult(2, error, true);
    }

    /**
     * When the ShareFlags switch is on, the stored login-agreement preference is copied into the
     * bean's share bundle and the bean goes to the share plugin. Otherwise the bean is parceled
     * into a bundle and ShareSinaActivity is started.
     */
    public static void shareWithSina(Context context, ShareBean bean) {
        if (ShareFlags.instance.enabled) {
            if (bean != null && bean.getShareBundle() != null) {
                boolean agreed = SharedPrefsHelper.getBoolean(context, "weibo_login_agree_info", false);
                bean.getShareBundle().putBoolean("weibo_login_agree_info", agreed);
            }
            // Runs after the update above, so an existing bundle is kept and only a bean without
            // one gets a new bundle.
            if (bean != null && bean.getShareBundle() == null) {
                Bundle bundle = new Bundle();
                boolean agreed = SharedPrefsHelper.getBoolean(context, "weibo_login_agree_info", false);
                bundle.putBoolean("weibo_login_agree_info", agreed);
                bean.setShareBundle(bundle);
            }
            // The plugin receives the application context, not the caller's context.
            SharePluginHelper.startSharePlugin(QyContext.getAppContext(), bean, null);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        // From an Activity the screen starts in the caller's task and the share state is reset.
        // Any other context needs FLAG_ACTIVITY_NEW_TASK, and no reset is done.
        if (context instanceof Activity) {
            Intent intent = new Intent((Activity) context, ShareSinaActivity.class);
            intent.putExtra("bundle", bundle);
            ((Activity) context).startActivity(intent);
            ShareHelper.resetShare(context);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ShareSinaActivity.class);
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Title for image and GIF shares. A non-empty Weibo title wins over the general title, an
     * empty result falls back to a string resource, and a lone space becomes empty. Example: title
     * Hi with an empty Weibo title gives Hi; a Weibo title of a single space gives the empty
     * string.
     */
    public static String getShareTitle(Context context, ShareBean bean) {
        String title = bean.getTitle();
        if (!TextUtils.isEmpty(bean.getWbTitle())) {
            title = bean.getWbTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.capture_image_default_tips);
        }
        return " ".equals(title) ? "" : title;
    }

    /**
     * If ShareUtils allows the bean's own URL parameters, the URL is returned unchanged. With
     * ShareFlags off, it appends social_platform=weibo plus any Weibo URL suffix. With ShareFlags
     * on, it appends p1 and social_platform, a vfm tag for player shares, and a src tag chosen by
     * share location. Every append passes the bean's charge-URL-anchor flag.
     */
    public static String getShareUrl(ShareBean bean) {
        if (ShareUtils.isUrlParamAllowed(bean)) {
            return bean.getUrl();
        }
        if (!ShareFlags.instance.enabled) {
            String url = ShareUtils.appendUrlParams(bean.getUrl(), "social_platform=weibo", bean.isChargeUrlAnchor());
            if (!StringUtils.isEmpty(bean.getWbUrlSuffix())) {
                // The suffix is concatenated as is, with no separator added.
                url += bean.getWbUrlSuffix();
            }
            return url;
        }

        String addUrl = "p1=2_22_222&social_platform=weibo";
        String url = ShareUtils.appendUrlParams(bean.getUrl(), addUrl, bean.isChargeUrlAnchor());
        if (ShareHelper.isFromPlayerShare(bean)) {
            url = ShareUtils.appendUrlParams(url, "vfm=m_554_xlwb", bean.isChargeUrlAnchor());
        }
        // Share locations other than these two add no src parameter.
        if ("2202_1".equals(bean.getShareLocation())) {
            url = ShareUtils.appendUrlParams(url, "src=weibo", bean.isChargeUrlAnchor());
        } else if ("2202_2".equals(bean.getShareLocation())) {
            url = ShareUtils.appendUrlParams(url, "src=weibo_circl", bean.isChargeUrlAnchor());
        }
        return url;
    }

    /**
     * Uses the Weibo-specific share type unless it is -1, stores it as the channel share type, and
     * fills the channel fields that shareInternal reads. Types 0, 1 and 5 set the URL, the image
     * and a description made of the title plus the link. Type 2 sets the URL and title, type 3 the
     * description and image, and type 4 a GIF path. It returns false for unknown types and for a
     * type 4 GIF that is unusable.
     */
    @Override
    public final boolean canShare(Context context, ShareBean source) {
        int shareType = source.getShareType();
        if (source.getWbShareType() != -1) {
            shareType = source.getWbShareType();
        }
        source.setChannelShareType(shareType);

        // Used when neither the Weibo image nor the general bitmap URL is usable.
        String defaultImage = "http://images.example/share/default_share_icon.png";
        switch (shareType) {
            case 0:
            case 1:
                source.setChannelUrl(getShareUrl(source));

                String bitmapUrl = source.getBitmapUrl();
                // The Weibo image replaces the general bitmap only if ShareUtils accepts it as a
                // valid image source.
                if (ShareUtils.isValidImageSource(source.getWbImgUrlOrPath())) {
                    bitmapUrl = source.getWbImgUrlOrPath();
                }
                if (ShareUtils.isBlank(bitmapUrl)) {
                    bitmapUrl = defaultImage;
                }
                source.setChannelImgUrlOrPath(bitmapUrl);

                String title = source.getTitle();
                if (!TextUtils.isEmpty(source.getWbTitle())) {
                    title = source.getWbTitle();
                }
                // The common title resource wraps the title only when the title is non-empty and
                // the bean asks for it.
                if (!TextUtils.isEmpty(title) && source.isAddWeiboCommonTitle()) {
                    title = context.getResources().getString(R.string.share_sina_new_title, title);
                }
                // Titles that already contain http are neither cut nor given the link. Otherwise
                // the title is cut to 100 characters and the channel URL is appended; for example,
                // a 120-character title keeps its first 100 characters, followed by the URL.
                if (!title.contains("http")) {
                    if (!TextUtils.isEmpty(title) && title.length() > 100) {
                        title = title.substring(0, 100);
                    }
                    String channelUrl = source.getChannelUrl();
                    if (!TextUtils.isEmpty(channelUrl)) {
                        title = title + channelUrl;
                    }
                }
                source.setChannelDes(title);
                return true;

            case 2:
                source.setChannelUrl(getShareUrl(source));

                String title2 = source.getTitle();
                if (!TextUtils.isEmpty(source.getWbTitle())) {
                    title2 = source.getWbTitle();
                }
                // The link joins the title only when the title has no http and both Weibo and the
                // share plugin are available.
                if (!title2.contains("http") && ShareUtils.isWeiboInstalled(context) && SharePluginHelper.isPluginAvailable()) {
                    String channelUrl = source.getChannelUrl();
                    if (!TextUtils.isEmpty(channelUrl)) {
                        title2 = title2 + channelUrl;
                    }
                }
                // Type 2 writes the channel title rather than the description.
                source.setChannelTitle(title2);
                return true;

            case 3:
                String des = getShareTitle(context, source);
                // The URL is appended only when the bean asks for it and the description does not
                // yet contain http.
                if (source.isAddUrlForWbImageShare() && !des.contains("http")) {
                    des = des + getShareUrl(source);
                }
                source.setChannelDes(des);

                bitmapUrl = source.getBitmapUrl();
                if (ShareUtils.isValidImageSource(source.getWbImgUrlOrPath())) {
                    bitmapUrl = source.getWbImgUrlOrPath();
                }
                if (ShareUtils.isBlank(bitmapUrl)) {
                    bitmapUrl = defaultImage;
                }
                source.setChannelImgUrlOrPath(bitmapUrl);
                return true;

            case 4:
                source.setChannelDes(getShareTitle(context, source));
                // GIF source precedence: the Weibo GIF path beats the general GIF path, which
                // beats the bean's URL.
                String gifImgPath = source.getUrl();
                if (!ShareUtils.isBlank(source.getGifImgPath())) {
                    gifImgPath = source.getGifImgPath();
                }
                if (!ShareUtils.isBlank(source.getWbGifPath())) {
                    gifImgPath = source.getWbGifPath();
                }
                // A GIF that is neither an HTTP URL nor an existing file breaks out of the switch,
                // so the method returns false.
                if (ShareUtils.isHttpUrl(gifImgPath) || ShareUtils.checkFileExists(gifImgPath)) {
                    source.setChannelGifPath(gifImgPath);
                    return true;
                }
                break;

            // Type 5 repeats the type 0 and 1 steps in the same order.
            case 5:
                source.setChannelUrl(getShareUrl(source));

                bitmapUrl = source.getBitmapUrl();
                if (ShareUtils.isValidImageSource(source.getWbImgUrlOrPath())) {
                    bitmapUrl = source.getWbImgUrlOrPath();
                }
                if (ShareUtils.isBlank(bitmapUrl)) {
                    bitmapUrl = defaultImage;
                }
                source.setChannelImgUrlOrPath(bitmapUrl);

                title = source.getTitle();
                if (!TextUtils.isEmpty(source.getWbTitle())) {
                    title = source.getWbTitle();
                }
                if (!TextUtils.isEmpty(title) && source.isAddWeiboCommonTitle()) {
                    title = context.getResources().getString(R.string.share_sina_new_title, title);
                }
                if (!title.contains("http")) {
                    if (!TextUtils.isEmpty(title) && title.length() > 100) {
                        title = title.substring(0, 100);
                    }
                    String channelUrl = source.getChannelUrl();
                    if (!TextUtils.isEmpty(channelUrl)) {
                        title = title + channelUrl;
                    }
                }
                source.setChannelDes(title);
                return true;

            default:
                break;
        }
        return false;
    }

    @Override
    public final void share(Context context, ShareBean bean) {
        ShareLog.log("ShareWeibo-----> ", "enter share");
        this.shareInternal(context, bean);
    }

    /**
     * Tags the bean with rseat and shrtgt, then acts only when Weibo is installed and the share
     * plugin is available. It takes the first matching path in this order: preloaded image bytes;
     * a non-GIF HTTP image downloaded as a large file; a GIF HTTP URL, or an existing file on API
     * 29 and up, loaded as a bitmap; an existing file shared directly; a type 2 share; otherwise a
     * data_err report.
     */
    public final void shareInternal(Context context, final ShareBean bean) {
        bean.setRseat("clkshr_2");
        bean.setShrtgt("2");
        if (ShareUtils.isWeiboInstalled(context) && SharePluginHelper.isPluginAvailable()) {
            int shareType = bean.getChannelShareType();
            String imgUrlOrPath = bean.getChannelImgUrlOrPath();
            // GIF shares read the channel GIF path instead of the image path.
            if (shareType == 4) {
                imgUrlOrPath = bean.getChannelGifPath();
            }

            // Preloaded bytes take priority over any URL or path.
            if (bean.getImageDatas() != null && bean.getImageDatas().length > 0) {
                shareImageData(context, bean, bean.getImageDatas());
            } else if (shareType != 4 && ShareUtils.isHttpUrl(imgUrlOrPath)) {
                String imageUrl = imgUrlOrPath;
                Activity activity = (Activity) context;
                String message = context.getString(R.string.share_handing_image);
                // The cast requires the context to be an Activity, and the progress dialog is
                // skipped while the activity is finishing.
                if (!activity.isFinishing()) {
                    TipsDialogManager.showTipsDialog(activity, message, 1);
                }
                // The callback keeps the original URL so that its failure paths can reload it as a
                // bitmap.
                WeiboLargeImageCallback callback = new WeiboLargeImageCallback(this, context, bean, imageUrl);
                BitmapDownloadSubscriber subscriber = new BitmapDownloadSubscriber();
                ImageLoaderListeners.getListener().onEvent();
                subscriber.url = imgUrlOrPath;
                Uri uri = imgUrlOrPath == null ? null : Uri.parse(imgUrlOrPath);
                if (uri == null) {
                    return;
                }
                subscriber.context = context.getApplicationContext();
                ImageLoaderListeners.getListener().onEvent();
                // Nothing is fetched unless Fresco has been initialized.
                boolean isFresco = Fresco.hasBeenInitialized();
                if (isFresco) {
                    subscriber.callback = callback;
                    // The callback's type decides the fetch: a bitmap-ready callback gets the
                    // decoded image, and any other callback goes through LargeImageFileSubscriber
                    // on the encoded image, with delivery on the UI thread executor.
                    if ((Object) callback instanceof BitmapDownloadSubscriber.OnBitmapReady) {
                        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), context)
                                .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
                    } else {
                        Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), context)
                                .subscribe(new LargeImageFileSubscriber(subscriber),
                                        UiThreadImmediateExecutorService.getInstance());
                    }
                }
            } else if (ShareUtils.isHttpUrl(imgUrlOrPath) || Build.VERSION.SDK_INT >= 29 && ShareUtils.checkFileExists(imgUrlOrPath)) {
                // ShareImageCallback receives the loaded bitmap together with this handler and the
                // bean.
                ImageLoaderHelper.loadBitmap(context, imgUrlOrPath, new ShareImageCallback(this, bean, context));
            } else if (ShareUtils.checkFileExists(imgUrlOrPath)) {
                // Reached only below API 29: an existing local file is shared by its path, and the
                // bean is recorded as the current share.
                shareWithSina(context, bean);
                ShareResultTransfer.instance.shareBean = bean;
            } else if (shareType == 2) {
                // Type 2 shares go ahead without any image.
                shareWithSina(context, bean);
            } else {
                reportError("data_err", bean);
            }
        }
    }

    /**
     * Arrays of up to 460800 bytes are put on the bean as they are. Larger ones first need the
     * share directory: on API 29 and up they are recompressed with a 450 limit, and below it they
     * are written to a temp file whose path replaces the bean's image path. Example: 300000 bytes
     * go straight to shareWithSina, while 500000 bytes take the directory route.
     */
    public final void shareImageData(Context context, final ShareBean bean, final byte[] imageData) {
        if (imageData.length > 460800) {
            ShareUtils.prepareShareDir(context, new Callback() {
                @Override
                public void onSuccess(Object object) {
                    File shareDir2 = (File) object;
                    Bitmap bitmap = ShareUtils.decodeBitmap(imageData);
                    final Context context2 = context;
                    final ShareBean bean2 = bean;
                    if (Build.VERSION.SDK_INT >= 29) {
                        double limit = 450.0;
                        bean2.setImageDatas(ShareUtils.compressToSizeLimit(bitmap, limit));
                        TipsDialogManager.dismissDialog();
                        shareWithSina(context2, bean2);
                        ShareResultTransfer.instance.shareBean = bean2;
                    } else {
                        // The extension follows ShareUtils.usePngFormat, and the file name is the
                        // same on every call.
                        File file = new File(shareDir2,
                                ShareUtils.usePngFormat ? "share_temp.png" : "share_temp.jpg");
                        String imagePath = file.getAbsolutePath();
                        // When shouldCompressLargeImage holds, the file at the bean's channel
                        // image path is copied rather than the decoded bitmap being saved.
                        if (ShareUtils.shouldCompressLargeImage(context2, bean2)) {
                            FileUtils.copyToFile(new File(bean2.getChannelImgUrlOrPath()), file);
                        } else {
                            ShareUtils.saveBitmapToFile(bitmap, imagePath);
                        }
                        // Clearing the bytes leaves the file path as the bean's only image source.
                        bean2.setImageDatas(null);
                        String imagePath2 = file.getAbsolutePath();
                        // Success is judged by whether the file exists afterwards.
                        if (ShareUtils.checkFileExists(imagePath2)) {
                            bean2.setChannelImgUrlOrPath(imagePath2);
                            ShareResultTransfer.instance.shareBean = bean2;
                            TipsDialogManager.dismissDialog();
                            shareWithSina(context2, bean2);
                        } else {
                            reportError("path_not_exist", bean2);
                            TipsDialogManager.dismissDialog();
                            ShareLog.log("ShareWeibo-----> ", "file save to ", imagePath2, " failed");
                        }
                    }
                }

                @Override
                public void onFail(Object object) {
                    // Without a share directory, the share fails with checkDir_err.
                    reportError("checkDir_err", bean);
                    TipsDialogManager.dismissDialog();
                }
            });
        } else {
            // Small payloads skip the directory step, and the bytes travel on the bean.
            bean.setImageDatas(imageData);
            TipsDialogManager.dismissDialog();
            shareWithSina(context, bean);
            ShareResultTransfer.instance.shareBean = bean;
        }
    }
}
