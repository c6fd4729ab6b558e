/*
 * Lookup helpers that scan a Block's button, image or meta list in order and return the first
 * match. They return null when the block, the list or a match is absent.
 */
package app.common2

import org.velreren.basecard.v3.data.component.Block
import org.velreren.basecard.v3.data.element.Button
import org.velreren.basecard.v3.data.element.Image
import org.velreren.basecard.v3.data.element.Meta

object BlockItems {
    @JvmStatic
    fun findDefaultButton(block: Block?, name: String?): Button? {
        if (block != null) {
            block.buttonItemList?.forEach { button ->
                if (button.isDefault && button.id == name) {
                    return button
                }
            }
        }
        return null
    }

    @JvmStatic
    fun findImage(block: Block?, name: String): Image? {
        if (block != null) {
            block.imageItemList?.forEach { image ->
                if (image.name == name) {
                    return image
                }
            }
        }
        return null
    }

    @JvmStatic
    fun findMeta(block: Block?, name: String): Meta? {
        if (block != null) {
            block.metaItemList?.forEach { meta ->
                if (meta.name == name) {
                    return meta
                }
            }
        }
        return null
    }
}
