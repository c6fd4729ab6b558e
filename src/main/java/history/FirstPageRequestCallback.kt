package history

import app.listener2.ItemSink

// The request is only triggered; the returned items are not used here.
class FirstPageRequestCallback : ItemSink<Any> {
    /**
     * Serves the repeat request on WebViewActivity resume; tag and list may be null.
     */
    override fun putItems(tag: String?, list: MutableList<Any?>?) {
    }

    override fun putTypedItems(tag: String?, list: MutableList<Any>?) {
    }
}
