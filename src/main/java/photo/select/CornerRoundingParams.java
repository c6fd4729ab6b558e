/*
 * Adds nothing to RoundingParams; the adapter gives unselected items plain rounded corners with
 * it.
 */
package photo.select;

import com.facebook.drawee.generic.RoundingParams;

public final class CornerRoundingParams extends RoundingParams {
}
