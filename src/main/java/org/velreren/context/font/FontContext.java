/*
 * Marker interface with no members, passed to FontUtils.initFontContext.
 */
package org.velreren.context.font;

public interface FontContext {
}
