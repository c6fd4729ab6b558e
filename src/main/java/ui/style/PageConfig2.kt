package ui.style

import android.content.Context

import androidx.compose.material.w8_2

import app.theme.font.FontScheme
import app.ui5.PassportLoginLauncher

import com.velreren.video.qyui.theme.font.FontLevel

import org.velreren.context.QyContext

/**
 * Index 0 gives a color, 1 a size, and 2 opens login and returns Unit. Other values give a font
 * scheme.
 */
class PageConfig2(private val index: Int): ()-> Any {

    override fun invoke(): Any {
        when (index) {
           0 -> {
               return UIColor(0xffb3bac7.toInt(), 0xff45484d.toInt())
           }

            1 -> return  UISize("38px","42px","46px", "46px", "50px")
            2 -> {
                val appContext: Context = QyContext.getAppContext()
                PassportLoginLauncher.openLoginWithCallbacks(
                    appContext, "home", "unlogin", "0", ComposeCommonWaterfallScreenUpdater(2), w8_2(3)
                )
                return Unit
            }

            else -> return FontScheme(FontLevel.EXTRA_EXTRA_LARGE)
        }
    }
}
