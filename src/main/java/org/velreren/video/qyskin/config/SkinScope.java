package org.velreren.video.qyskin.config;

/**
 * Where a skin applies; each scope keeps its own skins. SCOPE_ALL covers the whole app.
 */
public enum SkinScope {
    SCOPE_ALL
}
