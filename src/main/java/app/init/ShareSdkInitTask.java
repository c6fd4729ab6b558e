/*
 * Startup task that configures the share SDK through static fields. doTask turns ShareFlags off
 * and fills ShareConfig's title, weixinAppId, shareUrl, weiboScopes and sharePlatforms fields. It
 * also installs a ShareImageLoader as ImageLoaderHelper's loader and a ShareLog as the logger.
 * These values take effect wherever those statics are read later.
 */
package app.init;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import app.image2.ImageLoaderHelper;
import app.share.ShareUtils;
import app.share.image.ShareImageLoader;
import debug.DebugLog;
import inittask.BaseInitTask;
import org.jetbrains.annotations.NotNull;
import share.config.ShareConfig;
import share.flags.ShareFlags;
import share.log.ShareLog;
import share.log.ShareLog;

import java.util.concurrent.atomic.AtomicBoolean;

@StabilityInferred(parameters = 0)
public final class ShareSdkInitTask extends BaseInitTask {
    @NotNull
    public static final AtomicBoolean initialized = new AtomicBoolean(true);

    @Override
    public final void doTask() {
        DebugLog.debug("ShareSdkTask", "doTask is called!");
        ShareImageLoader shareImageLoader = new ShareImageLoader();
        // The share SDK's logger (a shrunk name under org.brotli.dec): the share module's ShareLog.
        ShareLog logger = new ShareLog();
        ShareFlags.instance.enabled = false;
        ShareConfig.shareTitle = "YOUR_QQ_APP_ID";
        ShareConfig.weixinAppId = "YOUR_WECHAT_APP_ID";
        // Cleared on every run, so a share URL set earlier does not survive this task.
        ShareConfig.shareUrl = null;
        if (!ShareUtils.isBlank("")) {
            ShareConfig.weiboScopes = "";
        }
        ShareConfig.sharePlatforms = "wechat,qq";
        ImageLoaderHelper.loader = shareImageLoader;
        // The logger goes into PassportRouterTable's static field, not into ShareConfig.
        com.iqiyi.videoview.module.audiomode.PassportRouterTable.logger = logger;
        DebugLog.debug("ShareSdkTask", "Share SDK initialized");
    }

    public ShareSdkInitTask(Application application, String name, int i) {
        super(application, name, i);
    }
}
