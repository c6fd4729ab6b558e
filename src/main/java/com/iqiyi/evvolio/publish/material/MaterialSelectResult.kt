/*
 * Wraps one selected material item; equality, hash and text all delegate to it.
 */
package com.iqiyi.evvolio.publish.material

import com.iqiyi.evvolio.publish.generate.ISelectMaterialItem

class MaterialSelectResult {
    lateinit var selectedItem: ISelectMaterialItem

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MaterialSelectResult -> false
            this.selectedItem != other.selectedItem -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // This and toString throw if selectedItem was never assigned, and so does equals when
        // compared against another instance.
        return selectedItem.hashCode()
    }

    override fun toString(): String {
        return "MaterialSelectResult(data=$selectedItem)"
    }


}
