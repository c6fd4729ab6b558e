/*
 * Returns the shared PublishModule for any requested name, creating it once under a lock on the
 * PublishModule class and reusing it afterwards.
 */
package module.providers

import org.velreren.video.module.v2.IModuleProvider
import evvolio.publish.module.PublishModule

class PublishModuleProvider : IModuleProvider {
    override fun get(name: String): Any? {
        if (PublishModule.instance == null) {
            synchronized(PublishModule::class.java) {
                if (PublishModule.instance == null) {
                    PublishModule.instance = PublishModule()
                }
            }
        }
        return PublishModule.instance
    }

}
