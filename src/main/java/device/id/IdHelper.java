/*
 * Empty library-internal class that QyidCache creates on demand.
 */
package device.id;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class IdHelper {
}
