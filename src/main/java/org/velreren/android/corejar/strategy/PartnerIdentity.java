package org.velreren.android.corejar.strategy;

/** The third-party builds ThirdPartnerConfig.initThirdPartnerConfiguration configures. */
public enum PartnerIdentity {
    XiaoMi_PLugin_SDK,
    SJ_BAIDU_PLAYER_APK
}
