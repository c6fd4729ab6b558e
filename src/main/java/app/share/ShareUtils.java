/*
 * Static helpers for the share screens. They decide which channels and features to offer, using
 * pinned shortcuts, installed app versions, remote switches in shared preferences, and tablet and
 * foldable checks. They also build and validate share and report URLs, and prepare images by
 * scaling, cropping, blurring, compressing and saving them. Two mutable static fields are shared
 * state: usePngFormat picks PNG or JPEG for saveBitmapToFile and compressToSizeLimit, and
 * compressToSizeLimit clears it once a PNG is too large; nightForced overrides isNightMode. The
 * report flow runs loginAndOpenReport, then a login page with a ReportCallback when needed, then
 * openReportPage, which opens a web page through the page module; failed path and URL checks leave
 * a reason string in ShareReporter.lastUrl.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.zaldaza.ShareReporter;
import app.diagnostics.FoldDeviceChecker;
import app.graphics.BitmapUtils;
import app.math.DataChecks;
import app.privacy.DeviceIdentity;
import app.state2.AppState;
import app.util.AppVersionUtils;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;

import debug.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.screentools.WindowSizeType;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import share.flags.ShareFlags;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;
import share.stats.ShareStatsRecorder;
import app.display.DensityUtils;
import app.display.ScreenUtils2;
import window.size.WindowSizeUtils;

/**
 * share页面通用的一些操作
 */
public final class ShareUtils {
    /**
     * Global format switch read by saveBitmapToFile and compressToSizeLimit. compressToSizeLimit
     * sets it to false when a PNG exceeds its limit, so every later call in the process writes
     * JPEG until something sets it again.
     */
    public static boolean usePngFormat;
    /**
     * When true, isNightMode returns true before looking at the bean or the app theme.
     */
    public static boolean nightForced;
    /**
     * Built once at class load by replacing each '|' in the literal with '.', which gives a
     * dot-separated package prefix.
     */
    public static final String packagePrefix = "tv|pps|mobile".replace('|', '.');

