/*
 * Runnable with two jobs chosen by mode. It either adds a weak listener reference to a
 * NetworkWatcher's list without duplicates, or launches the system package installer for an APK
 * whose path is read from shared preferences. Each constructor fixes the mode and stores its
 * objects in target and payload. Their types differ per mode, so run casts them back according to
 * mode.
 */
package app.card.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.zaldaza.SharedPrefsHelper;
import app.events.EventBusHolder;
import app.webbridge.WebBridgeHelper;

import cardevent.CardListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

import org.velreren.basecore.io.FileUtils;
import org.velreren.basecard.common.utils.CollectionUtils2;

public final class ListenerOrInstallTask implements Runnable {
    // 0 registers a network listener, 1 opens the downloaded package installer.
    public final int mode;
    public final Object target;
    public final Object payload;

    public ListenerOrInstallTask(NetworkWatcher watcher, EventBusHolder.NetworkChangeListener listener) {
        this.mode = 0;
        this.target = watcher;
        this.payload = listener;
    }

    public ListenerOrInstallTask(WebBridgeHelper browser, Activity activity, String filePath) {
        this.mode = 1;
        this.target = filePath;
        this.payload = activity;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0: {
                EventBusHolder.NetworkChangeListener listener = (EventBusHolder.NetworkChangeListener) this.payload;
                NetworkWatcher watcher = (NetworkWatcher) this.target;
                // A null or empty list goes to the else branch, which creates it, so the first
                // registration builds the list.
                boolean isEmpty = CollectionUtils2.isCollectionEmpty(watcher.listeners);
                if (!isEmpty) {
                    Iterator<WeakReference<CardListener>> iteratorSearch = watcher.listeners.iterator();
                    while(true) {
                        CardListener item;
                        boolean equals;
                        while(true) {
                            while(iteratorSearch.hasNext()) {
                                WeakReference<CardListener> iterator = iteratorSearch.next();
                                item = iterator.get();
                                // Entries whose listener has been collected are removed during the
                                // scan, so the list is pruned on every registration.
                                if (item == null) {
                                    iteratorSearch.remove();
                                } else {
                                    equals = item.equals(listener);
                                    // A listener that is already present, compared by equals, is
                                    // not added a second time.
                                    if (equals) {
                                        return;
                                    }
                                }
                            }

                            // Reached only when the scan finds no match; the surrounding loops run
                            // once, because every path out of them returns.
                            WeakReference<CardListener> reference = new WeakReference<CardListener>(listener);
                            watcher.listeners.add(reference);
                            return;
                        }
                    }
                } else {
                    watcher.listeners = new LinkedList<>();
                    WeakReference<CardListener> reference = new WeakReference<CardListener>(listener);
                    watcher.listeners.add(reference);
                }

                return;
            }
            default: {
                Intent intent = new Intent("android.intent.action.VIEW");
                Activity activity = (Activity) this.payload;
                Context context1 = activity.getApplicationContext();
                String path = (String) this.target;
                String name = "downloadqipaiapppath";
                String defaultFilePath = "";
                // target holds the lookup key here even though the constructor calls it filePath.
                // The APK path is read from shared preferences using that key and the fixed name,
                // and it defaults to an empty string.
                String filePath = SharedPrefsHelper.getStringFrom(context1, path, defaultFilePath, name);
                // A FileProvider content URI is used because plain file URIs cannot be handed to
                // another app on newer Android versions.
                Uri uriPathName = FileUtils.getFileProviderUriFormPathName(activity, filePath);
                intent.setDataAndType(uriPathName, "application/vnd.android.package-archive");
                // Flags 1 and 2 grant the installer read and write permission on that content URI.
                intent.addFlags(1);
                intent.addFlags(2);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
