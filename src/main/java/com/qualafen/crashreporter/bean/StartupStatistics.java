/*
 * A minimal record holding only pchv from the constructor and the constant t = "50318_1", under
 * the dragon_qos RequestInfo tag.
 */
package com.qualafen.crashreporter.bean;

import requestmeta.RequestInfo;

@RequestInfo(name = "dragon_qos", requestUrl = "https://msg.example/qos", isEncode = true)
public class StartupStatistics {

    public StartupStatistics(String patchVersion) {
        this.pchv = patchVersion;
    }

    /**
     * 固定值
     */
    public final String t = "50318_1";

    /**
     * 补丁版本
     */
    public String pchv;

}
