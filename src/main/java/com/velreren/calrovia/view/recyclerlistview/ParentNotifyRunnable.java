/*
 * Runs after a cell reports an update and asks its ReactRecyclerView parent to remeasure that
 * cell.
 */
package com.velreren.calrovia.view.recyclerlistview;


public final class ParentNotifyRunnable implements Runnable {
  public final ReactCellView cellView;

  public ParentNotifyRunnable(ReactCellView cellView) {
    this.cellView = cellView;
  }

  @Override
  public final void run() {
    ReactCellView root = this.cellView;
    // Nothing is requested while the cell still has pending layouts or is not inside a
    // ReactRecyclerView.
    if (null != root.getParent() && root.getParent() instanceof ReactRecyclerView
        && root.pendingLayouts <= 0) {
      ((ReactRecyclerView) root.getParent()).requestRemeasure(root);
    }
  }
}
