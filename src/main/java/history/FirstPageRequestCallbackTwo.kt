package history

import app.listener2.ItemSink

// The request is only triggered; the returned items are not used here.
class FirstPageRequestCallbackTwo : ItemSink<Any> {
    /**
     * Serves the first request of a session; tag and list may be null.
     */
    override fun putItems(tag: String?, list: MutableList<Any?>?) {
    }

    override fun putTypedItems(tag: String?, list: MutableList<Any>?) {
    }
}
