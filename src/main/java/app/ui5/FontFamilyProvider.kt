package app.ui5

import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import java.util.concurrent.ConcurrentHashMap

object FontFamilyProvider {
    // Global ConcurrentHashMap cache - thread-safe and efficient
    val fontCache = ConcurrentHashMap<String, FontFamily>()
    
    @Composable
    fun getFontFamily(): FontFamily {
        val context = LocalContext.current
        
        // remember has no keys, so the lookup runs once per call site. The shared cache then makes
        // later call sites reuse the first result.
        return remember {
            // Check cache first - O(1) lookup
            fontCache["IQYHT-Medium"] ?: run {
                // Try to create FontFamily from assets with fallback
                val fontFamily = try {
                    val typeface = Typeface.createFromAsset(
                        context.assets,
                        "fonts/IQYHT-Medium.ttf"
                    )
                    FontFamily(
                        androidx.compose.ui.text.font.Typeface(typeface)
                    )
                } catch (e: Exception) {
                    // Fallback to default system font
                    FontFamily.Default
                }
                
                // Store in global cache for future use
                fontCache.putIfAbsent("IQYHT-Medium", fontFamily) ?: fontFamily
            }
        }
    }
}
