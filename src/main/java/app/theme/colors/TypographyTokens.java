/*
 * Empty token holder with no members; DesignTokens creates one for its typography field.
 */
package app.theme.colors;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class TypographyTokens {
}
