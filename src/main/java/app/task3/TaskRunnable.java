/*
 * Runnable with two modes, selected by the constructor and stored in kind. Mode 0 runs a Callable
 * and completes a TaskCallback with its value, with cancellation or with an error. Mode 1 posts a
 * shortcut-creation job for a share handler, but only if the activity behind a weak reference
 * still exists. The generic target and payload fields hold different types in each mode.
 */
package app.task3;

import android.app.Activity;

import app.share.ShareTaskRunner;

import passport.TaskCallback;

import share.platform.ShortcutCreateTask;
import share.platform.ShortcutShareHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object target;
    public final Object payload;

    public TaskRunnable(TaskCallback source, Callable callable) {
        kind = 0;
        target = source;
        payload = callable;
    }

    public TaskRunnable(ShortcutShareHandler handler, WeakReference activityRef) {
        kind = 1;
        target = activityRef;
        payload = handler;
    }

    @Override
    public final void run() {
        // Any kind other than 0 is handled as the shortcut mode.
        switch (kind) {
            case 0:
                // for kind 0
                TaskCallback source = (TaskCallback) target;
                try {
                    source.trySetResult(((Callable) payload).call());
                } catch (CancellationException e) {
                    source.trySetCancelled();
                } catch (Exception e) {
                    source.trySetError(e);
                }
                break;

            default:
                // for kind 1
                ShortcutShareHandler handler = (ShortcutShareHandler) payload;
                WeakReference<Activity> activityRef = (WeakReference<Activity>) target;
                // Once the activity has been collected, no job is posted.
                if (null != activityRef.get()) {
                    String title = handler.shortcutTitle;
                    Activity activity = activityRef.get();
                    ShareTaskRunner.postJob(
                            new ShortcutCreateTask(handler, activity, title));
                }
                break;
        }
    }
}
