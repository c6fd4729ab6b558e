/*
 * Groups a fixed set of Compose text styles into one immutable value that can be built once and
 * passed around as a whole.
 */
package app.theme.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class QYTypography(
    val qyH1Large: TextStyle,
    val qyH1Medium: TextStyle,
    val qyH1: TextStyle,
    val qyH1Bold: TextStyle,
    val qyH2Large: TextStyle,
    val qyH2Medium: TextStyle,
    val qyBody1: TextStyle,
    val qyBody1Medium: TextStyle,
    val qyBody1Secondary: TextStyle,
    val qyBody1SecondaryMedium: TextStyle,
    val qyBody1Orange2: TextStyle,
    val qyBody3: TextStyle,
    val qyCaption1Medium: TextStyle,
    val qyCaption1Error2: TextStyle,
    val qyCaption1Secondary: TextStyle,
    val qyCaption2Warning2: TextStyle,
    val qyNumberH2: TextStyle,
    val qyNumberBody1Orange2: TextStyle,
    val qyMarkerNumber: TextStyle,
    val qyButton1: TextStyle,
    val qyButton1Secondary: TextStyle,
    val qyButton2Secondary: TextStyle,
    val qyButton2Brand2: TextStyle,
    val qyH5Large: TextStyle,
    val qyCaption2Secondary: TextStyle,

    val qyBody3Anti:TextStyle,
    val qyBody3BgPrimary:TextStyle,
    val qyH3TextAnti:TextStyle,
    val qyBody5TextAnti:TextStyle,
    val qyBody3Secondary:TextStyle,
    val qyBody5Secondary:TextStyle,
    val qyBody0Primary:TextStyle,
    val qyH1NormalTextAnti:TextStyle,
    val qyBody5:TextStyle,
    val qyBody5Bold:TextStyle,
    val qyH7Primary:TextStyle,
    val qyH5Primary:TextStyle,
    val qyBody2TextAnti:TextStyle,
    val qyH4PrimaryMedium:TextStyle,
)
