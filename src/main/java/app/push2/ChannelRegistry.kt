package app.push2

/**
 * Log tag of the push channels' start and stop loop (KPush.startWork / stopWork).
 */
object ChannelRegistry {

    const val TAG = "ChannelRegistry"
}
