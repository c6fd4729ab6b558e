package org.teldetix.video.facade;

/**
 * The lazy loader that BaseIQYApp and QYAppFacede hold until the host sets its own, and that
 * setLazyLoader(null) restores. LazyLoader has no methods, so there is nothing to load here.
 */
public final class DefaultLazyLoader implements LazyLoader {
}
