/*
 * Same seven-argument layout as FlutterErrorStatistics, differing only in the constants: tt is "2"
 * and crashtp is "4", with t still "61109". The constructor copies its arguments into crshid, po,
 * crpo, crplg, othdt, crplgv and pchv, then derives inited.
 */
package com.qualafen.crashreporter.bean;

import requestmeta.RequestInfo;

@RequestInfo(name = "dragon_qos", requestUrl = "https://msg.example/qos", isEncode = true)
public class JsWarningStatistics {

    public JsWarningStatistics(String crshid, String processName, String crpo, String crashPlatform, String otherData, String crashPlatformVersion, String patchVersion) {
        this.crshid = crshid;
        this.po = processName;
        this.crpo = crpo;
        this.crplg = crashPlatform;
        this.othdt = otherData;
        this.crplgv = crashPlatformVersion;
        this.pchv = patchVersion;

        // For example, crpo "0" gives inited "0", while crpo "1" or null gives "1". Calling equals
        // on the literal avoids a NullPointerException when crpo is null.
        if ("0".equals(crpo)) {
            inited = "0";
        } else {
            inited = "1";
        }
    }

    /**
     * 固定值
     */
    public final String t = "61109";

    /**
     * 统计类型
     */
    public final String tt = "2";

    /**
     * 崩溃类型
     */
    public final String crashtp = "4";

    /**
     * crash发生时间 毫秒级时间戳
     */
    public String crshid;
    /**
     * 进程名
     */
    public String po;

    /**
     * 如果成功初始化了SDK，显示为0，未成功初始化显示1
     */
    public String crpo;

    /**
     * 平台
     */
    public String crplg;

    /**
     * 其他数据
     */
    public String othdt;

    /**
     * 平台版本（例如，android：根据市面情况分为4.0 <= v <=4.2版本，4.2<v<5.0版本...）
     */
    public String crplgv;

    /**
     * 补丁版本
     */
    public String pchv;

    /**
     * crpo 为 "0" 时为 "0"，否则为 "1"
     */
    private String inited;

}
