/*
 * Supplies the collector base class with network, device, account and app version values. It also
 * decides, per url, whether the timing collector script is added and whether a page has a local
 * copy. needJSCollector reads remote switches, while isHitCache checks the web cache first and
 * then the offline resource map.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.net.Uri;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.dependent.DelegateUtil;

import app.util.AppVersionUtils;
import network2.NetworkTypeUtils;
import app.offline.ResMapLookup;
import timing.TimingMatcher;
import app.webcache.WebCacheManager;
import ad.delivery.WebFusionSwitch;

import com.velreren.baselib.utils.StringUtils;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;

public class QYJSCollectorParamsBuilder extends IJSCollectorParamsBuilder {

    @Override
    public String getNetWorkType(Context context) {
        return NetworkTypeUtils.getNetworkTypeCode(context);
    }

    @Override
    public String getQiyiId(Context context) {
        return QyContext.getQiyiId(context);
    }

    @Override
    public String getUserId() {
        // Returns the logged-in user's id, or an empty string when there is no user info or no
        // login response.
        UserInfo userInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        if (null != userInfo && null != userInfo.getLoginResponse()) {
            return userInfo.getLoginResponse().getUserId();
        }
        return "";
    }

    @Override
    public String getVersionName(Context context) {
        return AppVersionUtils.getVersionName(context);
    }

    /**
     * 根据 url 来决定是否需要增加 jscollector 的 js 文件。
     * 测网页测速的 url 需要加上
     */
    @Override
    public boolean needJSCollector(Context context, String url, Random rand) {
        int timingMode = TimingMatcher.mode;
        // A null context or any switch value other than "1" turns timing off. Otherwise a url is
        // chosen if it matches the url list, else if its host matches the host list, else if a
        // random draw is at or below the rate. For example, with rate "0.1" a draw of 0.05 picks
        // the url and a draw of 0.3 does not.
        if (context == null ? false : WebFusionSwitch.getSwitchValue("webview_timing").equals("1")) {
            Uri uri = Uri.parse(url);
            String timingUrls = WebFusionSwitch.getSwitchValue("web_timing_url");
            // An empty list switch becomes an empty array, so only the later checks can pick the
            // url; the random draw is taken only when neither list matches.
            if (!TimingMatcher.matchesAny(url, StringUtils.isEmpty(timingUrls) ? new String[0] : timingUrls.split(","))) {
                String host = uri.getHost();
                String timingHosts = WebFusionSwitch.getSwitchValue("web_timing_host");
                // 不在 url/host 名单内时按采样率决定
                if (!TimingMatcher.matchesAny(host, StringUtils.isEmpty(timingHosts) ? new String[0] : timingHosts.split(","))
                        && !(rand.nextDouble() <= StringUtils.toDouble(WebFusionSwitch.getSwitchValue("web_timing_rate")))) {
                    return false;
                }
            }
            // Any chosen url also turns on the pingback flag in the shared delegate before
            // returning true.
            DelegateUtil.getInstance().setShouldPingback(true);
            return true;
        }
        return false;
    }

    /**
     * 判断这个url是否有缓存
     */
    @Override
    public boolean isHitCache(String url) {
        if (WebCacheManager.getInstance().hasCache(url)) {
            return true;
        } else {
            // 检查 url 有没有本地包文件。
            CopyOnWriteArrayList entries = ResMapLookup.entries;
            if (StringUtils.isNotEmpty(url)) {
                // The url is normalized and encoded before lookup, and a non-empty resolved result
                // means the offline map has an entry for it; an empty url skips the lookup and
                // yields false.
                String s0 = ResMapLookup.resolveUrlWithFallback(Uri.encode(ResMapLookup.normalizeUrl(url)), "");
                if (StringUtils.isNotEmpty(s0)) {
                    return true;
                }
            }
        }
        return false;
    }
}
