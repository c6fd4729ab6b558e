/*
 * Share channel "zfb". canShare validates the bean by share type and fills the channel title, URL,
 * description and image. share tags the bean and starts a share plugin with the app context.
 * ZfbShareCallback keeps a weak context and the bean, resets share state or notifies the player,
 * then maps the plugin's toast text to a result sent through ShareResultTransfer.
 */
package share.platform;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.share.SharePluginHelper;
import app.share.ShareToastUtils;
import app.share.ShareUtils;
import app.elvero.ElveRoUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.plugin.exbean.PluginExBean;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;

import java.lang.ref.WeakReference;

public final class ShareZFB extends AbsSharePlatform {
    @Override
    public final boolean canShare(Context context, ShareBean bean) {
        int shareType = bean.getShareType();
        String defaultTitle = "title";
        // Share types 0, 1 and 5 take the URL path. Type 2 only sets the title and always passes.
        // Type 3 passes when the bitmap URL is a valid image source. Any other type fails.
        if (shareType != 0 && shareType != 1) {
            if (shareType == 2) {
                // 优先使用支付宝专用标题
                String title = bean.getTitle();
                if (!TextUtils.isEmpty(bean.getAliTitle())) {
                    title = bean.getAliTitle();
                }
                // Title fallback order is getAliTitle, then getTitle, then the literal "title".
                bean.setChannelTitle(!TextUtils.isEmpty(title) ? title : defaultTitle);
                return true;
            }
            if (shareType == 3) {
                String bitmapUrl = bean.getBitmapUrl();
                return ShareUtils.isValidImageSource(bitmapUrl);
            }
            if (shareType != 5) {
                return false;
            }
        }
        if (ShareUtils.isValidShareUrls(bean.getUrl(), bean.getBitmapUrl())) {
            // Adds this channel's p1 and social_platform params unless isUrlParamAllowed is true.
            bean.setChannelUrl(ShareUtils.isUrlParamAllowed(bean) ? bean.getUrl()
                    : ShareUtils.appendUrlParams(bean.getUrl(), "p1=2_22_222&social_platform=zhifubao_friend", bean.isChargeUrlAnchor()));
            String title = bean.getTitle();
            if (!TextUtils.isEmpty(bean.getAliTitle())) {
                title = bean.getAliTitle();
            }
            bean.setChannelTitle(!TextUtils.isEmpty(title) ? title : defaultTitle);
            String des = bean.getDes();
            if (!TextUtils.isEmpty(bean.getAliText())) {
                des = bean.getAliText();
            }
            // Description falls back from getAliText to getDes to "des"; an empty bitmap URL is
            // replaced by a fixed picture URL.
            bean.setChannelDes(TextUtils.isEmpty(des) ? "des" : des);
            String bitmapUrl = bean.getBitmapUrl();
            bean.setChannelImgUrlOrPath(TextUtils.isEmpty(bitmapUrl)
                    ? "http://pic9.images.example/common/20151208/87b50785390941e58c30b681d82d76b9.png" : bitmapUrl);
            return true;
        }
        return false;
    }

    @Override
    public final void share(Context context, ShareBean bean) {
        ShareLog.log("ShareZFB--->", "enter share");
        // Tags are set on the bean before the plugin starts, so the bean handed over already
        // carries them.
        bean.setRseat("clkshr_21");
        bean.setShrtgt("21");
        Context appContext = QyContext.getAppContext();
        ZfbShareCallback callback = new ZfbShareCallback();
        // The context is held weakly so a pending plugin callback does not keep it alive; the
        // plugin itself receives the app context.
        callback.contextRef = new WeakReference<>(context);
        callback.shareBean = bean;
        SharePluginHelper.startSharePlugin(appContext, bean, callback);
    }

    public static final class ZfbShareCallback extends Callback {
        public WeakReference<Context> contextRef;
        public ShareBean shareBean;

        @Override
        public final void onSuccess(Object result) {
            PluginExBean exBean = (PluginExBean) result;
            ShareBean shareBean = this.shareBean;
            WeakReference<Context> contextRef = this.contextRef;
            // If the context is gone, only the player is notified. shareResult then stays 0,
            // because each toast comparison below requires a context.
            if (contextRef.get() != null) {
                ShareHelper.resetShare(contextRef.get());
            } else {
                ShareHelper.notifyPlayerShareEnd();
            }
            Context context = contextRef.get();
            Bundle bundle = exBean.getBundle();
            String shareToast = bundle.getString("shareToast");
            String errStr = bundle.getString("errStr");
            // 根据插件返回的提示文案判断分享结果
            int shareResult = 0;
            if (context != null && context.getResources().getString(R.string.sns_share_success).equals(shareToast)) {
                ElveRoUtils.sendShareQos(QyContext.getAppContext(), shareBean);
                ShareToastUtils.showShareResultToast(context, shareBean, 1, 0);
                shareResult = 1;
            } else if (context != null && context.getString(R.string.sns_share_cancel).equals(shareToast)) {
                ShareToastUtils.showShareResultToast(context, shareBean, 3, 0);
                shareResult = 3;
            } else if (context != null && context.getString(R.string.sns_share_fail).equals(shareToast)) {
                ShareToastUtils.showShareResultToast(context, shareBean, 2, 0);
                shareResult = 2;
            }
            ShareResultTransfer.instance.sendResult(shareResult, errStr, true);
        }
    }
}
