/*
 * Returns the single WeChatModuleImpl for any requested name, creating it on first use with
 * double-checked locking on the WeChatModuleImpl class.
 */
package module.providers

import chat2.WeChatModuleImpl
import org.velreren.video.module.v2.IModuleProvider

class WechatModuleProvider : IModuleProvider {
    override fun get(name: String): Any? {
        if (WeChatModuleImpl.instance == null) {
            synchronized(WeChatModuleImpl::class.java) {
                if (WeChatModuleImpl.instance == null) {
                    WeChatModuleImpl.instance = WeChatModuleImpl()
                }
            }
        }
        return WeChatModuleImpl.instance
    }

}
