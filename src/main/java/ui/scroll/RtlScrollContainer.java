/*
 * A ViewGroup whose RTL state is read once, at construction. In right-to-left layouts it pins its
 * own bounds to the new width and shifts its HorizontalScrollView parent's scroll by each change
 * in width.
 */
package ui.scroll;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.facebook.react.modules.i18nmanager.I18nUtil;

public final class RtlScrollContainer extends ViewGroup {

  public final int isRtl;
  public int lastWidth;

  public RtlScrollContainer(Context context) {
    super(context);
    this.isRtl = I18nUtil.getInstance().isRTL(context) ? 1 : 0;
    this.lastWidth = 0;
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    if (isRtl == 1) {
      this.setLeft(0);
      this.setRight(r - l);

      // keep the visible content in place when the width changes in RTL
      HorizontalScrollView parent = (HorizontalScrollView) getParent();
      // For example, a width going from 500 to 600 with scrollX 400 scrolls to 500.
      parent.scrollTo(parent.getScrollX() + getWidth() - lastWidth, parent.getScrollY());
    }
    lastWidth = getWidth();
  }
}
