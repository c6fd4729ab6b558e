/*
 * Builds the small parameter object attached to ad pingbacks: the click-through type, the
 * advertised app's package name and whether that app is installed on the device. One factory reads
 * the player's PlayerCupidAdParams. Another reads a CupidAD and passes its creative to
 * updateCreativeObjectParams, which pulls the package name out of whichever known creative type it
 * is. Installation is probed only for deeplink and direct-download click-throughs, plus webview
 * ads with an apk url on the player-params path, and only when a Context is given; otherwise
 * packageInstalled stays at INSTALL_STATUS_UNKNOW.
 */
package com.iqiyi.video.qyplayersdk.model.cupid;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.cupid.data.model.BannerCommonAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.norvabex.cupid.constant.CupidClickThroughType;

import com.velreren.baselib.utils.StringUtils;

import app.cupid.model.AdCreativeObject;
import app.cupid.model.AppDownloadCreative;
import app.cupid.model.BannerCreative;
import app.cupid.model.ContentAdData;
import app.cupid.model.CupidCreative;
import cupidad.IntConsumerHelper;
import app.cupid.model.LinkCreative;
import app.cupid.model.PositionCreative;
import app.cupid.model.ShoppingCreative;
import app.cupid.model.VideoCreative;

import app.util.AppVersionUtils;

public class CupidAdPingbackParams {

    /**
     * Values of packageInstalled: -1 means no check ran, while 0 and 1 are the outcome of
     * AppVersionUtils.isAppInstalled.
     */
    public static final int INSTALL_STATUS_UNKNOW = -1;
    public static final int INSTALL_STATUS_NOT = 0;
    public static final int INSTALL_STATUS_YES = 1;

    public int clickThroughType;
    public String packageName;
    public int packageInstalled;
    public double displayProportion;
    public String sia;
    public String dupos;
    public int sldt;

    /**
     * Private, so instances come only from the getParams factories; the status starts at
     * INSTALL_STATUS_UNKNOW because the int default 0 would otherwise read as INSTALL_STATUS_NOT.
     */
    private CupidAdPingbackParams() {
        packageInstalled = INSTALL_STATUS_UNKNOW;
    }


    public static CupidAdPingbackParams getParams(Context context, IntConsumerHelper intConsumerHelper) {
        return null;
    }

    /**
     * Returns null for null input. The package name only decides and drives the install check and
     * is not copied into the result, so packageName stays null on this path. Example: deeplink
     * type, a non-empty package and a non-null context give 1 or 0, while an empty package leaves
     * -1.
     */
    public static CupidAdPingbackParams getParams(Context context, PlayerCupidAdParams playerCupidAdParams) {
        if (playerCupidAdParams == null) {
            return null;
        }
        CupidAdPingbackParams params = new CupidAdPingbackParams();
        int clickThroughType = playerCupidAdParams.mCupidClickThroughType;
        params.clickThroughType = clickThroughType;
        String packageName = playerCupidAdParams.mPackageName;
        if (!StringUtils.isEmpty(packageName)) {
            boolean shouldCheckAppInstallation = (clickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value() || clickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD.value());
            // A webview ad only counts when it carries an apk download url
            if (clickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_WEBVIEW.value()) {
                shouldCheckAppInstallation = !StringUtils.isEmpty(playerCupidAdParams.mApkDownloadUrl);
            }
            // A null context skips the probe instead of failing, so the status stays unknown.
            if (shouldCheckAppInstallation && context != null) {
                params.packageInstalled = AppVersionUtils.isAppInstalled(context, packageName) ? INSTALL_STATUS_YES : INSTALL_STATUS_NOT;
            }
        }
        return params;
    }

    /**
     * Returns null when the ad or its creative is missing, so callers must handle a null result;
     * otherwise the creative decides the package name and install status.
     */
    public static CupidAdPingbackParams getParams(Context context, CupidAD cupidAD) {
        if (cupidAD == null || cupidAD.getCreativeObject() == null) {
            return null;
        }
        CupidAdPingbackParams params = new CupidAdPingbackParams();
        int clickThroughType = cupidAD.getClickThroughType();
        params.clickThroughType = clickThroughType;
        return updateCreativeObjectParams(context, cupidAD.getClickThroughType(), cupidAD.getCreativeObject(), params);
    }

    /**
     * Tests the creative against each known type in turn and takes the package name from the first
     * match, leaving it empty for any other type. A non-empty name is stored in the result. For
     * deeplink or direct-download click-throughs with a context, the install status is also set.
     * Unlike the PlayerCupidAdParams path there is no webview case here, so a webview
     * click-through keeps the unknown status.
     */
    private static CupidAdPingbackParams updateCreativeObjectParams(Context context, int clickThroughType, Object creativeObject, CupidAdPingbackParams params) {
        if (creativeObject == null || params == null) {
            return null;
        }
        String packageName = "";
        if (creativeObject instanceof PreAD) {
            PreAD preAD = (PreAD) creativeObject;
            packageName = preAD.getPackageName();
        } else if (creativeObject instanceof VideoCreative) {
            VideoCreative videoCreative = (VideoCreative) creativeObject;
            packageName = videoCreative.packageName;
        } else if (creativeObject instanceof AppDownloadCreative) {
            AppDownloadCreative appDownloadCreative = (AppDownloadCreative) creativeObject;
            packageName = appDownloadCreative.packageName;
        } else if (creativeObject instanceof BannerCreative) {
            BannerCreative bannerCreative = (BannerCreative) creativeObject;
            packageName = bannerCreative.packageName;
        } else if (creativeObject instanceof LinkCreative) {
            LinkCreative linkCreative = (LinkCreative) creativeObject;
            packageName = linkCreative.packageName;
        } else if (creativeObject instanceof BannerCommonAD) {
            BannerCommonAD bannerCommonAD = (BannerCommonAD) creativeObject;
            packageName = bannerCommonAD.getPackageName();
        } else if (creativeObject instanceof AdCreativeObject) {
            AdCreativeObject adCreativeObject = (AdCreativeObject) creativeObject;
            packageName = adCreativeObject.packageName;
        } else if (creativeObject instanceof PositionCreative) {
            PositionCreative positionCreative = (PositionCreative) creativeObject;
            packageName = positionCreative.packageName;
        }else if (creativeObject instanceof CupidCreative) {
            CupidCreative cupidCreative = (CupidCreative) creativeObject;
            packageName = cupidCreative.packageName;
        }else if (creativeObject instanceof ShoppingCreative) {
            ShoppingCreative shoppingCreative = (ShoppingCreative) creativeObject;
            packageName = shoppingCreative.packageName;
        }else if (creativeObject instanceof ContentAdData) {
            ContentAdData contentAdData = (ContentAdData) creativeObject;
            packageName = contentAdData.packageName;
        }

        if (!StringUtils.isEmpty(packageName)) {
            params.packageName = packageName;
            boolean shouldCheckAppInstallation = (clickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK.value() || clickThroughType == CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD.value());
            if (shouldCheckAppInstallation && context != null) {
                params.packageInstalled = AppVersionUtils.isAppInstalled(context, packageName) ? INSTALL_STATUS_YES : INSTALL_STATUS_NOT;
            }
        }
        return params;
    }

    /**
     * Prints the first four fields only; sia, dupos and sldt are not shown.
     */
    @Override
    public String toString() {
        return "clickThroughType: " + clickThroughType
                + " packageName: " + packageName
                + " packageInstalled: " + packageInstalled
                + " displayProportion:" + displayProportion;

    }
}
