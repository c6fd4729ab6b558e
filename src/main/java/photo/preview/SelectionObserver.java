/*
 * Handles delete events by replacing the fragment's selection with a copy of the event's list. It
 * then resyncs selectedCount and refreshes the badge before the bottom bar.
 */
package photo.preview;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import livedata.TypedEvent;
import livedata.ValueObserver;

public final class SelectionObserver implements ValueObserver {
    public final PhotoPreviewFragment fragment;

    public SelectionObserver(PhotoPreviewFragment photoPreviewFragment) {
        this.fragment = photoPreviewFragment;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        TypedEvent event = (TypedEvent) value;
        // A shallow clone, so later edits in this fragment do not change the list carried by the
        // event.
        ArrayList newList = (ArrayList)
                ((ArrayList) event.data).clone();
        fragment.selectedUrls = newList;
        fragment.selectedCount = fragment.selectedUrls.size();
        fragment.refreshSelectionState();
        // updateBottomBar also points the thumbnail adapter at the new list.
        fragment.updateBottomBar();
    }
}
