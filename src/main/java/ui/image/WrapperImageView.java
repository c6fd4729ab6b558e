/*
 * AutoResizeImageView subclass whose constructors chain to the three-argument form with null
 * attributes and style 0, and whose overrides for layout params, scale type, bitmap and drawable
 * pass straight to the parent.
 */
package ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.widget2.AutoResizeImageView;

public final class WrapperImageView extends AutoResizeImageView {
    
    public WrapperImageView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public WrapperImageView(Context paramContext) {
        this(paramContext, null);
    }

    public WrapperImageView(Context paramContext, AttributeSet paramAttributeSet, int defStyleAttr) {
        super(paramContext, paramAttributeSet, defStyleAttr);
    }

    /**
     * Each override here delegates to AutoResizeImageView unchanged, so any reaction to new layout
     * params, scale type or bitmap comes from the parent.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public void setScaleType(ImageView.ScaleType type) {
        super.setScaleType(type);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    @Override
    public Drawable getDrawable() {
        return super.getDrawable();
    }
}
