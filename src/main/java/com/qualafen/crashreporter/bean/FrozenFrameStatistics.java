/*
 * A plain record of crpo, plg, plgv and pchv set by the constructor, plus tt fixed at "0". Its
 * RequestInfo uses the mirror_qos channel name, as AnrStatistics and BlockStatistics do, but a
 * different endpoint.
 */
package com.qualafen.crashreporter.bean;

import requestmeta.RequestInfo;

@RequestInfo(name = "mirror_qos", requestUrl = "https://msg.example/v5/mbd/ffc", isEncode = true)
public class FrozenFrameStatistics {

    public FrozenFrameStatistics(String crpo, String crashPlatform, String crashPlatformVersion, String patchVersion) {
        this.crpo = crpo;
        this.plg = crashPlatform;
        this.plgv = crashPlatformVersion;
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
