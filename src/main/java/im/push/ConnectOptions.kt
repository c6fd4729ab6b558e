package im.push

/**
 * The device, app and network values that ImPushServiceManager gathers before it builds the push
 * connect message.
 */
class ConnectOptions {
    var userId: String? = null
    var deviceId: String? = null
    var deviceIdv1: String? = null
    var appId = 0
    var appVersion: String? = null
    var sdkVersion = 0
    var net = 0
    var channel: String? = null
    var deviceOsVer: String? = null
    var isp: String? = null
    var ua: String? = null
    var osPlatForm = 0
    var deviceIdentifier: String? = null
    var dyDeviceId: String? = null
}
