/*
 * Follows the one-shot fly animation set up by the controller listener. When the animation starts,
 * the like button switches from its icon to red text. When it stops, removal of the temporary view
 * is posted and the like state refreshed. Frame, repeat and reset events are only logged.
 */
package app.common2;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.fresco.animation.drawable.BaseAnimationListener;

import app.social.LikeButtonUpdater;
import debug.DebugLog;
import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecard.v3.data.element.Meta;
import org.velreren.basecard.v3.widget.ButtonView;
import org.velreren.context.theme.ThemeUtils;

public final class WebpAnimationListener extends BaseAnimationListener {
    public final FlyControllerListener listener;

    public WebpAnimationListener( FlyControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationFrame(Drawable drawable, int frameNumber) {
        DebugLog.debug("WebpAnimationUtils", "onAnimationFrame" + frameNumber);
    }

    @Override
    public final void onAnimationRepeat(Drawable drawable) {
        DebugLog.debug("WebpAnimationUtils", "onAnimationRepeat");
    }

    @Override
    public final void onAnimationReset(Drawable drawable) {
        DebugLog.debug("WebpAnimationUtils", "onAnimationReset");
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        DebugLog.debug("WebpAnimationUtils", "onAnimationStart");
        LikeButtonUpdater holder = listener.flyRunnable.holder;
        ImageView iconView = holder.iconView;
        // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the icon keeps its space while the text
        // shows.
        iconView.setVisibility(4);
        TextView textView = holder.textView;
        textView.setVisibility(0);
        Meta meta = holder.meta;
        if (meta != null) {
            textView.setText(meta.text);
        }
        // The theme colour falls back to the style's default colour. It is applied to the button
        // view's text, which requires buttonView to be a ButtonView.
        int color = ThemeUtils.getColor(iconView.getContext(), "$bpa_red1_CLR", holder.style.defaultColor);
        ((ButtonView) holder.buttonView).getTextView().setTextColor(color);
    }

    @Override
    public final void onAnimationStop(Drawable drawable) {
        DebugLog.debug("WebpAnimationUtils", "onAnimationStop");

        // Removal is posted rather than done inline, so it runs after this drawable callback
        // returns.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                ViewLayoutUtils.removeFromParent(listener.view);
            }
        });

        listener.flyRunnable.holder.updateLike();
    }
}
