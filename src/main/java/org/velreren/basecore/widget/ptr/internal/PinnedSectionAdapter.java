package org.velreren.basecore.widget.ptr.internal;

/**
 * An adapter whose items of some view types are section headers that stay pinned at the top of
 * the list.
 */
public interface PinnedSectionAdapter {
    boolean isPinnedViewType(int viewType);
}
