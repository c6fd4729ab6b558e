/*
 * Returns the name from DeviceModel.getMarketName and computes it once, using double-checked
 * locking on DeviceModel's class. If anything throws, it returns an empty string and leaves the
 * cache unset.
 */
package app.device3

import pingback4.PingbackSender

object DeviceModelCache {

    @JvmStatic
    val deviceModel: String
        get() {
            return try {
                if (DeviceModel.cachedModel == null) {
                    synchronized(DeviceModel::class.java) {
                        // The second check inside the lock stops a thread that waited on the lock
                        // from computing the name again.
                        if (DeviceModel.cachedModel == null) {
                            DeviceModel.cachedModel =
                                DeviceModel.getMarketName()
                        }
                    }
                }
                DeviceModel.cachedModel ?: ""
            } catch (e: Exception) {
                PingbackSender.initialized
                ""
            }
        }

}
