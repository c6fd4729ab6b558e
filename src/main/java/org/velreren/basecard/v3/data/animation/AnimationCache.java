/*
 * Holds one static map from String keys to arbitrary objects.
 */
package org.velreren.basecard.v3.data.animation;

import java.util.HashMap;

public final class AnimationCache {
    private final static HashMap<String, Object> mActionImageReference = new HashMap<>(4);
}
