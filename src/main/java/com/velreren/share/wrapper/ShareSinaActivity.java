/*
 * Shares a ShareBean to Weibo through the Weibo SDK. onCreate reads the bean from the launch
 * intent and registers the app with an AuthInfo and SdkConfig. When ArgChecker.debugEnabled is
 * set, it then calls loadImageAndShare, which goes straight to shareByChannelType for types 3 and
 * 4. For other types it first loads the bean's image, and prepareAndShare turns that bitmap, or
 * the share logo when there is none, into PNG bytes stored on the bean; createImageObject then
 * prefers those bytes to the path. The SDK reports back through onActivityResult into this
 * activity's WbShareCallback methods, each of which toasts, sends a result code (1 success, 2
 * failure, 3 cancel) and finishes.
 */
package com.velreren.share.wrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import callback3.LoadCallback2;
import com.iqiyi.videoview.module.audiomode.PassportRouterTable;
import app.compat2.OreoActivityFixer;
import app.component.ShareSinaCallback;
import share.config.ShareConfig;
import share.flags.ShareFlags;
import debug.DebugLog;
import app.image2.ImageLoaderHelper;
import share.log.ShareLog;
import app.player4.ArgChecker;
import share.poster.ShareResultTransfer;
import app.share.ShareUtils;
import app.share.toast.ShareToast;

import com.velreren.share.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkConfig;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import org.velreren.android.corejar.deliver.share.ShareBean;

public class ShareSinaActivity extends OreoActivityFixer implements WbShareCallback {
    private final static String ActivityTag = "ShareSinaferActivity: ";
    /**
     * Null until onCreate passes its checks, which is why onActivityResult tests it first.
     */
    public IWBAPI weiboApi;
    public final static int DEFAULT_FLAG;
    public ShareBean shareBean;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Starts from the bean's image path; if the bean holds non-empty image bytes, as
     * prepareAndShare sets them, the bytes are sent and the path is cleared.
     */
    public static ImageObject createImageObject(ShareBean shareBean) {
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = shareBean.getChannelImgUrlOrPath();
        if (shareBean.getImageDatas() != null && shareBean.getImageDatas().length > 0) {
            imageObject.imageData = shareBean.getImageDatas();
            // raw image data takes the place of the path
            imageObject.imagePath = null;
        }
        return imageObject;
    }

    /**
     * @param context    activity that shares
     * @param shareBean  bean to share
     * @param defaultBmp loaded bitmap, or null to use the share logo
     */
    @SuppressLint("ResourceType")
    public final void prepareAndShare(Context context, ShareBean shareBean, Bitmap defaultBmp) {
        // Fallback chain: the passed bitmap, then the logo drawable cast to BitmapDrawable, then
        // decoding the logo resource directly.
        Bitmap bitmap = defaultBmp;
        if (defaultBmp == null) {
            Drawable drawable = context.getResources().getDrawable(ShareConfig.shareLogoRes);
            bitmap = drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
        }
        int resourceId = ShareConfig.shareLogoRes;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        byte[] bytes = ShareUtils.compressToPngBytes(resourceId, context, bitmap);
        double kiloBytes = bytes.length / 1024.0;
        // scale the image down when it reaches 500 KB
        if (kiloBytes >= 500.0 && bitmap != null) {
            // Shrinks both sides by the same whole factor: 1200 KB gives ceil(2.4) = 3, so a
            // 900x600 bitmap becomes 300x200 and is compressed again; exactly 500 KB gives 1 and
            // recompresses at full size.
            double compressBase = Math.ceil(kiloBytes / 500.0);
            bytes = ShareUtils.compressToPngBytes(resourceId, context, ShareUtils.scaleBitmap(bitmap, bitmap.getWidth() / compressBase, bitmap.getHeight() / compressBase));
        }
        shareBean.setImageDatas(bytes);
        // The cast requires context to be an Activity, as it is when this activity passes itself;
        // the stored bytes make createImageObject drop the image path.
        shareByChannelType((Activity) context, shareBean);
    }

    public final void shareByChannelType(Activity activity, ShareBean shareBean) {
        // Types 0, 1, 5 and 3 build the same image-plus-description message; type 2 sends only the
        // title as text; type 4 sends the GIF path with the description and never image bytes; any
        // other type finishes without reporting a result.
        switch (shareBean.getChannelShareType()) {
            case 0:
            case 1:
            case 5:
                ImageObject imageObject = createImageObject(shareBean);
                String description = shareBean.getChannelDes();
                TextObject textObject = new TextObject();
                textObject.text = description;
                WeiboMultiMessage message = new WeiboMultiMessage();
                message.imageObject = imageObject;
                message.textObject = textObject;
                weiboApi.shareMessage(this, message, true);
                break;
            case 2:
                TextObject textObject1 = new TextObject();
                textObject1.text = shareBean.getChannelTitle();
                WeiboMultiMessage message1 = new WeiboMultiMessage();
                message1.textObject = textObject1;
                weiboApi.shareMessage(this, message1, true);
                break;
            case 3:
                ImageObject imageObject1 = createImageObject(shareBean);
                TextObject textObject3 = new TextObject();
                textObject3.text = shareBean.getChannelDes();
                WeiboMultiMessage message3 = new WeiboMultiMessage();
                message3.imageObject = imageObject1;
                message3.textObject = textObject3;
                weiboApi.shareMessage(this, message3, true);
                break;
            case 4:
                ImageObject imageObject2 = new ImageObject();
                imageObject2.imagePath = shareBean.getChannelGifPath();
                TextObject textObject4 = new TextObject();
                String des = shareBean.getChannelDes();
                textObject4.text = des;
                WeiboMultiMessage multiMessage1 = new WeiboMultiMessage();
                multiMessage1.imageObject = imageObject2;
                multiMessage1.textObject = textObject4;
                weiboApi.shareMessage(this, multiMessage1, true);
                break;
            default:
                finish();
                break;
        }
    }

