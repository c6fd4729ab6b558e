/*
 * Drives the registry's two waiting lists with storage permission broadcasts under Robolectric. A
 * broadcast whose read flag is false calls the result callbacks with its granted flag. A broadcast
 * whose read flag is true calls the completion callbacks instead. Either kind empties both lists,
 * so a repeated broadcast reaches no one.
 */
package com.velreren.baselib.privacy.permission;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The storage permission result reaches the callbacks waiting in the registry, once. */
@RunWith(RobolectricTestRunner.class)
public class StorageRegistryTest {

    private static Intent storageBroadcast(Context context, boolean read, boolean granted) {
        return new Intent("qiyi.receiver.storage.permission.listener").setPackage(context.getPackageName())
                .putExtra("key_is_read", read)
                .putExtra("key_is_success", granted);
    }

    @Test
    public void resultAndReadCompletionEachClearBothWaitingLists() {
        Context context = RuntimeEnvironment.getApplication();
        StorageRegistry registry = StorageRegistry.getInstance(context);
        List<String> calls = new ArrayList<>();

        registry.storageCallbacks.add(granted -> calls.add("result " + granted));
        registry.completionCallbacks.add(() -> calls.add("completion"));
        context.sendBroadcast(storageBroadcast(context, false, true));
        ShadowLooper.idleMainLooper();
        // This repeat comes after the lists were emptied, so calls must still hold one entry and
        // the completion callback must never have run.
        context.sendBroadcast(storageBroadcast(context, false, true));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("result true"), calls);
        assertEquals(0, registry.completionCallbacks.size());

        // Cleared so that the second half checks only its own calls.
        calls.clear();
        registry.storageCallbacks.add(granted -> calls.add("result " + granted));
        registry.completionCallbacks.add(() -> calls.add("completion"));
        // With the read flag true and granted false, only the completion runs; the result callback
        // is dropped without being called.
        context.sendBroadcast(storageBroadcast(context, true, false));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("completion"), calls);
        assertEquals(0, registry.storageCallbacks.size());
    }
}
