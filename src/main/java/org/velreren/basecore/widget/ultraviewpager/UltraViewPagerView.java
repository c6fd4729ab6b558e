package org.velreren.basecore.widget.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/** The ViewPager of the card galleries; the gallery transformers read its page margin and adapter. */
public class UltraViewPagerView extends ViewPager {

    /** Told of an exception the pager met, with a message naming where. */
    public interface ExceptionHandler {
        void onException(String message, Exception exception);
    }

    public UltraViewPagerView(@NonNull Context context) {
        super(context);
    }

    public UltraViewPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
