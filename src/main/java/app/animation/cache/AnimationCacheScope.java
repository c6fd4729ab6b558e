/*
 * Empty final class that AnimationFetcher's constructor accepts but does not store.
 */
package app.animation.cache;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AnimationCacheScope {
}
