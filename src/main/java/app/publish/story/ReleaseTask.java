/*
 * Runnable that, when run, shows the soft keyboard for the panel's editText through KeyboardUtils.
 */
package app.publish.story;

import com.velreren.baselib.utils.device.KeyboardUtils;

public final class ReleaseTask implements Runnable {
    public final StoryPublishFragment panel;

    public ReleaseTask(StoryPublishFragment story) {
        this.panel = story;
    }

    @Override
    public final void run() {
        KeyboardUtils.showKeyboard(panel.editText);
    }
}
