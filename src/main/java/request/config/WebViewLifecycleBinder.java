package request.config;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lets a web panel follow its host's lifecycle: a bound panel is paused and resumed by the
 * lifecycle owner (its own onPause/onResume then do nothing) until the owner is destroyed.
 */
public final class WebViewLifecycleBinder {
    /** The panels bound now, each with the observer registered for it. */
    public static final Map<QYWebviewCorePanel, LifecycleEventObserver> boundPanels = new WeakHashMap<>();

    /** A null owner or an already bound panel is left as it is. */
    public static void bind(final QYWebviewCorePanel panel, final LifecycleOwner owner) {
        if (panel == null || owner == null || boundPanels.containsKey(panel)) {
            return;
        }
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    panel.handleResume();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    panel.handlePause();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    boundPanels.remove(panel);
                }
            }
        };
        boundPanels.put(panel, observer);
        owner.getLifecycle().addObserver(observer);
    }
}
