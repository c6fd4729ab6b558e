/*
 * Base for length-valued styles: Sizing.obtain turns the text into a Sizing, and the getters read
 * the size stored in the inherited attribute.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Sizing
import java.io.Serializable

/**
 * 尺寸基类
 *
 */
abstract class Size(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {

    override fun parse(cssValueText: String): Sizing = Sizing.obtain(cssValueText)

    fun getSize(): Float = attribute.size

    /**
     * Float.toInt truncates toward zero, so a size of 12.7 gives 12.
     */
    fun getSizeInt(): Int = attribute.size.toInt()

}
