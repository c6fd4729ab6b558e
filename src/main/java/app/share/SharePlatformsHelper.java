/*
 * Builds the ordered list of share-target keys offered to the user. Three entry points each pick a
 * candidate list, either the bean's customized items or a built-in default with extras chosen by
 * bean flags, and pass it to filterAvailablePlatforms. That filter keeps a key only when its check
 * passes and preserves candidate order. The checks combine the global ShareFlags.instance.enabled
 * switch, a comma-separated config cached in platformConfig after its first read from shared
 * preferences, the ShareConfig permitted list, installed-package lookups, and a plugin readiness
 * probe that also sends a request to the plugin center when the plugin is missing.
 */
package app.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.zaldaza.SharedPrefsHelper;
import app.privacy.DeviceIdentity;
import app.util.AppVersionUtils;
import com.velreren.baselib.utils.StringUtils;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import share.config.ShareConfig;
import share.flags.ShareFlags;
import share.log.ShareLog;

public final class SharePlatformsHelper
{
    /**
     * Cached platform config; while it is empty, isPlatformEnabled reloads it from preferences,
     * and after that the cached text is reused.
     */
    public static String platformConfig;

    static
    {
        SharePlatformsHelper.platformConfig = "";
    }

    /**
     * A non-empty customized list fully replaces the four default keys. Only keys with a case in
     * filterAvailablePlatforms can survive, so "fb" is never returned.
     */
    public static ArrayList getSharePlatforms(Context context, ShareBean bean)
    {
        boolean isCheckWechat = bean.isCheckWechat();

        ArrayList wechatItems = new ArrayList();
        List<String> customizedSharedItems = bean.getCustomizedSharedItems();
        if(customizedSharedItems != null && !customizedSharedItems.isEmpty())
        {
            wechatItems.addAll(customizedSharedItems);
        }
        else
        {
            wechatItems.addAll(Arrays.asList("wechat", "qq", "xlwb", "fb"));
        }

        return filterAvailablePlatforms(context, isCheckWechat, wechatItems);
    }

    /**
     * The default list puts "paopao" first when the bean asks for it, followed by six fixed keys;
     * a customized list is used as given, without "paopao" being added.
     */
    public static ArrayList getSharePlatformsWithPaopao(Context context, ShareBean bean)
    {
        boolean isCheckWechat = bean.isCheckWechat();

        ArrayList wechatItems = new ArrayList();
        List<String> customizedSharedItems = bean.getCustomizedSharedItems();
        if(customizedSharedItems == null || customizedSharedItems.isEmpty())
        {
            if(bean.isShowPaopao())
            {
                wechatItems.add("paopao");
            }

            wechatItems.addAll(Arrays.asList("wechat", "wechatpyq", "qq", "xlwb", "zfb", "fb"));
        }
        else
        {
            wechatItems.addAll(customizedSharedItems);
        }

        return filterAvailablePlatforms(context, isCheckWechat, wechatItems);
    }

    /**
     * With a customized list, "chatroom" and then "poster" are prepended only when the list does
     * not already contain them, so neither appears twice. The default list is chatroom, poster,
     * paopao (each if enabled), nine fixed keys, then shortcut (if enabled) last.
     */
    public static ArrayList getAllSharePlatforms(Context context, ShareBean bean)
    {
        boolean isCheckWechat = bean.isCheckWechat();
        List<String> customizedSharedItems = bean.getCustomizedSharedItems();

        ArrayList wechatItems = new ArrayList();
        if(customizedSharedItems != null && !customizedSharedItems.isEmpty())
        {
            if(ShareUtils.shouldShowChatRoom(context, bean))
            {
                if(!customizedSharedItems.contains("chatroom"))
                {
                    wechatItems.add("chatroom");
                }
            }

            if(bean.isShowPoster())
            {
                if(!customizedSharedItems.contains("poster"))
                {
                    wechatItems.add("poster");
                }
            }

            wechatItems.addAll(customizedSharedItems);
        }
        else
        {
            if(ShareUtils.shouldShowChatRoom(context, bean))
            {
                wechatItems.add("chatroom");
            }

            if(bean.isShowPoster())
            {
                wechatItems.add("poster");
            }

            if(bean.isShowPaopao())
            {
                wechatItems.add("paopao");
            }

            wechatItems.addAll(Arrays.asList("wechat", "wechatpyq", "xlwb", "qq", "qqsp", "link", "zfb", "fb", "line"));

            if(bean.isShowShortcut())
            {
                wechatItems.add("shortcut");
            }
        }

        return filterAvailablePlatforms(context, isCheckWechat, wechatItems);
    }

