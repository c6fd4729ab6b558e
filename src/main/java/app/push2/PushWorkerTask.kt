package app.push2

import im.push.ImPushServiceManager

/**
 * Starts the app's own push service (KPush queues it the first time an in-house channel is
 * allowed): registers its socket callback and connects, unless it is already started.
 */
class PushWorkerTask : Runnable {

    override fun run() {
        ImPushServiceManager.startWork(false)
    }
}
