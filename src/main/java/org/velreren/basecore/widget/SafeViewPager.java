/*
 * A ViewPager whose drawing pass catches exceptions thrown while it and its pages draw. When
 * DebugLog.enabled is true the exception is rethrown. Otherwise it is logged and reported together
 * with the tags stored by setTags, and that frame's drawing is abandoned rather than crashing the
 * app.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.zaldaza.AppLog;
import debug.DebugLog;

public class SafeViewPager extends ViewPager {

    public Object[] tags;

    public SafeViewPager(@NonNull Context context) {
        super(context);
    }

    public SafeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            if (DebugLog.enabled) {
                throw e;
            } else {
                // Tags are joined with no separator. A null array gives an empty string, and a
                // null element appends the text null.
                StringBuilder sb = new StringBuilder();
                if (tags != null) {
                    for (Object tag : tags) {
                        sb.append(tag);
                    }
                }
                DebugLog.infoObject(e, "S_ViewPager");
                AppLog.reportException(e, "S_ViewPager", "S_ViewPager", "3", sb.toString());
            }
        }
    }

    public void setTags(Object... tags) {
        this.tags = tags;
    }

}
