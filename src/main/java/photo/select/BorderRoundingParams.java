/*
 * Adds nothing to RoundingParams; the adapter styles the selected, bordered item with it.
 */
package photo.select;

import com.facebook.drawee.generic.RoundingParams;

public final class BorderRoundingParams extends RoundingParams {
}
