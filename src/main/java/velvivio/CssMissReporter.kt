/*
 * Gathers page, card and block details for elements or blocks reported as missing styles, keeping
 * one entry per item class. Once enough distinct classes have built up, it sends them as a single
 * JSON array through the error logger. One cloud switch sets what percentage of calls are sampled
 * and another sets the batch size. The cache and the disabled flag live on the object: after a
 * batch is sent the cache is dropped and later calls return at once, since nothing here clears the
 * flag.
 */
package velvivio

import app.card.context.CardContext
import com.velreren.baselib.utils.NumberUtils
import logging.ErrorReporter
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject
import org.velreren.basecard.common.config.CardSwitch
import org.velreren.basecard.common.utils.ResourceIdCache
import org.velreren.basecard.v3.data.Card
import org.velreren.basecard.v3.data.Page
import org.velreren.basecard.v3.data.component.Block
import org.velreren.basecard.v3.data.element.Element
import org.velreren.basecard.v3.exception.simple.CssMissException
import org.velreren.basecard.v3.layout.CssLayoutLoader
import org.velreren.basecard.v3.layout.LayoutFetcher
import security.fingerprint.FingerPrintSp

object CssMissReporter {

    /**
     * Default batch size, overwritten on every sampled call.
     */
    @JvmField
    var maxSize = 50
    @JvmField
    var cache: LinkedHashMap<String?, JSONObject>? = null
    @JvmField
    var disabled: Boolean = false

    /**
     * Each of the ten fields falls back to an empty string when any link in the block, card, page
     * chain is null, so all ten keys are always present.
     */
    @JvmStatic
    fun fillBlockInfo(block: Block?, obj: JSONObject) {
        val card: Card? = block?.card
        val page: Page? = card?.page
        obj.put("page_id", page?.pageBase?.pageId ?: "")
        obj.put("page_name", page?.pageBase?.page_name ?: "")
        obj.put("page_url", page?.request_url ?: "")
        obj.put("next_url", page?.pageBase?.next_url ?: "")
        obj.put("card_class", card?.card_Class ?: "")
        obj.put("card_type", card?.card_Type ?: "")
        obj.put("card_id", card?.id ?: "")
        obj.put("block_id", block?.block_id ?: "")
        obj.put("block_type", block?.block_type ?: "")
        obj.put("block_class", block?.item_class ?: "")
    }

    @JvmStatic
    fun reportCssMiss(data: Any?) {
        // Any Exception thrown inside is swallowed, so callers never see a failure.
        try {
            //开关判定
            if (data == null || disabled) {
                return
            }
            val switch = CardSwitch.getStringSwitch(CardSwitch.CloudSwitch.CARD_CSS_REPORT)
            // A missing or unparsable switch counts as 100, meaning every call is sampled. With
            // "30", nextInt(100) yields 0 to 99 and only 0 to 29 go on, about 30 percent; 0 blocks
            // all calls.
            val cloudSwitch = NumberUtils.parseInt(100, switch)
            val ratio = Random().nextInt(100)
            if (ratio >= cloudSwitch) {
                return
            }
            maxSize = FingerPrintSp.toInt(
                50,
                CardSwitch.getStringSwitch(CardSwitch.CloudSwitch.CARD_CSS_MISS_REPORT_COUNT)
            )

            if (cache == null) {
                cache = LinkedHashMap()
            }
            val obj = JSONObject()

            if (data is Element) {
                // Once a class is cached, later items with that class are dropped, even from other
                // pages.
                if (cache!!.containsKey(data.item_class)) {
                    return
                }
                // The element's item is cast to Block; a non-Block item throws, the catch below
                // swallows it, and nothing is recorded.
                fillBlockInfo(data.item as Block, obj)
                obj.put("element_id", data.id)
                obj.put("element_class", data.item_class)
                cache!![data.item_class] = obj
            } else if (data is Block) {
                if (cache!!.containsKey(data.item_class)) {
                    return
                }
                fillBlockInfo(data, obj)
                cache!![data.item_class] = obj
            } else {
                return
            }
            // With maxSize 50, the 50th distinct class triggers the send.
            if (cache!!.size >= maxSize) {
                CssLayoutLoader.loadCss(LayoutFetcher.getLayoutName("CARD_BASE_NAME"))
                val array = JSONArray()
                for ((_, value) in cache!!) {
                    array.put(value)
                }
                val msg = array.toString()
                val extra = mutableMapOf<String, Any>()
                extra["miss"] = msg
                CssMissException("css_miss_unkonwn")
                ExceptionInfo()
                //1.置空 2.禁用本次冷启动
                cache = null
                // Dropping the cache and setting the flag together limit the process to one
                // report.
                disabled = true
                val logArgs = arrayOf<Any?>("css_miss  reason:$msg")
                // Goes to xlog once xlog is ready; until then the default logger gets the same
                // arguments.
                ErrorReporter.verbose("CARD", "CardV3ExceptionSimpleReporter", *logArgs)
            }
        } catch (ignore: java.lang.Exception) {
            val card: ResourceIdCache? = CardContext.config
        }
    }

    class ExceptionInfo
}