    public final void loadImageAndShare(final Context context, final ShareBean shareBean) {
        String imgUrlOrPath = shareBean.getChannelImgUrlOrPath();
        // Types 3 and 4 skip bitmap loading, so their image comes from the bean's own path or
        // bytes and the logo fallback never applies.
        if (3 == shareBean.getChannelShareType()
                || 4 == shareBean.getChannelShareType()) {
            shareByChannelType((Activity) context, shareBean);
        } else {
            // A blank URL skips loading and shares the logo.
            if (ShareUtils.isBlank(imgUrlOrPath)) {
                prepareAndShare(context, shareBean, null);
                return;
            }
            // Loading is asynchronous, so the share starts from a callback; both callbacks end in
            // prepareAndShare, with onMessage passing null so the logo is used.
            ImageLoaderHelper.loadBitmap(context, imgUrlOrPath, new LoadCallback2() {
                @Override
                public final void onMessage(String message) {
                    prepareAndShare(context, shareBean, null);
                }

                @Override
                public final void onImage(Bitmap bitmap, String message) {
                    prepareAndShare(context, shareBean, bitmap);
                }
            });
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboApi != null) {
            // Hands the result intent to the SDK, which answers through onComplete, onCancel or
            // onError on this activity.
            weiboApi.doResultIntent(data, this);
        }
    }

    @Override
    public final void onCancel() {
        ShareToast.show(getApplicationContext(), getString(R.string.sns_share_cancel));
        ShareResultTransfer.instance.sendResultCode(3);
        finish();
    }

    @Override
    public final void onComplete() {
        ShareToast.show(getApplicationContext(), getString(R.string.sns_share_success));
        ShareResultTransfer.instance.sendResultCode(1);
        if (PassportRouterTable.logger != null) {
            DebugLog.infoFormat("ElveRo", "pingback type:", 5, " rseat:", "share_weibo");
        }
        finish();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            ShareLog.log(ActivityTag, " getIntent == null, so finish");
            // Failure code 2 with reason "intent_null" tells the caller why nothing was shared.
            ShareResultTransfer.instance.sendResult(2, "intent_null", true);
            finish();
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The class loader must be set before getParcelable, otherwise unparcelling the custom
        // ShareBean class can fail with ClassNotFoundException.
        bundle.setClassLoader(ShareBean.class.getClassLoader());
        shareBean = bundle.getParcelable("bean");
        if (shareBean == null) {
            ShareLog.log(ActivityTag, " shareBean == null,  so finish");
            ShareResultTransfer.instance.sendResult(2, "shareBean_null", true);
            finish();
            return;
        }
        // This stops the share only if the full share service is off, the key is blank and share
        // logging is on.
        if (!ShareFlags.instance.enabled && ShareUtils.isBlank(ShareConfig.shareUrl) && ShareLog.isEnabled()) {
            ShareToast.show(this, "SINA_KEY 不能为空");
            finish();
            return;
        }
        // ShareConfig.shareUrl is passed as the app key, together with a fixed redirect URL and
        // the configured scopes.
        AuthInfo authInfo = new AuthInfo(this, ShareConfig.shareUrl, "https://api.weibo.com/oauth2/default.html", ShareConfig.weiboScopes);
        weiboApi = WBAPIFactory.createWBAPI(this);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.setUserAgree(false);
        sdkConfig.setUserAgreeWifiInfo(false);
        // Registration must come before any share, since shareByChannelType sends through
        // weiboApi.
        weiboApi.registerApp(this, authInfo, new ShareSinaCallback(this), sdkConfig);
        ShareLog.log(ActivityTag, "register to app");
        // The share is started here only when ArgChecker.debugEnabled is true; the bean is logged
        // either way.
        if (ArgChecker.debugEnabled) {
            loadImageAndShare(this, shareBean);
        }
        ShareLog.log(ActivityTag, shareBean.toString());
    }

    @Override
    public final void onError(UiError uiError) {
        ShareToast.show(getApplicationContext(), getString(R.string.sns_share_fail));
        // String.valueOf turns a null error into the text "null" rather than throwing.
        ShareResultTransfer.instance.sendResult(2, String.valueOf(uiError), true);
        finish();
    }
}
