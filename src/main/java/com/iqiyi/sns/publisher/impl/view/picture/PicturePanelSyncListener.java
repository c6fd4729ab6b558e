/*
 * Keeps a half-screen picture panel in step with the picker's selection. Each event carrying a
 * list of paths or PhotoInfo entries is turned into PictureData and merged into the adapter's
 * list. On API 33 and above, or when the panel is empty, the whole new list goes to applyPictures.
 * Otherwise only the differences are applied: newly chosen pictures are added and deselected local
 * album pictures are removed.
 */
package com.iqiyi.sns.publisher.impl.view.picture;

import app.math.DataChecks;

import android.os.Build;

import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.publisher.exlib.PictureData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import livedata.TypedEvent;
import livedata.ValueObserver;
import passport.module.PassportUtils;

public final class PicturePanelSyncListener implements ValueObserver {
    public final PicturePanel4HalfScreen panel;

    public PicturePanelSyncListener(PicturePanel4HalfScreen picturePanel4HalfScreen) {
        this.panel = picturePanel4HalfScreen;
    }

    @Override
    public final void onChanged(Object obj) {
        TypedEvent typedEvent = (TypedEvent) obj;
        PicturePanel4HalfScreen picturePanel4HalfScreen = this.panel;
        // Events are ignored unless the recycler view is visible (0 is View.VISIBLE) and the
        // payload is an ArrayList.
        if (picturePanel4HalfScreen.recyclerView.getVisibility() == 0 && typedEvent != null && (typedEvent.data instanceof ArrayList)) {
            ArrayList newPictures = new ArrayList();
            // A shallow copy is iterated, so later changes to the event's own list cannot disturb
            // the loop.
            ArrayList selectedItems = (ArrayList) ((ArrayList) typedEvent.data).clone();
            if (!PassportUtils.isEmptyOrNull(selectedItems)) {
                Iterator it = selectedItems.iterator();
                while (it.hasNext()) {
                    // Entries that are neither String nor PhotoInfo are dropped without notice.
                    Object next = it.next();
                    if (next instanceof String) {
                        newPictures.add(new PictureData((String) next));
                    } else if (next instanceof PhotoInfo) {
                        newPictures.add(new PictureData(((PhotoInfo) next).path));
                    }
                }
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 33, launchPictureSelector uses the system photo picker, and the
                // returned selection is passed whole to applyPictures.
                if (sdkInt >= 33) {
                    this.panel.applyPictures(newPictures, true);
                    return;
                }
                ArrayList currentPictures = this.panel.adapter.pictures;
                if (DataChecks.isCollectionEmpty(currentPictures)) {
                    this.panel.applyPictures(newPictures, true);
                    return;
                }
                // Only local album pictures are compared with the new selection. ArrayList.equals
                // is order-sensitive, so the same pictures in another order still go through the
                // diff.
                ArrayList localAlbumPictures = new ArrayList();
                Iterator currentIterator = currentPictures.iterator();
                while (currentIterator.hasNext()) {
                    PictureData pictureData = (PictureData) currentIterator.next();
                    if (pictureData.isLocalAlbumPic()) {
                        localAlbumPictures.add(pictureData);
                    }
                }
                // Add newly selected pictures and drop local album pictures that are no longer selected
                if (!localAlbumPictures.equals(newPictures)) {
                    // Membership relies on PictureData's equals and hashCode. Example: current [A,
                    // N], where only A is a local album picture, and new selection [A, B]. B is
                    // added, and N stays because non-local pictures are never removed here.
                    Set currentSet = new HashSet(currentPictures);
                    HashSet newSet = new HashSet(newPictures);
                    ArrayList addedPictures = new ArrayList();
                    ArrayList removedPictures = new ArrayList();
                    Iterator newSetIterator = newSet.iterator();
                    while (newSetIterator.hasNext()) {
                        PictureData addedPicture = (PictureData) newSetIterator.next();
                        if (!currentSet.contains(addedPicture)) {
                            addedPictures.add(addedPicture);
                        }
                    }
                    Iterator currentSetIterator = currentSet.iterator();
                    while (currentSetIterator.hasNext()) {
                        PictureData removedPicture = (PictureData) currentSetIterator.next();
                        if (!newSet.contains(removedPicture) && removedPicture.isLocalAlbumPic()) {
                            removedPictures.add(removedPicture);
                        }
                    }
                    if (!addedPictures.isEmpty()) {
                        picturePanel4HalfScreen.applyPictures(addedPictures, true);
                    }
                    if (!removedPictures.isEmpty()) {
                        // The adapter's list is edited in place, so the adapter must be notified
                        // afterwards to redraw.
                        currentPictures.removeAll(removedPictures);
                        picturePanel4HalfScreen.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
