package player;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

/**
 * All values are read once at class initialization and do not follow later changes.
 */
public final class AppInfoConstants {
    public static final String ppsPackageName     = ApkInfoUtil.PPS_PACKAGE_NAME;
    public static final String qiyiPackageName    = ApkInfoUtil.QIYI_PACKAGE_NAME;
    public static final String paopaoPackageName  = ApkInfoUtil.PAOPAO_PACKAGE_NAME;
    public static final String huiduVersion       = QyContext.getHuiduVersion();
    public static final String appChannelKey      = QyContext.getAppChannelKey();
    /** The pingback mod before area and script are known (mainland, simplified), as MessageDeliveryParams starts. */
    public static final String defaultMod         = "cn_s";
}
