package flowbus

/** An event of the "VIDEO_STATUS" key of EventBus2: what happened (tag) and the IM message text. */
class StatusEvent {
    var tag: String? = null
    var imContent: String? = null
}