    /**
     * Calling this constructor always throws, so the class is used only through its static members
     * even though the constructor is public.
     */
    public ShareUtils() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * 检查桌面快捷是否已添加
     * @param context Context
     * @param id 快捷方式id
     * @return true/false
     */
    public static boolean isShortcutPinned(Context context, final String id) {
        // Pinned shortcuts can only be queried from API 26 on. Older devices, or a missing
        // ShortcutManager, fall through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                for (ShortcutInfo shortcutInfo : shortcutManager.getPinnedShortcuts()) {
                    // Ids are compared exactly. A null id never matches, because equals is called
                    // on the stored id.
                    if (shortcutInfo.getId().equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean shouldShowChatRoom(Context context, ShareBean shareBean) {
        // When the stored value equals the literal key, the chat room is hidden whatever the bean
        // says. A missing value (default "") leaves the decision to the bean.
        String value = SharedPrefsHelper.getString(QyContext.getAppContext(), "yiqikan_new", "");
        if ("yiqikan_new".equals(value)) {
            return false;
        }
        // The tablet check returns false whenever the share flags are disabled, so in that case
        // only the bean's flag counts.
        return shareBean.isShowChatRoom() && !isTabletDevice2(context);
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static boolean isWeiboInstalled(Context context) {
        // Only whether package info comes back is used; the signature flag does not affect the
        // result. The lint warning for requesting signatures is suppressed above.
        PackageInfo packageInfo = DeviceIdentity.getPackageInfo(PackageManager.GET_SIGNATURES, context, "com.sina.weibo");
        return packageInfo != null;
    }

    /**
     * 微信是否支持分享
     * @param context context
     * @param shareBean data
     * @return 能否分享
     */
    public static boolean isWechatShareSupported(Context context, ShareBean shareBean) {
        // Only the plain "wechat" channel can qualify. Every other channel, including "wechatpyq",
        // returns false.
        boolean miniProgramEnabled = "wechat".equals(shareBean.getChannel());
        // 支持小程序配置控制
        if (miniProgramEnabled && ShareFlags.instance.enabled && !shareBean.isIgnoreMiniAppSwitch()) {
            // With the flags on and the bean not opting out, the stored switch replaces the
            // decision. It defaults to off, so a missing preference disables mini-program sharing.
            miniProgramEnabled = SharedPrefsHelper.getBoolean(context, "WECHAT_MINI_APP_ENABLE", false);
        }
        if (miniProgramEnabled) {
            String wechatVersion = AppVersionUtils.getVersionName(context,
                "com.tencent.mm");
            DebugLog.infoArgs("ShareUtils--->", "wechat version is : ", wechatVersion);
            // The installed version must be at least 6.5.6: "6.5.6" or "7.0.0" pass, "6.5.5"
            // fails.
            return StringUtils.compareVersion(wechatVersion, "6.5.6") >= 0;
        }
        return false;
    }


    /**
     * Null, "" and "0" count as empty or zero. "00" or " 0" do not, because only an exact "0" is
     * matched.
     */
    public static boolean isEmptyOrZero(String intValue) {
        return TextUtils.isEmpty(intValue) || "0".equals(intValue);
    }

    /**
     * 请求下载NativeLib
     * @return result
     */
    public static boolean requestNativeLibDownload() {
        // Two plugin-center requests share the package name. Code 100 is sent as a query whose
        // reply is read as a Boolean; code 104, tagged "manually download", is sent only when that
        // reply is not true.
        PluginCenterExBean plugin2 = PluginCenterExBean.obtain(100);
        plugin2.packageName = "com.paopao.nativelib";
        ICommunication plugin = ModuleManager.getInstance().getPluginCenterModule();

        // Outside the main process, the query goes to the host process module instead of the local
        // one.
        Object isInstalled = QyContext.isMainProcess(QyContext.getAppContext())
            ? plugin.getDataFromModule(plugin2)
            : plugin.getDataFromHostProcessModule(plugin2);

        // Only a Boolean true reply yields false. A null or non-Boolean reply is treated as
        // absent, so a download is requested and true is returned.
        if (isInstalled instanceof Boolean && ((Boolean) isInstalled)) {
            return false;
        }
        plugin = ModuleManager.getInstance().getPluginCenterModule();
        PluginCenterExBean e = PluginCenterExBean.obtain(104);
        e.packageName = "com.paopao.nativelib";
        e.sValue1 = "manually download";
        plugin.sendDataToModule(e);
        return true;
    }

    public static String getChannelTitle(Context context, ShareBean shareBean) {
        String channel = shareBean.getChannel();
        String channelName;
        // isBlank also treats the text "null" as blank, so such a channel gets an empty title;
        // unknown channels also map to "".
        if (isBlank(channel)) {
            return "";
        }
        switch (channel) {
            case "xlwb":
                channelName = context.getString(R.string.sns_channel_weibo);
                break;
            // "qq" and "qqsp" share one title, as do "wechat" and "wechatpyq".
            case "qq":
            case "qqsp":
                channelName = context.getString(R.string.sns_title_qq);
                break;
            case "wechat":
            case "wechatpyq":
                channelName = context.getString(R.string.sns_channel_wechat);
                break;
            case "zfb":
                channelName = context.getString(R.string.sns_title_zhifubao);
                break;
            default:
                channelName = "";
                break;
        }
        return channelName;
    }

    /**
     * Opens the page through the "qypage" module with request code -1, unlike openReportPage,
     * which passes 20000.
     */
    public static void openShareWebview2(Activity activity, String url, String title, String from) {
        IQYPageApi webBridge = org.velreren.video.module.v2.ModuleManager.getModule("qypage", IQYPageApi.class);
        webBridge.openShareWebview(activity, url, title, from, -1);
    }

    /**
     * 如果没有登录，首先调用到登录模块登录，再获取用户信息
     * @param context Activity | ApplicationContext
     * @param shareBean 分享数据
     */
    public static void loginAndOpenReport(Context context, ShareBean shareBean) {
        // The passport module is asked with code 100, and the reply is cast to a boolean login
        // state.
        boolean isLogin = (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
        // 已登录，直接进入举报页面
        if (isLogin) {
            openReportPage(context, shareBean);
            return;
        }
        // 未登录，进入登录页面，并传入回调
        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        // The callback is registered with the passport module before the login page starts, so it
        // is in place when login finishes. Success then calls openReportPage; failure finishes the
        // Activity.
        PassportExBean exBean = PassportExBean.obtain(220);

        ReportCallback callback = new ReportCallback();
        // Weak references stop a pending login from keeping the Activity or bean alive. If either
        // is collected first, onSuccess does nothing.
        callback.contextRef = new WeakReference<>(context);
        callback.beanRef = new WeakReference<>(shareBean);

        passportModule.sendDataToModule(exBean, callback);
        QYIntent intent = new QYIntent("iqiyi://router/passport/lite");
        intent.withParams("actionid", 17);
        // Landscape is requested only when the device is a tablet and the screen is large.
        if (MixUIUtils.isTabletDevice(context) && ScreenUtils2.isLargeScreen(context)) {
            intent.withParams("key_landscape", true);
        }
        intent.withParams("rpage", "share");
        intent.setRequestCode(20001);
        // Only an Activity can receive a result, so there request code 20001 is used with
        // startForResult. Other contexts start the page without one.
        if (context instanceof Activity) {
            ActivityRouter.getInstance().startForResult(((Activity) context), intent);
        } else {
            ActivityRouter.getInstance().start(context, intent);
        }
    }

    /**
     * The title is always required. Channel type 4 skips the URL check; any other type needs a URL
     * that isBlank accepts, so "null" or whitespace fails.
     */
    public static boolean isValidShareParam(int channelType, String shareURL, String title) {
        if (StringUtils.isEmpty(title)) {
            return false;
        }
        if (channelType == 4) {
            //用于添加渠道的请求
            return true;
        }
        return !isBlank(shareURL);
    }

    /**
     * Any existing file at the path is deleted first; the bitmap is then compressed at quality 100
     * into memory and written in one go. An IOException is reported and swallowed, so the caller
     * cannot tell whether the file was written. For PNG the quality value is ignored, since PNG is
     * lossless.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        File imgFile = new File(path);
        if (imgFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            imgFile.delete();
        }
        FileOutputStream out = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The static switch is read once, so the chosen format stays fixed for this call.
        boolean formatPng = usePngFormat;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(formatPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, bos);
            out.write(bos.toByteArray());
            out.flush();
        } catch (IOException e) {
            ExceptionUtils2.reportThrowable(e);
        } finally {
            // The stream is closed in every case, including after a failed write.
            FileUtils.silentlyCloseCloseable(out);
        }
    }

    public static String saveBitmapToCache(Activity activity, Bitmap bitmap) {
        // mkdir creates only the last directory level. If the parent is missing, the directory is
        // not created, the stream below fails to open and "" is returned.
        File dir = StorageCheckor.getInternalStorageFilesDir(activity, "plugins/com.iqiyi.share/share");
        if (!dir.exists()) {
            //如果路径不存在，先创建文件夹
            //noinspection ResultOfMethodCallIgnored
            dir.mkdir();
        }
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond write to the same file.
        String imgName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(dir, imgName);
        // Returns the absolute path on success and "" on any IOException, so callers test for an
        // empty string.
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return imgFile.getAbsolutePath();
        } catch (IOException e) {
            DebugLog.infoObject(e, "ShareUtils--->");
            return "";
        }
    }

    public static void setRoundedBackground(View view, int dip, int color) {
        if(view == null){
            return;
        }
        // make bg
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // The radius is given in dp and converted to pixels. GradientDrawable takes eight values,
        // an x and a y radius for each corner, in the order top-left, top-right, bottom-right,
        // bottom-left.
        float cornerRadius = DensityUtils.dpToPx(dip);
        gd.setCornerRadii(new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius });

        view.setBackground(gd);
    }

    public static void setHalfRoundedBackground(View view, int dip, int color, boolean isUpRounded) {
        if(view == null){
            return;
        }
        // make bg
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        float cornerRadius = DensityUtils.dpToPx(dip);
        // With isUpRounded true, the first four values (the top corners) are 0 and the bottom
        // corners are rounded. False rounds the top and squares the bottom.
        if (isUpRounded) {
            gd.setCornerRadii(new float[] { 0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius });
        } else {
            gd.setCornerRadii(new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0 });
        }

        view.setBackground(gd);
    }

    /**
     * Only Activity contexts show anything; other contexts are ignored silently. The toast is
     * posted to the UI thread, so callers on any thread can use it.
     */
    public static void showToast(final Context context, final String message) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.defaultToast(context, message);
                }
            });
        }
    }

    /**
     * 按指定宽高缩放图片
     *
     * @param origin 原图
     * @param ratio  目标宽度
     * @param height 目标高度
     * @return 新的bitmap
     */
    @Nullable
    public static Bitmap scaleBitmap(Bitmap origin, double ratio, double height) {
        // A null source returns null without scaling.
        if (origin == null) {
            return null;
        }
        float width = origin.getWidth();
        float height1 = origin.getHeight();
        Matrix matrix = new Matrix();
        // The ratio argument is used as the target width, and each axis is scaled by target over
        // original. So 300x600 with (150, 150) gives factors 0.5 and 0.25 and a 150x150 result,
        // without keeping the aspect ratio.
        matrix.postScale((float) ratio / width, (float) height / height1);
        return Bitmap.createBitmap(origin, 0, 0, (int) width, (int) height1, matrix, true);
    }

    /**
     * 给原始URL添加参数
     * @param originUrl 原始链接
     * @param params 参数，不包含“？”
     * @return 添加参数后的url
     */
    public static String appendUrlParams(String originUrl, String params, boolean canAppendAfterNotLastPosition) {
        // Null or empty input is returned as it is.
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        // Unless the stored rule switch is "1", params go before the last '#' anchor. When it is
        // "1", they go there only if canAppendAfterNotLastPosition is true.
        if (originUrl.contains("#") && !"1".equals(SharedPrefsHelper.getString(QyContext.getAppContext(), "qiyi_share_close_anchor_rule", ""))) {
            // 参数插入到最后一个锚点之前，"/#/" 路由形式除外
            if (originUrl.lastIndexOf("#") != originUrl.indexOf("/#/") + 1){
                int position = originUrl.lastIndexOf('#');

                String usefulPart = originUrl.substring(0, position);
                String uselessPart = originUrl.substring(position);

                return ShareUtils.appendQuery(usefulPart, params) + uselessPart;
            }
            return appendQuery(originUrl, params);
        }else{
            // Here the anchor split happens only when the caller allows it. Otherwise params are
            // added at the very end, after any anchor.
            if (originUrl.contains("#") && canAppendAfterNotLastPosition) {
                int position = originUrl.lastIndexOf('#');

                String usefulPart = originUrl.substring(0, position);
                String uselessPart = originUrl.substring(position);

                return ShareUtils.appendQuery(usefulPart, params) + uselessPart;
            } else {
                return appendQuery(originUrl, params);
            }
        }
    }

    /**
     * string must be non-null. "u" becomes "u?p"; "u?" and "u?a=1&" just get p added; "u?a=1"
     * becomes "u?a=1&p".
     */
    public static String appendQuery(String string, String params) {
        if (!string.contains("?")) {
            return string + "?" + params;
        } else {
            if (string.endsWith("?") || string.endsWith("&")) {
                return string + params;
            } else {
                return string + "&" + params;
            }
        }
    }

    /**
     * 压缩为PNG格式
     * @param icon 图标id
     * @param bitmap 图标数据
     * @return 图片字节数组
     */
    public static byte[] compressToPngBytes(@IdRes int icon, Context context, Bitmap bitmap) {
        // A null bitmap is replaced by decoding the given resource id from the context's
        // resources.
        Bitmap source = bitmap;
        if (source == null) {
            source = BitmapFactory.decodeResource(context.getResources(), icon);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            source.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } catch (IllegalStateException e) {
            // compress throws IllegalStateException on a recycled bitmap. The error is reported,
            // and whatever bytes were written, possibly none, are returned.
            ExceptionUtils2.reportException(e);
        }
        // The bytes are taken before close, which has no effect on a ByteArrayOutputStream's
        // contents.
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            DebugLog.infoObject(e, "ShareUtils--->");
        }
        return bytes;
    }

    /**
     * 解码图像
     * @param data 图像bytes
     * @return bitmap
     */
    @Nullable
    public static Bitmap decodeBitmap(byte[] data) {
        // Null or empty data returns null without decoding. Bytes that are not an image also give
        // null from BitmapFactory.
        if (data != null && data.length > 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            return null;
        }
    }

    /**
     * Crops the part below cutPosition (a fraction of the height), flips it upside down, shrinks
     * it by 5 and blurs it with radius 25. For a 500x1000 source and 0.6, the crop starts at row
     * 600 and is 500x400, and the blurred result is 100x80. cutPosition must leave at least one
     * row, so 1.0 or more makes createBitmap throw.
     */
    @Nullable
    public static Bitmap blurBitmap(Bitmap bmp, float cutPosition) {
        if(bmp == null){
            return null;
        }
        // 裁剪
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Bitmap cutBmp = Bitmap.createBitmap(bmp, 0, (int) (height * cutPosition), width, height - (int) (height * cutPosition));
        // 重新渲染更新
        int updateScale = 5;
        // 翻转
        Matrix flip = new Matrix();
        // Scaling the y axis by -1 mirrors the crop vertically, so its top edge ends up at the
        // bottom.
        flip.preScale(1, -1);
        Bitmap updateBmp = Bitmap.createBitmap(cutBmp, 0, 0, cutBmp.getWidth(), cutBmp.getHeight(), flip, true);
        // 模糊
        Bitmap blurBmp = null;
        // Without an application context no blur is done, and null is returned.
        Context context = QyContext.getAppContext();
        if (context != null && updateBmp != null) {
            updateBmp = Bitmap.createScaledBitmap(updateBmp, Math.round(updateBmp.getWidth() * (1 / (float) updateScale)), Math.round(updateBmp.getHeight() * (1 / (float) updateScale)), false);
            // The bitmap is converted to ARGB_8888 before blurring, so the input and the output
            // created from it share that config.
            if (updateBmp.getConfig() != Bitmap.Config.ARGB_8888) {
                updateBmp = updateBmp.copy(Bitmap.Config.ARGB_8888, true);
            }
            // The output bitmap is created from the scaled input, so it has the same size, and the
            // blur writes into it.
            blurBmp = Bitmap.createBitmap(updateBmp);
            BitmapUtils.blurWithRenderScript(context, updateBmp, blurBmp, 25);
        }
        return blurBmp;
    }

    /**
     * Only "#RRGGBB" (exactly six characters after '#') is rewritten: "#FF0000" with sign "#80"
     * gives "#80FF0000". Other input, such as "#AARRGGBB", "FF0000" or null, is returned
     * unchanged.
     */
    public static String prefixHexColor(String hexColor, String sign) {
        if (!StringUtils.isEmpty(hexColor) && hexColor.startsWith("#")) {
            String hexcode = hexColor.substring(1);
            if (!StringUtils.isEmpty(hexcode) && hexcode.length() == 6) {
                return sign.concat(hexcode);
            } else {
                return hexColor;
            }
        } else {
            return hexColor;
        }
    }

    /**
     * Null, finishing or destroyed Activities all count as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        return (activity != null && !activity.isFinishing() && !activity.isDestroyed());
    }

    /**
     * Resolves the share folder under internal files and reports it through the callback
     * synchronously and exactly once. onSuccess gets the folder when it exists or is created;
     * onFail(null) is called when the folder is unavailable or mkdir fails, as it does when the
     * parent is missing.
     */
    public static void prepareShareDir(Context context, final Callback<File> callback) {
        File fileRoot = StorageCheckor.getInternalStorageFilesDir(context, "plugins/com.iqiyi.share/share");
        if (fileRoot != null) {
            if (!fileRoot.exists()) {
                if (!fileRoot.mkdir()) {
                    ShareLog.log("ShareUtils--->", "make a dir to save image failed");
                    callback.onFail(null);
                } else {
                    callback.onSuccess(fileRoot);
                }
            } else {
                callback.onSuccess(fileRoot);
            }
        } else {
            ShareLog.log("ShareUtils--->", "file is not avaliable");
            callback.onFail(null);
        }
    }


    /**
     * On failure the reason is stored in ShareReporter.lastUrl, with the path included when the
     * file is missing, so later reporting can tell the two cases apart.
     */
    public static boolean checkFileExists(String filePath) {
        if (ShareUtils.isBlank(filePath)) {
            ShareReporter.lastUrl = "filePath_empty";
            DebugLog.debug("ShareUtils--->", "filepath is empty");
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            ShareReporter.lastUrl = "filePath_not_exist_" + filePath;
            DebugLog.debug("ShareUtils--->", "file is not exists");
            return false;
        }
        return true;
    }

    /**
     * The http test runs first, so a URL never reaches the file check and never sets lastUrl.
     * startsWith("http") also accepts "https".
     */
    public static boolean isValidImageSource(String imageSource) {
        return isHttpUrl(imageSource)
            || checkFileExists(imageSource);

    }

    /**
     * The share URL must begin with "http" after trimming. The image URL is optional, but when
     * present it must be an http URL or an existing file. Each failure stores its own lastUrl tag,
     * with the share URL after the image-error tag.
     */
    public static boolean isValidShareUrls(String url, String bitmapUrl) {
        if (TextUtils.isEmpty(url) || !url.trim().startsWith("http")) {
            ShareReporter.lastUrl = "url_err";
            DebugLog.infoObject("url is empty or url is not a network address", "ShareUtils--->");
            return false;
        } else if (StringUtils.isEmpty(bitmapUrl) == false && !isValidImageSource(bitmapUrl)) {
            ShareReporter.lastUrl = "bitmapUrl_err_" + url;
            DebugLog.infoObject("bitmapUrl is not avaliable, must be a network address", "ShareUtils--->");
            return false;
        }
        return true;
    }

    /**
     * Starts at quality 100 in the current global format. If the PNG output is too large,
     * usePngFormat is cleared for good and the call recurses as JPEG. JPEG then retries at 90, 80
     * and down to 10, and returns the last attempt even if it is still too large.
     */
    public static byte[] compressToSizeLimit(Bitmap bmp, double limitKB) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        boolean canCompressPng = usePngFormat;
        Bitmap.CompressFormat format = canCompressPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        bmp.compress(format, 100, output);
        int quality = 90;
        // Sizes are compared in whole KB. With limitKB 32 the loop ends once the data is under
        // 32768 bytes, and a fraction such as 32.9 is truncated to 32.
        while (output.toByteArray().length / 1024 >= (int) limitKB) {
            output.reset();
            if (canCompressPng) {
                // The recursive call reads usePngFormat again, now false, so it compresses as JPEG
                // and cannot recurse a second time.
                usePngFormat = false;
                return compressToSizeLimit(bmp, limitKB);
            }

            bmp.compress(format, quality, output);
            quality -= 10;
            // Quality reaches 0 right after the attempt at 10, so that attempt is the final one.
            if (quality <= 0) {
                break;
            }
        }
        return output.toByteArray();
    }

    public static boolean isUrlParamAllowed(ShareBean shareBean) {
        // The check runs only when the flags are on and the bean does not disable automatic
        // params. In every other case, including a bean that disables them, the result is true.
        if (ShareFlags.instance.enabled
                && !shareBean.getDisableAutoAddUrlParams()) {
            String filterUrl = SharedPrefsHelper.getString(QyContext.getAppContext(), "shareurladd", "");
            // The stored list is comma-separated, and empty entries are skipped. Any entry found
            // as a substring of the trimmed share URL blocks adding params; an empty share URL
            // never matches.
            String[] forbiddenFilterUrls = filterUrl.split(",");
            String shareUrl = StringUtils.trimmed(shareBean.getUrl());
            if (!StringUtils.isEmpty(shareUrl)) {
                for (String furl : forbiddenFilterUrls) {
                    if (!StringUtils.isEmpty(furl) && shareUrl.contains(furl)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Login result handler built by loginAndOpenReport, which fills both weak references after
     * construction.
     */
    public static final class ReportCallback extends Callback {

        public WeakReference<ShareBean> beanRef;
        public WeakReference<Context> contextRef;

        @Override
        public void onFail(Object result) {
            // On a failed login, an Activity context is finished, which ends the screen that
            // started the report.
            if (contextRef.get() instanceof  Activity) {
                ((Activity) contextRef.get()).finish();
            }
        }

        @Override
        public void onSuccess(Object result) {
            // Both references are checked again, because the Activity or bean may have been
            // collected while the login page was shown.
            if (contextRef != null && contextRef.get() != null && beanRef != null && beanRef.get() != null) {
                openReportPage(contextRef.get(), beanRef.get());
            }
        }
    }

    /**
     * 打开举报页面
     *
     * @param shareBean 分享数据
     */
    public static void openReportPage(Context context, ShareBean shareBean) {
        // Code 101 is used to get the user info. When there is no info or no login response, the
        // uid stays "".
        UserInfo info = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        String uid = "";
        if (info != null && info.getLoginResponse() != null) {
            uid = info.getLoginResponse().getUserId();
        }
        // The default report URL carries the uid, the bean's tvid and fixed platform flags. The
        // values are concatenated without encoding.
        String url = "http://m.video.example/m5/feedback/videoReport.html?uid=" + uid + "&tvid=" + shareBean.getTvid() + "&platform=2&isHideNav=true";
        BaseBundle extras = shareBean.getShareBundle();
        // Without a "key_report_url" extra, the default URL is kept. In both branches the bean is
        // handed to ShareResultTransfer only when ShareHelper.weixinInstalled is true.
        if ((extras == null) || TextUtils.isEmpty(extras.getString("key_report_url"))){
            if (ShareHelper.weixinInstalled) {
                ShareResultTransfer.instance.shareBean = shareBean;
            }
        } else {
            String path = "";
            if (!TextUtils.isEmpty(extras.getString("key_report_url"))){
                path = extras.getString("key_report_url");
                if (ShareHelper.weixinInstalled) {
                    ShareResultTransfer.instance.shareBean = shareBean;
                    if (!isBlank(path)) {
                        // When it is not blank, the first tvid query value of the custom URL
                        // overwrites the bean's tvid; this happens only when weixinInstalled is
                        // true.
                        Uri uri = Uri.parse(path);
                        List<String> tvidList = uri.getQueryParameters("tvid");
                        String tvid = tvidList.isEmpty() ? null : tvidList.get(0);
                        if (!isBlank(tvid)) {
                            shareBean.setTvid(tvid);
                        }
                    }
                }
                // The custom URL gets the uid and the fixed flags through appendQuery. Unlike the
                // default URL, no tvid is added here.
                url = appendQuery(path, "uid=" + uid + "&platform=2&isHideNav=true");
            }
        }
        // Request code 20000 and a source string of the class name plus ",ShareUtils" are passed,
        // along with the localized report title.
        IQYPageApi webBridge = org.velreren.video.module.v2.ModuleManager.getModule("qypage", IQYPageApi.class);
        webBridge.openShareWebview(context, url,
                context.getString(R.string.sns_title_report), ShareUtils.class.getName() + ",ShareUtils", 20000);
    }

    /**
     * channel must be non-null, because switching on a String calls its hashCode. Night icons come
     * from the share module and day icons mostly from the widget resources. "grant" and
     * "DOWNLOAD_POSTER" use the same icon in both modes, and any unknown channel falls back to the
     * poster icon.
     */
    public static int getChannelIconRes(String channel, boolean isNightMode) {
        int icon;
        if (isNightMode) {
            switch (channel) {
                case "wechat":
                    icon = R.drawable.share_login_wx_dark_new;
                    break;
                case "wechatpyq":
                    icon = R.drawable.share_login_pyq_dark_new;
                    break;
                case "qq":
                    icon = R.drawable.share_login_qq_dark_new;
                    break;
                case "qqsp":
                    icon = R.drawable.share_login_qzone_dark_new;
                    break;
                case "paopao":
                    icon = R.drawable.share_login_pp_dark_new;
                    break;
                case "xlwb":
                    icon = R.drawable.share_login_sina_dark_new;
                    break;
                case "zfb":
                    icon = R.drawable.share_login_zfb_dark_new;
                    break;
                case "DOWNLOAD_POSTER":
                    icon = org.velreren.resource.qyresource.R.drawable.vector_base_download;
                    break;
                case "poster":
                    icon = R.drawable.share_login_poster_dark_new;
                    break;
                case "link":
                    icon = R.drawable.share_login_link_dark_new;
                    break;
                case "chatroom":
                    icon = R.drawable.share_chat_add_dark_new;
                    break;
                case "grant":
                    icon = R.drawable.share_grant_video_icon;
                    break;
                case "shortcut":
                    icon = R.drawable.share_login_shortcut_dark_new;
                    break;
                default:
                    icon = R.drawable.share_login_poster_dark_new;
                    break;
            }
        } else {
            switch (channel) {
                case "wechat":
                    icon = org.velreren.widget.R.drawable.share_login_wx_light;
                    break;
                case "wechatpyq":
                    icon = org.velreren.widget.R.drawable.share_login_pyq_light;
                    break;
                case "qq":
                    icon = org.velreren.widget.R.drawable.share_login_qq_light;
                    break;
                case "qqsp":
                    icon = org.velreren.widget.R.drawable.share_login_qzone_light;
                    break;
                case "paopao":
                    icon = org.velreren.widget.R.drawable.share_login_pp_light;
                    break;
                case "xlwb":
                    icon = org.velreren.widget.R.drawable.share_login_sina_light;
                    break;
                case "zfb":
                    icon = org.velreren.widget.R.drawable.share_login_zfb_light;
                    break;
                case "DOWNLOAD_POSTER":
                    icon = org.velreren.resource.qyresource.R.drawable.vector_base_download;
                    break;
                case "poster":
                    icon = org.velreren.widget.R.drawable.share_login_poster_light;
                    break;
                case "link":
                    icon = org.velreren.widget.R.drawable.share_login_link_light;
                    break;
                case "chatroom":
                    icon = org.velreren.widget.R.drawable.share_chat_add_light;
                    break;
                case "grant":
                    icon = R.drawable.share_grant_video_icon;
                    break;
                case "shortcut":
                    icon = org.velreren.widget.R.drawable.share_login_shortcut_light;
                    break;
                default:
                    icon = org.velreren.widget.R.drawable.share_login_poster_light;
                    break;
            }
        }
        return icon;
    }

    public static byte[] getThumbnailBytes(int icon, Context context, Bitmap bitmap) {
        Bitmap result = null;

        // With the flags on and the fix not turned off by the "1" preference, the image is scaled,
        // keeping its aspect ratio, to an area of about 150x150 pixels. For example, 300x600 gives
        // sqrt(22500 / 180000) ≈ 0.354, about 106x212. Otherwise scaleBitmap stretches it to
        // exactly 150x150.
        if (ShareFlags.instance.enabled
                && !"1".equals(SharedPrefsHelper.getString(context, "close_share_thumb_fix_xy", "0"))) {
            if (bitmap != null) {
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                // 长宽等比缩放 150*150
                double ratio = Math.sqrt(150.0 * 150 / (w * h));

                Matrix matrix = new Matrix();
                matrix.postScale((float) ratio, (float) ratio);
                result = Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h, matrix, true);
            }
        } else {
            result = scaleBitmap(bitmap, 150, 150);
        }
        // A null bitmap in either branch leaves result null, so the icon resource is decoded
        // instead.
        if (result == null) {
            result = BitmapFactory.decodeResource(context.getResources(), icon);
        }
        // The 32 KB cap may switch the global format to JPEG through compressToSizeLimit.
        return compressToSizeLimit(result, 32);
    }

    public static String getPlatformShareUrl(ShareBean shareBean, ShareModuleData.PlatformData platformData) {
        // Null bean or platform data yields an empty string rather than a URL.
        if (shareBean == null || platformData == null) {
            return "";
        }
        // platformName is returned only when the bean shows the anonymous switch, it is non-empty, the switch
        // is off and the user is logged in. Otherwise the result is platformShareUrl.
        if (shareBean.isShowAnonymousSwitch()
                && !StringUtils.isEmpty(platformData.platformName)
                && !isAnonymousSwitchOn()
                && ShareHelper.getPassportApi().isLogin()) {
            return platformData.platformName;
        } else {
            return platformData.platformShareUrl;
        }
    }

    public static boolean isAnonymousSwitchOn() {
        // Stored in its own preference file. Only the int 1 means on, and a missing value reads as
        // 0.
        return 1 == SharedPrefsHelper.getInt(QyContext.getAppContext(), "KEY_ANONYMOUS_SWITCH_VALUE", 0, "com.velreren.share.sdk.preference");
    }

    public static boolean isBlank(String str) {
        // Null, whitespace-only and "null" in any case are blank. " null " with spaces is not,
        // because the "null" test uses the untrimmed string.
        return (str == null || "".equals(str.trim()) || "null".equalsIgnoreCase(str));
    }

    public static boolean isLargeScreenLayout(Activity activity) {
        // A cached fold flag or a released app state returns false before the foldable check runs.
        if (FoldDeviceChecker.loadCachedFlag() || AppState.getInstance().released) {
            return false;
        }
        // 是否是折叠屏设备
        boolean isFoldable = FoldDeviceChecker.isFoldableDevice(activity);

        // A large layout needs a foldable device whose current window size class is not COMPACT.
        return isFoldable && WindowSizeUtils.getWindowSizeType(activity) != WindowSizeType.COMPACT;
    }

    public static boolean shouldCompressLargeImage(Context context, ShareBean shareBean) {
        // The preference turns compression off when true. With the default false, the bean's
        // large-image flag decides.
        boolean configOff = SharedPrefsHelper.getBoolean(context, "SHARE_LARGE_IMAGE_COMPRESS", false);
        return !configOff && shareBean.isLargeImage();
    }

    public static boolean isQqVersionSupported(Context mContext) {
        PackageInfo pi = DeviceIdentity.getPackageInfo(PackageManager.GET_META_DATA, mContext, "com.tencent.mobileqq");
        if (pi == null) {
            return false;
        }
        String versionName = pi.versionName;
        // 与 "4.1" 逐段比较版本号
        int compare = -1;
        if (versionName != null) {
            // Dotted segments are compared as integers, left to right. "4.0.9" gives -1 at the
            // second segment, "4.1" gives 0, "4.1.2" gives 1 because it has more segments, and "4"
            // gives -1. A null versionName keeps -1 and so returns false.
            String[] current = versionName.split("\\.");
            String[] required = "4.1".split("\\.");
            try {
                int index = 0;
                while (true) {
                    if (index < current.length && index < required.length) {
                        int currentPart = Integer.parseInt(current[index]);
                        int requiredPart = Integer.parseInt(required[index]);
                        if (currentPart < requiredPart) {
                            compare = -1;
                            break;
                        }
                        if (currentPart > requiredPart) {
                            compare = 1;
                            break;
                        }
                        index++;
                    } else {
                        if (current.length > index) {
                            compare = 1;
                        } else if (required.length > index) {
                            compare = -1;
                        } else {
                            compare = 0;
                        }
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric segment such as "1beta" makes the check fall back to plain string
                // comparison, so "4.1beta" counts as at least "4.1".
                DebugLog.infoObject(e, "ShareUtils--->");
                compare = versionName.compareTo("4.1");
            }
        }
        return compare >= 0;
    }

    /**
     * Blank URLs are rejected. The prefix test after trimming accepts "https" and anything else
     * starting with "http".
     */
    public static boolean isHttpUrl(String url) {
        return !isBlank(url) && url.trim().startsWith("http");
    }

    /**
     * 当前是否是夜间模式
     * - 如果{@link ShareUtils#nightForced} 设置了，一律返回true
     * - {@link ThemeUtils#isAppNightMode(Context)}
     */
    public static boolean isNightMode(ShareBean shareBean) {
        // Forced night wins, then a skinned bean's own night flag, then the app theme. A null bean
        // goes straight to the app theme.
        if (ShareUtils.nightForced) {
            // 强制夜间模式
            return true;
        } else if (shareBean != null && shareBean.isHitSkin()) {
            // 皮肤版的，自己搞夜间模式
            return shareBean.isNight();
        } else {
            // 非皮肤版
            return ThemeUtils.isAppNightMode(QyContext.getAppContext());
        }
    }

    public static boolean isTabletDevice2(Context context) {
        // With the flags off, no module is asked and the device never counts as a tablet.
        if (ShareFlags.instance.enabled) {
            return org.velreren.video.module.v2.ModuleManager.getModule("qypage", IQYPageApi.class).isTabletDevice(context);
        }
        return false;
    }

    /**
     * 是否是同一个分享流程
     * @param intent 分享入参
     * @param id id
     * @param rpage rpage
     * @param requestId request id
     * @return 是否一致
     */
    public static boolean isSameShareSession(Bundle intent, String id, String rpage, String requestId) {
        // 缓存分享数据
        ShareModuleData moduleData = ShareStatsRecorder.ShareStatsHolder.instance.moduleData;
        // Compares the call against the share data cached in ShareStatsRecorder; with nothing
        // cached or no platforms, it is never the same session. After that, the rules run in
        // order: a matching requestId accepts at once, a different rpage or album id rejects, a
        // given id alone decides, and equal extra params accept. Anything else is a new session.
        if (moduleData == null
                || DataChecks.isListEmpty(moduleData.getPlatformDataList())) {
            return false;
        }
        // [条件一]: 如果传递了 requestId 并且相等，则认为是同一个分享
        if (StringUtils.isEmpty(requestId) == false
                && requestId.equals(moduleData.getRequestId())) {
            return true;
        }
        // [条件三]: 如果传递了 rpage 且不相等，则不是同一个分享
        if (!StringUtils.isEmpty(rpage) && !rpage.equals(moduleData.getRpage())) {
            return false;
        }
        // [条件四]: 如果传递了 aid 且不相等，则不是同一个分享
        String albumid = intent != null ? intent.getString("album_id") : "";
        // A null bundle reads as an empty album id and empty extra params, so those two checks are
        // skipped.
        if (!isBlank(albumid)
                && !albumid.equals(moduleData.getAid())) {
            return false;
        }

        // [条件五]: 如果分享强制指定了 id，则只需要判断 id 是否一致即可
        if (!StringUtils.isEmpty(id)) {
            // 传了 id 就只判断 id 相等与否。
            return id.equals(moduleData.getId());
        }
        // [条件六]: 如果传递了 extraParams 且相等，则是同一个分享
        String extraParams = intent != null ? intent.getString("extra_params") : "";
        if(!StringUtils.isEmpty(extraParams)
                && extraParams.equals(moduleData.getExtraParams())){
            return true;
        }
        return false;
    }
}