    /**
     * Walks the candidates in order and copies each key that passes its check; keys without a case
     * are dropped, and repeated input keys are repeated in the output. For example, with
     * isCheckWechat false, wechat permitted and QQ unavailable, [paopao, wechat, qq, link] becomes
     * [paopao, wechat, link].
     */
    public static ArrayList filterAvailablePlatforms(Context context, boolean isCheckWechat, ArrayList wechatItems)
    {
        ArrayList realPlatformItems = new ArrayList();
        // Computed once before the loop because both "qq" and "qqsp" use it, and each call may
        // query the plugin center.
        boolean isQqAvailable = isQqAvailable(context);

        for(String item : (ArrayList<String>) wechatItems)
        {
            switch(item)
            {
                case "wechat":
                    // isCheckWechat picks between an install check on the device and a check of
                    // the permitted list alone.
                    if(isCheckWechat)
                    {
                        if(isWechatInstalled(context))
                        {
                            realPlatformItems.add("wechat");
                        }
                    }
                    else if(isPlatformPermitted("wechat"))
                    {
                        realPlatformItems.add("wechat");
                    }
                    break;

                case "wechatpyq":
                    // In check mode this requires the version test; otherwise it needs permission
                    // for "wechat", not for "wechatpyq".
                    if(isCheckWechat)
                    {
                        if(isWechatVersionOk(context))
                        {
                            realPlatformItems.add("wechatpyq");
                        }
                    }
                    else if(isPlatformPermitted("wechat"))
                    {
                        realPlatformItems.add("wechatpyq");
                    }
                    break;

                case "xlwb":
                    if(isWeiboAvailable(context))
                    {
                        realPlatformItems.add("xlwb");
                    }
                    break;

                case "qq":
                    if(isQqAvailable)
                    {
                        realPlatformItems.add("qq");
                    }
                    break;

                case "qqsp":
                    if(isQqAvailable)
                    {
                        realPlatformItems.add("qqsp");
                    }
                    break;

                // paopao, poster, link, shortcut and chatroom have no availability check and are
                // always kept.
                case "paopao":
                    realPlatformItems.add("paopao");
                    break;

                case "poster":
                    realPlatformItems.add("poster");
                    break;

                case "link":
                    realPlatformItems.add("link");
                    break;

                case "zfb":
                    // Alipay is offered only while the global flag is on, and isAlipayInstalled
                    // adds plugin, version, config and permission checks.
                    if(ShareFlags.instance.enabled &&
                            isAlipayInstalled(context))
                    {
                        realPlatformItems.add("zfb");
                    }
                    break;

                case "shortcut":
                    realPlatformItems.add("shortcut");
                    break;

                case "chatroom":
                    realPlatformItems.add("chatroom");
                    break;
            }
        }

        return realPlatformItems;
    }

    /**
     * Matches by substring against the cached config, so "qq" is also found inside a config
     * listing only "qqsp". The preference default is "wechat,zfb,qq,xlwb". With the global flag
     * off this always returns true; with it on, "line" against that default returns false.
     */
    public static boolean isPlatformEnabled(Context context, String platform)
    {
        if(StringUtils.isEmpty(platformConfig))
        {
            platformConfig = SharedPrefsHelper.getString(context, "qiyi_share_platform", "wechat,zfb,qq,xlwb");
        }

        return (platformConfig.contains(platform)) || (!ShareFlags.instance.enabled);
    }

    public static boolean isQqAvailable(Context context)
    {
        // All four must hold, and short-circuiting means isPluginReady runs first and may send the
        // plugin request even when a later check would fail.
        return isPluginReady() && ShareUtils.isQqVersionSupported(context) && isPlatformEnabled(context, "qq") && isPlatformPermitted("qq");
    }

