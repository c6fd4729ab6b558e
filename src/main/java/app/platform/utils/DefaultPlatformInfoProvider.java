/*
 * Supplies PlatformUtil with platform details. Only the platform code is real and comes from the
 * public field.
 */
package app.platform.utils;

import android.content.Context;

import org.velreren.context.utils.PlatformUtil;

/**
 * 平台信息提供器
 * 实现PlatformUtil.PlatformInfoProvider接口
 */
public final class DefaultPlatformInfoProvider implements PlatformUtil.PlatformInfoProvider {

    // 由外部设置，getPlatformCode返回此值，其余方法返回null
    public String platformCode;

    /**
     * Every getter except getPlatformCode ignores its context and returns null, so PlatformUtil
     * receives null for all these values.
     */
    @Override
    public String getGoogleChannelKey(Context context) {
        return null;
    }

    @Override
    public String getPlatformCode(Context context) {
        return this.platformCode;
    }

    @Override
    public String getPlatformId(Context context) {
        return null;
    }

    @Override
    public String getBossPlatform(Context context) {
        return null;
    }

    @Override
    public String getAppT(Context context) {
        return null;
    }

    @Override
    public String getPlatformType(Context context) {
        return null;
    }

    @Override
    public String getAgentType(Context context) {
        return null;
    }

    @Override
    public String getPingbackPlatform(Context context) {
        return null;
    }

    @Override
    public String getPlayerId(Context context) {
        return null;
    }

    @Override
    public String getPingbackP1(Context context) {
        return null;
    }
}
