package org.velreren.basecore.aeanimation;

import java.util.Map;

/**
 * Replaces the texts of an animation's text layers: the replacement for a layer's text (null or
 * empty keeps it), and all replacements by layer name.
 */
public interface QYTextDelegate {
    String getText(String input);

    Map<String, String> getTextMap();
}
