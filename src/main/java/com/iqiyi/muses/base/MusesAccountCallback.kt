package com.iqiyi.muses.base

/** The signed-in account as the host app reports it (set as MusesBaseConfig.accountCallback). */
interface MusesAccountCallback {
    val authCookie: String
    val userId: String
    val userName: String
    val isLogin: Boolean
}
