package com.iqiyi.muses.base

/** What the host app tells the muses SDK about itself (set as MusesBaseConfig.configCallback). */
interface MusesConfigCallback {
    val agentType: String
    val appChannel: String
    val appVersion: String
    val licencePath: String
    val p1: String
    val pid: String
    val platformId: String
    val signKey: String
    val source: String
    val isAppDebug: Boolean
    val isProdEnv: Boolean
}