    /**
     * With the global flag on, every platform is permitted; with it off, only those listed in
     * ShareConfig.sharePlatforms are.
     */
    public static boolean isPlatformPermitted(String platform)
    {
        return ShareFlags.instance.enabled ||
                share.config.ShareConfig.sharePlatforms.contains(platform);
    }

    /**
     * With the global flag off, this returns true without probing. With it on, it asks
     * SharePluginHelper and, when the plugin is missing, sends a PluginCenterExBean with id 104
     * for the share plugin package before returning false.
     */
    public static boolean isPluginReady()
    {
        if(!ShareFlags.instance.enabled)
        {
            return true;
        }

        boolean isPluginAvailable = SharePluginHelper.isPluginAvailable();
        if(!isPluginAvailable)
        {
            boolean isNightTheme = ShareUtils.nightForced;

            int bizId = 104;
            PluginCenterExBean bean = PluginCenterExBean.obtain(bizId);
            bean.packageName = "com.iqiyi.share";
            ModuleManager.getInstance().getPluginCenterModule().sendDataToModule(bean);
        }

        return isPluginAvailable;
    }

    public static boolean isWeiboAvailable(Context context)
    {
        boolean isWbEnable;
        boolean result = false;


        // Weibo is fully enabled when the global flag is off, or when the "WEIBO_SHARE_ENABLE"
        // preference is exactly "1"; a missing preference reads as "0".
        if(!ShareFlags.instance.enabled)
        {
            isWbEnable = true;
        }
        else if("1".equals(SharedPrefsHelper.getString(context, "WEIBO_SHARE_ENABLE", "0")))
        {
            isWbEnable = true;
        }
        else
        {
            isWbEnable = false;
        }

        // When it is not enabled, a fallback still accepts Weibo on SDK 24 and below if the plugin
        // is ready, the app is installed and the config lists "xlwb"; this path skips the
        // isPlatformPermitted check.
        if(isWbEnable)
        {
            result = isPluginReady() && ShareUtils.isWeiboInstalled(context) && isPlatformEnabled(context, "xlwb") && isPlatformPermitted("xlwb");
        }
        else if(Build.VERSION.SDK_INT <= 24 && isPluginReady() && ShareUtils.isWeiboInstalled(context) && isPlatformEnabled(context, "xlwb"))
        {
            result = true;
        }

        return result;
    }

    /**
     * The Context argument is only tested for null; the version name is read through the
     * application context and compared against "4.2" with StringUtils.compareVersion, and the
     * platform must also be permitted.
     */
    public static boolean isWechatVersionOk(Context context)
    {
        if(context != null)
        {
            String wxPackage = "com.tencent.mm";
            String wechatVersion = AppVersionUtils.getVersionName(QyContext.getAppContext(), wxPackage);
            ShareLog.log("SharePlatfromsHelper---> ", "wechat version is : " + wechatVersion);

            if((StringUtils.compareVersion("4.2", wechatVersion) <= 0) && isPlatformPermitted("wechat"))
            {
                return true;
            }
        }

        return false;
    }

    public static boolean isWechatInstalled(Context context)
    {
        if(context != null)
        {
            boolean isNightTheme = ShareUtils.nightForced;

            int signatureFlag = 64;
            String wxPackage = "com.tencent.mm";

            // 64 is PackageManager.GET_SIGNATURES; a non-null PackageInfo is taken to mean the app
            // is installed, and the config and permitted-list checks must also pass.
            if(DeviceIdentity.getPackageInfo(signatureFlag, context, wxPackage) != null && isPlatformEnabled(context, "wechat") && isPlatformPermitted("wechat"))
            {
                return true;
            }
        }

        return false;
    }

    public static boolean isAlipayInstalled(Context context)
    {
        if(isPluginReady())
        {
            boolean isNightTheme = ShareUtils.nightForced;

            int signatureFlag = 64;
            String alipayPackage = "com.eg.android.AlipayGphone";

            PackageInfo packageInfo = DeviceIdentity.getPackageInfo(signatureFlag, context, alipayPackage);
            // The package must report versionCode 77 or higher, so version 76 is rejected even
            // when installed; the plugin must already be ready.
            if(packageInfo != null && packageInfo.versionCode >= 77 && isPlatformEnabled(context, "zfb") && isPlatformPermitted("zfb"))
            {
                return true;
            }
        }

        return false;
    }
}
