/*
 * Click handler for the story publish panel: when the panel's keyboard is not showing, it resizes
 * the bottom layout and focuses the input.
 */
package app.publish.story;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final StoryPublishFragment panel;

    public PanelClickListener(StoryPublishFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        StoryPublishFragment panel = this.panel;
        if (!panel.keyboardVisible) {
            panel.updateBottomLayoutHeight(true);
            panel.focusInput(50);
        }
    }
}
