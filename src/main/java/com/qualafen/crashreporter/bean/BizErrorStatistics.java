/*
 * A plain record of four constructor-set strings plus a constant tt of "0", tagged by RequestInfo
 * with its own channel and endpoint. The platform arguments land in crplg and crplgv, not in plg
 * and plgv as in AnrStatistics.
 */
package com.qualafen.crashreporter.bean;

import requestmeta.RequestInfo;

@RequestInfo(name = "dragon_qos", requestUrl = "https://qosp.example/mobile_qos_bizerror", isEncode = true)
public class BizErrorStatistics {

    public BizErrorStatistics(String crpo, String crashPlatform, String crashPlatformVersion, String patchVersion) {
        this.crpo = crpo;
        this.crplg = crashPlatform;
        this.crplgv = crashPlatformVersion;
        this.pchv = patchVersion;
    }

    public final String tt = "0";

    /**
     * 如果成功初始化了SDK，显示为0，未成功初始化显示1
     */
    public String crpo;

    /**
     * （android、java、php、python）
     */
    public String crplg;

    /**
     * 平台版本（例如，android：根据市面情况分为4.0 <= v <=4.2版本，4.2<v<5.0版本...）
     */
    public String crplgv;

    /**
     * 补丁版本
     */
    public String pchv;

}
