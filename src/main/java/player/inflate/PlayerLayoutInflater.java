/*
 * LayoutInflater whose onCreateView resolves a bare tag name by trying the widget, webkit and app
 * packages in order, then falls back to the base class; clones keep the same lookup.
 */
package player.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class PlayerLayoutInflater extends LayoutInflater {
    public static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    public PlayerLayoutInflater(Context context) {
        super(context);
    }

    /**
     * The int is ignored; cloneInContext passes 0 to reach this constructor.
     */
    public PlayerLayoutInflater(Context context, int unused) {
        super(context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new PlayerLayoutInflater(newContext, 0);
    }

    @Override
    public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        View view;
        // Example: "WebView" is first tried as android.widget.WebView, whose
        // ClassNotFoundException is swallowed, and then succeeds as android.webkit.WebView.
        for (String prefix : PREFIXES) {
            try {
                view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // In this case we want to let the base class take a crack at it.
            }
        }

        return super.onCreateView(name, attrs);
    }
}
