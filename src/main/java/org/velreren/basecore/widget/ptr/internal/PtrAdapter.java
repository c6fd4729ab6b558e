package org.velreren.basecore.widget.ptr.internal;

/**
 * Marks the adapter of a pull-to-refresh list (a ListAdapter or RecyclerView.Adapter), so the
 * list can hand it out and take it back whatever view backs it (getIAdapter / setIAdapter).
 */
public interface PtrAdapter {
}
