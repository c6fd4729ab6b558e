/*
 * Implements IViewClickHandle by returning false for every view click, so no click is handled
 * here.
 */
package app.zendarix;

import android.view.View;

import com.velreren.lens.core.misc.IViewClickHandle;

public final class ViewClickHandler implements IViewClickHandle {

  public ViewClickHandler() {
  }


  @Override
  public boolean onViewClick(View view) {
    return false;
  }
}
