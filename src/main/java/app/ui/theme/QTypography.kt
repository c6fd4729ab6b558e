/*
 * Bundles the app's TextStyles for headings, body, captions, numbers and buttons into one value.
 * As a data class it compares by content and offers copy for overriding single styles, and
 * @Immutable promises Compose that no field changes after construction.
 */
package app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class QTypography(
    val qyH1Large: TextStyle,
    val qyH1Medium: TextStyle,
    val qyH1: TextStyle,
    val qyH2Large: TextStyle,
    val qyH2Medium: TextStyle,
    val qyBody1: TextStyle,
    val qyBody1Medium: TextStyle,
    val qyBody1Secondary: TextStyle,
    val qyBody1SecondaryMedium: TextStyle,
    val qyBody1Orange2: TextStyle,
    val qyBody2Secondary: TextStyle,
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
)
