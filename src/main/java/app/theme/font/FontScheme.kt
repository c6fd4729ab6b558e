/*
 * Builds a table of named text sizes for one FontLevel. Each entry is a ScaledFontSize. Under
 * ELDER, the second sp value is passed explicitly as the size the entry exposes. For any other
 * level, that size comes from ScaledFontSize's own scaling of the base size. The base value is
 * still passed in every case, because scaledSize is derived from it.
 */
package app.theme.font

import androidx.compose.ui.unit.sp
import com.velreren.video.qyui.theme.font.FontLevel

/**
 * Every property is fixed at construction from level, so a level change needs a new FontScheme.
 * The sp in each doc comment is the base size passed first; under ELDER the exposed size can
 * differ. For example, caption exposes 18.sp while its scaledSize starts from 10 + 2 = 12.sp. Some
 * ELDER entries pass the same value twice (subtitle 13.sp, subtitleLarge 15.sp, bodyLarge2 17.sp),
 * so their exposed size stays at the base. Equal base sizes can map to different ELDER sizes: body
 * and titleSmall both start at 14.sp but expose 21.sp and 20.sp.
 */
class FontScheme(level: FontLevel) {
    // Display
    /**
     * 字号：10sp
     */
    val caption =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 10.sp, 18.sp)
            else ScaledFontSize(level, 10.sp)
    /**
     * 字号：12sp
     */
    val labelSmall =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 12.sp, 18.sp)
            else ScaledFontSize(level, 12.sp)
    /**
     * 字号：13sp
     */
    val bodySmall =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 13.sp, 19.sp)
            else ScaledFontSize(level, 13.sp)
    /**
     * 字号：14sp
     */
    val body =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 14.sp, 21.sp)
            else ScaledFontSize(level, 14.sp)
    /**
     * 字号：15sp
     */
    val bodyMedium =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 15.sp, 21.sp)
            else ScaledFontSize(level, 15.sp)
    /**
     * 字号：16sp
     */
    val bodyLarge =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 16.sp, 21.sp)
            else ScaledFontSize(level, 16.sp)
    /**
     * 字号：13sp
     */
    val subtitle =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 13.sp, 13.sp)
            else ScaledFontSize(level, 13.sp)
    /**
     * 字号：15sp
     */
    val subtitleLarge =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 15.sp, 15.sp)
            else ScaledFontSize(level, 15.sp)
    /**
     * 字号：17sp
     */
    val bodyLarge2 =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 17.sp, 17.sp)
            else ScaledFontSize(level, 17.sp)
    /**
     * 字号：11sp
     */
    val footnote =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 11.sp, 15.sp)
            else ScaledFontSize(level, 11.sp)
    /**
     * 字号：12sp
     */
    val labelMedium =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 12.sp, 18.sp)
            else ScaledFontSize(level, 12.sp)
    /**
     * 字号：9sp
     */
    val labelMedium2 =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 9.sp, 13.sp)
            else ScaledFontSize(level, 9.sp)
    // Heading
    /**
     * 字号：14sp
     */
    val titleSmall =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 14.sp, 20.sp)
            else ScaledFontSize(level, 14.sp)
    /**
     * 字号：17sp
     */
    val titleMedium =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 17.sp, 30.sp)
            else ScaledFontSize(level, 17.sp)
    /**
     * 字号：18sp
     */
    val titleLarge =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 18.sp, 30.sp)
            else ScaledFontSize(level, 18.sp)
    /**
     * 字号：19sp
     */
    val titleLarge2 =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 19.sp, 27.sp)
            else ScaledFontSize(level, 19.sp)
    /**
     * 字号：22sp
     */
    val titleLarge3 =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 22.sp, 31.sp)
            else ScaledFontSize(level, 22.sp)
    /**
     * 字号：23sp
     */
    val titleLarge4 =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 23.sp, 31.sp)
            else ScaledFontSize(level, 23.sp)
    /**
     * 字号：24sp
     */
    val titleDisplay =
            if (level == FontLevel.ELDER) ScaledFontSize(level, 24.sp, 31.sp)
            else ScaledFontSize(level, 24.sp)
}
