/*
 * Pads the right panel's web view above the on-screen keyboard while the keyboard shows, and
 * clears that padding when it hides. On show, it looks up the web view inside the panel's
 * container and remembers it on the panel, so the hide branch can later reset the same view
 * without a new lookup. The insets are returned unchanged, so other listeners and children still
 * receive them.
 */
package app.panel;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.mixui.splitscreen.MixRightPanel;

public final class ImeInsetsListener implements OnApplyWindowInsetsListener {
    public final MixRightPanel panel;

    public ImeInsetsListener(MixRightPanel mixRightPanel) {
        this.panel = mixRightPanel;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(
            View view,
            WindowInsetsCompat windowInsetsCompat
    ) {
        int i = MixRightPanel.INIT_VALUE;
        MixRightPanel mixRightPanel = this.panel;
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime());
        if (windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime())) {
            int i2 = insets.bottom;
            QYWebviewCorePanel findWebViewCore =
                    (QYWebviewCorePanel) MixRightPanel.findWebViewCore(mixRightPanel.containerView);
            // Only a web view whose URL carries this layout marker is padded and remembered; any
            // other page is left alone and not stored.
            if (findWebViewCore != null &&
                    findWebViewCore.getURL().contains("iPadlayoutType=2")) {
                mixRightPanel.webViewCore = findWebViewCore;
                // The bottom inset of the IME type is the keyboard height, so padding by it keeps
                // page content above the keyboard.
                findWebViewCore.setPadding(0, 0, 0, i2);
            }
        } else {
            int i3 = insets.bottom;
            View view2 = mixRightPanel.webViewCore;
            // Stays null until a matching web view has been padded at least once, so a hide event
            // before any show does nothing.
            if (view2 != null) {
                view2.setPadding(0, 0, 0, 0);
            }
        }
        return windowInsetsCompat;
    }
}
