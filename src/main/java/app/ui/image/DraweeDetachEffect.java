/*
 * Disposable Compose effect that, when disposed, tells the wrapped Drawee view's current
 * controller to detach.
 */
package app.ui.image;

import androidx.compose.runtime.DisposableEffectResult;

import com.facebook.drawee.interfaces.DraweeController;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class DraweeDetachEffect implements DisposableEffectResult {

    public final QiyiDraweeView view;

    public DraweeDetachEffect(QiyiDraweeView view) {
        this.view = view;
    }

    @Override
    public final void dispose() {
        QiyiDraweeView view = this.view;
        DraweeController controller = view.getController();
        // A view with no controller has nothing to detach, so disposal then does nothing.
        if (controller != null) {
            controller.onDetach();
        }
    }
}
