/*
 * Turns the mini-app info delivered to the MiniAppInfoCallback into a share request. onResult
 * builds a share page URL from the app key and the URL-encoded name and icon. Any non-empty
 * override passed to the constructor then replaces the URL, title, description or image. It fills
 * a ShareBean with these values and a pingback map, and starts the share activity with the bean. A
 * null result does nothing.
 */
package app.share.minapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.minapps.MinAppsInfo;
import com.velreren.baselib.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import miniapp.MiniAppRepository;
import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * 分享小程序
 */
public final class MiniAppShareTask implements MiniAppRepository.MiniAppInfoCallback {
    /**
     * Override fields are fixed at construction; empty or null ones leave the mini-app's own
     * values in place.
     */
    public final Context context;
    public final String overrideUrl;
    public final String overrideTitle;
    public final String overrideDes;
    public final String overrideBitmapUrl;

    public MiniAppShareTask(Context context, String overrideUrl, String overrideTitle, String overrideDes, String overrideBitmapUrl) {
        this.context = context;
        this.overrideUrl = overrideUrl;
        this.overrideTitle = overrideTitle;
        this.overrideDes = overrideDes;
        this.overrideBitmapUrl = overrideBitmapUrl;
    }

    @Override
    public void onResult(MinAppsInfo replay) {
        if (replay != null) {
            String appkey = replay.appKey;
            String last = null;
            String title = replay.appName;
            String des = replay.appDesc;
            String avatar = replay.circularAddr;
            String bitmapUrl = replay.photoAddr;
            String encodedIcon;
            String encodedName;
            try {
                // Name and icon are URL-encoded as UTF-8 so they fit in query parameters; for
                // example, a name of "My App" becomes "My+App". If the charset were unsupported,
                // the raw values are used instead.
                encodedIcon = URLEncoder.encode(avatar, "utf-8");
                encodedName = URLEncoder.encode(title, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodedName = title;
                encodedIcon = avatar;
            }
            String url;
            // last is null here, so this branch runs and puts the app key into the URL as is, with
            // no encoding.
            if (TextUtils.isEmpty(last)) {
                url = "https://share.example/web/mini_program_share.html?" +
                        "appKey=" + appkey +
                        "&from=Qigsaw" +
                        "&name=" + encodedName +
                        "&icon=" + encodedIcon;
            } else {
                try {
                    url = "https://share.example/web/mini_program_share.html?" +
                            "appKey=" + URLEncoder.encode(appkey + "/" + last, "utf-8") +
                            "&from=Qigsaw" +
                            "&name=" + encodedName +
                            "&icon=" + encodedIcon;
                } catch (UnsupportedEncodingException e) {
                    ExceptionUtils2.reportException(e);
                    url = null;
                }
            }

            // Overrides are applied after the URL is built, so a non-empty overrideUrl replaces
            // the whole URL, including the encoded name and icon.
            if (!TextUtils.isEmpty(overrideUrl)) {
                url = overrideUrl;
            }
            if (!TextUtils.isEmpty(overrideTitle)) {
                title = overrideTitle;
            }
            if (!TextUtils.isEmpty(overrideDes)) {
                des = overrideDes;
            }
            if (!TextUtils.isEmpty(overrideBitmapUrl)) {
                bitmapUrl = overrideBitmapUrl;
            }
            // If both the mini-app photo and the override image are empty, the circular avatar is
            // used as the share image.
            if (TextUtils.isEmpty(bitmapUrl)) {
                bitmapUrl = avatar;
            }
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.setDes(des);
            shareBean.setUrl(url);
            shareBean.setBitmapUrl(bitmapUrl);
            shareBean.setShareType(1);
            // The rpage follows the same last check as the URL, so it stays null here.
            if (StringUtils.isEmpty(last)) {
                shareBean.setRpage(null);
            } else {
                shareBean.setRpage("baidu_mini_app");
            }
            shareBean.setBlock("share_panel");
            Bundle bundle = new Bundle();
            HashMap<String, String> hashMap = new HashMap<>();
            // The pingback map carries the app key under both keys and is attached to the bean as
            // a serializable extra for statistics.
            hashMap.put("itemlist", appkey);
            hashMap.put("r", appkey);
            bundle.putSerializable("key_extra_pingback", hashMap);
            shareBean.setStatisticsBundle(bundle);

            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(context, "com.iqiyi.minapp.common.share.ShareForBaiduActivity");
            intent.putExtra("NO_STACK_CHANGE", true);
            intent.setComponent(componentName);
            intent.putExtra("bean", shareBean);
            // From an Activity, the share screen is started for a result with request code 0; any
            // other context uses a plain start.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
