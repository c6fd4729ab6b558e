/*
 * Creates a desktop shortcut that opens a deep link. canShare reads the name, image URL and intent
 * data from the bean's shortcut bundle into instance fields, and share depends on them, so
 * canShare has to run first on the same instance. share loads the icon from the URL or through
 * DefaultIconLoader, or resets with an error when no intent data was found. createShortcut builds
 * the VIEW intent, pins it through ShortcutManager or the legacy launcher broadcast, and in every
 * case posts a TaskRunnable 800 ms later.
 */
package share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velreren.share.R;

import java.lang.ref.WeakReference;

import app.share.ShareTaskRunner;
import app.share.ShareUtils;
import app.task3.TaskRunnable;
import com.velreren.share.ShareHelper;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.context.QyContext;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;
import app.share.toast.ShareToast;

public final class ShortcutShareHandler extends AbsSharePlatform {
    /**
     * This is a main-looper handler, so the delayed follow-up always runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only canShare sets this, and nothing in this class sets it back to false.
     */
    public boolean hasIntentData;
    public String shortcutTitle;
    public String shortcutImageUrl;
    public String shortcutIntentData;

    public static void createShortcut(ShortcutShareHandler handler, Context context, String str2, String str, Bitmap bitmap) {
        // The icon is decoded again from the compressed bytes, so the shortcut uses the reduced
        // image rather than the original bitmap.
        byte[] bytes = ShareUtils.compressToSizeLimit(bitmap, 300.0);
        Bitmap bitmap2 = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Intent intent = new Intent();
        String str3 = str2;
        if (!str3.contains("check_rc")) {
            str3 = str2.concat("&check_rc=1");
        }
        if (!str3.contains("check_dl")) {
            str3 = str3.concat("&check_dl=1");
        }
        intent.setData(Uri.parse(str3));
        intent.setAction("android.intent.action.VIEW");
        // Pinning through ShortcutManager needs API 26; older versions use the launcher's
        // INSTALL_SHORTCUT broadcast below.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager shortcutManagerObj = context.getSystemService(ShortcutManager.class);
            if (shortcutManagerObj == null || !shortcutManagerObj.isRequestPinShortcutSupported()) {
                ShareResultTransfer.instance.sendResult(2, "scm_null", false);
                ShareLog.log("ShareShortcut----->", "scm is null or isRequestPinShortcutSupported return false");
            } else {
                // The title serves as both the shortcut id and its label, so two shares with the
                // same title refer to the same shortcut.
                ShortcutInfo shortcutInfoM = new ShortcutInfo.Builder(context, str)
                        .setIcon(Icon.createWithBitmap(bitmap2)).setShortLabel(str).setIntent(intent).build();
                try {
                    // requestPinShortcut can throw IllegalStateException; that case is reported as
                    // result 2 instead of crashing.
                    shortcutManagerObj.requestPinShortcut(shortcutInfoM, null);
                } catch (IllegalStateException e) {
                    ShareLog.log("ShareShortcut----->", "not create shortcut , exception is " + e);
                    ShareResultTransfer.instance.sendResult(2, "shortcut_err" + e, false);
                }
            }
        } else {
            Intent intent2 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // "duplicate" false asks the launcher not to add a second icon with the same name.
            intent2.putExtra("duplicate", false);
            intent2.putExtra("android.intent.extra.shortcut.INTENT", intent);
            intent2.putExtra("android.intent.extra.shortcut.ICON", bitmap2);
            intent2.putExtra("android.intent.extra.shortcut.NAME", str);
            context.sendBroadcast(intent2);
        }
        // The context has to be an Activity, or this cast throws. The weak reference lets the
        // activity be collected during the 800 ms wait, and the follow-up is posted even after a
        // failure reported above.
        WeakReference weakReference = new WeakReference<>((Activity) context);
        mainHandler.postDelayed(new TaskRunnable(handler, weakReference), 800L);
    }

    @Override
    public final boolean canShare(Context context, ShareBean shareBean) {
        BaseBundle shortcutBundle = shareBean.getShortcutBundle();
        if (shortcutBundle != null) {
            this.shortcutTitle = shortcutBundle.getString("shortcut_name");
            this.shortcutImageUrl = shortcutBundle.getString("shortcut_img_url");
            this.shortcutIntentData = shortcutBundle.getString("shortcut_intent_data");
            // The name falls back in order: the bundle's shortcut_name, then the bean title, then
            // the default string resource.
            String shortcutName = TextUtils.isEmpty(this.shortcutTitle) ? shareBean.getTitle() : this.shortcutTitle;
            this.shortcutTitle = shortcutName;
            if (TextUtils.isEmpty(shortcutName)) {
                this.shortcutTitle = context.getString(R.string.share_shortcut_default_name);
            }
            if (!TextUtils.isEmpty(this.shortcutIntentData)) {
                this.hasIntentData = true;
            } else {
                ShareLog.log("ShareShortcut----->", "intentData is null");
            }
        } else {
            ShareLog.log("ShareShortcut----->", "shortcut bundle is null");
        }
        // This returns true even without a bundle, so a bad bean is reported by share rather than
        // rejected here.
        return true;
    }

    @Override
    public final void share(Context context, ShareBean shareBean) {
        ShareLog.log("ShareShortcut----->", "enter share");
        // The bean is stored on the shared transfer instance before any icon loading starts.
        ShareResultTransfer.instance.shareBean = shareBean;
        if (this.hasIntentData) {
            if (!TextUtils.isEmpty(this.shortcutImageUrl)) {
                ImageLoader.getBitmapRawData(context, this.shortcutImageUrl, true, new QqIconLoadListener(this, context, shareBean));
                return;
            } else {
                ShareTaskRunner.postJob(new DefaultIconLoader(this, context, shareBean));
                return;
            }
        }
        // Without intent data the share is reset; the developer toast appears only when share
        // logging is on.
        ShareHelper.resetShare(context);
        if (ShareLog.isEnabled()) {
            ShareToast.showText(QyContext.getAppContext(), "传入参数有问题,请修改");
        }
        ShareLog.log("ShareShortcut----->", "some args is not suitable");
    }
}
