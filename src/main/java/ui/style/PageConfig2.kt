package ui.style

import app.theme.font.FontScheme

import com.velreren.video.qyui.theme.font.FontLevel

/**
 * Index 0 gives a color and 1 a size. Other values give a font scheme.
 */
class PageConfig2(private val index: Int): ()-> Any {

    override fun invoke(): Any {
        when (index) {
           0 -> {
               return UIColor(0xffb3bac7.toInt(), 0xff45484d.toInt())
           }

            1 -> return  UISize("38px","42px","46px", "46px", "50px")

            else -> return FontScheme(FontLevel.EXTRA_EXTRA_LARGE)
        }
    }
}
