package actions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tags of the web-view click actions (app.webview.helper.ClickAction) that stay registered in
 * ObserverListHolder after their first trigger; an action whose tag is not here unregisters itself
 * when triggered. No tag is kept unless one is put in TAGS.
 */
public final class PersistentActions {
    private static final Set<String> TAGS = Collections.synchronizedSet(new HashSet<String>());

    private PersistentActions() {
    }

    public static boolean contains(String tag) {
        return tag != null && TAGS.contains(tag);
    }
}
