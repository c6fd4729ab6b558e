package org.teldetix.video.constants;

/** A special look of the player; null from getPlayerStyle() means the normal player. */
public enum PlayerStyle {
    /** The reduced player: no extra layers such as the big-core download prompt. */
    SIMPLE
}
