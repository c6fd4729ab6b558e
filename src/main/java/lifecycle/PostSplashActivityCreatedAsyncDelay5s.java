package lifecycle;

import org.velreren.video.module.events.Lifecycle_Activity;

/**
 * Adds no members; it differs from Lifecycle_Activity only by type.
 */
public final class PostSplashActivityCreatedAsyncDelay5s extends Lifecycle_Activity {
}
