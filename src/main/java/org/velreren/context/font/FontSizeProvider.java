package org.velreren.context.font;

/**
 * The font size source FontUtils hands out (FontSizeManager); callers cast it to the manager for
 * its lookups.
 */
public interface FontSizeProvider {
}
