package session

import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

/**
 * The signed-in user as the app pages see it. Every call asks the "passport" module again, so the
 * answers follow logins and logouts without a cache here.
 */
object UserSession {

    private fun passport(): IPassportApiV2 = ModuleManager.getModule("passport", IPassportApiV2::class.java)

    @JvmStatic
    fun isLogin(): Boolean = passport().isLogin

    @JvmStatic
    fun getUserId(): String? = passport().userId

    @JvmStatic
    fun getAuthCookie(): String? = passport().authcookie

    @JvmStatic
    fun isVipExpired(): Boolean = passport().isVipExpired

    @JvmStatic
    fun isSuspended(): Boolean = passport().isVipSuspended

    @JvmStatic
    fun isTaiwanVip(): Boolean = passport().isTaiwanVip
}
