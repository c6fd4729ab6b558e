/*
 * A plain record with the same fields and RequestInfo values as AnrStatistics: crashPlatform goes
 * to plg, crashPlatformVersion to plgv, patchVersion to pchv, crpo is stored as given, and tt
 * stays "0". Both classes therefore carry the same channel name and endpoint.
 */
package com.qualafen.crashreporter.bean;

import requestmeta.RequestInfo;

@RequestInfo(name = "mirror_qos", requestUrl = "https://qosp.example/mobile_qos_anr", isEncode = true)
public class BlockStatistics {

    public BlockStatistics(String crpo, String crashPlatform, String crashPlatformVersion, String patchVersion) {
        this.crpo = crpo;
        this.plg = crashPlatform;
        this.plgv = crashPlatformVersion;
        this.pchv = patchVersion;
    }

    /**
     * 数据来源类型
     */
    public final String tt = "0";

    /**
     * 如果成功初始化了SDK，显示为0，未成功初始化显示1
     */
    public String crpo;

    /**
     * （android、java、php、python）
     */
    public String plg;

    /**
     * 平台版本（例如，android：根据市面情况分为4.0 <= v <=4.2版本，4.2<v<5.0版本...）
     */
    public String plgv;

    /**
     * 补丁版本
     */
    public String pchv;

}
